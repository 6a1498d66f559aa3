// Stand-in for MagicIndicator's IPagerIndicator: the view drawn under the titles that follows the pages.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Bounds of each title, in the indicator's coordinates, given after every layout. */
    void onPositionDataProvide(List<PositionData> dataList);
}
