/*
 * Drives the app under Robolectric as the Android host would: it keeps its own stack of activity
 * controllers and starts the services and activities the app asks for. It also hands results back
 * to the activities that asked for them, delivers remote keys and advances the main looper. Each
 * step sleeps briefly in real time for background threads, idles the looper, then calls follow to
 * apply starts and finishes; run, settle and key are all built on step. The constructor points
 * service_url at a fresh backend and sets the device id. close tears down activities top first,
 * then services and the backend, and finally waits out the upload timer chain.
 */
package harness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;

import com.lorlavik.tv.service.FlixService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

/**
 * Plays the Android host around the app: the backend stand-in with the service setting pointed at
 * it, the activities the app starts and finishes, the services it starts, the main looper with its
 * timers, remote-control keys and screenshots.
 */
public final class Device implements AutoCloseable {
    /**
     * The two device ids tests pass to the constructor, which stores them as ANDROID_ID.
     */
    public static final String LINKED = "flixdev0000linked";
    public static final String UNLINKED = "flixdev000unlinked";

    public final Backend backend;
    public final Application app;
    /**
     * Activity stack, bottom first; the last element is the current screen, and a controller is
     * removed once its activity finishes.
     */
    public final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /**
     * Services in start order; each one's start id is its position plus one.
     */
    public final List<ServiceController<? extends Service>> services = new ArrayList<>();
    /**
     * Every service started so far, as reported to the shadow ActivityManager; entries are never
     * removed.
     */
    private final List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
    /**
     * Activities that open already stopped, so follow and close do not stop them a second time.
     */
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    /**
     * Links an activity started for a result to the activity that started it; resultIntents keeps
     * the request intent for the same key, and both are read when it finishes.
     */
    private final Map<ActivityController<? extends Activity>, ActivityController<? extends Activity>> resultTo = new HashMap<>();
    private final Map<ActivityController<? extends Activity>, Intent> resultIntents = new HashMap<>();

    public Device(String deviceId) {
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        // commit writes the setting at once, before any activity of the app is started.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("service_url", backend.url()).commit();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
    }

    /**
     * Starts the activity named, or the launcher activity of the manifest when the name is null,
     * and lets the screen settle.
     */
    public Activity launch(String className) throws Exception {
        Intent intent;
        if (className == null) {
            // The launcher intent comes from the manifest; a package without one gives null, and
            // open would throw on it.
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent().setClassName(app, className);
        }
        open(intent);
        settle();
        return current();
    }

