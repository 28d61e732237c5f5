/*
 * Holds a short list of zoom factors, chosen from the map size and the isOrGap flag, and steps
 * between them on each getNextLevel call. The list is ordered with index 0 holding the larger
 * factor, as in [1.0, 0.5] or [0.5, 1/3]. mDirection remembers which way the stepping is going, so
 * calls bounce back and forth between the ends. A current level that matches no entry is first
 * placed between entries by findLowerLevelPosition.
 */
package net.allavia.easyprojects.fragments.kanban.utils;

public class ScaleLevelsBoard {
    private ScaleDirection mDirection;
    private final Float[] levels;

    private enum ScaleDirection {
        ZOOM_PLUS,
        ZOOM_MINUS
    }

    public ScaleLevelsBoard(boolean isOrGap, int mapSize) {
        Float lessHalfFloat = Float.valueOf(1.0f / 3);
        this.mDirection = ScaleDirection.ZOOM_PLUS;
        // A negative mapSize also ends in the final branch and gets the single level 1.0.
        if (mapSize == 0 || mapSize == 1) {
            this.levels = new Float[]{Float.valueOf(1.0f)};
        } else if (mapSize == 2) {
            this.levels = isOrGap ? new Float[]{Float.valueOf(0.5f)} : new Float[]{Float.valueOf(1.0f), Float.valueOf(0.5f)};
        } else if (mapSize > 2) {
            this.levels = isOrGap ? new Float[]{Float.valueOf(0.5f), lessHalfFloat} : new Float[]{Float.valueOf(1.0f), Float.valueOf(0.5f)};
        } else {
            this.levels = new Float[]{Float.valueOf(1.0f)};
        }
    }

    public Float getNextLevel(Float currentLevel) {
        if (this.levels.length == 1) {
            return this.levels[0];
        }
        int accurateLevelPosition = getAccurateLevelPosition(currentLevel);
        // An exact match at one end flips mDirection and steps inward. With two levels the result
        // simply alternates: 1.0 gives 0.5, and 0.5 gives 1.0.
        if (accurateLevelPosition >= 0) {
            if (accurateLevelPosition == 0) {
                this.mDirection = ScaleDirection.ZOOM_MINUS;
                return this.levels[accurateLevelPosition + 1];
            } else if (accurateLevelPosition != this.levels.length - 1) {
                return this.mDirection == ScaleDirection.ZOOM_PLUS ? this.levels[accurateLevelPosition - 1] : this.levels[accurateLevelPosition + 1];
            } else {
                this.mDirection = ScaleDirection.ZOOM_PLUS;
                return this.levels[accurateLevelPosition - 1];
            }
        } else {
            // For example, with [1.0, 0.5] and a current level of 0.7, this gives 1 because 0.7 is
            // above the last entry. ZOOM_PLUS then returns 1.0, while ZOOM_MINUS switches to
            // ZOOM_PLUS and returns 0.5. A current level of 0.3 gives -1, which returns 1.0 under
            // ZOOM_PLUS and 0.5 under ZOOM_MINUS.
            int newPosition = findLowerLevelPosition(currentLevel);
            if (this.mDirection == ScaleDirection.ZOOM_PLUS) {
                if (newPosition == 0) {
                    this.mDirection = ScaleDirection.ZOOM_MINUS;
                    return this.levels[0];
                }
                return newPosition >= 0 ? this.levels[newPosition - 1] : this.levels[0];
            } else if (newPosition == this.levels.length - 1) {
                this.mDirection = ScaleDirection.ZOOM_PLUS;
                return this.levels[this.levels.length - 1];
            } else {
                return newPosition >= 0 ? this.levels[newPosition + 1] : this.levels[this.levels.length - 1];
            }
        }
    }

    private int getAccurateLevelPosition(Float nextLevel) {
        int accurateLevel = -1;
        int i = 0;
        int length = this.levels.length;
        while (i < length && accurateLevel < 0) {
            int position = i;
            i++;
            // Float.equals compares exact bits, so a level that differs even slightly from an
            // entry counts as no match and returns -1.
            if (this.levels[position].equals(nextLevel)) {
                accurateLevel = position;
            }
        }
        return accurateLevel;
    }

    /**
     * Returns the last index when the value is above the final entry. Otherwise it returns the
     * index before the first entry that is greater than the value, which is -1 when index 0 is
     * already greater. It also returns -1 when no entry is greater.
     */
    private int findLowerLevelPosition(Float currentLevel) {
        if (currentLevel.floatValue() > this.levels[this.levels.length - 1].floatValue()) {
            return this.levels.length == 1 ? 0 : this.levels.length - 1;
        }
        int length = this.levels.length;
        int i = 0;
        while (i < length) {
            int position = i;
            i++;
            if (currentLevel.floatValue() < this.levels[position].floatValue()) {
                return position - 1;
            }
        }
        return -1;
    }

    public boolean isOneStepScale() {
        return this.levels.length == 1;
    }

    public boolean isMinimumLevel(Float currentLevel) {
        return this.levels[0].equals(currentLevel);
    }

    public float getMinLevel() {
        return this.levels[0];
    }

    public float getMaxLevel() {
        return this.levels.length == 1 ? this.levels[0].floatValue() : this.levels[this.levels.length - 1].floatValue();
    }
}
