/*
 * Runs as a started service that acts on the action of each intent it receives. Alarms set by the
 * static schedule methods deliver those intents: an hourly check-in alarm that shows a reminder
 * only during the hours in checkInHours, and an hourly alarm that reports a Process_Active
 * analytics event. The matching cancel methods rebuild the same intents so the alarm manager finds
 * and removes those alarms. A check-in reminder is posted only while the user can still check in
 * and the check-in notification setting is on.
 */
package com.zensatec.realmoney.cashapp.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.free.base.analytics.FirebaseReporter;
import com.zensatec.realmoney.cashapp.main.credits.checkin.CheckInDialog;
import com.free.base.util.NotificationHelper;
import com.free.base.util.PackageNameUtils;
import com.zensatec.realmoney.cashapp.R;

import java.util.Calendar;

/**
 * Alert service to show the check in notification at 9:00, 12:00, 18:00
 */
public class CheckInAlertService extends Service {

    /**
     * Hours of the day, on the 24-hour clock, in which an alarm firing may post the reminder.
     */
    private int[] checkInHours = {9, 12, 18};

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    /**
     * Dispatches on the intent's action. The actions are the package name plus a fixed suffix, so
     * they must be built the same way here and in the schedule and cancel methods.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no action to handle, and START_NOT_STICKY asks the system not to
        // restart the service only to redeliver it.
        if (intent == null) {
            return START_NOT_STICKY;
        }

        if (TextUtils.equals(intent.getAction(), PackageNameUtils.prefixWithPackageName(".CHECK_IN_ALERT"))) {
            showCheckInNotification();
        } else if (TextUtils.equals(intent.getAction(), PackageNameUtils.prefixWithPackageName(".CHECK_IN_ALERT_ALARM"))) {
            onCheckInAlarm();
        } else if (TextUtils.equals(intent.getAction(), PackageNameUtils.prefixWithPackageName(".REPORT_BACKGROUND_DAU_ALARM"))) {
            // report process active
            reportProcessActive();
        }

        // The handled and unknown actions all fall through to Service's default restart mode.
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Logs the current wall-clock time, then sends the Process_Active analytics event once for
     * each firing of the report alarm.
     */
    private void reportProcessActive() {
        Logger.d("定时上报后台日活事件...+ time = " + TimeUtils.millis2String(System.currentTimeMillis()));
        FirebaseReporter.logEvent("Process_Active");
    }


    /**
     * Schedules the hourly check in alarm.
     *
     * @param context application context
     */
    public static void scheduleCheckInAlarm(Context context) {
        // Any failure while getting the alarm service or building the pending intent is printed
        // and swallowed, so callers never see an exception.
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
            Intent intent = new Intent(context, CheckInAlertService.class);
            intent.setAction(PackageNameUtils.prefixWithPackageName(".CHECK_IN_ALERT_ALARM"));
            // Request code 0 is also used by the report alarm. The two pending intents stay apart
            // only because their actions differ, and Intent.filterEquals compares actions.
            PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);

            if (alarmManager != null) {
                // Repeats every hour. Each firing reaches onCheckInAlarm, which decides whether to
                // notify.
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 15 * TimeConstants.MIN,
                        TimeConstants.HOUR, pendingIntent);  //every hours
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Because the alarm repeats every hour, a firing at 9:15 reads hour 9 and posts the reminder,
     * while one at 10:15 matches no entry and does nothing.
     */
    private void onCheckInAlarm() {
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        for (int checkInHour : checkInHours) {
            if (currentHour == checkInHour) {
                showCheckInNotification();
            }
        }
    }


    /**
     * Rebuilds the same component, action and request code as scheduleCheckInAlarm, so the alarm
     * manager treats the pending intent as equal and cancels that alarm. Unlike the schedule
     * method, this one does not catch exceptions.
     */
    public static void cancelCheckInAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(context, CheckInAlertService.class);
        intent.setAction(PackageNameUtils.prefixWithPackageName(".CHECK_IN_ALERT_ALARM"));
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);

        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Runs both for the direct alert action and for alarm firings that fall in a check-in hour.
     */
    private void showCheckInNotification() {
        boolean canCheckIn = CheckInDialog.canCheckIn();
        boolean enableCheckInNotification = SPUtils.getInstance().getBoolean("key_check_in_notification", true);
        // No reminder is posted if today's check-in is no longer possible or the user turned the
        // setting off. The setting defaults to on when it has never been stored.
        if (!canCheckIn || !enableCheckInNotification) {
            return;
        }
        FirebaseReporter.logEventWithParam("Notification_Post", "type", "checkin");
        NotificationHelper.showCheckInNotification(this,
                getString(R.string.app_name),
                getString(R.string.daily_check_in_notification));
    }


    /**
     * Sets the first report 5 seconds from now and repeats every hour after that, counted on the
     * elapsed-since-boot clock with wakeup. Exceptions are printed, not thrown.
     */
    public static void scheduleDauReportAlarm(Context context) {
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
            Intent intent = new Intent(context, CheckInAlertService.class);
            intent.setAction(PackageNameUtils.prefixWithPackageName(".REPORT_BACKGROUND_DAU_ALARM"));
            PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);

            if (alarmManager != null) {
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 5 * TimeConstants.SEC, TimeConstants.HOUR, pendingIntent);  //every hours
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches scheduleDauReportAlarm's pending intent by action and request code, so only the
     * report alarm is cancelled and the check-in alarm keeps running.
     */
    public static void cancelDauReportAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(context, CheckInAlertService.class);
        intent.setAction(PackageNameUtils.prefixWithPackageName(".REPORT_BACKGROUND_DAU_ALARM"));
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);

        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

}
