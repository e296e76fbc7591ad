package com.welmerel.buddy.teacher.ui.course;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pwe.android.teach.R;
import com.welmerel.buddy.teacher.AppTestBase;
import com.welmerel.buddy.teacher.ui.MainActivity;
import com.welmerel.buddy.teacher.ui.app.LoginActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/** The course and work tabs, reached from the app's start: log in, then the main screen's tab. */
@Config(qualifiers = "w400dp-h1600dp")
public abstract class CourseTestBase extends AppTestBase {

    /**
     * Frames run only as time passes: some screens redraw without end (a loading spinner, fading
     * scroll bars), which would otherwise keep the looper busy for good.
     */
    @Before
    public void framesFollowTheClock() {
        // With the choreographer paused, frames run only when idleFor advances the main looper's
        // clock.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Logs in with fixed credentials. waitLists lets the login request and the main screen's first
     * lists finish before the main screen is taken.
     */
    protected static MainActivity logIn() {
        LoginActivity login = start(LoginActivity.class, new android.content.Intent());
        ((EditText) login.findViewById(R.id.aet_account)).setText("13800000000");
        ((EditText) login.findViewById(R.id.aet_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitLists();
        return (MainActivity) next(login);
    }

    /**
     * start, next and click all run frames afterwards, so views are laid out before a test reads
     * their text or position.
     */
    protected static <T extends Activity> T start(Class<T> cls, android.content.Intent intent) {
        T activity = AppTestBase.start(cls, intent);
        frames();
        return activity;
    }

    protected static Activity next(Activity from) {
        Activity activity = AppTestBase.next(from);
        frames();
        return activity;
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        frames();
    }

    /** Lists load one second after a refresh starts; lets that pass and the refresh animations end. */
    protected static void waitLists() {
        // 16 rounds of 100 ms give 1.6 s of looper time, enough to pass the one-second load delay.
        // The real sleep gives responses from other threads time to be posted before the looper
        // runs.
        for (int i = 0; i < 16; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Restores the interrupt flag rather than dropping it.
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Lets a few frames lay out and draw what changed. */
    protected static void frames() {
        // Runs the looper, then settle(), then the looper again, so work posted during settle() is
        // also drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A finger tap in the middle of the view, delivered through its window like a real one. */
    protected static void tap(View view) {
        // Frames before the tap give the view its position. Frames after it draw the response.
        frames();
        tap(view, 0.5f);
        frames();
    }

    /** Drags the list down from its top and lets go, as a pull to refresh. */
    protected static void pullDown(View refreshLayout) {
        int[] at = new int[2];
        refreshLayout.getLocationInWindow(at);
        // The drag is centred horizontally and starts 10 px below the layout's top.
        float x = at[0] + refreshLayout.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = refreshLayout.getRootView();
        // Events go to the root view, so each parent's touch interception runs as it would for a
        // real finger.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, at[1] + 10, 0));
        for (int step = 1; step <= 20; step++) {
            // 20 moves of 40 px each, 10 ms apart, carry the finger 800 px down. The UP at 810 px
            // and 300 ms ends at the last move's height.
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, x, at[1] + 10 + step * 40, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, x, at[1] + 810, 0));
        waitLists();
    }

    /** The texts the user can see under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // isShown also checks the ancestors, so hidden views and everything under them add
        // nothing.
        if (!view.isShown()) {
            return out;
        }
        // Empty texts are skipped so they never match a title.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown list row whose texts include the given one. */
    protected static View row(RecyclerView list, String title) {
        // Only attached children are searched, so a row scrolled out of the list is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        // The message lists every text that is shown, which tells what the list held instead.
        throw new AssertionError("no row " + title + " in " + texts(list));
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    protected static void returnResult(Activity caller, Activity finished) {
        // The finished screen's own starting intent is passed back as the request being answered.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        frames();
    }

    /** The view showing exactly this text under root. */
    protected static View withText(View root, String text) {
        // Depth-first, so the first match in layout order wins. Returns null when nothing under
        // root matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The popup window shown last, or null once it is closed. */
    protected static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Null both when no popup was ever shown and when the latest one has been dismissed.
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }
}
