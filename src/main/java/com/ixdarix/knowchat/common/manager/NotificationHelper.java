/*
 * Posts and cancels the app's status-bar notifications through one lazily created singleton that
 * caches the NotificationManager obtained from the application instance. Building the singleton
 * creates three channels on Android 8.0 and later: a high-importance call channel with a raw
 * ringtone, and two default-importance message channels, one with a raw sound and one silent.
 * Message notifications pick the sounding or silent channel on each call and open the main frame
 * with a route URL. Call notifications go out only when isChannelEnabled passes for the call
 * channel, and they launch the incoming-call screen as a full-screen intent. Static helpers open
 * the system notification settings or the settings of one channel.
 */
package com.ixdarix.knowchat.common.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.github.mzule.activityrouter.router.Routers;
import com.zalravan.provide.NimIncomingReceivedActivity;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.MyApplication;
import com.ixdarix.knowchat.activity.mainframe.MainFrameActivity;
import com.ixdarix.knowchat.entity.ProvideChatCallPack;
import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;
import com.ixdarix.knowchat.network.newpack.topack.RouterToPack;
import com.ixdarix.knowchat.utils.DeviceUtils;
import com.ixdarix.knowchat.utils.StringUtils;

import java.io.File;

/**
 * 通知中心辅助单例类
 * <p>
 * 统一管理通知栏相关操作，包括：
 * - 通知渠道创建
 * - 来电通知显示/隐藏
 * - 消息通知（带声音/静音）
 * - 通知权限检测
 * - 通知设置跳转
 * <p>
 * 通知渠道：
 * - 来电渠道（IMPORTANCE_HIGH）：来电提醒
 * - 消息渠道（IMPORTANCE_DEFAULT）：消息提醒
 * - 消息静音渠道（IMPORTANCE_DEFAULT，无声音）：静音消息
 */
public class NotificationHelper {

    /**
     * 消息通知ID
     */
    public static final int NOTICE_NOTIFICATION_ID = 16;
    /**
     * 消息通知渠道ID
     */
    public static final String NOTICE_CHANNEL_ID = "com.ixdarix.plp.notice";

    /**
     * 来电通知ID
     */
    public static final int INCOMING_NOTIFICATION_ID = 32;
    /**
     * 来电通知渠道ID
     */
    public static final String INCOMING_CHANNEL_ID = "com.ixdarix.plp.incoming";
    /**
     * 来电通知渠道名称
     */
    private static final String INCOMING_CHANNEL_NAME = "来电(允许横幅 或 重要等级选最高)";

    /**
     * 消息通知（静音）渠道ID
     */
    public static final String NOTICE_NO_SOUND_CHANNEL_ID = "com.ixdarix.plp.notice.no_sound";

    /**
     * 消息通知渠道名称
     */
    public static final String NOTICE_CHANNEL_NAME = "消息(允许通知)";

    /**
     * 单例持有者
     */
    private static class InstanceHolder {
        /**
         * Built the first time getInstance runs, because the JVM initialises a nested holder class
         * only on first use; class initialisation is thread-safe, so exactly one instance is made.
         */
        private static final NotificationHelper INSTANCE = new NotificationHelper();
    }

    /**
     * 获取单例实例
     */
    public static NotificationHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Filled lazily by getNotificationManager and then reused; the constructor nulls it and then
     * fills it at once through createNotificationChannels on Android 8.0 and later.
     */
    private NotificationManager notificationManager;

    /**
     * Runs once per process, when the holder initialises. On Android 8.0 and later it reads
     * MyApplication.getInstance(), so the application must already be available by the first
     * getInstance call.
     */
    private NotificationHelper() {
        notificationManager = null;
        createNotificationChannels();
    }

