package com.ixdarix.knowchat.bean;

import java.io.Serializable;

/**
 * 数据bean基类，子类可直接放入Intent/Bundle传递
 */
public class BaseBean implements Serializable {
}
