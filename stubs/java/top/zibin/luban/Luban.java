// Stand-in for Luban: shrinks images (sampled decode, EXIF rotation, JPEG re-encode) into a target directory.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class Luban {
    private static final int MAX_SIDE = 1280;
    /**
     * Every output is re-encoded as JPEG at quality 75 in this stub, while Luban re-encodes at
     * quality 60.
     */
    private static final int QUALITY = 75;
    private static final AtomicInteger SEQ = new AtomicInteger();

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private final List<Object> sources = new ArrayList<>();
        private String targetDir;
        private int ignoreKb = 100;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder load(String path) {
            sources.add(path);
            return this;
        }

        public Builder load(Uri uri) {
            sources.add(uri);
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        /** Files no larger than this many KB are handed back unchanged. */
        public Builder ignoreBy(int sizeKb) {
            this.ignoreKb = sizeKb;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Compresses every loaded source off the main thread; results are reported on the main thread. */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            for (final Object source : new ArrayList<>(sources)) {
                if (listener != null) main.post(listener::onStart);
                // Each source gets its own thread here, so several loaded images compress at the
                // same time and their results can arrive in any order; Luban runs them one after
                // another on AsyncTask's serial executor.
                new Thread(() -> {
                    try {
                        File out = compress(source);
                        if (listener != null) main.post(() -> listener.onSuccess(out));
                    } catch (Throwable e) {
                        if (listener != null) main.post(() -> listener.onError(e));
                    }
                }, "luban").start();
            }
        }

        /** Compresses the image at path on the calling thread. */
        public File get(String path) throws IOException {
            return compress(path);
        }

        private File compress(Object source) throws IOException {
            File sourceFile = source instanceof String ? new File((String) source) : null;
            if (sourceFile != null && sourceFile.isFile() && sourceFile.length() <= ignoreKb * 1024L) {
                return sourceFile;
            }
            byte[] data = read(source);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, opts);
            if (opts.outWidth <= 0 || opts.outHeight <= 0) throw new IOException("not an image: " + source);
            int sample = 1;
            while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) sample *= 2;
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
            if (bitmap == null) throw new IOException("cannot decode: " + source);
            int degrees = rotation(data);
            if (degrees != 0) {
                Matrix m = new Matrix();
                m.postRotate(degrees);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                if (rotated != bitmap) bitmap.recycle();
                bitmap = rotated;
            }
            File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            File out = new File(dir, System.currentTimeMillis() + "_" + SEQ.incrementAndGet() + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os)) throw new IOException("cannot write " + out);
            } finally {
                bitmap.recycle();
            }
            return out;
        }

        private byte[] read(Object source) throws IOException {
            try (InputStream in = source instanceof Uri
                    ? context.getContentResolver().openInputStream((Uri) source)
                    : new FileInputStream((String) source)) {
                if (in == null) throw new IOException("cannot open " + source);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[16384];
                for (int n; (n = in.read(buf)) != -1; ) bytes.write(buf, 0, n);
                return bytes.toByteArray();
            }
        }

        private static int rotation(byte[] data) {
            try {
                int o = new ExifInterface(new ByteArrayInputStream(data))
                        .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                return o == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                        : o == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                        : o == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            } catch (IOException | RuntimeException e) {
                return 0;
            }
        }
    }
}
