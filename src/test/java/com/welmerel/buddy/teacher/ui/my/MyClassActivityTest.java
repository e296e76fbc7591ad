/*
 * Covers the class list reached from the My tab: paging the students, opening a student's page
 * from a row, and removing a student. After a removal both the list and the tab's head count must
 * match the server. openMyClass sets the main field that myTab and the final pause and resume rely
 * on. The list helper forces a measure and layout so view holders exist for the positions that
 * name reads.
 */
package com.welmerel.buddy.teacher.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import android.view.View;
import android.widget.TextView;

import com.pwe.android.teach.R;
import com.welmerel.buddy.teacher.AppTestBase;
import com.welmerel.buddy.teacher.ui.MainActivity;
import com.welmerel.buddy.teacher.view.MyItemView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The class list from the My tab, a student's page and removing the student from the class. */
public class MyClassActivityTest extends AppTestBase {

    private MainActivity main;

    private View myTab() {
        return main.getSupportFragmentManager().findFragmentByTag("tab_my").getView();
    }

    private MyClassActivity openMyClass() {
        main = logIn();
        click(main, R.id.tv_my);
        myTab().findViewById(R.id.item_my_class).performClick();
        return (MyClassActivity) next(main);
    }

    private static RecyclerView list(MyClassActivity myClass) {
        RecyclerView list = myClass.findViewById(R.id.recyclerView);
        // Without a layout pass no view holders are bound, and findViewHolderForAdapterPosition
        // would return null for every position.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void theClassListsItsStudentsPagedAndARowOpensTheStudent() {
        // Six extra students make more than one page: the first page shows 10 rows, and loading
        // more must bring the count up to every student id the server holds.
        server.addStudents(6);
        MyClassActivity myClass = openMyClass();
        RecyclerView list = list(myClass);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("李小米", name(list, 0));
        // onLoadMore is called directly with a null argument, and settle lets the page request
        // finish before the list is laid out again for the new count.
        myClass.onLoadMore(null);
        settle();
        list = list(myClass);
        assertEquals(server.studentIds().size(), list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        BabyInfoActivity baby = (BabyInfoActivity) next(myClass);
        assertEquals("张乐乐", ((TextView) baby.findViewById(R.id.tv_baby_name)).getText().toString());
        assertEquals("2019/6/21", ((TextView) baby.findViewById(R.id.tv_birthday_date)).getText().toString());
        assertEquals("B型", ((TextView) baby.findViewById(R.id.tv_blood_value)).getText().toString());
        assertEquals("139 0000 0002", ((TextView) baby.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void aRemovedStudentLeavesTheClass() {
        MyClassActivity myClass = openMyClass();
        // Row 5 must be the student whose id, 306, the server no longer lists once the removal is
        // confirmed in the popup.
        list(myClass).findViewHolderForAdapterPosition(5).itemView.performClick();
        settle();
        BabyInfoActivity baby = (BabyInfoActivity) next(myClass);
        assertEquals("孙浩然", ((TextView) baby.findViewById(R.id.tv_baby_name)).getText().toString());
        click(baby, R.id.tv_remove_class);
        View dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        dialog.findViewById(R.id.tv_confirm).performClick();
        settle();
        assertEquals("移出成功", toastText());
        assertTrue(baby.isFinishing());
        assertFalse(server.studentIds().contains(306));

        // returnResult hands the finished student page's result back to the class list, which must
        // then redraw without the removed name.
        returnResult(myClass, baby);
        RecyclerView list = list(myClass);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            assertNotEquals("孙浩然", name(list, i));
        }
        myClass.finish();
        // Pausing and resuming main after the class list closes makes the My tab refresh; its
        // class item must show the remaining count followed by 人, for example 9人 when nine ids
        // remain.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        settle();
        assertEquals(server.studentIds().size() + "人",
                ((MyItemView) myTab().findViewById(R.id.item_my_class)).getmTvContent().getText().toString());
    }
}
