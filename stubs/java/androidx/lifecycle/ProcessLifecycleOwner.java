// Stand-in for androidx.lifecycle (ProcessLifecycleOwner).
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The lifecycle of the whole app: STARTED while one of its activities is started, RESUMED while
 * one is resumed. Pause and stop are sent 700 ms after the last activity pauses, so that moving
 * from one activity to the next sends nothing. The activities are watched from the Application
 * added as observer; a new Application (a new process, as under a test runner) starts the count
 * afresh.
 */
public class ProcessLifecycleOwner {
    private static final long PAUSE_DELAY_MS = 700;

    public static final ProcessLifecycleOwner l = new ProcessLifecycleOwner();

    /** The process lifecycle; a(observer) adds an observer. */
    public final LifecycleRegistry i = new LifecycleRegistry() {
        @Override
        public void a(LifecycleObserver observer) {
            // Watching starts only when an Application is itself added as observer; androidx
            // attaches through its startup initializer.
            if (observer instanceof Application && observer != application) {
                watch((Application) observer);
            }
            super.a(observer);
        }
    };

    private final Runnable delayedPause = () -> {
        pauseIfNeeded();
        stopIfNeeded();
    };
    private Application application;
    private Handler handler;
    private int started;
    private int resumed;
    private boolean pauseSent = true;
    private boolean stopSent = true;

    private ProcessLifecycleOwner() {
        i.setCurrentState(Lifecycle.State.CREATED);
    }

    private void watch(Application app) {
        if (handler != null) {
            handler.removeCallbacks(delayedPause);
        }
        application = app;
        handler = new Handler(Looper.getMainLooper());
        started = 0;
        resumed = 0;
        pauseSent = true;
        stopSent = true;
        // Dropping observers and setting the state sends no events; androidx keeps a single
        // lifecycle for the process.
        i.observers.clear();
        i.b_3 = Lifecycle.State.CREATED;
        app.registerActivityLifecycleCallbacks(new Watcher(app));
    }

    private void pauseIfNeeded() {
        if (resumed == 0) {
            pauseSent = true;
            i.setCurrentState(Lifecycle.State.STARTED);
        }
    }

    private void stopIfNeeded() {
        if (started == 0 && pauseSent) {
            stopSent = true;
            i.setCurrentState(Lifecycle.State.CREATED);
        }
    }

    private final class Watcher implements Application.ActivityLifecycleCallbacks {
        private final Application app;

        Watcher(Application app) {
            this.app = app;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (app != application) {
                return;
            }
            started++;
            if (started == 1 && stopSent) {
                stopSent = false;
                i.setCurrentState(Lifecycle.State.STARTED);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (app != application) {
                return;
            }
            resumed++;
            if (resumed == 1) {
                if (pauseSent) {
                    pauseSent = false;
                    i.setCurrentState(Lifecycle.State.RESUMED);
                } else {
                    handler.removeCallbacks(delayedPause);
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (app != application) {
                return;
            }
            resumed--;
            if (resumed == 0) {
                handler.postDelayed(delayedPause, PAUSE_DELAY_MS);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (app != application) {
                return;
            }
            started--;
            stopIfNeeded();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
