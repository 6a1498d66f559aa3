/*
 * Full-screen picture viewer for a list of picture URLs. start() packs the URL list and the
 * starting index into the Intent, and onCreate reads them back, closing the screen at once if the
 * list is missing or empty. Each tap on the image advances index and calls showPicture, which
 * redraws the counter and loads the picture, so index is the only state that changes while the
 * screen is open.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 查看动态图片：从第 index 张起，点击图片看下一张
 */
public class DynamicPictureActivity extends BaseActivity {

    private ArrayList<String> pictures;
    private int index;

    /**
     * Callers must pass 0 <= index < pictures.size(); onCreate checks only the list, not the
     * index.
     */
    public static void start(Context context, int index, ArrayList<String> pictures) {
        Intent intent = new Intent(context, DynamicPictureActivity.class);
        intent.putStringArrayListExtra("pictures", pictures);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_picture);
        pictures = getIntent().getStringArrayListExtra("pictures");
        index = getIntent().getIntExtra("index", 0);
        if (pictures == null || pictures.isEmpty()) {
            finish();
            return;
        }
        findView(R.id.ivDynamicPicture).setOnClickListener(v -> {
            // Modulo wraps from the last picture back to the first: with 3 pictures, index 2
            // becomes (2 + 1) % 3 = 0.
            index = (index + 1) % pictures.size();
            showPicture();
        });
        showPicture();
    }

    /**
     * The counter is one-based, so index 0 of 3 pictures reads 1/3; the picture at index is then
     * loaded into the same view that receives the taps.
     */
    private void showPicture() {
        ((TextView) findView(R.id.tvDynamicPictureIndex)).setText((index + 1) + "/" + pictures.size());
        mGlideManager.load(pictures.get(index)).into((ImageView) findView(R.id.ivDynamicPicture));
    }
}
