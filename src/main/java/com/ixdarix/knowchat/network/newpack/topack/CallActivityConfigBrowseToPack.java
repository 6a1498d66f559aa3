/*
 * Holds a JSON reply carrying a default close pop-up tip and a list of call activity configs, and
 * can reorder that list by call time point. parse builds the instance through the shared JSON
 * converter and returns null on failure. sortConfigByTimeAsc then sorts the parsed list in place
 * using CallTimeComparator.
 */
package com.ixdarix.knowchat.network.newpack.topack;

import com.ixdarix.knowchat.AppCore;
import com.ixdarix.knowchat.network.newpack.entity.CallActivityConfig;
import com.ixdarix.knowchat.network.topack.BasicToPack;
import com.ixdarix.knowchat.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CallActivityConfigBrowseToPack extends BasicToPack {

    /**
     * Has no initializer, so it stays null unless it is set.
     */
    private String defaultClosePopUpTips;
    private List<CallActivityConfig> configs = new ArrayList<>();

    public String getDefaultClosePopUpTips() {
        return defaultClosePopUpTips;
    }

    public void setDefaultClosePopUpTips(String defaultClosePopUpTips) {
        this.defaultClosePopUpTips = defaultClosePopUpTips;
    }

    public List<CallActivityConfig> getConfigs() {
        return configs;
    }

    public void setConfigs(List<CallActivityConfig> configs) {
        this.configs = configs;
    }


    public void sortConfigByTimeAsc(){
        // A null or empty list is left as it is, and nothing is logged.
        if(configs != null && configs.size() > 0 ) {
            try{
                Collections.sort(configs, new CallTimeComparator(CallActivityConfigBrowseToPack.this));
                LogUtil.d("CallActivityConfigBrowseToPack:" + AppCore.getInstance().getJsonConverter().toJson(configs));
            } catch (Exception e) {
                // A failing comparison, such as an element that is not a CallActivityConfig, is
                // printed, and the sorted list is not logged.
                e.printStackTrace();
            }
        }
    }

    public static CallActivityConfigBrowseToPack parse(String callActivityConfigBrowseToPackStr) {
        CallActivityConfigBrowseToPack callActivityConfigBrowseToPack = null;
        try {
            callActivityConfigBrowseToPack = AppCore.getInstance().getJsonConverter().fromJson(callActivityConfigBrowseToPackStr, CallActivityConfigBrowseToPack.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return callActivityConfigBrowseToPack;
    }
}
