/*
 * Screen for choosing the member's chat abilities. onCreate starts a chain of two POST requests:
 * the profile query fills currentNames, and only then is the full ability list requested, so
 * populateAbilities can preselect the abilities the member already has. Tags are FrameLayouts
 * added to abilityLayout, while selectedCount and selectedAbilities track the picks. saveAbilities
 * sends selectedAbilities, and saveChatAbility adds a custom ability as a new tag. The changed
 * flag makes the back key ask before leaving. Every request is tagged with the activity so that
 * onDestroy can cancel it.
 */
package com.ixdarix.knowchat.activity.person;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.entity.PersonQuery;
import com.ixdarix.knowchat.entity.ServiceAbility;
import com.ixdarix.knowchat.entity.ServiceAbilityBrowse;
import com.ixdarix.knowchat.entity.ServiceAbilityModify;
import com.ixdarix.knowchat.network.ServiceUrls;
import com.ixdarix.knowchat.network.topack.BasicToPack;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;
import com.ixdarix.knowchat.utils.XmlEscapeUtils;
import com.ixdarix.knowchat.view.CustomDialogBuilder;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天能力：先读出本人已选的能力，再列出全部可选能力；至少保留一个、最多选 5 个，可自行添加
 */
public class PersonEditServiceAbilityActivity extends BaseActivity {

