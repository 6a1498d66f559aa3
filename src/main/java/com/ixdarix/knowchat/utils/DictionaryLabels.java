/*
 * Turns stored profile code strings into display labels for housing, education, income, marriage,
 * house buying and car ownership. Each method is a chain of ternaries that compares the key
 * against the literals "0", "1" and so on in order, returning the label of the first match. A null
 * key, an unknown code or a padded code such as " 1" falls through to the empty string. Calling
 * equals on the literal rather than on the key is what keeps a null key from throwing.
 */
package com.ixdarix.knowchat.utils;

/**
 * 用户档案等字典名称帮助类
 */
public class DictionaryLabels {

    /**
     * 获取住房情况标签
     * @param key Key
     * @return String
     */
    public static String getHouseOwnershipLabel(String key) {
        // Accepts codes "0" to "4". For example, "3" fails three tests and returns the fourth
        // label, while "5" returns "".
        return "0".equals(key) ? "住自己买的房" :
                "1".equals(key) ? "租房自住" :
                        "2".equals(key) ? "与人合租" :
                                "3".equals(key) ? "住宿舍" :
                                        "4".equals(key) ? "与父母同住" : "";
    }

    /**
     * 获取最高学历
     * @param key Key
     * @return String
     */
    public static String getEducationLabel(String key) {
        // Seven codes, "0" to "6", ordered from the lowest level of schooling to the highest. "7"
        // or "" gives "".
        return "0".equals(key) ? "初中" :
                "1".equals(key) ? "中专" :
                        "2".equals(key) ? "高中" :
                                "3".equals(key) ? "大专" :
                            "4".equals(key) ? "本科" :
                                    "5".equals(key) ? "硕士" :
                                            "6".equals(key) ? "博士" : "";
    }

    /**
     * 获取收入
     * @param key Key
     * @return String
     */
    public static String getIncomeRangeLabel(String key) {
        // Seven income bands, "0" to "6", in ascending order of amount.
        return "0".equals(key) ? "5万以下" :
                "1".equals(key) ? "5-10万" :
                        "2".equals(key) ? "10-20万" :
                                "3".equals(key) ? "20-30万" :
                                    "4".equals(key) ? "30-50万" :
                                        "5".equals(key) ? "50-100万" :
                                                "6".equals(key) ? "100万以上" : "";
    }

    /**
     * 获取婚姻状况
     * @param key Key
     * @return String
     */
    public static String getMarriageLabel(String key) {
        // Six codes, "0" to "5"; the last one is the option to keep the status private.
        return "0".equals(key) ? "单身" :
                "1".equals(key) ? "恋爱中" :
                        "2".equals(key) ? "失恋中" :
                                "3".equals(key) ? "离异" :
                                        "4".equals(key) ? "已婚" :
                                                "5".equals(key) ? "保密" : "";
    }

    /**
     * 获取购房情况
     * @param key Key
     * @return String
     */
    public static String getHouseBuyingStatusLabel(String key) {
        // Only three codes, "0" to "2", are recognised.
        return "0".equals(key) ? "暂未购房" :
                "1".equals(key) ? "计划购房中" :
                        "2".equals(key) ? "已购房" : "";
    }

    /**
     * 获取购车情况
     * @param key Key
     * @return String
     */
    public static String getCarOwnershipLabel(String key) {
        // Four codes, "0" to "3": no car, followed by three car classes in rising price.
        return "0".equals(key) ? "暂未购车" :
                "1".equals(key) ? "已购车（经济型）" :
                        "2".equals(key) ? "已购车（中档）" :
                                "3".equals(key) ? "已购车（豪华型）" : "";
    }
}
