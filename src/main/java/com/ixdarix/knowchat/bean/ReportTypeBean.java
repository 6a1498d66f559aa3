/*
 * One complaint type with its code, display name and adapter row kind. isOther compares the code
 * with the fixed other-type code; itemType is set separately by the caller and stays 0 until
 * setItemType is called.
 */
package com.ixdarix.knowchat.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 投诉类型
 * <p>
 * itemType is 1 for the "other" type, whose row carries a free-text input, and 0 otherwise.
 */
public class ReportTypeBean extends BaseBean implements MultiItemEntity {

    /** "其他"类型的编码，同 ComplainTypeAdapter.TYPE_OTHER_ID */
    private static final String TYPE_OTHER_CODE = "120";

    private String typeCode = "";
    private String typeName = "";
    private int itemType;

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isOther() {
        // Calling equals on the constant keeps this null-safe: a null typeCode gives false.
        return TYPE_OTHER_CODE.equals(typeCode);
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
