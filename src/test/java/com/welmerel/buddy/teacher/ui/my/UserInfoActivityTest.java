/*
 * Tests the profile screen: the values shown must match the fake server's member record, and edits
 * to name, sex, birthday and avatar must reach the server, the screen and the cached config. Name
 * edits go through a separate screen whose result is handed back with returnResult. Sex and
 * birthday go through dialogs taken from ShadowDialog. The avatar goes through the photo picker's
 * result intent and an upload whose stored bytes are read back from the server.
 */
package com.welmerel.buddy.teacher.ui.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pwe.android.teach.R;
import com.welmerel.buddy.teacher.AppTestBase;
import com.welmerel.buddy.teacher.ui.MainActivity;
import com.welmerel.buddy.teacher.utils.cache.ConfigHelper;
import com.welmerel.buddy.teacher.view.MyItemView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import me.iwf.photopicker.PhotoPickerActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The profile screen as the My tab opens it. */
public class UserInfoActivityTest extends AppTestBase {

    private MainActivity main;

    private UserInfoActivity openUserInfo() {
        main = logIn();
        click(main, R.id.tv_my);
        main.getSupportFragmentManager().findFragmentByTag("tab_my").getView().findViewById(R.id.tv_user_info).performClick();
        return (UserInfoActivity) next(main);
    }

    private static String item(Activity activity, int id) {
        return ((MyItemView) activity.findViewById(id)).getmTvContent().getText().toString();
    }

    @Test
    public void theProfileComesFromTheServer() {
        UserInfoActivity info = openUserInfo();
        JsonObject member = server.member();
        assertEquals(member.get("name").getAsString(), item(info, R.id.item_name));
        // Sex is stored as a number: 2 is shown as 男 and any other value as 女, so the expected
        // text is derived from the server record rather than fixed.
        assertEquals(member.get("sex").getAsInt() == 2 ? "男" : "女", item(info, R.id.item_gander));
        assertEquals(member.get("birthday").getAsString(), item(info, R.id.item_birthday));
        assertEquals("阳光幼儿园", item(info, R.id.item_school));
    }

    @Test
    public void theNameIsChangedAndAnEmptyOneRefused() {
        UserInfoActivity info = openUserInfo();
        click(info, R.id.item_name);
        Activity update = next(info);
        EditText name = update.findViewById(R.id.et_name);
        assertEquals(item(info, R.id.item_name), name.getText().toString());
        // A single space counts as empty, so the name is trimmed before the check; the screen must
        // stay open with the refusal toast.
        name.setText(" ");
        click(update, R.id.layout_header_right);
        assertEquals("姓名不能为空", toastText());
        assertFalse(update.isFinishing());
        // The trailing space must be stripped: the server, the profile row and ConfigHelper all
        // expect the name without it.
        name.setText("李老师 ");
        click(update, R.id.layout_header_right);
        assertTrue(update.isFinishing());
        assertEquals("李老师", server.member().get("name").getAsString());
        returnResult(info, update);
        assertEquals("李老师", item(info, R.id.item_name));
        assertEquals("李老师", ConfigHelper.getInstance().getTeacherName());
    }

    @Test
    public void sexAndBirthdayAreSaved() {
        UserInfoActivity info = openUserInfo();
        click(info, R.id.item_gander);
        AlertDialog sex = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the sex list is the choice stored as 2 and shown as 男.
        sex.getListView().performItemClick(null, 0, 0);
        settle();
        assertEquals(2, server.member().get("sex").getAsInt());
        assertEquals("男", item(info, R.id.item_gander));

        click(info, R.id.item_birthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so 1991, 0, 2 is 2 January 1991, sent and shown as
        // 1991-1-2 without zero padding.
        date.updateDate(1991, 0, 2);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("1991-1-2", server.member().get("birthday").getAsString());
        assertEquals("1991-1-2", item(info, R.id.item_birthday));
    }

    @Test
    public void aPickedAvatarIsUploadedAndSaved() throws Exception {
        UserInfoActivity info = openUserInfo();
        File photo = new File(info.getCacheDir(), "photo.png");
        // A real 8 by 8 PNG is written to the cache directory so the upload has actual bytes to
        // compare with what the server stored.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        click(info, R.id.rl_head);
        Intent picker = Shadows.shadowOf(info).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The picker returns the chosen paths in the SELECTED_PHOTOS list; the test builds that
        // intent itself and feeds it back through receiveResult instead of running the picker.
        Intent data = new Intent().putStringArrayListExtra("SELECTED_PHOTOS",
                new ArrayList<>(Collections.singletonList(photo.getPath())));
        Shadows.shadowOf(info).receiveResult(picker, Activity.RESULT_OK, data);
        settle();

        JsonObject member = server.member();
        // The avatar URL is the server URL, a slash, then the object key, so dropping
        // url().length() + 1 characters leaves the key, which must sit under teach/test/img/.
        String key = member.get("avatar").getAsString().substring(server.url().length() + 1);
        assertTrue(key, key.startsWith("teach/test/img/"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.ossObject(key));
        assertEquals(member.get("avatar").getAsString(), ConfigHelper.getInstance().getAvatar());
        // The profile screen must also have set RESULT_OK for whoever started it.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(info).getResultCode());
    }
}