    /**
     * 获取NotificationManager实例
     */
    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) MyApplication.getInstance()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    // ========== 通知取消 ==========

    /**
     * 取消指定通知
     *
     * @param notificationId 通知ID
     */
    public void cancelNotification(int notificationId) {
        // Cancelling an ID that is not showing has no effect; pass NOTICE_NOTIFICATION_ID or
        // INCOMING_NOTIFICATION_ID to remove the message or call notification.
        getNotificationManager().cancel(notificationId);
    }

    /**
     * 取消所有通知
     */
    public void cancelAllNotifications() {
        getNotificationManager().cancelAll();
    }

    // ========== 权限检测 ==========

    /**
     * 检测通知权限是否已开启
     */
    public boolean areNotificationsEnabled() {
        // Reflects only the app-wide switch; a single channel that is turned off or lowered is
        // checked by isChannelEnabled instead.
        return NotificationManagerCompat.from(MyApplication.getInstance()).areNotificationsEnabled();
    }

    /**
     * 跳转到应用的通知设置页面
     */
    public static void openNotificationSettings() {
        // Any failure while building or starting the intent, such as no activity handling the
        // action, is caught and only printed, so callers get no signal that the screen did not
        // open.
        try {
            Intent intent = new Intent();
            // The activity is started from the application context rather than an activity, which
            // Android accepts only with FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Android 8.0 and later pass the package through the APP_PACKAGE extra. Lollipop to
            // Nougat use the app_package and app_uid extras. Older releases fall back to the app
            // details screen addressed by a package: URI.
            if (DeviceUtils.isAtLeastOreo()) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", "com.ixdarix.plp");
            } else if (DeviceUtils.isAtLeastLollipop()) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", "com.ixdarix.plp");
                intent.putExtra("app_uid", MyApplication.getInstance().getApplicationInfo().uid);
            } else {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("package:com.ixdarix.plp"));
            }

            MyApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ========== 渠道创建 ==========

    /**
     * 创建通知渠道（仅Android 8.0+）
     */
    private void createNotificationChannels() {
        // Below Android 8.0 channels do not exist and nothing is created; sound and priority then
        // come from the builder settings in the show methods. On later releases, creating a
        // channel whose ID already exists does not change its sound or importance, so edits here
        // reach only fresh installs or new channel IDs.
        if (DeviceUtils.isAtLeastOreo()) {
            Context context = MyApplication.getInstance();

            // 来电通知渠道（高重要性，来电铃声）
            Uri rightSound = Uri.parse("android.resource://"
                    + context.getPackageName() + "/" + R.raw.right);
            NotificationChannel incomingChannel = new NotificationChannel(
                    INCOMING_CHANNEL_ID, INCOMING_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            incomingChannel.setSound(rightSound, null);
            incomingChannel.enableVibration(true);
            getNotificationManager().createNotificationChannel(incomingChannel);

            // 消息通知渠道（普通重要性，带声音）
            Uri inform = Uri.parse("android.resource://"
                    + context.getPackageName() + File.separator + R.raw.inform);
            NotificationChannel noticeChannel = new NotificationChannel(
                    NOTICE_CHANNEL_ID, NOTICE_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            noticeChannel.setSound(inform, null);
            getNotificationManager().createNotificationChannel(noticeChannel);

            // 消息通知渠道（普通重要性，无声音）
            NotificationChannel noticeNoSoundChannel = new NotificationChannel(
                    NOTICE_NO_SOUND_CHANNEL_ID, NOTICE_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT);
            // A null sound makes this channel silent. It shares its display name with the sounding
            // message channel, so both appear under that name in system settings.
            noticeNoSoundChannel.setSound(null, null);
            getNotificationManager().createNotificationChannel(noticeNoSoundChannel);
        }
    }

    // ========== 消息通知 ==========

    /**
     * 显示消息通知
     * <p>
     * 可选择带声音或静音
     *
     * @param context    上下文
     * @param noticeItem 消息通知项
     * @param withSound  是否带声音（true=带提示音，false=静音）
     */
    public void showNoticeNotification(Context context, NoticeDetail noticeItem, boolean withSound) {
        // A null item posts nothing and leaves any earlier message notification in place.
        if (noticeItem == null) {
            return;
        }

        // 处理通知内容和标题
        String messageText = noticeItem.getContentText(context);
        // The ticker is prefixed with the sender's nickname and a colon, unless the sender equals
        // the fixed ID checked here, in which case the bare message text is used; the title
        // carries the nickname in both cases.
        String noticeText = !"0000001003".equals(noticeItem.sender) ?
                (noticeItem.nickName + ":" + messageText) : messageText;

        // 获取路由URL
        String route = RouterToPack.parse(noticeItem.getRouteInfo()).getRouteUrl();
        if (StringUtils.isEmpty(route) && "#PER#$PersonText$".startsWith("#PER#")) {
            route = "knowchat://message/private" +
                    "?memberID=" + noticeItem.sender +
                    "&nickName=" + StringUtils.urlEncode(noticeItem.nickName) +
                    "&iconImage=" + StringUtils.urlEncode(noticeItem.iconImage);
        }

        Intent intent = new Intent(context, MainFrameActivity.class);
        // MainFrameActivity receives RequestCode 3 and, only when a route exists, the raw URL
        // under the router library's raw-URL key.
        intent.putExtra("RequestCode", 3);

        if (StringUtils.isNotEmpty(route)) {
            intent.putExtra(Routers.KEY_RAW_URL, route);
        }

        // Request code 0 with FLAG_CANCEL_CURRENT cancels the PendingIntent issued earlier for
        // this intent and makes a new one, so a tap carries the latest route. Because the
        // notification ID is fixed too, each message replaces the one before.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // On Android 8.0 and later the channel alone decides sound and importance; the builder's
        // setPriority(0), the default priority, and its setSound take effect only on older
        // releases.
        String channelId = withSound ? NOTICE_CHANNEL_ID : NOTICE_NO_SOUND_CHANNEL_ID;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.push_small)
                .setWhen(System.currentTimeMillis())
                .setTicker((CharSequence) noticeText)
                .setContentTitle((CharSequence) noticeItem.nickName)
                .setContentText((CharSequence) messageText)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(0);

        // 如果有声音，设置声音
        if (withSound) {
            // Only the sounding path adds a builder sound, so the silent choice also stays silent
            // on older releases that ignore channels.
            Uri inform = Uri.parse("android.resource://"
                    + context.getPackageName() + File.separator + R.raw.inform);
            builder.setSound(inform, AudioManager.STREAM_MUSIC);
        }

        Notification notification = builder.build();

        // 显示通知
        NotificationManager nm = getNotificationManager();
        nm.notify(NOTICE_NOTIFICATION_ID, notification);
    }

    // ========== 来电通知 ==========

    /**
     * 检测指定渠道是否开启
     * <p>
     * 要求通知已开启且渠道重要性为 IMPORTANCE_HIGH
     *
     * @param channelId 渠道ID
     * @return true表示渠道已开启
     */
    public boolean isChannelEnabled(String channelId) {
        // On Android 8.0 and later, the channel counts as enabled only if app notifications are on
        // and the channel still exists at IMPORTANCE_HIGH; any lower importance returns false.
        // Older releases have no channels and return true.
        if (DeviceUtils.isAtLeastOreo()) {
            if (!areNotificationsEnabled()) {
                return false;
            }
            NotificationChannel channel = getNotificationManager()
                    .getNotificationChannel(channelId);
            // 渠道被删除时视为未开启
            return channel != null && channel.getImportance() == NotificationManager.IMPORTANCE_HIGH;
        }
        return true;
    }

    /**
     * 跳转到指定渠道的设置页面
     * <p>
     * Android 8.0+ 可直接跳转到指定渠道的设置
     *
     * @param channelId 渠道ID
     */
    public static void openChannelSettings(String channelId) {
        // Does nothing below Android 8.0, and unlike openNotificationSettings it does not catch a
        // failure from startActivity.
        if (DeviceUtils.isAtLeastOreo()) {
            Context context = MyApplication.getInstance();
            Intent intent = new Intent(
                    "android.settings.CHANNEL_NOTIFICATION_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
            intent.putExtra("android.provider.extra.CHANNEL_ID", channelId);
            context.startActivity(intent);
        }
    }

    /**
     * 显示来电通知
     *
     * @param notice 来电通知数据
     */
    public void showIncomingCallNotification(Notice notice) {
        // notice must be non-null, because its body XML is read after the channel check.
        Context context = MyApplication.getInstance();
        Uri rightSound = Uri.parse("android.resource://"
                + context.getPackageName() + "/" + R.raw.right);

        // 来电Intent
        Intent intent = new Intent(context, NimIncomingReceivedActivity.class);
        intent.putExtra("notice", notice);
        // The PendingIntent is built before the channel check, yet a disabled channel still
        // returns without posting anything. FLAG_UPDATE_CURRENT with request code 0 replaces the
        // extras of an existing matching intent, so the call screen receives the newest notice.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // 检测权限和渠道设置
        if (!isChannelEnabled(INCOMING_CHANNEL_ID)) {
            return;
        }

        // 解析通知数据
        ProvideChatCallPack callPack = ProvideChatCallPack.parseNotice(
                notice.getNoticeBodyXml());

        // 构建通知
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, INCOMING_CHANNEL_ID)
                .setSmallIcon(R.drawable.push_small)
                .setWhen(System.currentTimeMillis())
                .setContentTitle((CharSequence) "您有新来电！")
                .setContentText((CharSequence) (callPack.dialerNickName + "来电！"))
                .setPriority(1)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setFullScreenIntent(pendingIntent, true)
                .setSound(rightSound, AudioManager.STREAM_MUSIC)
                .setAutoCancel(true);

        // High priority, the call category and the full-screen intent ask the system to launch the
        // call screen directly rather than only showing a banner. The fixed
        // INCOMING_NOTIFICATION_ID makes a new call replace any earlier call notification.
        Notification incomingNotification = builder.build();

        // 显示通知
        getNotificationManager().notify(INCOMING_NOTIFICATION_ID, incomingNotification);
    }

}
