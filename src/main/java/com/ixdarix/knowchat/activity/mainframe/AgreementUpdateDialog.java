/*
 * Bottom-aligned, full-width dialog telling the user that the user agreement, the privacy policy,
 * or both have changed. The constructor inflates the layout, looks up the views, attaches click
 * handlers and fills the texts from the AgreementItem list, in that order. Outside touches and the
 * back key do not close it. It cancels itself from Cancel, which opens an UpdateConfirmDialog, or
 * from Agree, which reports acceptance to PendingTaskQueue.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.PureWebViewAct;
import com.ixdarix.knowchat.common.manager.PendingTaskQueue;
import com.ixdarix.knowchat.config.ServerConfig;
import com.ixdarix.knowchat.entity.agreement.AgreementItem;

import java.util.List;

public class AgreementUpdateDialog extends Dialog {
	private Context context;

	private TextView tvAgreementUpdateTips;
	private TextView tvPrivacyUpdateTips;
	private TextView tvAgreementUpdateAction;
	private TextView tvAnd;
	private TextView tvPrivacyUpdateAction;
	private Button btnCancel;
	private Button btnAgree;

	private AgreementItem agreementItem;
	private AgreementItem privacyItem;

	private List<AgreementItem> updateItems;

	public AgreementUpdateDialog(Context context, List<AgreementItem> updateItems) {
		super(context, R.style.custom_dialog);
		this.context = context;

		this.updateItems = updateItems;

		// The content view must be set before bindViews, since findViewById searches it.
		// bindListeners in turn needs the views bound, or it would dereference null fields.
		setContentView(R.layout.dialog_agreement_update);
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(false);

		bindViews();
		bindListeners();

		showUpdateTips();
	}

	private void bindViews() {
		tvAgreementUpdateTips =  findViewById(R.id.tv_agreement_update_tips);
		tvPrivacyUpdateTips = findViewById(R.id.tv_privacy_update_tips);
		tvAgreementUpdateAction = findViewById(R.id.tv_agreement_update_action);
		tvAnd = findViewById(R.id.tv_and);
		tvPrivacyUpdateAction = findViewById(R.id.tv_privacy_update_action);
		btnCancel = findViewById(R.id.btn_cancel);
		btnAgree = findViewById(R.id.btn_agree);
	}

	private void bindListeners() {
		tvAgreementUpdateAction.setOnClickListener(v -> onAgreementClick(v));
		tvPrivacyUpdateAction.setOnClickListener(v -> onPrivacyClick(v));
		btnCancel.setOnClickListener(v -> onCancelClick(v));
		btnAgree.setOnClickListener(v -> onAgreeClick(v));
	}

	@SensorsDataInstrumented
	private void onAgreementClick(View view) {
		PureWebViewAct.start(context, ServerConfig.USER_AGREEMENT_URL, "0");
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@SensorsDataInstrumented
	private void onPrivacyClick(View view) {
		PureWebViewAct.start(context, ServerConfig.PRIVACY_POLICY_URL, "1");
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@SensorsDataInstrumented
	private void onCancelClick(View view) {
		// Shows the follow-up confirmation dialog and then cancels this one; this path never calls
		// PendingTaskQueue.
		UpdateConfirmDialog updateConfirmDialog = new UpdateConfirmDialog(context);
		updateConfirmDialog.show();
		cancel();
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@SensorsDataInstrumented
	private void onAgreeClick(View view) {
		// Acceptance is recorded before the dialog is cancelled. Each click handler ends by
		// reporting the click to Sensors Data.
		PendingTaskQueue.onAgreementAccepted();
		cancel();
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	private void showUpdateTips() {

		// A null list leaves every text and visibility as the layout defines it.
		if (updateItems == null) {
			return;
		}

		// Type "1" is taken as the agreement entry and type "0" as the privacy entry. Other types
		// are ignored, and a later entry of the same type replaces an earlier one.
		for (AgreementItem item : updateItems) {
			if ("1".equals(item.type)) {
				agreementItem = item;
			} else if ("0".equals(item.type)) {
				privacyItem = item;
			}
		}

		// If both entries are present, both tips, both links and the "and" joiner are shown. If
		// only one is present, the other tip, the other link and the joiner are hidden. If neither
		// is present, nothing changes. The four leading spaces indent each tip.
		if (agreementItem != null && privacyItem != null) {
			tvAgreementUpdateTips.setText("    " + agreementItem.updateContent);
			tvPrivacyUpdateTips.setText("    " + privacyItem.updateContent);

			tvAgreementUpdateAction.setVisibility(View.VISIBLE);
			tvAnd.setVisibility(View.VISIBLE);
			tvPrivacyUpdateAction.setVisibility(View.VISIBLE);
		} else if (agreementItem != null) {
			tvAgreementUpdateTips.setText("    " + agreementItem.updateContent);
			tvPrivacyUpdateTips.setVisibility(View.GONE);
			tvAgreementUpdateAction.setVisibility(View.VISIBLE);
			tvAnd.setVisibility(View.GONE);
			tvPrivacyUpdateAction.setVisibility(View.GONE);

		} else if (privacyItem != null) {
			tvAgreementUpdateTips.setVisibility(View.GONE);
			tvPrivacyUpdateTips.setText("    " + privacyItem.updateContent);

			tvAgreementUpdateAction.setVisibility(View.GONE);
			tvAnd.setVisibility(View.GONE);
			tvPrivacyUpdateAction.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Left empty so the back key does not close the dialog.
	 */
	@Override
	public void onBackPressed() {

	}
}
