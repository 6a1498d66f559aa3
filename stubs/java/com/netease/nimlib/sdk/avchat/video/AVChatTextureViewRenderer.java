// Stand-in for the call service's AVChatTextureViewRenderer: a video view; with no camera it shows one dark colour.
package com.netease.nimlib.sdk.avchat.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.netease.nrtc.video.render.IVideoRender;

public class AVChatTextureViewRenderer extends View implements IVideoRender {
    public AVChatTextureViewRenderer(Context context) {
        this(context, null);
    }

    public AVChatTextureViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF1E2430);
    }
}
