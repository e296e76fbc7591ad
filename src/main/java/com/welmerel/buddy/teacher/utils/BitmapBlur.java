/*
 * Returns a blurred copy of a bitmap at reduced size. The input is scaled to 40% on each side and
 * blurred with RenderScript's intrinsic Gaussian blur, and the result keeps the reduced size, so
 * 1000×600 in gives 400×240 out.
 */
package com.welmerel.buddy.teacher.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BitmapBlur{
    private static final float SCALE_FACTOR= 0.4f;
    public static Bitmap blur(Context context, Bitmap sentBitmap, float radius){
        Bitmap in = Bitmap.createScaledBitmap(sentBitmap, Math.round(sentBitmap.getWidth() * SCALE_FACTOR), Math.round(sentBitmap.getHeight() * SCALE_FACTOR), false);
        Bitmap out = Bitmap.createBitmap(in);
        // A new RenderScript context is created on every call and destroyed after the copy.
        RenderScript rsScript = RenderScript.create(context);
        ScriptIntrinsicBlur sScript = ScriptIntrinsicBlur.create(rsScript,Element.U8_4(rsScript));
        Allocation in_alloc = Allocation.createFromBitmap(rsScript,in);
        Allocation out_alloc = Allocation.createFromBitmap(rsScript,out);
        // ScriptIntrinsicBlur accepts radii above 0 and up to 25 and throws otherwise. The radius
        // applies to the scaled pixels, so it blurs more than the same radius on the full image
        // would.
        sScript.setRadius(radius);
        sScript.setInput(in_alloc);
        sScript.forEach(out_alloc);
        out_alloc.copyTo(out);
        in_alloc.destroy();
        out_alloc.destroy();
        sScript.destroy();
        rsScript.destroy();
        return out;
    }
}
