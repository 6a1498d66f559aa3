package com.ixdarix.knowchat.bean;

/**
 * 首页tab：标题与tab标识
 */
public class HomeTabBean extends BaseBean {
    private final String title;
    private final int key;

    public HomeTabBean(String title, int key) {
        this.title = title;
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public int getKey() {
        return key;
    }

    /**
     * Two tabs are equal when both title and key match, so List.remove(new HomeTabBean(...))
     * drops the tab added with the same values.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof HomeTabBean)) return false;
        HomeTabBean other = (HomeTabBean) obj;
        return key == other.key && (title == null ? other.title == null : title.equals(other.title));
    }

    @Override
    public int hashCode() {
        return 31 * key + (title == null ? 0 : title.hashCode());
    }
}
