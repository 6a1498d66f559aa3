/*
 * Only the exact string "Hide" hides a story; null shows it.
 */
package com.ixdarix.knowchat.common.manager;

/**
 * 情感故事的显示标记
 */
public class EmotionStoryManager {

    /** 标记为 "Hide" 的故事不显示 */
    public static boolean isHiddenFlag(String storyFlag) {
        return "Hide".equals(storyFlag);
    }
}
