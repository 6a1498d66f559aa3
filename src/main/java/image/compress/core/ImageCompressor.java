/*
 * Fluent wrapper that collects settings in one Luban builder and starts compression. Each setter
 * forwards to the builder and returns this, so calls can be chained. All settings and sources must
 * be given before launch, which hands the builder's collected state to Luban.
 */
package image.compress.core;

import android.content.Context;
import android.net.Uri;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 图片压缩：对 Luban 的一层包装，文件路径与媒体库 Uri 两种来源
 */
public class ImageCompressor {

    private final Luban.Builder builder;

    /**
     * Only with() creates instances, and each one gets its own builder.
     */
    private ImageCompressor(Context context) {
        builder = Luban.with(context);
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    /** 压缩结果存放目录 */
    public ImageCompressor setTargetDir(String dir) {
        builder.setTargetDir(dir);
        return this;
    }

    public ImageCompressor loadFile(String path) {
        builder.load(path);
        return this;
    }

    public ImageCompressor loadUri(Uri uri) {
        builder.load(uri);
        return this;
    }

    /**
     * The listener receives the start, success and error callbacks that Luban defines.
     */
    public ImageCompressor setCompressListener(OnCompressListener listener) {
        builder.setCompressListener(listener);
        return this;
    }

    /** 后台压缩，结果在主线程回调 */
    public void launch() {
        builder.launch();
    }
}
