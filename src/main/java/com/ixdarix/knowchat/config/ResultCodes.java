/*
 * Holds server result codes as strings, so compare them with equals.
 */
package com.ixdarix.knowchat.config;

/**
 * 结果代码
 *
 */
public interface ResultCodes {
	String resultOk = "0";
	String resultCodeAlt = "103";
}
