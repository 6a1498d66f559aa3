/*
 * Names the integer states of an on/off switch.
 */
package com.ixdarix.knowchat.config;

/**
 * 一些开关量的含义
 */
public class ToggleFlags {

	public static final int flagOff = 0;   // "0" 代表开关是关
	public static final int flagOn= 1;     // "1" 代表开关是开
}
