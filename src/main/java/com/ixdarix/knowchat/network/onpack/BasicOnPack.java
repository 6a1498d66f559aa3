/*
 * Contract for every request packet: an XML body plus its request code.
 */
package com.ixdarix.knowchat.network.onpack;

/**
 * 请求包基类：getXml 为报文，getRequestCode 为接口编号
 */
public abstract class BasicOnPack {

    public abstract String getXml();

    public abstract String getRequestCode();
}
