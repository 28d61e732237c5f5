package net.allavia.easyprojects.widgets.loadFile;

/**
 * Told by {@link LoadFileHandler} on each tick while downloads are being followed.
 */
public interface LoadFileObserver {

    void update();
}
