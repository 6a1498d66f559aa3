// Stand-in for com.zhy.view.flowlayout TagFlowLayout: a FlowLayout filled from a TagAdapter, with tag clicks and multi-selection
// up to a limit (the layout's max_select attribute or setMaxSelectCount; -1, the default, has none).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;
    private final Set<Integer> selected = new HashSet<>();
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;
    private int maxSelect = -1;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int attr = context.getResources().getIdentifier("max_select", "attr", context.getPackageName());
        if (attr != 0) {
            TypedArray values = context.obtainStyledAttributes(attrs, new int[]{attr});
            maxSelect = values.getInt(0, -1);
            values.recycle();
        }
    }

    public void setMaxSelectCount(int count) {
        maxSelect = count;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setOnDataChanged(this::rebuild);
        selected.clear();
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        selected.clear();
        fill(adapter);
    }

    private <T> void fill(TagAdapter<T> tags) {
        for (int i = 0; i < tags.getCount(); i++) {
            View tag = tags.getView(this, i, tags.getItem(i));
            TagView tagView = new TagView(getContext());
            ViewGroup.LayoutParams own = tag.getLayoutParams();
            // A tag without params of its own gets wrap-content params with no margin here, while
            // the library's TagFlowLayout gives such a tag a default 5dp margin on each side.
            MarginLayoutParams params = own instanceof MarginLayoutParams
                    ? new MarginLayoutParams((MarginLayoutParams) own)
                    : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tag.setDuplicateParentStateEnabled(true);
            tagView.addView(tag, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(tagView, params);
            if (tags.getPreChecked().contains(i)) {
                tagView.setChecked(true);
                selected.add(i);
            }
            int position = i;
            tagView.setOnClickListener(v -> {
                toggle(tagView, position);
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(tagView, position, this);
                }
            });
        }
    }

    private void toggle(TagView tagView, int position) {
        if (tagView.isChecked()) {
            tagView.setChecked(false);
            selected.remove(position);
        } else if (maxSelect < 0 || selected.size() < maxSelect) {
            tagView.setChecked(true);
            selected.add(position);
        } else {
            return;
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selected));
        }
    }
}
