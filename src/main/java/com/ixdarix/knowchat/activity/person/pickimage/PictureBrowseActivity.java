/*
 * Shows one image at a time from a URL list passed in the Intent, starting at the given position,
 * with a counter such as "1/3". onCreate reads the extras and wires the clicks, and showPicture
 * draws whatever image the current index points to. Tapping the image moves to the next one and
 * wraps around.
 */
package com.ixdarix.knowchat.activity.person.pickimage;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;
import com.ixdarix.knowchat.utils.ImageLoader;

import java.util.ArrayList;

/**
 * 看大图：imageUrls 中第 imageIndex 张，点图片看下一张；enterType 为入口（主页、消息）
 */
public class PictureBrowseActivity extends BaseActivity {

    public enum EnterType {
        HomePage, Notice
    }

    ArrayList<String> imageUrls;
    int index;
    ImageView imageView;
    TextView indexView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_browse);
        imageUrls = getIntent().getStringArrayListExtra("imageUrls");
        // A missing extra becomes an empty list, so the click handler and showPicture can call
        // size() without a null check.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        index = getIntent().getIntExtra("imageIndex", 0);
        imageView = findViewById(R.id.iv_picture);
        indexView = findViewById(R.id.tv_picture_index);
        imageView.setOnClickListener(v -> {
            if (!imageUrls.isEmpty()) {
                // Wraps around: with 3 images, index 2 becomes 0. An out-of-range start such as 5
                // becomes (5+1)%3 = 0.
                index = (index + 1) % imageUrls.size();
                showPicture();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        showPicture();
    }

    void showPicture() {
        // An out-of-range index, for example one taken from the Intent, leaves the image and the
        // counter as they are instead of throwing.
        if (index < 0 || index >= imageUrls.size()) {
            return;
        }
        indexView.setText((index + 1) + "/" + imageUrls.size());
        ImageLoader.with(this).load(imageUrls.get(index)).into(imageView);
    }
}
