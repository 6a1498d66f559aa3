/*
 * Holds four public string fields, all empty by default; the minute and time values stay strings,
 * so readers must parse them before any arithmetic.
 */
package com.ixdarix.knowchat.network.newpack.entity;

import com.ixdarix.knowchat.network.topack.BasicToPack;

/**
 * function:匹配间隔时长信息
 * package：com.ixdarix.knowchat.network.newpack.entity
 *
 */

public class CaptureGap extends BasicToPack {

    public String sceneType = "";
    public String captureGapFirstMin = "";
    public String captureGapOtherMin = "";
    public String continueTime = "";


}
