/*
 * Plain holder for an evaluation type; the one-argument constructor fills only the name and leaves
 * code and scene empty.
 */
package com.zalravan.common;

/**
 * 评价类型：类型码、名称与场景类型（1001~1005）
 */
public class EvaluateType {
    public String typeCode = "";
    public String typeName = "";
    public String sceneType = "";

    public EvaluateType() {
    }

    /** 本地默认类型：只有名称 */
    public EvaluateType(String typeName) {
        this.typeName = typeName;
    }
}
