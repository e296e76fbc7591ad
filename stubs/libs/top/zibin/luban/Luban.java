// Stand-in for Luban 1.1.x (top.zibin:Luban, not served): get(path) writes the image as a JPEG into the target dir,
// lowering the quality from 90 in steps of 10 until the file is at most ignoreBy KB (or quality 10 is reached).
// A source already at most ignoreBy KB is copied unchanged. Unlike Luban, it always returns a new file in the
// target dir, never the source itself.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Luban {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private int mLeastCompressSize = 100;
        private String mTargetDir;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * Images of at most this many KB are not compressed.
         */
        public Builder ignoreBy(int size) {
            this.mLeastCompressSize = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.mTargetDir = targetDir;
            return this;
        }

        public File get(String path) throws IOException {
            File source = new File(path);
            if (!source.isFile()) {
                throw new IOException("No such image: " + path);
            }
            File dir = new File(mTargetDir != null ? mTargetDir : new File(context.getCacheDir(), "luban_disk_cache").getPath());
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            long limit = (long) mLeastCompressSize << 10;
            if (source.length() <= limit) {
                String name = source.getName();
                int dot = name.lastIndexOf('.');
                File target = newFile(dir, dot >= 0 ? name.substring(dot) : ".jpg");
                copy(source, target);
                return target;
            }

            // Decodes at full size and keeps the stored orientation, unlike Luban, which samples
            // large images down and turns JPEGs upright by their EXIF orientation before encoding,
            // so the output here can be larger.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                throw new IOException("Cannot decode image: " + path);
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            int quality = 90;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            while (stream.size() > limit && quality > 10) {
                quality -= 10;
                stream.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            }
            bitmap.recycle();
            File target = newFile(dir, ".jpg");
            OutputStream out = new FileOutputStream(target);
            try {
                stream.writeTo(out);
            } finally {
                out.close();
            }
            return target;
        }

        private static File newFile(File dir, String suffix) {
            return new File(dir, System.currentTimeMillis() + (int) (Math.random() * 1000) + suffix);
        }

        private static void copy(File source, File target) throws IOException {
            InputStream in = new FileInputStream(source);
            try {
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) > 0) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        }
    }
}
