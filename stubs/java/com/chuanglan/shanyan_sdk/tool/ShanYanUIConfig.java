// Stand-in for the Shanyan one-key login service: look of the sign-in page (kept, never drawn here).
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes sign-in page settings through a builder, but this stub keeps only the login button text,
 * the loading view and the added custom views, and every other setter ignores its argument.
 */
public class ShanYanUIConfig {
    public final List<View> customViews;
    public final View loadingView;
    public final String logBtnText;

    ShanYanUIConfig(Builder b) {
        customViews = b.customViews;
        loadingView = b.loadingView;
        logBtnText = b.logBtnText;
    }

    public static class Builder {
        final List<View> customViews = new ArrayList<>();
        View loadingView;
        String logBtnText;

        public Builder setAuthNavHidden(boolean hidden) { return this; }
        public Builder setAuthBGImgPath(Drawable background) { return this; }
        public Builder setLogoHidden(boolean hidden) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setNumberSize(int sp) { return this; }
        public Builder setNumFieldOffsetBottomY(int dp) { return this; }
        public Builder setSloganTextColor(int color) { return this; }
        public Builder setSloganTextSize(int sp) { return this; }
        public Builder setSloganOffsetBottomY(int dp) { return this; }
        public Builder setSloganHidden(boolean hidden) { return this; }
        public Builder setLogBtnText(String text) { logBtnText = text; return this; }
        public Builder setLogBtnImgPath(Drawable background) { return this; }
        public Builder setLogBtnTextSize(int sp) { return this; }
        public Builder setLogBtnOffsetBottomY(int dp) { return this; }
        public Builder setLogBtnHeight(int dp) { return this; }
        public Builder setLogBtnWidth(int dp) { return this; }
        public Builder setCheckBoxHidden(boolean hidden) { return this; }
        public Builder setPrivacyText(String before, String sep1, String sep2, String sep3, String after) { return this; }
        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setAppPrivacyTwo(String name, String url) { return this; }
        public Builder setAppPrivacyColor(int baseColor, int linkColor) { return this; }
        public Builder setPrivacyTextSize(int sp) { return this; }
        public Builder setPrivacyOffsetBottomY(int dp) { return this; }

        /**
         * Only the view is kept; finishOnClick, inNavBar and the hook are ignored, so onClick
         * never runs here, unlike the Shanyan SDK, which calls it when the view is tapped.
         */
        public Builder addCustomView(View view, boolean finishOnClick, boolean inNavBar, ShanYanCustomInterface onClick) {
            customViews.add(view);
            return this;
        }

        public Builder setLoadingView(View view) { loadingView = view; return this; }

        public ShanYanUIConfig build() { return new ShanYanUIConfig(this); }
    }
}
