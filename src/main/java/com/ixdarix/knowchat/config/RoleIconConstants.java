/*
 * Maps honor-level strings "1" to "3" to role icons. Both public names refer to one map object, so
 * an entry added through either name appears under both, and any other key looks up null.
 */
package com.ixdarix.knowchat.config;

import com.ixdarix.knowchat.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 荣誉等级对应的角标
 */
public class RoleIconConstants {

    public static final Map<String, Integer> ROLE_LEVEL_ICONS = new HashMap<>();
    /** 荣誉等级（送礼人的 HonorGrade）对应的角标，与角色等级同图 */
    public static final Map<String, Integer> HONOR_GRADE_ICONS = ROLE_LEVEL_ICONS;

    static {
        ROLE_LEVEL_ICONS.put("1", R.drawable.ic_role_level_1);
        ROLE_LEVEL_ICONS.put("2", R.drawable.ic_role_level_2);
        ROLE_LEVEL_ICONS.put("3", R.drawable.ic_role_level_3);
    }
}
