/*
 * Renders text as a QR code bitmap with zxing and can stamp a round logo in its centre.
 * createQrCode encodes at high error correction, crops the border with cropBitMatrix and paints
 * the modules black on white. Given a logo, it masks the logo to a circle with toCircleBitmap and
 * draws it over the middle with overlayCenterImage. The static padding is read both by the encode
 * size and by the crop, and is not assigned in this class, so it keeps its default of 0.
 */
package com.ixdarix.knowchat.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成工具类
 */
public class QrCodeHelper {
    private static int padding;

    /**
     * 生成二维码
     *
     * @param content 需要生成二维码的文字、网址等
     * @param width   二维码的宽
     * @param height  二维码的高
     * @return 返回Bitmap
     */
    public static Bitmap createQrCode(String content, int width, int height, Bitmap logoBmp) {

        try {

            // Null or empty content returns null instead of a bitmap, and so does any exception
            // thrown while encoding or drawing.
            if (content == null || "".equals(content)) {
                return null;
            }

            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H keeps the code readable with roughly 30% of it damaged, which leaves room
            // for a logo covering the centre.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);

            QRCodeWriter writer = new QRCodeWriter();

            // After cropping, the bitmap's size is the bounding box of the dark modules, so it can
            // come out smaller than the requested width by height.
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, (width - 2 * padding), height - 2 * padding, hints);

            matrix = cropBitMatrix(matrix);

            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];

            int matrixHeight = matrix.getHeight();
            int matrixWidth = matrix.getWidth();

            for (int y = 0; y < matrixHeight; y++) {
                for (int x = 0; x < matrixWidth; x++) {
                    if (matrix.get(x, y)) {
                        // Each set module becomes opaque black and each clear one opaque white,
                        // stored row by row to match the matrixWidth stride passed to setPixels.
                        pixels[y * matrixWidth + x] = 0xff000000;
                    } else {
                        pixels[y * matrixWidth + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);

            if (null != logoBmp) {
                return overlayCenterImage(bitmap, toCircleBitmap(logoBmp));
            } else {
                return bitmap;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将Drawable转换为Bitmap
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        // Returns a BitmapDrawable's own bitmap. Any other drawable is rendered at its intrinsic
        // size onto a new ARGB bitmap. Unlike the other methods, this is an instance method.
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        return bitmap;
    }

    //剪切二维码
    private static BitMatrix cropBitMatrix(BitMatrix matrix) {
        // getEnclosingRectangle returns the left, top, width and height of the set bits. For
        // example, {12, 12, 276, 276} with padding 0 yields a 276x276 matrix copied from offset
        // 12, which drops the quiet margin.
        int[] ints = matrix.getEnclosingRectangle();
        int width = ints[2] + padding;
        int height = ints[3] + padding;

        BitMatrix newMartix = new BitMatrix(width, height);
        newMartix.clear();


        // Target rows and columns below padding stay clear, which leaves a blank band of that size
        // on the top and left. The source is read at the same offset from the rectangle's corner.
        for (int x = padding; x < width; x++) {
            for (int y = padding; y < height; y++) {
                if (matrix.get(ints[0] + x, ints[1] + y)) {
                    newMartix.set(x, y);
                }
            }
        }

        return newMartix;
    }

    //覆盖图片到二维码中心方法
    private static Bitmap overlayCenterImage(Bitmap qrCodeBitmap, Bitmap logoBitmap) {
        // A null QR bitmap returns null. A null or zero-sized logo leaves the QR unchanged, while
        // a zero-sized QR returns null.
        if (qrCodeBitmap == null) {
            return null;
        }
        if (logoBitmap == null) {
            return qrCodeBitmap;
        }
        int qrCodeWidth = qrCodeBitmap.getWidth();
        int qrCodeHeight = qrCodeBitmap.getHeight();
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();
        if (qrCodeWidth == 0 || qrCodeHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return qrCodeBitmap;
        }

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        // This scale makes the logo one third of the QR width. For example, a QR 300 wide with a
        // logo 200 wide gives 0.5, so the logo draws 100 wide.
        float ratio = qrCodeWidth * 1.0f / 3.0f / logoWidth;
        //记住创建出来的位图要跟二维码宽、高一致
        Bitmap bitmap = Bitmap.createBitmap(qrCodeWidth, qrCodeHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            // The QR is copied unscaled first. Later drawing is scaled about the centre, so the
            // logo, placed at its unscaled centred offset, and its white ring both stay centred.
            // The ring's radius is half the logo width plus 6 logo pixels, which is about 3 screen
            // pixels at a ratio of 0.5.
            canvas.drawBitmap(qrCodeBitmap, 0, 0, null);
            //设置位图变换时，以qrCodeWidth / 2 和 qrCodeHeight / 2为中心点
            canvas.scale(ratio, ratio, qrCodeWidth / 2, qrCodeHeight / 2);
            //绘制外圈白圆
            canvas.drawCircle(qrCodeWidth / 2, qrCodeHeight / 2, logoWidth / 2 + 6, paint);
            //绘制logo
            canvas.drawBitmap(logoBitmap, (qrCodeWidth - logoWidth) / 2, (qrCodeHeight - logoHeight) / 2, null);
            //保存并恢复画布状态
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // Any drawing failure yields null rather than a partly drawn bitmap.
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }

    /**
     * @param bitmap
     * @return 将bitmap转换为圆形
     */
    private static Bitmap toCircleBitmap(Bitmap bitmap) {
        // The side length is the shorter edge. For example, a 200x120 logo gives a 120x120 result,
        // with the image offset by -40 so that 40 pixels are cut from each side.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Paint paint = new Paint();
        //设置抗锯齿
        paint.setAntiAlias(true);
        //创建图片
        Bitmap circleBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // The filled circle is drawn first so that SRC_IN keeps only the image pixels that fall
        // inside it. Everything outside the circle stays transparent.
        Canvas canvas = new Canvas(circleBitmap);
        //绘制圆
        canvas.drawCircle(size / 2, size / 2, size / 2, paint);
        //设置图像的叠加模式
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        //绘制图像
        canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
        return circleBitmap;
    }
}
