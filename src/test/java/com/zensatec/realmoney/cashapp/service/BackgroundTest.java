/*
 * Robolectric tests of the app's background work: a foreground service whose notification reports
 * today's credits and the wheel spins left, and an alarm-driven check-in reminder. The first test
 * fakes a boot broadcast, seeds preferences and the object store, then drives updates through the
 * default EventBus and reads notification 1999 back from the shadow NotificationManager. The
 * second test moves the JVM default time zone with hourNow so that the alarm service sees a chosen
 * local hour. It then follows the reminder's content intent through the splash screen into the
 * main screen, and restores the zone in a finally block.
 */
package com.zensatec.realmoney.cashapp.service;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.blankj.utilcode.util.SPUtils;
import com.free.base.config.UserPrefs;
import com.free.base.credits.WheelSpinCounter;
import com.free.base.data.CodeLabel;
import com.free.base.data.PointsUpdatedEvent;
import com.free.base.guide.GuideActivity;
import com.free.base.util.PackageNameUtils;
import com.zensatec.realmoney.cashapp.R;
import com.zensatec.realmoney.cashapp.TestSupport;
import com.zensatec.realmoney.cashapp.app.App;
import com.zensatec.realmoney.cashapp.main.MainActivity;
import com.zensatec.realmoney.cashapp.main.credits.checkin.CheckInDialog;
import com.zensatec.realmoney.cashapp.main.splash.SplashActivity;
import com.zensatec.realmoney.cashapp.model.AddCreditsRecord;
import com.zensatec.realmoney.cashapp.model.CheckInRecord;
import com.zensatec.realmoney.cashapp.model.DataManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Reads the body text of a posted notification; a notification without EXTRA_TEXT makes
     * toString throw, which fails the test.
     */
    private static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /** Sets the default time zone so that the local hour now is the given one. */
    private static void hourNow(int hour) {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Java's % keeps the sign of the dividend, so adding 24 and taking % 24 again puts the
        // difference in 0..23; for example, UTC hour 20 and wanted hour 9 give -11 % 24 = -11,
        // then 13.
        int offset = ((hour - utcHour) % 24 + 24) % 24;
        // Offsets above 12 are made negative so the raw offset stays within -11..12 hours: 13
        // becomes -11, and 20 - 11 = 9 local. The zone is set JVM-wide, so callers must restore
        // the old default.
        TimeZone.setDefault(new SimpleTimeZone((offset > 12 ? offset - 24 : offset) * 3600000, "hour" + hour));
    }

    private void checkInAlarm() {
        // Rebuilds the intent the alarm would deliver, with the package-prefixed action, and runs
        // the service's create and one start command directly instead of waiting for AlarmManager
        // to fire.
        Intent alarm = new Intent(app, CheckInAlertService.class).setAction(PackageNameUtils.prefixWithPackageName(".CHECK_IN_ALERT_ALARM"));
        Robolectric.buildService(CheckInAlertService.class, alarm).create().startCommand(0, 1);
    }

    @Test
    public void theForegroundNotificationShowsTodaysCreditsAndSpinsLeftAndStartsAtBoot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The boot receiver runs only once the main looper is idled, so the started service can be
        // checked only after this call.
        ShadowLooper.idleMainLooper();
        assertEquals(BackgroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Seeds the counters the subtitle is built from: no spins recorded yet, a limit of 30, and
        // a credit record dated one day back, which the expected zero credits today shows is not
        // counted as today's.
        SPUtils.getInstance().remove("key_fortune_wheel_count_number");
        UserPrefs.setWheelPoints(5000);
        SPUtils.getInstance().put("key_fortune_wheel_limit_number", 30);
        App.getBoxStore().boxFor(AddCreditsRecord.class).put(new AddCreditsRecord(0, 50, "wheel", System.currentTimeMillis() - 86400000L));
        ServiceController<BackgroundService> service = Robolectric.buildService(BackgroundService.class).create();
        try {
            Notification notification = shadowOf(service.get()).getLastForegroundNotification();
            // The expected title and subtitle are formatted from the same string resources the
            // service uses, so the assertions follow wording changes.
            assertEquals(app.getString(R.string.notification_title, 150), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals(app.getString(R.string.notification_subtitle, 0, 30, 30), text(notification));

            // A check-in worth 10 and one recorded spin, followed by a points update, must move
            // the subtitle to 10 credits and 29 of 30 spins left.
            EventBus.getDefault().post(new CodeLabel(10, "checkin"));
            WheelSpinCounter.recordSpin();
            EventBus.getDefault().post(new PointsUpdatedEvent());
            assertEquals(app.getString(R.string.notification_subtitle, 10, 29, 30), text(shadowOf(notifications).getNotification(1999)));
            // the spins of an earlier day do not count
            SPUtils.getInstance().put("key_fortune_wheel_last_spin_time", System.currentTimeMillis() - 86400000L);
            EventBus.getDefault().post(new PointsUpdatedEvent());
            assertEquals(app.getString(R.string.notification_subtitle, 10, 30, 30), text(shadowOf(notifications).getNotification(1999)));

            // once stopped, a points update posts no notification again
            service.withIntent(new Intent("stop_foreground_service_action")).startCommand(0, 2);
            // Clears the shadow's record of the notification, so the null check below shows that
            // the stopped service did not post it again.
            notifications.cancel(1999);
            EventBus.getDefault().post(new PointsUpdatedEvent());
            assertNull(shadowOf(notifications).getNotification(1999));
        } finally {
            // Runs even when an assertion fails, so the service does not outlive this test.
            service.destroy();
        }
    }

    @Test
    public void theCheckInReminderComesAtItsHoursWhileACheckInIsDueAndLeadsToTheCheckInDialog() {
        // App.onCreate set the alarms on the uptime clock, to fire later
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(2, alarms.getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
            assertTrue(alarm.getTriggerAtMs() > SystemClock.elapsedRealtime());
        }

        // Saves the default zone because hourNow changes it for the whole JVM; the finally block
        // puts it back.
        TimeZone zone = TimeZone.getDefault();
        try {
            // A run at local hour 10 must post no reminder, while a run at hour 9 must post one
            // with id 19999.
            hourNow(10);
            checkInAlarm();
            assertNull(shadowOf(notifications).getNotification(19999));
            hourNow(9);
            checkInAlarm();
            Notification reminder = shadowOf(notifications).getNotification(19999);
            assertNotNull(reminder);

            TestSupport.server();
            TestSupport.grantPermissions();
            GuideActivity.setShowGuide(false);
            // Opens the splash screen with the intent saved in the reminder's PendingIntent, as a
            // tap on the notification would. The stub server, the granted permissions and the
            // skipped guide let it move on to the main screen.
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(reminder.contentIntent).getSavedIntent()).setup().get();
            TestSupport.waitFor("the main screen", splash::isFinishing);
            TestSupport.start(MainActivity.class, TestSupport.find(TestSupport.started(), MainActivity.class));
            // Arriving through the reminder must show the check-in dialog and remove the reminder.
            assertTrue(ShadowDialog.getLatestDialog() instanceof CheckInDialog);
            assertNull(shadowOf(notifications).getNotification(19999));

            // With today's check-in saved as done, an alarm run at hour 12 must post no reminder.
            // The reminder was already cleared above, so null here means nothing new was posted.
            CheckInRecord done = new CheckInRecord(10, 0);
            done.setStatus(CheckInRecord.STATUS_HAS_CHECK_IN);
            DataManager.saveCheckRecord(done);
            hourNow(12);
            checkInAlarm();
            assertNull(shadowOf(notifications).getNotification(19999));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