    Context context;
    View loadingView;
    TextView confirmButton;
    View contentLayout;
    FlowLayout abilityLayout;
    /**
     * addAbilityTag raises this count with each add to selectedAbilities, and populateAbilities
     * resets it. The 5-pick checks read it.
     */
    int selectedCount;
    final List<ServiceAbility> selectedAbilities = new ArrayList<>();
    /** 本人当前的能力名 */
    final List<String> currentNames = new ArrayList<>();
    /**
     * saveChatAbility sets this when a custom ability is added, and onBackPressed reads it to
     * decide whether to ask before leaving.
     */
    boolean changed;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonEditServiceAbilityActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_edit_service_ability);
        context = this;
        loadingView = findViewById(R.id.fl_service_ability_progress);
        confirmButton = findViewById(R.id.tv_confirm);
        contentLayout = findViewById(R.id.ll_service_ability_content);
        abilityLayout = findViewById(R.id.fl_service_ability_tags);
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(v -> saveAbilities());
        findViewById(R.id.tv_add_service_ability).setOnClickListener(v -> new ChatAbilityInputDialog(this).show());
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        loadCurrentAbilities();
    }

    private void loadCurrentAbilities() {
        loadingView.setVisibility(View.VISIBLE);
        PersonQuery query = new PersonQuery(UserManager.getMemberId());
        // The ability list is requested only after this response, even when the parse fails, so
        // currentNames is filled or left empty before preselection.
        HttpRequest request = new HttpRequest(Request.Method.POST, query.buildRequestUrl(), response -> {
            PersonQuery result = PersonQuery.parse(response);
            if (result != null && result.personInfo != null) {
                currentNames.addAll(result.personInfo.serviceAbilityNames);
            }
            loadAbilities();
        }, new ServiceAbilityErrorListener(this));
        request.setRequestXml(query.buildRequestXml());
        RequestManager.getInstance().add(request, this);
    }

    private void loadAbilities() {
        ServiceAbilityBrowse browse = new ServiceAbilityBrowse(UserManager.getMemberId());
        HttpRequest request = new HttpRequest(Request.Method.POST, browse.buildRequestUrl(),
                new ServiceAbilityResponseListener(this), new ServiceAbilityErrorListener(this));
        request.setRequestXml(browse.buildRequestXml());
        RequestManager.getInstance().add(request, this);
    }

    /** 每个能力一个标签，已有的能力预先选中 */
    final void populateAbilities(List<ServiceAbility> abilities) {
        // The list is rebuilt from scratch: old tags, picks and the count are cleared, so a
        // repeated response does not double them.
        abilityLayout.removeAllViews();
        selectedAbilities.clear();
        selectedCount = 0;
        for (ServiceAbility ability : abilities) {
            // An owned ability is preselected only while fewer than 5 are chosen. For example,
            // with 7 owned names in the list, the first 5 in list order are selected and the other
            // 2 are shown unselected.
            addAbilityTag(ability, currentNames.contains(ability.serviceAbilityName) && selectedCount < 5);
        }
    }

    private void addAbilityTag(ServiceAbility ability, boolean selected) {
        // The tag is inflated with abilityLayout as parent but not attached, so its layout params
        // apply before addView.
        FrameLayout tag = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.holder_service_ability_tag, abilityLayout, false);
        ((TextView) tag.findViewById(R.id.tv_service_ability_name)).setText(ability.serviceAbilityName);
        ImageView icon = tag.findViewById(R.id.iv_service_ability_selected);
        tag.setSelected(selected);
        icon.setVisibility(selected ? View.VISIBLE : View.GONE);
        if (selected) {
            selectedCount++;
            selectedAbilities.add(ability);
        }
        tag.setOnClickListener(new ServiceAbilityTagClickListener(this, tag, icon, ability));
        abilityLayout.addView(tag);
    }

    /** 添加自定义能力：服务器给出编号后作为一个新标签，未满 5 个时直接选中 */
    final void saveChatAbility(String name) {
        // The name goes through XmlEscapeUtils, so characters such as < or & in typed text keep
        // the body well-formed.
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\" ?><PersonServiceAbilityIncreaseOnPack><MemberID>"
                + UserManager.getMemberId() + "</MemberID><ServiceAbilityName>" + XmlEscapeUtils.escape(name)
                + "</ServiceAbilityName></PersonServiceAbilityIncreaseOnPack>";
        HttpRequest request = new HttpRequest(Request.Method.POST, ServiceUrls.get("PersonServiceAbilityIncrease"), response -> {
            ServiceAbilityBrowse result = ServiceAbilityBrowse.parse(response);
            // The response is parsed as a browse result, and each returned ability becomes a new
            // tag.
            if (result != null && "#SUCCESS#".equals(result.returnFlag) && result.abilities != null) {
                changed = true;
                for (ServiceAbility ability : result.abilities) {
                    // New tags are selected while fewer than 5 are chosen; once 5 are chosen, they
                    // are added unselected.
                    addAbilityTag(ability, selectedCount < 5);
                }
            } else {
                // On failure the toast shows the server's returnText, or an empty toast when the
                // body did not parse.
                ToastUtils.showToast(context, result == null ? "" : StringUtils.nullToEmpty(result.returnText));
            }
        }, new ServiceAbilityErrorListener(this));
        request.setRequestXml(xml);
        RequestManager.getInstance().add(request, this);
    }

    private void saveAbilities() {
        // The loading view is shown until the response hides it.
        loadingView.setVisibility(View.VISIBLE);
        ServiceAbilityModify modify = new ServiceAbilityModify(UserManager.getMemberId(), selectedAbilities);
        HttpRequest request = new HttpRequest(Request.Method.POST, modify.buildRequestUrl(), response -> {
            loadingView.setVisibility(View.GONE);
            BasicToPack result = BasicToPack.parse(response);
            if (result != null && result.success()) {
                ToastUtils.showToast(context, "聊天能力保存成功");
                // The screen closes only on success; on failure it stays open with the server
                // message.
                finish();
            } else {
                ToastUtils.showToast(context, result == null ? "" : StringUtils.nullToEmpty(result.returnText));
            }
        }, new ServiceAbilityErrorListener(this));
        request.setRequestXml(modify.buildRequestXml());
        RequestManager.getInstance().add(request, this);
    }

    /** 加了能力却未保存时，先问是否放弃 */
    @Override
    public void onBackPressed() {
        // When changed is false, the screen closes at once.
        if (!changed) {
            finish();
            return;
        }
        CustomDialogBuilder dialog = new CustomDialogBuilder(context);
        dialog.init().setTitle("提示").setMessage("聊天能力尚未保存，确定离开吗？")
                .setConfirmButton("离开", new ServiceAbilityDialogCloseListener(this, dialog))
                .show();
    }

    @Override
    protected void onDestroy() {
        // Cancels every request added with this activity as tag, so no response is delivered to a
        // destroyed screen.
        RequestManager.getInstance().cancelAll(this);
        super.onDestroy();
    }

    /** 输入自定义聊天能力 */
    static class ChatAbilityInputDialog extends Dialog {
        final PersonEditServiceAbilityActivity activity;
        final EditText inputView;

        ChatAbilityInputDialog(PersonEditServiceAbilityActivity activity) {
            super(activity, R.style.custom_dialog);
            this.activity = activity;
            setContentView(R.layout.dialog_chat_ability_input);
            inputView = findViewById(R.id.et_chat_ability);
            findViewById(R.id.tv_confirm).setOnClickListener(new ChatAbilityConfirmListener(this, activity));
            findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        }
    }
}
