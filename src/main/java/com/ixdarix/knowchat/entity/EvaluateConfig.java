/*
 * Keeps a process-wide singleton of the call evaluation settings: evaluation reasons per scene
 * type, audio and video reminder texts, capture-gap timings and the image limit. requestConfig
 * clears the stored lists and posts a CallEvaluateResonConfigBrowse request. The
 * EvaluateConfigListener it registers parses the reply through parseConfig into a separate
 * instance and copies the results into this one. Until that reply succeeds, the getters fall back
 * to built-in defaults, and getEvaluateTypes fills an empty scene list with built-in reason names
 * on first use.
 */
package com.ixdarix.knowchat.entity;

import android.util.Xml;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalravan.common.EvaluateType;
import com.ixdarix.knowchat.bean.RemindBean;
import com.ixdarix.knowchat.common.xml.XmlTagStack;
import com.ixdarix.knowchat.config.ServerConfig;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.request.RequestRetryPolicy;
import com.ixdarix.knowchat.network.newpack.entity.CaptureGap;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;

/**
 * 评价——配置——请求包
 */
public class EvaluateConfig extends BaseEntity {

    /**
     * Marker for the scene-type parameter of getEvaluateTypes. It declares no elements and no
     * restriction on values, so any int can be passed.
     */
    public @interface EvaluateKind {
    }

    /**
     * 评价场景类型 1001
     */
    public final static int EVALUATE_TYPE_1001 = 1001;
    /**
     * 评价场景类型 1002
     */
    public final static int EVALUATE_TYPE_1002 = 1002;
    /**
     * 评价场景类型 1003
     */
    public final static int EVALUATE_TYPE_1003 = 1003;
    /**
     * 评价场景类型 1004
     */
    public final static int EVALUATE_TYPE_1004 = 1004;
    /**
     * 评价场景类型 1005
     */
    public final static int EVALUATE_TYPE_1005 = 1005;

    /*最大时间*/
    int maxTime;
    /*间隔时间*/
    int intervalTime;
    /*最大图片数*/
    int maxImgNum;
    /**评价类型*/
    ArrayList<EvaluateType> evaluateTypes = new ArrayList<EvaluateType>();
    /**音频系统提醒内容*/
    ArrayList<RemindBean> audioReminds = new ArrayList<>();
    /**视频系统提醒内容*/
    ArrayList<RemindBean> videoReminds = new ArrayList<>();

    /**
     * Capture-gap entries from the server. The three timing getters read the first entry whose
     * sceneType is "1".
     */
    ArrayList<CaptureGap> captureGaps = new ArrayList<>();

    /*默认评价类型*/
    private String[] defaultTypes1002 = new String[]{"敷衍了事", "不断要礼物", "聊天不友好", "提醒到其他平台", "不出声"};
    /**
     * Built-in reason names that getEvaluateTypes turns into EvaluateType items when the list for
     * a scene is empty.
     */
    private String[] defaultTypes1004 = new String[]{"聊天敷衍了事", "不露脸", "不出声", "不断要礼物", "提醒到其他平台", "聊天不友好", "画面不清楚"};
    private String[] defaultTypes1001 = new String[]{"色情", "语言暴力粗俗", "要求过分"};
    private String[] defaultTypes1005 = new String[]{"长相甜美", "气质高雅", "阳光大方", "善解人意", "多才多艺", "呆萌可爱", "幽默风趣", "小鸟依人"};

    /**
     * Per-scene reason lists. EvaluateConfigListener fills them from a successful reply,
     * getEvaluateTypes fills them from the defaults when they are empty, and requestConfig clears
     * them. They are package-private so the listener can write them directly.
     */
    ArrayList<EvaluateType> types1001 = new ArrayList<>();//默认类型
    ArrayList<EvaluateType> types1002 = new ArrayList<EvaluateType>();//默认类型
    ArrayList<EvaluateType> types1003 = new ArrayList<>();//默认类型
    ArrayList<EvaluateType> types1004 = new ArrayList<>();//默认类型
    ArrayList<EvaluateType> types1005 = new ArrayList<>();//默认类型

