package com.ixdarix.knowchat.event;

/**
 * 资料修改后刷新列表
 */
public class RefreshEvent {
}
