package com.ixdarix.knowchat.common.request;

/**
 * 按业务构造请求的类的基类；子类给出各自接口的构造方法
 */
public abstract class BaseRequest {
}
