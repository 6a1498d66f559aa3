/*
 * Receives the RxJava result of the storage permission request. A grant reruns loginWithType with
 * the remembered type, so the remaining checks run again; a denial shows a toast asking for
 * storage access.
 */
package com.ixdarix.knowchat.group.login.main;

import com.ixdarix.knowchat.utils.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * 存储权限申请结果：同意后重新走所选的登录方式（再检查其余权限），拒绝则提示
 */
class StoragePermissionListener implements Consumer<Boolean> {
    final FastLoginFragment fragment;
    final int type;

    StoragePermissionListener(FastLoginFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void accept(Boolean granted) {
        // Nothing happens once the fragment is detached.
        if (fragment.getActivity() == null) {
            return;
        }
        // A null result counts as denied here.
        if (Boolean.TRUE.equals(granted)) {
            FastLoginFragment.loginWithType(fragment, type);
        } else {
            ToastUtils.showToast(fragment.getActivity(), "需要开启存储权限才能登录哦～");
        }
    }
}
