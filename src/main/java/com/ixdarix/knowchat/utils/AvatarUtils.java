/*
 * Picks the avatar drawable from the current user's gender, as reported by UserManager.isMale():
 * the user gets the icon of their own gender and the chat partner gets the opposite one.
 */
package com.ixdarix.knowchat.utils;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.common.manager.UserManager;

/**
 * 默认头像：按本人性别选取，对方取相反性别
 */
public class AvatarUtils {

    /** 本人的默认头像 */
    public static int selfDefaultAvatar() {
        return UserManager.isMale() ? R.drawable.icon_man_default : R.drawable.icon_woman_default;
    }

    /** 聊天对方的默认头像 */
    public static int otherDefaultAvatar() {
        return UserManager.isMale() ? R.drawable.icon_woman_default : R.drawable.icon_man_default;
    }
}
