/*
 * Checks the main screen's course tab: the greeting that depends on the hour, the four theme cards
 * with their descriptions, and the screen each card and the avatar start. clockAt changes the
 * JVM's default time zone so that the local clock reads a chosen hour. restoreZone puts back the
 * zone captured when the test instance was made, after every test, so later tests see the usual
 * clock.
 */
package com.welmerel.buddy.teacher.ui.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pwe.android.teach.R;
import com.welmerel.buddy.teacher.ui.MainActivity;
import com.welmerel.buddy.teacher.ui.my.UserInfoActivity;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

public class CourseFragmentTest extends CourseTestBase {

    /**
     * Captured when the instance is created, before any test moves the clock.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** A time zone in which it is now the given hour. */
    private static void clockAt(int hour) {
        // Whole-hour offset from UTC that makes the local hour equal the wanted one, folded into
        // 0..23. Wanting 7 when it is 22 UTC gives ((7 - 22) % 24 + 24) % 24 = 9.
        int offset = ((hour - ZonedDateTime.now(ZoneOffset.UTC).getHour()) % 24 + 24) % 24;
        // Offsets above 12 are turned negative, so the zone stays within -11..+12. An offset of 20
        // becomes -4, and 12 stays 12.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 12 ? offset - 24 : offset)));
    }

    @Test
    public void theCourseTabGreetsTheTeacherAndShowsTheFourThemes() {
        clockAt(7);
        MainActivity main = logIn();
        assertEquals("王芳老师，早上好!", text(main, R.id.tv_welcome));
        assertEquals("阳光幼儿园-大班", text(main, R.id.tv_title));
        assertEquals(Arrays.asList("能力课程", "短片学习+课后习题", "天赋测评", "发现孩子的优势智能",
                "品格养成", "21天好习惯", "思维训练", "看一看 想一想"), Arrays.asList(
                text(main, R.id.tv_course_capacity), text(main, R.id.tv_capacity_desc),
                text(main, R.id.tv_course_talent), text(main, R.id.tv_talent_desc),
                text(main, R.id.tv_course_character), text(main, R.id.tv_character_desc),
                text(main, R.id.tv_course_thought), text(main, R.id.tv_thought_desc)));

        // The greeting follows the clock while the tab is shown.
        clockAt(15);
        // The minute tick prompts the tab to work out the greeting again under the new zone.
        // frames then lets the new text be drawn before it is read.
        main.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        frames();
        assertEquals("王芳老师，下午好!", text(main, R.id.tv_welcome));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void eachCardOpensItsThemeAndTheAvatarTheUserInfo() {
        MainActivity main = logIn();
        ShadowActivity shadow = shadowOf(main);
        int[] cards = {R.id.ll_ability, R.id.ll_character, R.id.ll_thought};
        // Theme numbers are paired by index with the cards: ability 1, character 3, thought 4. The
        // talent card starts a different screen and is checked after the loop.
        int[] themes = {1, 3, 4};
        for (int i = 0; i < cards.length; i++) {
            click(main, cards[i]);
            // getNextStartedActivity takes the intent off the queue, so each pass sees only the
            // one its own click started.
            Intent intent = shadow.getNextStartedActivity();
            assertEquals(CharacterActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(themes[i], intent.getIntExtra("key_home_type", 0));
        }
        click(main, R.id.ll_talent);
        assertEquals(TalentPublishActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // A finger on the avatar's centre, so whatever lies on top there gets the tap.
        tap(main.findViewById(R.id.draweeView));
        ShadowActivity.IntentForResult avatar = shadow.getNextStartedActivityForResult();
        assertEquals(UserInfoActivity.class.getName(), avatar.intent.getComponent().getClassName());
        // Only the low 16 bits are compared. The support library can put a fragment's index in the
        // bits above them, and the low bits hold the caller's own request code.
        assertEquals(11, avatar.requestCode & 0xffff);
    }
}
