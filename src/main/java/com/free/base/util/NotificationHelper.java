/*
 * Builds and posts notifications that open the app's launch activity, colored by an error, warning
 * or success type. buildNotification first registers a low-importance channel on Android O and
 * later. It then fills a compat builder with icons, text, defaults, group and color, plus a
 * content intent carrying an optional action and extra. showCheckInNotification uses it with the
 * success color and a package-prefixed action, posts the result and then logs an analytics event.
 * The two cancel methods remove notifications by ID.
 */
package com.free.base.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.IntDef;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.free.base.R;
import com.free.base.analytics.FirebaseReporter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NotificationHelper {

    /**
     * Used as the group key, so every notification built here falls into one group.
     */
    public static final String NOTIFICATION_TYPE_KEY = AppUtils.getAppPackageName() + ".notification_type";

    // 通知类型，不同的类型显示的颜色不同
    @IntDef({NotificationType.ERROR, NotificationType.WARNING, NotificationType.SUCCESS})
    @Retention(RetentionPolicy.SOURCE)
    @interface NotificationType {

        // The IntDef has source retention: lint checks call sites, but at runtime any int is
        // accepted, and any other value leaves the color unset.
        int ERROR = 0;
        int WARNING = 1;
        int SUCCESS = 2;
    }

    public static Notification buildNotification(Context context,
                                                 NotificationManager manager,
                                                 String title,
                                                 String text,
                                                 String intentAction,
                                                 boolean useDefaults,
                                                 String extra,
                                                 @NotificationType int type) {
        // On O and later, a notification is not shown unless its channel is registered, so the
        // channel is created before building. Registering the same ID again on each call does not
        // add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = AppUtils.getAppName();
            String CHANNEL_ID = "my_channel_01";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            manager.createNotificationChannel(channel);
        }
        // This must be the same channel ID registered above. Below O the builder ignores it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "my_channel_01");
        builder.setSmallIcon(R.drawable.ic_notification);
        Bitmap bitmap = ImageUtils.drawable2Bitmap(AppUtils.getAppIcon());
        builder.setLargeIcon(bitmap);
        builder.setContentTitle(title);
        builder.setContentText(text);
        // Priority only takes effect below O. From O on, the channel's low importance decides
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setPriority(Notification.PRIORITY_HIGH);
        }
        if (useDefaults) {
            builder.setDefaults(Notification.DEFAULT_ALL);
        }
        builder.setGroup(NOTIFICATION_TYPE_KEY);
        // Ongoing stops the user from swiping the notification away, while auto-cancel still
        // removes it when tapped.
        builder.setOngoing(true);
        builder.setAutoCancel(true);
        builder.setCategory("service");
        switch (type) {
            case NotificationType.ERROR:
                builder.setColor(ContextCompat.getColor(context, R.color.error_text));
                break;
            case NotificationType.WARNING:
                builder.setColor(ContextCompat.getColor(context, R.color.warning_text));
                break;
            case NotificationType.SUCCESS:
                builder.setColor(ContextCompat.getColor(context, R.color.success_text));
                break;
            // Any other type leaves the builder's default color.
            default:
                break;
        }

        // If there is no launch intent, the notification gets no content intent and tapping it
        // opens nothing.
        Intent intent = IntentUtils.getLaunchAppIntent(AppUtils.getAppPackageName());
        if (intent != null) {
            if (!TextUtils.isEmpty(intentAction)) {
                intent.setAction(intentAction);
            }
            if (!TextUtils.isEmpty(extra)) {
                intent.putExtra("key_extra", extra);
            }
            // The request code is 0 with FLAG_UPDATE_CURRENT. A later notification whose intent
            // has the same action and component reuses this PendingIntent and replaces its extras.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        return builder.build();
    }

    public static void cancelDefaultNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes only a notification this app posted with ID 199. showCheckInNotification posts
        // with a different ID.
        manager.cancel(199);
    }

    public static void cancelNotification(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(id);
    }

    /**
     * Any exception, such as a null manager, skips both the post and the analytics event, and is
     * only printed.
     */
    public static void showCheckInNotification(Context context, String title, String text) {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = NotificationHelper.buildNotification(context, manager, title, text, PackageNameUtils.prefixWithPackageName(".SWITCH_CREDITS_SHOW_CHECK_IN"), true,
                    null,
                    NotificationType.SUCCESS);
            // Posting again with the same ID replaces the earlier check-in notification instead of
            // adding another.
            manager.notify(19999, notification);

            FirebaseReporter.logEventWithParam("Notification_Receive", "type", "checkin");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
