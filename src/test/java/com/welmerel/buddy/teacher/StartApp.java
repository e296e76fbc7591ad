/*
 * Resolves the manifest's launcher activity and starts it with the launcher intent. It then draws
 * the laid-out window into a bitmap and writes it out as a PNG, printing the activity, the server
 * URL and the file path.
 */
package com.welmerel.buddy.teacher;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the stand-in server, then the launcher activity that the manifest
 * names, started as Android would; the screen is saved to target/screenshots/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    /**
     * The qualifiers give a 360dp by 640dp screen at xhdpi (density 2), so the saved image is 720
     * by 1280 pixels.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Only activities in the app's own package are matched, and the first is taken; with no
        // launcher entry, get(0) throws.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // Sets the component on the same intent, so the activity gets the action and category a
        // launcher would send.
        Activity activity = start(cls, main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
        View decor = activity.getWindow().getDecorView();
        // The decor view has been measured by setup and settle inside start, so its width and
        // height are real pixel sizes; the NATIVE graphics mode makes draw fill in real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/start.png");
        // The relative path resolves against the working directory; mkdirs creates
        // target/screenshots if it is missing.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Started " + cls.getName() + " against " + server.url() + "; screen saved to " + out.getAbsolutePath());
    }
}
