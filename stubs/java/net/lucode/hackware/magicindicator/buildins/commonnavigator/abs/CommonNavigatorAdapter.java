// Stand-in for MagicIndicator's CommonNavigatorAdapter: supplies the title views and the indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** May return null for no indicator; a non-null indicator must be a View. */
    public abstract IPagerIndicator getIndicator(Context context);
}
