package com.ixdarix.knowchat.entity;

/**
 * 通话记录列表中的一条通话，点击后回拨
 * <p>
 * First-commit code only hands it from the list to the click and permission callbacks; the
 * call-record list fills and reads it.
 */
public class KnowCall {
}
