/*
 * Lists complaint categories with single selection. In editable mode a check icon marks the
 * selected row, and selecting an other row reveals its text input and opens the keyboard;
 * otherwise every row shows an arrow. holderMap keeps the bound holder for each layout position so
 * selection changes can update rows directly. selectedPosition, which is -1 for none, drives
 * getSelectedType and the input getters.
 */
package com.ixdarix.knowchat.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.bean.ReportTypeBean;
import com.ixdarix.knowchat.utils.KeyboardUtils;

import java.util.HashMap;

public class ComplainTypeAdapter extends BaseMultiItemQuickAdapter<ReportTypeBean, BaseViewHolder> {

    public static final int TYPE_OTHER_ID=120;

    private int selectedPosition = -1;
    private boolean editable;
    /**
     * Maps each layout position to the holder last bound there; positions not yet bound are
     * missing, which is why most lookups check for null.
     */
    private HashMap<Integer, BaseViewHolder> holderMap = new HashMap<>();

    public ComplainTypeAdapter(boolean editable) {
        super(null);
        this.editable = editable;
        addItemType(0, R.layout.holder_complain_normal);
        addItemType(1, R.layout.holder_complain_other);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportTypeBean item) {
        bindTypeItem(helper, item);
    }

    protected void bindTypeItem(BaseViewHolder holder, ReportTypeBean bean) {
        // A recycled holder is first removed from its old position so it is not reachable under
        // two keys; without this, updates aimed at the old position would hit the row now showing
        // another item.
        holderMap.values().remove(holder);
        holderMap.put(holder.getLayoutPosition(), holder);


        holder.setText(R.id.holder_complain_text, bean.getTypeName());
        ImageView iconView = holder.getView(R.id.holder_complain_right_icon);
        if (editable) {
            // Visibility is set on every bind so a recycled holder does not keep a check mark from
            // its previous row.
            iconView.setVisibility(holder.getLayoutPosition() == selectedPosition ? View.VISIBLE : View.INVISIBLE);
            iconView.setImageResource(R.drawable.nearby_dynamic_review_icon_report);
            if (bean.isOther()) {
                EditText inputEdit = holder.getView(R.id.holder_complain_input_et);
                TextView inputCount = holder.getView(R.id.holder_complain_hint_tv);
                inputEdit.addTextChangedListener(new ComplainInputWatcher(this,inputCount));
            }
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.item_list_go_arrow);
        }

    }

    /**
     * Reselecting the current row does nothing. Both update helpers read the old selectedPosition,
     * so it is assigned only after they run.
     */
    public void selectType(int position) {
        if (position == selectedPosition) {

        } else {
            updateSelectionView(position);
            updateInputVisibility(position);
            selectedPosition = position;
        }
    }

    private void updateSelectionView(int position) {
        int lastSelectedPosition = selectedPosition;
        if (lastSelectedPosition != -1) {
            BaseViewHolder selectedHolder = holderMap.get(lastSelectedPosition);
            if (selectedHolder != null) {
                selectedHolder.setVisible(R.id.holder_complain_right_icon, false);
            }
        }
        // The newly selected row is looked up without a null check, so it must already be bound
        // when selectType is called.
        holderMap.get(position).setVisible(R.id.holder_complain_right_icon, true);
    }

    private void updateInputVisibility(int position) {
        // Collapses the previous other input and hides the keyboard before any new input is shown.
        // For example, moving from an other row at 3 to a plain row at 1 only hides the input of
        // row 3.
        if (selectedPosition != -1) {
            ReportTypeBean lastBean = mData.get(selectedPosition);
            if (lastBean.isOther()) {
                BaseViewHolder holder = holderMap.get(selectedPosition);
                if (holder != null) {
                    holder.setGone(R.id.holder_complain_input_view, false);
                    KeyboardUtils.hideSoftInput((EditText) holder.getView(R.id.holder_complain_input_et));
                }
            }
        }
        ReportTypeBean bean = mData.get(position);
        if (bean.isOther()) {
            BaseViewHolder holder = holderMap.get(position);
            holder.setGone(R.id.holder_complain_input_view, true);
            EditText editText=holder.getView(R.id.holder_complain_input_et);
            KeyboardUtils.showSoftInput(editText);
        }
    }

    /**
     * Returns null while nothing is selected.
     */
    public ReportTypeBean getSelectedType() {
        if (selectedPosition == -1) {
            return null;
        } else {
            return mData.get(selectedPosition);
        }
    }

    public EditText getInputEditText(){
        return selectedPosition != -1 && holderMap.get(selectedPosition) != null ?
                (EditText) holderMap.get(selectedPosition).getView(R.id.holder_complain_input_et): null;
    }

    /**
     * Returns the trimmed input only when the selected row is an other row whose holder is still
     * mapped; otherwise it returns an empty string.
     */
    public String getInputText(){
        return selectedPosition != -1 && mData.get(selectedPosition).isOther() && holderMap.get(selectedPosition) != null ?
                ((EditText) holderMap.get(selectedPosition).getView(R.id.holder_complain_input_et)).getText().toString().trim(): "";
    }

}
