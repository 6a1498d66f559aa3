package com.ixdarix.knowchat.network;

/**
 * 可打包为报文的对象（消息、消息体、报文包），由 AppContainer.getNetworkPackable() 打包为 JSON
 */
public interface NetworkPackable {
}
