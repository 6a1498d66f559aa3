/*
 * Response holding an image URL, a jump type, a jump URL, a route URL and a list of Window
 * entries. The app's pack converter fills these fields from XML inside parse.
 */
package com.ixdarix.knowchat.network.topack;

import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.network.newpack.entity.Window;

import java.util.ArrayList;
import java.util.List;

public class FloatWinowQueryToPack extends BasicToPack {

    /**
     * The strings start as empty text rather than null, so getters return "" for any value the
     * converter does not assign.
     */
    private String imgUrl = "";
    private String jumpType = "";
    private String jumpUrl = "";
    private String routeUrl = "";

    public String getImgUrl() {
        return imgUrl;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getRouteUrl() {
        return routeUrl;
    }

    public List<Window> getWindows() {
        return windows;
    }

    /**
     * Starts as an empty list, so getWindows yields a list unless the converter assigns another
     * value.
     */
    private List<Window> windows = new ArrayList<>();

    /**
     * Any conversion exception is printed and turned into a null result.
     */
    public static FloatWinowQueryToPack parse(String in) {
        try {
            return AppContainer.getInstance().getPackConverter().fromXml(in, FloatWinowQueryToPack.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
