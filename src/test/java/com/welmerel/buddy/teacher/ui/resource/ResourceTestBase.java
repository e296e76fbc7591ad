package com.welmerel.buddy.teacher.ui.resource;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pwe.android.teach.R;
import com.welmerel.buddy.teacher.AppTestBase;
import com.welmerel.buddy.teacher.ui.MainActivity;
import com.welmerel.buddy.teacher.ui.app.LoginActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Opens the education screens from the launcher and destroys them after each test, so the player's
 * listeners (screens and mini players) do not outlive their test.
 */
public abstract class ResourceTestBase extends AppTestBase {

    /**
     * Every controller built by open, in start order, so closeScreens can destroy each screen a
     * test left behind.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Lets the app's work reach the screen. While the test runs frames itself (a paused
     * Choreographer), it also runs a few frames, which lay the screens out.
     */
    static void settleAll() {
        // Runs pending work first, so anything it posts for the next frame is waiting before
        // frames are run.
        settle();
        if (ShadowChoreographer.isPaused()) {
            for (int i = 0; i < 10; i++) {
                // Each pass moves the clock one 16 ms frame, so the ten passes cover 160 ms. The
                // settle after each frame runs the work that frame posted.
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                settle();
            }
        }
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the screen through create, start and resume and makes it visible before
        // the app's work settles.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        settleAll();
        return controller.get();
    }

    /** The activity the given one started last, created and resumed. */
    protected Activity follow(Activity from) {
        // Takes the intent off the shadow's queue, so a later follow of the same screen does not
        // see it again.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        try {
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            // The intent names a class the test cannot load; this fails the test instead of
            // forcing every caller to declare the exception.
            throw new AssertionError(e);
        }
    }

    @After
    public void closeScreens() {
        // Newest first, so a screen on top is torn down before the screens under it.
        Collections.reverse(opened);
        for (ActivityController<?> controller : opened) {
            try {
                // One controller that throws must not keep the others from being destroyed.
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        opened.clear();
    }

    /** Comes back to a screen left open under another, as the back key would. */
    protected void returnTo(Activity activity) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) {
                // The lifecycle a covered screen goes through when the one above it closes: paused
                // and stopped, then restarted and resumed.
                controller.pause().stop().restart().start().resume();
                settleAll();
                return;
            }
        }
        throw new AssertionError("not opened: " + activity);
    }

    /** Recreates a screen left open, as a configuration change would; returns the new one. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) {
                // The controller now holds the new activity, so it stays in opened and
                // closeScreens destroys the new one.
                controller.recreate();
                settleAll();
                return (T) controller.get();
            }
        }
        throw new AssertionError("not opened: " + activity);
    }

    /** Logs in from the launcher and opens the education tab. */
    protected MainActivity education() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.aet_account)).setText("13800000000");
        ((EditText) login.findViewById(R.id.aet_password)).setText("123456");
        click(login, R.id.btn_login);
        MainActivity main = (MainActivity) follow(login);
        main.findViewById(R.id.tv_education).performClick();
        settleAll();
        return main;
    }

    static ResourceFragment resourceFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ResourceFragment) {
                return (ResourceFragment) f;
            }
        }
        throw new AssertionError("no ResourceFragment");
    }

    /** The page of the given tab, after selecting it. */
    static Fragment themePage(MainActivity main, int tab) {
        ResourceFragment rf = resourceFragment(main);
        ((TabLayout) rf.getView().findViewById(R.id.tabLayout)).getTabAt(tab).select();
        settleAll();
        // Pages are found by tag, for example tab 2 is "tagFragment2". Null if no page was added
        // under that tag.
        return rf.getChildFragmentManager().findFragmentByTag("tagFragment" + tab);
    }

    /** The section views (ResourceRecommendView) of a theme page. */
    static ViewGroup sections(Fragment page) {
        return page.getView().findViewById(R.id.ll_container);
    }

    static RecyclerView rowsOf(View section) {
        return section.findViewById(R.id.recyclerView);
    }

    /** The row at this adapter position, after laying the whole list out. */
    static View row(RecyclerView list, int position) {
        // Exact width with no height limit, so the list measures every row. A row that was never
        // laid out has no view holder, and the lookup below would fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
        settleAll();
    }

    static Intent started(Activity from) {
        // Takes the intent off the queue, like follow.
        return Shadows.shadowOf(from).getNextStartedActivity();
    }
}
