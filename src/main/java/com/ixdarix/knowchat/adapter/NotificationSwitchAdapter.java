/*
 * Binds each SubSwitch to a row that shows its name and a SwitchButton, and registers the switch
 * as a child-click view so the adapter's item-child click listener receives taps on it.
 */
package com.ixdarix.knowchat.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.network.newpack.entity.SubSwitch;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.view.SwitchButton;

public class NotificationSwitchAdapter extends BaseQuickAdapter<SubSwitch, BaseViewHolder> {

    public NotificationSwitchAdapter(Context mContext) {
        super(R.layout.holder_notification_switch);
        // mContext is the BaseQuickAdapter field, assigned here from the constructor argument.
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, SubSwitch item) {
        bindSwitch(helper, item);
    }

    protected void bindSwitch(BaseViewHolder holder, SubSwitch subSwitch) {
        TextView tv_switch_name=holder.getView(R.id.tv_switch_name);
        // An empty name clears the text so a recycled row does not keep the previous switch's
        // name.
        if(StringUtils.isNotEmpty(subSwitch.getSwitchName())) tv_switch_name.setText(subSwitch.getSwitchName());
        else tv_switch_name.setText("");

        SwitchButton ss_switch_setup = holder.getView(R.id.ss_switch_setup);
        // Any state other than "1", including null, shows the switch as off.
        if("1".equals(subSwitch.getSwitchState())) ss_switch_setup.setChecked(true);
        else ss_switch_setup.setChecked(false);

        holder.addOnClickListener(R.id.ss_switch_setup);
    }
}
