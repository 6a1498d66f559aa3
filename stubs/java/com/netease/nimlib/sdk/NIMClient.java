// Stand-in for the IM and call service's NIMClient: the services by class, the same ones NIMSDK gives.
package com.netease.nimlib.sdk;

public class NIMClient {
    public static <T> T getService(Class<T> service) {
        for (Object candidate : new Object[]{NIMSDK.AUTH, NIMSDK.MSG, NIMSDK.MSG_OBSERVE}) {
            if (service.isInstance(candidate)) {
                return service.cast(candidate);
            }
        }
        throw new IllegalArgumentException(service.getName());
    }
}