    public Activity current() {
        // Null before the first launch and after close; key, focusedText and screenshot expect an
        // activity to be there.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    /**
     * Runs the main looper, the background tasks and the timers for the given time, following the
     * activities and services the app starts and the activities it finishes.
     */
    public void run(Duration time) throws Exception {
        // Uptime is moved by the looper idling inside step, so each pass adds 100 ms of app time
        // for about 100 ms of real time; 2 s takes about 20 passes.
        long end = SystemClock.uptimeMillis() + time.toMillis();
        while (SystemClock.uptimeMillis() < end) {
            // The app's timers and clock reads also use real time, so waiting keeps pace with it.
            Thread.sleep(80);
            step();
        }
    }

    /**
     * Runs until the screen has stayed the same for a second of app time, or at most 30 s.
     */
    public void settle() throws Exception {
        // The fingerprint is the current activity's class plus all its texts, so a new screen or
        // any changed visible text restarts the one-second window.
        String last = null;
        long stableSince = SystemClock.uptimeMillis();
        // The 30 s cap is app time; a screen whose texts keep changing makes settle return at the
        // cap without failing.
        long end = stableSince + 30000;
        while (SystemClock.uptimeMillis() < end) {
            step();
            String now = current() == null ? "" : current().getClass().getName() + texts();
            if (!now.equals(last)) {
                last = now;
                stableSince = SystemClock.uptimeMillis();
            } else if (SystemClock.uptimeMillis() - stableSince >= 1000) {
                return;
            }
        }
    }

    private void step() throws Exception {
        // Background threads (tasks, timers, HTTP) run in real time; the looper in app time.
        Thread.sleep(20);
        // idleFor moves the looper's clock 100 ms ahead and runs whatever became due, so each step
        // is 100 ms of app time for 20 ms of real sleep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // follow runs right after the looper, so starts and finishes requested during this step
        // take effect at once.
        follow();
    }

    private void follow() throws Exception {
        Intent intent;
        // Robolectric only records service starts, so each one is created here and given one start
        // command; without this loop no service would run.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            ServiceController<? extends Service> service = Robolectric.buildService(type, intent).create();
            // startId is the position plus one: the first service gets 1, the second 2.
            service.startCommand(0, services.size() + 1);
            services.add(service);
            // The app asks the activity manager whether its service runs before starting it again.
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = intent.getComponent();
            running.add(info);
            // The whole list is set each time, since setServices replaces what the shadow reports.
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
        }
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(app).getNextStartedActivityForResult()) != null) {
            // The caller is taken before open pushes the new activity, because afterwards the top
            // is the new one.
            ActivityController<? extends Activity> caller = current() == null ? null : activities.get(activities.size() - 1);
            open(started.intent);
            // A negative request code marks a plain start, which expects no result.
            if (started.requestCode >= 0 && caller != null) {
                resultTo.put(activities.get(activities.size() - 1), caller);
                resultIntents.put(activities.get(activities.size() - 1), started.intent);
            }
        }
        // Walks from the top down, so removing index i leaves the indexes still to visit
        // unchanged.
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = activities.get(i);
            if (controller.get().isFinishing()) {
                boolean top = i == activities.size() - 1;
                if (top) {
                    // Only the top activity is resumed, so only it needs pausing; the ones below
                    // were paused when they were covered.
                    controller.pause();
                }
                // remove both checks and forgets the stopped mark, so an activity that open
                // already stopped is not stopped twice.
                if (!stopped.remove(controller)) {
                    controller.stop();
                }
                controller.destroy();
                activities.remove(i);
                log("finished " + controller.get().getClass().getName());
                // An activity started for a result hands it back to the one that started it.
                ActivityController<? extends Activity> caller = resultTo.remove(controller);
                Intent request = resultIntents.remove(controller);
                if (caller != null && activities.contains(caller)) {
                    // The caller gets the result only if it is still on the stack; it receives the
                    // original request intent with the finished activity's result code and data.
                    shadowOf(caller.get()).receiveResult(request, shadowOf(controller.get()).getResultCode(),
                            shadowOf(controller.get()).getResultIntent());
                }
                if (top && !activities.isEmpty()) {
                    ActivityController<? extends Activity> back = activities.get(activities.size() - 1);
                    stopped.remove(back);
                    // When the top finishes, the activity below becomes current and is restarted
                    // and resumed, the host's return path.
                    back.restart().resume().topActivityResumed(true).windowFocusChanged(true);
                }
            }
        }
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> previous = activities.isEmpty() ? null : activities.get(activities.size() - 1);
        if (previous != null) {
            // The previous activity loses focus and pauses before the new one is created, the
            // host's order.
            previous.windowFocusChanged(false).pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        activities.add(controller);
        log("opened " + type.getName());
        // A TV has no touch screen, so its windows are never in touch mode.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        // setup takes the new activity through create, start, resume and visible; the window then
        // gains focus so key events reach it.
        controller.setup().windowFocusChanged(true);
        // An activity that finished while starting the next one is left for follow to destroy, not
        // stopped here.
        if (previous != null && !previous.get().isFinishing()) {
            previous.stop();
            stopped.add(previous);
        }
    }

    private static void log(String line) {
        // Lines print only when the harness.log system property is true, e.g. -Dharness.log=true.
        if (Boolean.getBoolean("harness.log")) {
            System.out.println("--- " + line);
        }
    }

    /**
     * Sends one remote-control key to the current activity, then lets the screen settle.
     */
    public void key(int keyCode) throws Exception {
        // As the window delivers a remote's key: to the views and the activity first, then, when
        // nothing took an arrow key, focus moves to the next view in that direction.
        Activity activity = current();
        long now = SystemClock.uptimeMillis();
        KeyEvent down = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0);
        // dispatchKeyEvent returns true when a view or the activity took the key; only then is the
        // host's focus move skipped.
        if (!activity.dispatchKeyEvent(down)) {
            // Only the four arrows move focus; every other key maps to 0 and moves nothing.
            int direction = keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT
                    : keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT
                    : keyCode == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP
                    : keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN : 0;
            View decor = activity.getWindow().getDecorView();
            View focused = decor.findFocus();
            // With nothing focused, the first arrow only restores the window's default focus
            // instead of moving it.
            if (direction != 0 && focused == null) {
                decor.restoreDefaultFocus();
            } else if (direction != 0) {
                View next = focused.focusSearch(direction);
                if (next != null) {
                    // When no view lies in that direction, focus stays where it is.
                    next.requestFocus(direction);
                }
            }
        }
        // The up event always follows, with the same times as the down, whether or not the down
        // was taken.
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
        settle();
    }

    /**
     * Sends the app to the background (the current activity stops) and brings it back.
     */
    public void background() throws Exception {
        ActivityController<? extends Activity> top = activities.get(activities.size() - 1);
        // Stopping the top activity is what the app sees as going to the background; 2 s of app
        // time pass before it returns.
        top.windowFocusChanged(false).pause().stop();
        run(Duration.ofSeconds(2));
        // It comes back through restart and resume, not recreated, as after a return from another
        // app.
        top.restart().resume().topActivityResumed(true).windowFocusChanged(true);
        settle();
    }

    /**
     * The texts shown on the current screen, one per line.
     */
    public String texts() {
        StringBuilder out = new StringBuilder();
        // With no activity the result is empty.
        if (current() != null) {
            collect(current().getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    /**
     * The text of the focused view, or of the first text inside it, or its class name.
     */
    public String focusedText() {
        View focused = current().getWindow().getDecorView().findFocus();
        if (focused == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        collect(focused, out);
        // Only the first collected line is kept, so a focused container gives its first visible
        // text; one without texts gives its simple class name, and no focus gives an empty string.
        return out.length() > 0 ? out.toString().split("\n")[0] : focused.getClass().getSimpleName();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are skipped, so every line holds some text.
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in order, depth first, so texts come out in view-tree order.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public void screenshot(File file) throws Exception {
        View root = current().getWindow().getDecorView();
        // Width and height are at least 1 because createBitmap throws on a zero size, which a view
        // never laid out would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Ends the app as the system ends its process: activities and services are destroyed, the
     * service's upload timer stops, and the backend stops.
     */
    @Override
    public void close() {
        // Top down: only the top is paused, an activity open already stopped is not stopped again,
        // and every one is destroyed.
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = activities.get(i);
            if (i == activities.size() - 1) {
                controller.pause();
            }
            if (!stopped.remove(controller)) {
                controller.stop();
            }
            controller.destroy();
        }
        activities.clear();
        // Services are destroyed after the activities, in start order.
        for (ServiceController<? extends Service> service : services) {
            service.destroy();
        }
        backend.stop();
        // The service's upload rounds schedule each other through one static timer; a round still
        // running reschedules, so its timers are cancelled until the chain has stopped, as the end
        // of the process would stop it.
        for (int quiet = 0, round = 0; quiet < 15 && round < 500; quiet++, round++) {
            // Each pass sleeps 20 ms; 15 passes in a row without a timer (about 300 ms) end the
            // loop, and finding a timer resets the count. round caps the wait at 500 passes, about
            // 10 s.
            Timer timer = FlixService.timer;
            if (timer != null) {
                timer.cancel();
                FlixService.timer = null;
                quiet = 0;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the waiting at once.
                return;
            }
        }
    }
}
