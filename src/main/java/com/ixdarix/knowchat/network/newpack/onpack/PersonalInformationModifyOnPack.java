package com.ixdarix.knowchat.network.newpack.onpack;

import com.ixdarix.knowchat.config.ServerConfig;
import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.network.onpack.BasicOnPack;

import java.util.UUID;

/**
 * function:个人资料自动完成接口(修改)
 * <p>
 */
public class PersonalInformationModifyOnPack extends BasicOnPack {

    /**
     * 会员ID
     */
    private String memberID = "";
    /**
     * 字段名称
     * - Marry     婚恋状况--
     * - HomeArea  户籍区域
     * - WorkCity  工作城市
     * - Salary    月收入
     * - Car       拥有车子--
     * - Education 教育背景--
     * - Profession 工作职业
     * - Profile   个性签名
     */
    private String fieldName = "";
    /**
     * 字段值     设置业务端允许用户自行修改的 用户资料字段 否则合法校验不通过
     * • 类型说明
     * -- 为枚举值类型 程序直接传递相应的枚举值--
     * - 为枚举值类型可以传递多个枚举值 多个值用@@分割
     */
    private String fieldValue = "";

    /**
     * 设置会员ID
     *
     * @param memberID
     */
    public void setMemberID(String memberID) {
        // There is no constructor: memberID, fieldName and fieldValue all remain "" until set.
        this.memberID = memberID;
    }

    /**
     * 设置字段名称
     *
     * @param fieldName
     */
    public void setFieldName(String fieldName) {
        // Must be one of the names listed on the field, such as Marry or WorkCity, and the field
        // must be one users may edit, or the server's check fails.
        this.fieldName = fieldName;
    }

    /**
     * 设置字段值
     *
     * @param fieldValue
     */
    public void setFieldValue(String fieldValue) {
        // For multi-value enum fields, join values with "@@", e.g. "A@@B"; single-enum fields take
        // exactly one value. Nothing is validated here.
        this.fieldValue = fieldValue;
    }

    @Override
    public String getRequestCode() {
        return "17_127";
    }

    /**
     * 得到xml
     *
     * @return
     */
    @Override
    public String getXml() {
        return AppContainer.getInstance().getXmlConverter().toXml(this);
    }

    /**
     * 个人资料自动完成接口(修改)
     *
     * @return
     */
    public String getPersonalInformationModifyUrl() {
        // A new random Unid on each call, with Port=PersonalInformationModify.
        String unid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        return ServerConfig.serverHost + ServerConfig.servicePath + "PortCall" + "?Unid=" + unid + "&Port=PersonalInformationModify";
    }
}
