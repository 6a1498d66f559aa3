/*
 * Holds a ready flag and a blurred flag; processFrame overwrites a frame in place only when both
 * are set.
 */
package com.zalravan.beauty;

import android.content.Context;

import java.util.Arrays;

/**
 * 美颜滤镜：每帧经过人脸跟踪渲染（设备上由 faceunity 完成）；关闭自己的画面时把帧模糊为一片灰色
 * 拨打方、接听方与抢聊收益方共用（setGaussianBlur 模糊，processFrame 处理一帧）
 */
public class BeautyFilter {

    private boolean ready;
    private boolean blurred;

    public BeautyFilter(Context context) {
    }

    /** 初始化渲染（设备无人脸跟踪时立即就绪） */
    public boolean init(Context context) {
        ready = true;
        return true;
    }

    /** 处理一帧 NV21 画面：模糊时整帧置为灰色（对方看不到画面） */
    public void processFrame(byte[] data, int width, int height) {
        if (ready && blurred && data != null) {
            // NV21 holds width*height*3/2 bytes, so 640x480 gives 460800. Writing 0x80 to every
            // byte yields flat gray, and the length limit guards short buffers.
            Arrays.fill(data, 0, Math.min(data.length, width * height * 3 / 2), (byte) 0x80);
        }
    }

    public void setGaussianBlur(boolean blur) {
        this.blurred = blur;
    }

    public boolean isPaused() {
        return blurred;
    }

    public void release() {
        ready = false;
    }
}
