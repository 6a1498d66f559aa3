package com.ixdarix.knowchat.entity;

import com.ixdarix.knowchat.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 广告(启动页、弹层、banner)
 * <p>
 * The adv* fields and unid are what the advertisement list reply fills; imageUrl, routeUrl,
 * router, advertiseId and showSeconds are what the banner, dialog and popup code read.
 */
public class Advertisement {

    public String unid = "";
    public String advertiseId = "";
    public String advName = "";
    public String advImgUrl = "";
    public String advUrl = "";
    /** 有效期开始，yyyy-MM-dd HH:mm:ss */
    public String advStart = "";
    /** 有效期结束，yyyy-MM-dd HH:mm:ss */
    public String advStop = "";
    public String advMark = "";
    public String advPage = "";
    public String advJumpType = "";
    public String adCountDown = "";

    public String imageUrl = "";
    public String routeUrl = "";
    public String router = "";
    /** 展示秒数 */
    public String showSeconds = "";

    /** 本地保存的数据，未保存到本地时为null */
    public String storedData;

    /**
     * 是否在有效期内。An empty or unparseable start or stop leaves that side of the period open.
     */
    public boolean isValid() {
        Date now = new Date();
        Date start = parseTime(advStart);
        Date stop = parseTime(advStop);
        return (start == null || !now.before(start)) && (stop == null || !now.after(stop));
    }

    /**
     * 是否可以展示：在有效期内且有图片
     */
    public boolean canShow() {
        return isValid() && (StringUtils.isNotEmpty(imageUrl) || StringUtils.isNotEmpty(advImgUrl));
    }

    private static Date parseTime(String time) {
        if (StringUtils.isEmpty(time)) return null;
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