    /**
     * Returns the live list for the scene, not a copy, so changes made by the caller stay in the
     * singleton. 1001, 1002, 1004 and 1005 have their own lists; any other value, 1003 included,
     * lands on types1003. An empty list is filled with defaults before it is returned. The
     * listener appends server types to whatever the list holds, so if this runs before the reply
     * arrives, the defaults stay in front of them.
     */
    public ArrayList<EvaluateType> getEvaluateTypes(@EvaluateKind int type) {
        if (type == EVALUATE_TYPE_1002) {
            if (types1002.size() == 0) {
                for (String s : defaultTypes1002) {
                    types1002.add(new EvaluateType(s));
                }
            }
            return types1002;
        } else if (type == EVALUATE_TYPE_1001) {
            if (types1001.size() == 0) {
                for (String s : defaultTypes1001) {
                    types1001.add(new EvaluateType(s));
                }
            }
            return types1001;
        } else if (type == EVALUATE_TYPE_1004) {
            if (types1004.size() == 0) {
                for (String s : defaultTypes1004) {
                    types1004.add(new EvaluateType(s));
                }
            }
            return types1004;
        } else if (type == EVALUATE_TYPE_1005) {
            if (types1005.size() == 0) {
                for (String s : defaultTypes1005) {
                    types1005.add(new EvaluateType(s));
                }
            }
            return types1005;
        } else {
            if (types1003.size() == 0) {
                for (String s : defaultTypes1001) {
                    types1003.add(new EvaluateType(s));
                }
            }
            return types1003;
        }
    }

    /*默认分钟*/
    public static final int DEFAULT_MAX_TIME = 45;
    /**
     * Fallbacks returned by getContinueTime, getMaxImgNum, getCaptureGapFirstMin and
     * getCaptureGapOtherMin when the server value is missing, zero or negative.
     */
    public static final int DEFAULT_CONTINUE_TIME = 20;
    public static final int DEFAULT_MAX_IMG_NUM = 7;
    public static final int DEFAULT_CAPTURE_GAP_FIRST_MIN = 10;
    public static final int DEFAULT_CAPTURE_GAP_OTHER_MIN = 45;

    /**
     * Private, so only getInstance and parseConfig create instances; the ones from parseConfig are
     * temporary carriers, separate from the singleton.
     */
    private EvaluateConfig() {
    }

    private static EvaluateConfig instance;

    /**
     * Synchronized so that concurrent first calls create a single instance, which stays for the
     * rest of the process because nothing here resets the field.
     */
    public static synchronized EvaluateConfig getInstance() {
        if (instance == null) {
            instance = new EvaluateConfig();
        }
        return instance;
    }

