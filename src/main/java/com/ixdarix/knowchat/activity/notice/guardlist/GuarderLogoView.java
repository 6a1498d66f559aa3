/*
 * Image view that loads a guarder's avatar from a URL into itself.
 */
package com.ixdarix.knowchat.activity.notice.guardlist;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ImageLoader;

/**
 * 守护徽章：守护者的头像
 */
public class GuarderLogoView extends AppCompatImageView {

    public GuarderLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 显示守护者头像，加载失败时为默认头像 */
    public void setGuarderIconImage(String iconImage) {
        // The same square default drawable is used as placeholder and as error image, so the view
        // shows the default tile both before the image arrives and if it never does.
        ImageLoader.with(getContext()).load(iconImage).placeholder(R.drawable.common_def_square_70)
                .error(R.drawable.common_def_square_70).into(this);
    }
}
