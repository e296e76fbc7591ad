/*
 * Walks the circle feed and its composer after a login. CircleFragment is hosted in a bare
 * AppCompatActivity so its list can be checked alone, including how a reused row hides an old
 * photo grid. The composer then picks two photos through PhotoPicker's result and sends them, and
 * the test reads back the objects the server stored under OSS keys, matching them to the files by
 * length.
 */
package com.welmerel.buddy.teacher.ui.circle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.pwe.android.teach.R;
import com.welmerel.buddy.teacher.AppTestBase;
import com.welmerel.buddy.teacher.LoginFlow;
import com.welmerel.buddy.teacher.adapter.circle.CircleAdapter;
import com.welmerel.buddy.teacher.bean.circle.CircleBean;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class CircleTest extends AppTestBase {

    /** A single tap on a tile of the photo grid. */
    private static void tap(RecyclerView grid, int position) {
        // `getChildAt` counts visible children, which equals the adapter position only while the
        // grid is not scrolled.
        View tile = grid.getChildAt(position);
        float x = tile.getLeft() + tile.getWidth() / 2f;
        float y = tile.getTop() + tile.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the tile's centre 50 ms apart read as a single tap, not a long
        // press.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    private static File photo(String name, byte[] bytes) throws IOException {
        // The two files differ in length, three bytes against four, so the stored objects can be
        // told apart later.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void theEmptyFeedOpensTheComposerWhichSendsTwoPickedPhotosToOss() throws Exception {
        LoginFlow.logIn();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // `commitNow` attaches the fragment at once, so its views exist for the lookups that
        // follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CircleFragment()).commitNow();
        settle();
        RecyclerView feed = host.findViewById(R.id.recyclerView);
        assertEquals(0, feed.getAdapter().getItemCount());
        // A post without images bound into the row of one with images hides the old grid.
        for (String post : new String[] {"{childRearImgs:[{imgUrl:'a.png'}]}", "{}"}) {
            ((CircleAdapter) feed.getAdapter()).setData(new ArrayList<>(Arrays.asList(new Gson().fromJson(post, CircleBean.class))));
            settle();
        }
        assertEquals(View.GONE, feed.getChildAt(0).findViewById(R.id.nineGrid).getVisibility());

        click(host, R.id.layout_header_right);
        Activity add = next(host);
        // Permissions are granted before the tap on the first tile, which starts the picker for a
        // result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView grid = add.findViewById(R.id.recyclerView);
        tap(grid, 0);
        ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(PhotoPicker.REQUEST_CODE, picker.requestCode);

        byte[] first = {1, 2, 3};
        byte[] second = {4, 5, 6, 7};
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(photo("a.png", first).getPath(), photo("b.png", second).getPath()));
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, picked));
        settle();
        // Two picked photos give three items, so the grid holds one tile besides the photos.
        assertEquals(3, grid.getAdapter().getItemCount());

        click(add, R.id.layout_header_right);
        // Uploads run asynchronously; settling up to 100 times until two keys exist makes a
        // stalled upload end at the size check instead of hanging.
        for (int i = 0; i < 100 && server.ossKeys().size() < 2; i++) {
            settle();
        }
        List<String> keys = server.ossKeys();
        assertEquals(2, keys.size());
        List<byte[]> stored = Arrays.asList(server.ossObject(keys.get(0)), server.ossObject(keys.get(1)));
        // Upload order is not fixed, so each stored object is matched to its file by length.
        assertArrayEquals(first, stored.get(0).length == 3 ? stored.get(0) : stored.get(1));
        assertArrayEquals(second, stored.get(0).length == 3 ? stored.get(1) : stored.get(0));
    }
}