    /**
     * 解析评价配置返回包
     */
    final EvaluateConfig parseConfig(String returnXml) {
        // Reads the reply by element depth, where getDepth is 1 for the root. Depth 2 holds flags,
        // numbers and list containers, depth 3 starts one list item, and depth 4 fills that item's
        // fields. Items are added to their local list at their end tag, and a list is attached to
        // the result only when its container closes, so a reply without EvaluateTypes leaves the
        // empty default list. Any exception prints the stack trace and returns null.
        XmlTagStack stack = new XmlTagStack();
        // The result is a new instance built at START_DOCUMENT, the parser's first event, so this
        // object's own fields are not touched.
        EvaluateConfig config = null;
        try {
            // 生成一个解析xml的解析器
            XmlPullParser xmlPullParser = Xml.newPullParser();
            InputStream is = new ByteArrayInputStream(returnXml.getBytes());
            xmlPullParser.setInput(is, "utf-8");
            int eventType = xmlPullParser.getEventType();

            /**评价类型*/
            ArrayList<EvaluateType> evaluateTypes = null;
            EvaluateType item = null;
            /**音频系统提醒内容*/
            ArrayList<RemindBean> audioReminds = null;
            RemindBean audioRemind = null;
            /**视频系统提醒内容*/
            ArrayList<RemindBean> videoReminds = null;
            RemindBean videoRemind = null;

            CaptureGap captureGap = null;
            ArrayList<CaptureGap> captureGaps = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                String nodeName = xmlPullParser.getName();
                // Read before the switch. At an end tag it equals the depth of the matching start
                // tag.
                int level = xmlPullParser.getDepth();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        config = new EvaluateConfig();
                        break;
                    case XmlPullParser.START_TAG:
                        // The stack records the open elements so the RemindName branch below can
                        // tell whether it sits inside an AudioRemind or a VideoRemind.
                        stack.push(level - 1, nodeName);// 压入标签
                        switch (level) {
                            // Children of the root, such as ReturnFlag or EvaluateTypes: scalar
                            // values are read with nextText, and containers only start a new local
                            // list.
                            case 2:
                                /**返回标识*/
                                if ("ReturnFlag".equals(nodeName)) {
                                    config.returnFlag = xmlPullParser.nextText();
                                }
                                /**返回结果*/
                                else if ("ReturnText".equals(nodeName)) {
                                    config.returnText = xmlPullParser.nextText();
                                }
                                /*评价类型*/
                                else if ("EvaluateTypes".equals(nodeName)) {
                                    evaluateTypes = new ArrayList<EvaluateType>();
                                }
                                /*语音提醒*/
                                else if ("AudioReminds".equals(nodeName)) {
                                    audioReminds = new ArrayList<>();
                                }
                                /*视频提醒*/
                                else if ("VideoReminds".equals(nodeName)) {
                                    videoReminds = new ArrayList<>();
                                }
                                /*捕捉频率*/
                                else if ("CaptureGaps".equals(nodeName)) {
                                    captureGaps = new ArrayList<>();
                                }
                                /*间隔时间*/
                                else if ("Idn_IntervalTime".equals(nodeName)) {
                                    // Numbers go through NumberUtils.toInt. A missing tag leaves
                                    // the field at 0, which getMaxImgNum later replaces with its
                                    // default.
                                    config.intervalTime = NumberUtils.toInt(xmlPullParser.nextText());
                                }
                                /*最大时间*/
                                else if ("Idn_MaxTime".equals(nodeName)) {
                                    config.maxTime = NumberUtils.toInt(xmlPullParser.nextText());
                                }
                                /*最大图片数*/
                                else if ("Idn_MaxImgNum".equals(nodeName)) {
                                    config.maxImgNum = NumberUtils.toInt(xmlPullParser.nextText());
                                }
                                break;
                            // One list item; its fields arrive at depth 4 and are stored on the
                            // object created here.
                            case 3:
                                /*评价item*/
                                if ("EvaluateType".equals(nodeName)) {
                                    item = new EvaluateType();
                                }
                                /*音频提醒*/
                                else if ("AudioRemind".equals(nodeName)) {
                                    audioRemind = new RemindBean();
                                }
                                /*视频提醒*/
                                else if ("VideoRemind".equals(nodeName)) {
                                    videoRemind = new RemindBean();
                                }
                                /*捕捉间隙*/
                                else if ("CaptureGap".equals(nodeName)) {
                                    captureGap = new CaptureGap();
                                }
                                break;
                            // Fields are stored on the item of that kind opened most recently.
                            // RemindName is the only name shared by both reminder kinds, so it
                            // alone consults the tag stack.
                            case 4:
                                if ("TypeCode".equals(nodeName)) {
                                    item.typeCode = xmlPullParser.nextText();
                                } else if ("TypeName".equals(nodeName)) {
                                    item.typeName = xmlPullParser.nextText();
                                } else if ("SceneType".equals(nodeName)) {
                                    item.sceneType = xmlPullParser.nextText();
                                } else if ("RemindName".equals(nodeName)) {
                                    //音频提醒
                                    if (stack.contains("AudioRemind")) {
                                        audioRemind.setRemindName(xmlPullParser.nextText());
                                    }
                                    //视频提醒
                                    else if (stack.contains("VideoRemind")) {
                                        videoRemind.setRemindName(xmlPullParser.nextText());
                                    }
                                } else if ("CapSceneType".equals(nodeName)) {
                                    // Capture values stay strings here; the getters parse them
                                    // when asked.
                                    captureGap.sceneType = xmlPullParser.nextText();
                                } else if ("CaptureGapFirstMin".equals(nodeName)) {
                                    captureGap.captureGapFirstMin = xmlPullParser.nextText();
                                } else if ("CaptureGapOtherMin".equals(nodeName)) {
                                    captureGap.captureGapOtherMin = xmlPullParser.nextText();
                                } else if ("ContinueTime".equals(nodeName)) {
                                    captureGap.continueTime = xmlPullParser.nextText();
                                }
                                break;
                            default:

                                break;
                        }
                        break;
                    // Items are committed when they close, so all of an item's fields must appear
                    // before its end tag. A container's list becomes the result's only at the
                    // container's own end tag.
                    case XmlPullParser.END_TAG:
                        stack.pop(level);// 弹出标签

                        if ("EvaluateType".equals(nodeName)) {
                            evaluateTypes.add(item);
                        } else if ("EvaluateTypes".equals(nodeName)) {
                            config.evaluateTypes = evaluateTypes;
                        } else if ("AudioRemind".equals(nodeName)) {
                            audioReminds.add(audioRemind);
                        } else if ("AudioReminds".equals(nodeName)) {
                            config.audioReminds = audioReminds;
                        } else if ("VideoRemind".equals(nodeName)) {
                            videoReminds.add(videoRemind);
                        } else if ("VideoReminds".equals(nodeName)) {
                            config.videoReminds = videoReminds;
                        } else if ("CaptureGaps".equals(nodeName)) {
                            config.captureGaps = captureGaps;
                        } else if ("CaptureGap".equals(nodeName)) {
                            captureGaps.add(captureGap);
                        }

                        break;
                    default:

                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            config = null;
            e.printStackTrace();
        }

        return config;
    }

