// Stand-in for the Shanyan one-key login service: click hook of a custom view on the sign-in page.
package com.chuanglan.shanyan_sdk.tool;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
