package com.ixdarix.knowchat.entity;

/**
 * 答题活动的一道题目
 * <p>
 * First-commit code only passes the list on to the answer screen, which reads it.
 */
public class SubjectContent {
}
