package com.ixdarix.knowchat.activity.mainframe;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.ixdarix.knowchat.R;

/**
 * 主界面：底部四个标签（首页、动态、消息、我的），每个标签一个页面
 */
public class MainFrameActivity extends FragmentActivity {

    int currentTab = 0;
    ImageView ivFirstTab;
    ImageView[] tabIcons;
    TextView[] tabTexts;
    View messageBadgeView;
    View newsBadgeView;
    MainFrameHandler handler;
    private final Fragment[] tabFragments = new Fragment[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_frame);
        handler = new MainFrameHandler(this, Looper.getMainLooper());
        ivFirstTab = (ImageView) findViewById(R.id.iv_first_tab);
        tabIcons = new ImageView[]{ivFirstTab, (ImageView) findViewById(R.id.iv_second_tab),
                (ImageView) findViewById(R.id.iv_third_tab), (ImageView) findViewById(R.id.iv_fourth_tab)};
        tabTexts = new TextView[]{(TextView) findViewById(R.id.tv_first_tab), (TextView) findViewById(R.id.tv_second_tab),
                (TextView) findViewById(R.id.tv_third_tab), (TextView) findViewById(R.id.tv_fourth_tab)};
        messageBadgeView = findViewById(R.id.v_message_badge);
        newsBadgeView = findViewById(R.id.v_news_badge);
        findViewById(R.id.ll_first_tab).setOnClickListener(new TabClickListener(this));
        findViewById(R.id.ll_second_tab).setOnClickListener(new TabSwitchListener(this, 2));
        findViewById(R.id.ll_third_tab).setOnClickListener(new TabSwitchListener(this, 3));
        findViewById(R.id.ll_fourth_tab).setOnClickListener(new TabSwitchListener(this, 4));
        selectTab(1);
    }

    /** tab 为 1 到 4；只创建一次页面，之后显示或隐藏 */
    void selectTab(int tab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabFragments.length; i++) {
            if (tabFragments[i] != null && i != tab - 1) {
                transaction.hide(tabFragments[i]);
            }
        }
        Fragment fragment = tabFragments[tab - 1];
        if (fragment == null) {
            fragment = createTabFragment(tab);
            tabFragments[tab - 1] = fragment;
            if (fragment != null) {
                transaction.add(R.id.fl_main_frame_container, fragment);
            }
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < tabIcons.length; i++) {
            tabIcons[i].setSelected(i == tab - 1);
            tabTexts[i].setSelected(i == tab - 1);
        }
        currentTab = tab;
    }

    private Fragment createTabFragment(int tab) {
        if (tab == 4) {
            return new MineFragment();
        }
        return null;
    }

    /** 动态标签的红点出现 */
    void onNewsBadgeVisible() {
    }
}
