/*
 * Shows the "mine" tab. Once the view is created it wires logout, profile edit, service ability
 * and wallet entries, then requests personal-centre info, which CentreInfoListener feeds back to
 * showCentreInfo. Requests are registered under the fragment and cancelled in onDestroyView.
 * Logout goes through GuardUtils, whose onLogout callback opens the fast login screen and finishes
 * the hosting activity.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.guard.GuardUtils;
import com.ixdarix.knowchat.activity.person.PersonEditServiceAbilityActivity;
import com.ixdarix.knowchat.activity.person.PersonInfoEditActivity;
import com.ixdarix.knowchat.base.BaseFragment;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.entity.PersonalCentreInfo;
import com.ixdarix.knowchat.group.login.main.FastLoginActivity;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;

/**
 * “我的”标签：个人中心信息与退出登录
 */
public class MineFragment extends BaseFragment {

    TextView nicknameView;
    TextView countsView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews(View contentView) {
        // showCentreInfo writes to both views, so they must be bound before a response is handled.
        nicknameView = (TextView) contentView.findViewById(R.id.tv_mine_nickname);
        countsView = (TextView) contentView.findViewById(R.id.tv_mine_counts);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_mine_logout).setOnClickListener(new LogoutClickListener(this));
        view.findViewById(R.id.tv_mine_edit_info).setOnClickListener(v -> PersonInfoEditActivity.start(getActivity(), false));
        view.findViewById(R.id.tv_mine_service_ability).setOnClickListener(v -> PersonEditServiceAbilityActivity.start(getActivity()));
        WalletEntryClickListener.bind(this, view);
        // Sent after every listener is attached, and each onViewCreated sends a fresh request.
        loadCentreInfo();
    }

    void loadCentreInfo() {
        PersonalCentreInfo query = new PersonalCentreInfo(UserManager.getMemberId());
        HttpRequest request = new HttpRequest(Request.Method.POST, query.buildRequestUrl(),
                new CentreInfoListener(this), null);
        request.setRequestBody(query.buildRequestXml());
        RequestManager.getInstance().add(request, this);
    }

    void showCentreInfo(PersonalCentreInfo info) {
        nicknameView.setText(info.nickname);
        // The four counts fill the format string in this order: attention, fans, friends,
        // visitors.
        countsView.setText(getString(R.string.kc_mine_counts, info.attentionCount, info.fansCount,
                info.friendCount, info.visitorCount));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registering the request under this fragment in loadCentreInfo.
        // CentreInfoListener also checks getView() before updating.
        RequestManager.getInstance().cancelAll(this);
    }

    /**
     * Acts as both the click listener and the guard callback; only onLogout is overridden, so the
     * other hooks stay no-ops.
     */
    static class LogoutClickListener implements View.OnClickListener, GuardUtils.LoginGuardCallback {
        final MineFragment fragment;

        LogoutClickListener(MineFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            GuardUtils.logout(fragment.getActivity(), this);
        }

        @Override
        public void onLogout(Context context) {
            // The login screen is started before the host activity finishes.
            FastLoginActivity.start(context, true);
            fragment.getActivity().finish();
        }
    }
}
