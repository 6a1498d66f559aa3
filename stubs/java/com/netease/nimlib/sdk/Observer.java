// Stand-in for the IM and call service's Observer: told of each event it was registered for.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
