/*
 * Hosts the complaint detail fragment and offers two ways to open it for a result. One passes a
 * complaint record, a report type code and an entry type under the public keys. The other passes a
 * report type object and an entry kind under literal keys, which the fragment reads back.
 */
package com.ixdarix.knowchat.group.complain.detail;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ixdarix.knowchat.base.KcStatusBarActivity;
import com.ixdarix.knowchat.bean.NormalComplainBean;
import com.ixdarix.knowchat.bean.ReportTypeBean;
import com.ixdarix.knowchat.group.complain.ComplainType;

/**
 * 投诉详情页
 */

public class ComplainDetailActivity extends KcStatusBarActivity {

    /**
     * Used only by startForComplain; startForReportType takes its request code from the caller.
     */
    public static final int REQUEST_CODE = 0xff;

    public static final String KEY_COMPLAIN_INFO = "key_complain_info";
    public static final String KEY_REPORT_TYPE_CODE = "key_report_type_code";
    public static final String KEY_ENTER_COMPLAIN_TYPE = "key_enter_complain_type";

    public static void startForComplain(Fragment fragment, NormalComplainBean complainBean, String reportTypeCode, ComplainType complainType){
        Intent intent = new Intent(fragment.getActivity(), ComplainDetailActivity.class);
        intent.putExtra(KEY_COMPLAIN_INFO, complainBean);
        intent.putExtra(KEY_REPORT_TYPE_CODE, reportTypeCode);
        intent.putExtra(KEY_ENTER_COMPLAIN_TYPE, complainType);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }
    public static void startForReportType(Fragment fragment, ReportTypeBean mType, int fromType,int requestCode){
        Intent intent = new Intent(fragment.getContext(), ComplainDetailActivity.class);
        // These literal keys must match the ones read in ComplainDetailFragment.readIntentArgs. A
        // fromType of 1 makes the fragment hide the image area and hand the text back instead of
        // submitting.
        intent.putExtra("reportTypeBean", mType);
        intent.putExtra("fromType", fromType);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected Fragment createFragment() {
        return ComplainDetailFragment.newInstance();
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }
}
