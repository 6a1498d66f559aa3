/*
 * Receives the reply to EvaluateConfig.requestConfig. When the parsed reply's flag is #SUCCESS#,
 * it merges the reply into the singleton passed as owner; a failed flag or an unparsable reply
 * leaves the owner as requestConfig left it.
 */
package com.ixdarix.knowchat.entity;

import com.android.volley.Response;
import com.zalravan.common.EvaluateType;
import com.ixdarix.knowchat.common.manager.RemindManager;

/**
 * 评价配置请求的响应监听
 */
class EvaluateConfigListener implements Response.Listener<String> {

    final EvaluateConfig owner;

    EvaluateConfigListener(EvaluateConfig owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);

    }

    /**
     * Evaluation types are sorted by sceneType into the owner's five lists, and types with any
     * other scene type are dropped. Capture gaps are appended, and the two reminder lists go to
     * RemindManager. The three numbers are copied as parsed, so a tag missing from the reply sets
     * its number to 0.
     */
    public void handleResponse(String response) {
        /**获取配置*/
        EvaluateConfig config = owner.parseConfig(response);

        if (config != null && "#SUCCESS#".equals(config.returnFlag)) {
            if (config.evaluateTypes != null) {//按场景类型分组
                for (int i = 0; i < config.evaluateTypes.size(); i++) {
                    EvaluateType type = config.evaluateTypes.get(i);
                    if ("1001".equals(type.sceneType)) {
                        owner.types1001.add(type);
                    } else if ("1002".equals(type.sceneType)) {
                        owner.types1002.add(type);
                    } else if ("1003".equals(type.sceneType)) {
                        owner.types1003.add(type);
                    } else if ("1004".equals(type.sceneType)) {
                        owner.types1004.add(type);
                    } else if ("1005".equals(type.sceneType)) {
                        owner.types1005.add(type);
                    }
                }
            }

            if (config.captureGaps != null) {
                if (config.captureGaps.size() > 0) {
                    owner.captureGaps.addAll(config.captureGaps);
                }
            }

            RemindManager.updateReminds(config.audioReminds, config.videoReminds);
            owner.intervalTime = config.intervalTime;
            owner.maxImgNum = config.maxImgNum;
            owner.maxTime = config.maxTime;
        }
    }

}
