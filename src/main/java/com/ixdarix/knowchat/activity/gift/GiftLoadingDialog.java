/*
 * Shows a gift effect image for two seconds. play loads the effect URL, shows the dialog and
 * schedules a dismiss followed by onGiftReady. cancel removes that pending task, so a cancelled
 * effect reports onGiftCancel instead. isActive also counts a dialog that is still showing after
 * playing ends.
 */
package com.ixdarix.knowchat.activity.gift;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixdarix.knowchat.R;

/**
 * 礼物特效播放：显示特效 2 秒后关闭，再通知播放下一个；取消时通知丢弃排队的礼物
 */
public class GiftLoadingDialog extends Dialog {

    /** 播放结果 */
    public interface GiftLoadingListener {
        void onGiftReady();

        void onGiftCancel();
    }

    static final long PLAY_MILLIS = 2000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView effectView;
    private GiftLoadingListener listener;
    private boolean playing;

    public GiftLoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_gift_loading);
        effectView = findViewById(R.id.iv_gift_effect);
    }

    public void play(String effectUrl, GiftLoadingListener listener) {
        this.listener = listener;
        playing = true;
        Glide.with(getContext()).load(effectUrl).into(effectView);
        show();
        // The delayed task calls the listener passed to this play call, while cancel uses the
        // field, which the latest play call has set.
        handler.postDelayed(() -> {
            playing = false;
            dismiss();
            listener.onGiftReady();
        }, PLAY_MILLIS);
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isActive() {
        return playing || isShowing();
    }

    @Override
    public void cancel() {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        super.cancel();
        if (listener != null) {
            listener.onGiftCancel();
        }
    }
}
