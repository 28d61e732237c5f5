package net.allavia.easyprojects.widgets.loadFile;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One app-wide ticker for attachment downloads: once started, it calls update() on every
 * registered observer each second on the main thread, until stopped.
 */
public class LoadFileHandler {

    private static final long TICK_INTERVAL_MS = 1000;

    private static LoadFileHandler instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    // Observers may remove themselves, or stop the handler, from inside update().
    private final List<LoadFileObserver> observers = new CopyOnWriteArrayList<>();

    private boolean status = false;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            for (LoadFileObserver observer : observers) {
                observer.update();
            }
            if (status) {
                handler.postDelayed(this, TICK_INTERVAL_MS);
            }
        }
    };

    private LoadFileHandler() {
    }

    public static synchronized LoadFileHandler getInstance() {
        if (instance == null) {
            instance = new LoadFileHandler();
        }
        return instance;
    }

    public void registerObserver(LoadFileObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(LoadFileObserver observer) {
        observers.remove(observer);
    }

    /**
     * Starts ticking; does nothing when already running.
     */
    public void start() {
        if (!status) {
            status = true;
            handler.postDelayed(tick, TICK_INTERVAL_MS);
        }
    }

    public void stop() {
        status = false;
        handler.removeCallbacks(tick);
    }

    /**
     * @return true while the handler is ticking
     */
    public boolean isStatus() {
        return status;
    }
}
