package com.welmerel.buddy.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pwe.android.teach.R;
import com.welmerel.buddy.teacher.ui.MainActivity;
import com.welmerel.buddy.teacher.ui.app.LoginActivity;

import java.io.IOException;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * Starts the stand-in server for each test class and points the app's settings at it before
 * Robolectric creates the application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.start();
        // Runs before Robolectric creates the application, so the app reads these URLs at start.
        System.setProperty("teach.server.url", server.url());
        System.setProperty("teach.oss.endpoint", server.url());
    }

    /** The app's io work runs in place, so a test sees each call's result once the main looper idles. */
    @Before
    public void runIoInPlace() {
        // Trampoline runs io work on the calling thread. The handler is set again before every
        // test.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @AfterClass
    public static void stopServer() throws IOException {
        // Shut down once, after the last test of the class.
        server.shutdown();
    }

    /** Lets the app's background calls to the stand-in finish and their results reach the screen. */
    protected static void settle() {
        // Ten rounds with 20 ms sleeps give background calls about 200 ms to finish before the
        // final idle.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() creates, starts, resumes and shows the activity.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        settle();
        return controller.get();
    }

    /** The activity the given one started last, created and resumed. */
    protected static Activity next(Activity from) {
        // The given activity must have started one; otherwise the intent is null and this throws.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        try {
            // asSubclass throws if the started component is not an Activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return start(cls, intent);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into a test failure.
            throw new AssertionError(e);
        }
    }

    /** Logs in on the login screen with the stand-in's account and returns the main screen. */
    protected static MainActivity logIn() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.aet_account)).setText("13800000000");
        ((EditText) login.findViewById(R.id.aet_password)).setText(server.password());
        click(login, R.id.btn_login);
        return (MainActivity) next(login);
    }

    /** Hands the result the finished child set back to the screen that started it. */
    protected static void returnResult(Activity caller, Activity child) {
        // The child's own intent identifies which startActivityForResult request the caller
        // receives an answer to.
        Shadows.shadowOf(caller).receiveResult(child.getIntent(), Shadows.shadowOf(child).getResultCode(),
                Shadows.shadowOf(child).getResultIntent());
        settle();
    }

    /** The text of the app's last toast (ToastUtils shows its own view). */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Reads the toast's own tv_toast view; null when no toast has been shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /** A finger at this fraction of the view's width, delivered through its window to whatever lies on top there. */
    protected static void tap(View view, float across) {
        int[] at = new int[2];
        // Window coordinates, matching what the root view expects.
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The event goes to the root view at the view's vertical middle, so whichever view
            // lies on top at that point gets it; an across value of 0.5 is the horizontal centre.
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    at[0] + view.getWidth() * across, at[1] + view.getHeight() / 2f, 0));
        }
        settle();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick runs the click listener without touch events.
        view.performClick();
        settle();
    }
}
