package com.welmerel.buddy.teacher.ui.work;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pwe.android.teach.R;
import com.welmerel.buddy.teacher.AppTestBase;
import com.welmerel.buddy.teacher.ui.app.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Walks from the log-in screen to the published works (course tab) or tasks (work tab). */
public abstract class WorkScreens extends AppTestBase {

    /** Logs in, opens the main screen's tab and taps its history entry. */
    protected static Activity openHistory(int tab, String tabTag) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.aet_account)).setText("13800000000");
        ((EditText) login.findViewById(R.id.aet_password)).setText("123456");
        click(login, R.id.btn_login);
        FragmentActivity main = (FragmentActivity) go(login);
        click(main, tab);
        // Taps at three quarters of the view's width, where the history entry takes taps.
        tap(main.getSupportFragmentManager().findFragmentByTag(tabTag).getView().findViewById(R.id.tv_history), 0.75f);
        return go(main);
    }

    /** Starts the screen `from` opened; screens stay attached here, so scroll bars are off (their fade never ends). */
    protected static Activity go(Activity from) {
        // The screen being left stays attached under the new one, so its scroll bars are turned
        // off too.
        quiet(from.getWindow().getDecorView());
        Activity to = next(from);
        quiet(to.getWindow().getDecorView());
        return to;
    }

    private static void quiet(View view) {
        view.setVerticalScrollBarEnabled(false);
        view.setHorizontalScrollBarEnabled(false);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                quiet(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    protected static View row(RecyclerView list, int position) {
        // Scrolls and settles first. A row off screen has no view holder, and the lookup would
        // fail.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        // Searches only the content view, not the window's decor around it.
        return text(activity.findViewById(android.R.id.content), id);
    }

    /** Opens the history row with this title. */
    protected static Activity openRow(Activity history, String title) {
        RecyclerView list = history.findViewById(R.id.recyclerView);
        int position = 0;
        // No bound: a missing title runs off the list's end and fails when a row has no view
        // holder.
        while (!text(row(list, position), R.id.tv_title).equals(title)) {
            position++;
        }
        // Looked up again because the scrolling above can recycle the row's view.
        row(list, position).performClick();
        return go(history);
    }

    /** The screen, with these views tapped, run again as one recreated from its saved state, as after a rotation. */
    protected static FragmentActivity recreated(Activity shown, int... taps) {
        // Builds a new screen from the shown one's class and intent. The shown screen itself is
        // left alone.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(shown.getClass(), shown.getIntent()).setup();
        for (int id : taps) {
            // Settles before each tap so the view tapped has been loaded.
            settle();
            click(controller.get(), id);
        }
        // recreate() saves the state and restores it into a new activity, which get() returns.
        FragmentActivity again = (FragmentActivity) controller.recreate().get();
        settle();
        return again;
    }

    /** The list of the screen's first fragment (a detail's study tab, a student's records). */
    protected static RecyclerView fragmentList(Activity activity) {
        // Fragment 0 is the first fragment added to the screen.
        return (RecyclerView) ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.recyclerView);
    }
}