    /**
     * Starts a fresh load. The stored reminders, capture gaps and all five per-scene lists are
     * emptied first, so until the reply is handled getEvaluateTypes falls back to defaults and the
     * timing getters return their defaults. maxImgNum, maxTime and intervalTime keep their
     * previous values until a successful reply overwrites them. The request, with the member ID in
     * its body, is added to the queue held by RequestManager, and this method returns without
     * waiting.
     */
    public void requestConfig(String memberId) {
        audioReminds.clear();
        videoReminds.clear();
        captureGaps.clear();
        types1001.clear();
        types1002.clear();
        types1003.clear();
        types1004.clear();
        types1005.clear();
        String url = buildBrowseUrl();
        /**监听器*/
        EvaluateConfigListener listener = new EvaluateConfigListener(this);
        /*错误监听*/
        Response.ErrorListener errorListener = null;
        RequestRetryPolicy retryPolicy = new RequestRetryPolicy(10000, 1, 0.0F);
        /**请求*/
        HttpRequest request = new HttpRequest(Request.Method.POST, url, listener, errorListener, retryPolicy);
        request.setBody(buildBrowseXml(memberId));

        RequestManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Each call makes a fresh Unid: a random UUID with its hyphens removed, upper-cased.
     */
    private String buildBrowseUrl() {
        String unid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();// Unid
        return ServerConfig.serverHost + ServerConfig.servicePath + "PortCall?Unid=" + unid + "&Port=CallEvaluateResonConfigBrowse";
    }

    /**
     * The member ID is inserted as it is, and a null ID is written as the text null.
     */
    private String buildBrowseXml(String memberId) {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>")
                .append("<CallEvaluateResonConfigBrowseOnPack>")
                .append("<MemberID>" + memberId + "</MemberID>")
                .append("</CallEvaluateResonConfigBrowseOnPack>");
        return sb.toString();
    }

    /**
     * Looks only at the first capture gap whose sceneType is "1". If its CaptureGapFirstMin has
     * text, it is parsed, and a result of zero or less becomes 10. If the text is empty, or no
     * such entry exists, the default 10 is returned. For example, "15" gives 15 and "0" gives 10.
     * The loop variable is reused to hold the parsed value, and the method returns at once.
     */
    public int getCaptureGapFirstMin() {
        int i;
        if (captureGaps.size() > 0) {
            for (i = 0; i < captureGaps.size(); i++) {
                if (captureGaps.get(i).sceneType.equals("1")) {
                    if (StringUtils.hasText(captureGaps.get(i).captureGapFirstMin)) {
                        i = NumberUtils.toInt(captureGaps.get(i).captureGapFirstMin);
                        return i <= 0 ? DEFAULT_CAPTURE_GAP_FIRST_MIN : i;
                    }
                    break;
                }
            }
        }
        i = DEFAULT_CAPTURE_GAP_FIRST_MIN;

        return i <= 0 ? DEFAULT_CAPTURE_GAP_FIRST_MIN : i;
    }

    /**
     * Same search as getCaptureGapFirstMin, applied to CaptureGapOtherMin with 45 as the default:
     * "30" gives 30, and an empty or non-positive value gives 45.
     */
    public int getCaptureGapOtherMin() {
        int i;
        if (captureGaps.size() > 0) {
            for (i = 0; i < captureGaps.size(); i++) {
                if (captureGaps.get(i).sceneType.equals("1")) {
                    if (StringUtils.hasText(captureGaps.get(i).captureGapOtherMin)) {
                        i = NumberUtils.toInt(captureGaps.get(i).captureGapOtherMin);
                        return i <= 0 ? DEFAULT_CAPTURE_GAP_OTHER_MIN : i;
                    }
                    break;
                }
            }
        }
        i = DEFAULT_CAPTURE_GAP_OTHER_MIN;
        return i <= 0 ? DEFAULT_CAPTURE_GAP_OTHER_MIN : i;
    }

    /**
     * Same search, applied to ContinueTime, falling back to 20.
     */
    public int getContinueTime() {
        int i;
        if (captureGaps.size() > 0) {
            for (i = 0; i < captureGaps.size(); i++) {
                if (captureGaps.get(i).sceneType.equals("1")) {
                    if (StringUtils.hasText(captureGaps.get(i).continueTime)) {
                        i = NumberUtils.toInt(captureGaps.get(i).continueTime);
                        return i <= 0 ? DEFAULT_CONTINUE_TIME : i;
                    }
                    break;
                }
            }
        }
        i = DEFAULT_CONTINUE_TIME;
        return i <= 0 ? DEFAULT_CONTINUE_TIME : i;
    }

    /**
     * 0, whether nothing was loaded or the server sent 0, and any negative value give 7.
     */
    public int getMaxImgNum() {
        return maxImgNum <= 0 ? DEFAULT_MAX_IMG_NUM : maxImgNum;
    }

}
