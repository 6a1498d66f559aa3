/*
 * Toggles one service-ability tag on click, keeping the activity's selectedCount and
 * selectedAbilities in step with what is selected. At least one tag must stay selected and at most
 * five may be, and each toggle also switches the tag's check icon.
 */
package com.ixdarix.knowchat.activity.person;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.entity.ServiceAbility;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 描述：点击服务能力标签
 */
class ServiceAbilityTagClickListener  implements View.OnClickListener {
    final PersonEditServiceAbilityActivity activity;
    final FrameLayout layout;
    final ImageView tagIcon;
    final ServiceAbility serviceAbility;

    ServiceAbilityTagClickListener(PersonEditServiceAbilityActivity activity, FrameLayout layout, ImageView tagIcon, ServiceAbility serviceAbility) {
        this.activity = activity;
        this.layout = layout;
        this.tagIcon = tagIcon;
        this.serviceAbility = serviceAbility;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if(layout.isSelected()) { // 已选中，可点击取消选中
            // The count is decremented first and restored if it reaches zero, e.g. with one tag
            // selected it goes 1 to 0 and back to 1, and the tag stays selected.
            activity.selectedCount--;
            if(activity.selectedCount == 0) {
                activity.selectedCount++;
                ToastUtils.showToast(activity.context, "请至少保留一个标签");
            } else {
                layout.setSelected(false);
                tagIcon.setVisibility(View.GONE);
                activity.selectedAbilities.remove(this.serviceAbility);
            }
        }
        else { // 未选中，可点击选中
            // With five already selected the click is ignored without a toast.
            if(activity.selectedCount < 5) {
                layout.setSelected(true);
                tagIcon.setVisibility(View.VISIBLE);
                activity.selectedCount++;
                activity.selectedAbilities.add(this.serviceAbility);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
