package com.ixdarix.knowchat;

import com.ixdarix.knowchat.network.converter.XmlConverter;

/**
 * 全局共享的转换器
 */
public class AppContainer {

    private static final AppContainer instance = new AppContainer();
    private final XmlConverter xmlConverter = new XmlConverter();

    public static AppContainer getInstance() {
        return instance;
    }

    public XmlConverter getXmlConverter() {
        return xmlConverter;
    }
}
