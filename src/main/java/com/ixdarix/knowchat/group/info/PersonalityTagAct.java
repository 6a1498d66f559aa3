/*
 * Lets the user pick personality tags in a flow layout and save them. onCreate builds the adapter
 * over tagConfigs, then requests the tag list. TagBrowseListener fills tagConfigs, calls
 * applySelectedTags and refreshes the adapter. TagSelectListener rebuilds the three parallel
 * selected lists from the selected positions of the layout, and TagClickListener warns once nine
 * tags are chosen. Confirm sends selectedCodes, and TagSaveListener closes the screen on success.
 */
package com.ixdarix.knowchat.group.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.network.newpack.entity.PersonalityTagConfigPack;
import com.ixdarix.knowchat.network.newpack.onpack.PersonalityTagConfigBrowseOnPack;
import com.ixdarix.knowchat.network.newpack.onpack.SavePersonalityTagOnPack;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.request.SessionKeyRequest;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.StatusBarUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class PersonalityTagAct extends AppCompatActivity {
    Context context ;
    TagFlowLayout tagLayout;
    TextView selectedCountView;
    private TextView confirmView;
    TagAdapter tagAdapter;

    private ImageView backView;

    /**
     * The three selected lists below are parallel: entry i of each describes the same tag.
     * Positions are kept as strings.
     */
    List<PersonalityTagConfigPack> tagConfigs = new ArrayList<>() ;     // 所有标签
    List<String> selectedCodes = new ArrayList<>() ;                    // 已选标签的Code
    List<String> selectedNames = new ArrayList<>() ;                    // 已选标签的Name
    List<String> selectedPositions = new ArrayList<>() ;                //已选标签所在位置
    /**
     * Toggled by TagClickListener so that the nine-tag toast appears only from the second tap at
     * the limit.
     */
    boolean canSelectMore = true ;

    public static void start(Context context){
        context.startActivity(new Intent(context, PersonalityTagAct.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personality_tag);
        context = this;
        StatusBarUtils.setStatusBar(this, findViewById(R.id.statusbar), "black");

        initViews();
        // The adapter must exist before the request goes out, because TagBrowseListener and
        // applySelectedTags both use tagAdapter.
        initAdapter();

        initData();

        bindListeners();
    }

    private void initViews(){
        tagLayout = findViewById(R.id.view_tag_flow_layout) ;
        selectedCountView = findViewById(R.id.tv_selected_label_num);
        confirmView = findViewById(R.id.tv_confirm);
        backView = findViewById(R.id.iv_back);
    }

    private void initAdapter(){
        // The adapter gets the same list instance, so refilling tagConfigs in place becomes
        // visible after notifyDataChanged.
        tagAdapter = new PersonalityTagAdapter(PersonalityTagAct.this, tagConfigs);
        tagLayout.setAdapter(tagAdapter);
    }

    private void initData(){
        loadTagConfigs();
    }

    private void bindListeners(){
        tagLayout.setOnSelectListener(new TagSelectListener(PersonalityTagAct.this));

        tagLayout.setOnTagClickListener(new TagClickListener(PersonalityTagAct.this));

        confirmView.setOnClickListener(this::onConfirmClick);
        backView.setOnClickListener(this::onBackClick);
    }

    @SensorsDataInstrumented
    private void onBackClick(View v){
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View v){
        // Only applySelectedTags and TagSelectListener fill selectedCodes, so an empty list means
        // no tag is chosen.
        if (selectedCodes != null && selectedCodes.size() > 0) {
            saveTags();
        } else {
            ToastUtils.show(context, "最少需要选择一个标签");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /** 获得「个性标签」列表 **/
    private void loadTagConfigs() {
        PersonalityTagConfigBrowseOnPack onPack = new PersonalityTagConfigBrowseOnPack(UserManager.getMemberId());
        SessionKeyRequest sessionKeyRequest = new SessionKeyRequest(Request.Method.POST, onPack.getPersonalityTagConfigBrowseUrl(),
                new TagBrowseListener(PersonalityTagAct.this),
                new TagBrowseErrorListener(PersonalityTagAct.this));
        sessionKeyRequest.setBody(onPack.getXml());
        RequestManager.getInstance().add(sessionKeyRequest);
    }

    /** 标签预选中 **/
    final void applySelectedTags(){
        //请求回来的cfgs是带选中状态的,遍历一下是否已有选中的标签
        for (int i = 0; i <tagConfigs.size() ; i++) {
            // Only the exact string "true" counts as preselected. For example, entries 0 and 3
            // marked "true" give selectedPositions ["0","3"].
            if(StringUtils.isNotEmpty(tagConfigs.get(i).getIsSelected()) && "true".equals(tagConfigs.get(i).getIsSelected())){
                selectedCodes.add(tagConfigs.get(i).getTagCode());
                selectedNames.add(tagConfigs.get(i).getTagName());
                selectedPositions.add(""+i);
            }
        }


        //预选提前选中的标签
        if (selectedCodes.size()==0 ){
            // When nothing is preselected, the count label keeps its current text.
            return;
        }

        // The stored string positions are parsed back into ints for setSelectedList, so ["0","3"]
        // becomes {0, 3}.
        int[] ints  = new int[selectedPositions.size()];
        for (int i = 0; i < selectedPositions.size(); i++) {
            ints[i]=NumberUtils.toInt( selectedPositions.get(i));
        }
        tagAdapter.setSelectedList(ints);
        selectedCountView.setText(""+selectedCodes.size());
    }

    /** 保存主动标签列表 **/
    private void saveTags() {
        SavePersonalityTagOnPack onPack = new SavePersonalityTagOnPack();
        onPack.setMemberID(UserManager.getMemberId());								//用户ＩＤ
        // Only codes are sent; the names stay behind for the event tracking done by
        // TagSaveListener.
        onPack.setTagCodes(selectedCodes);
        SessionKeyRequest iPostRequest = new SessionKeyRequest(Request.Method.POST, onPack.getSavePersonalityTagUrl(),
                new TagSaveListener(PersonalityTagAct.this),
                new TagSaveErrorListener(PersonalityTagAct.this));
        iPostRequest.setBody(onPack.getXml());
        RequestManager.getInstance().add(iPostRequest);
    }
}
