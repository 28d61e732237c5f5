/*
 * Compares dotted version strings one numeric segment at a time, returning a negative, zero or
 * positive result like compareTo. When one string runs out first, the result depends on whether
 * the other's remaining segments hold any non-zero digit. Segments must parse as ints, or
 * Integer.parseInt throws NumberFormatException.
 */
package net.allavia.easyprojects.utils;

public class VersionNameAppUtil {

    public static int compareVersions(String leftVersion, String rightVersion) {
        if (leftVersion.equals(rightVersion)) {
            return 0;
        }

        int pos1 = 0;
        int pos2 = 0;
        int compareResult = 0;
        // Each pass compares one segment. indexOf returns -1 on the last segment, which makes pos
        // 0 and ends the loop.
        while (compareResult == 0) {

            int end1 = leftVersion.indexOf('.', pos1);
            int end2 = rightVersion.indexOf('.', pos2);

            Integer sub1 = Integer.valueOf(Integer.parseInt(end1 < 0 ? leftVersion.substring(pos1) : leftVersion.substring(pos1, end1)));
            Integer sub2 = Integer.valueOf(Integer.parseInt(end2 < 0 ? rightVersion.substring(pos2) : rightVersion.substring(pos2, end2)));
            compareResult = sub1.compareTo(sub2);
            pos1 = end1 + 1;
            pos2 = end2 + 1;

            if (pos1 <= 0 || pos2 <= 0)
                break;
        }

        // For example, "1.2" against "1.2.0" leaves pos1 = 0 and pos2 = 4. The right remainder "0"
        // has no non-zero digit, so the result is 0, while "1.2.1" would give -1.
        if (compareResult == 0) {
            if (pos1 > pos2) {
                return containsNonZeroValue(leftVersion, pos1) ? 1 : 0;
            } else if (pos1 < pos2) {
                return containsNonZeroValue(rightVersion, pos2) ? -1 : 0;
            }
        }
        return compareResult;
    }

    private static boolean containsNonZeroValue(String version, int index) {
        if (version != null) {
            while (index < version.length()) {
                char ch = version.charAt(index++);
                if (ch != '.' && ch != '0') {
                    return true;
                }
            }
        }

        return false;
    }
}
