package com.zensatec.realmoney.cashapp.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.SPUtils;
import com.free.ads.receiver.UserPresentReceiver;
import com.free.base.analytics.FirebaseReporter;
import com.free.base.config.UserPrefs;
import com.free.base.credits.WheelSpinCounter;
import com.free.base.data.CodeLabel;
import com.free.base.data.PointsUpdatedEvent;
import com.free.base.util.NotificationHelper;
import com.free.base.util.PackageNameUtils;
import com.zensatec.realmoney.cashapp.R;
import com.zensatec.realmoney.cashapp.app.App;
import com.zensatec.realmoney.cashapp.model.AddCreditsRecord;
import com.zensatec.realmoney.cashapp.model.AddCreditsRecord_;
import com.zensatec.realmoney.cashapp.model.DataManager;

import java.util.Calendar;
import java.util.List;

import io.objectbox.Box;
import io.objectbox.query.Query;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Top level service that will be running in background
 */
public class BackgroundService extends Service {

    private UserPresentReceiver userPresentReceiver;
    /**
     * True while the notification runs in the foreground; points updates repost it only then.
     */
    private boolean foreground;

    /**
     * building foreground notification
     *
     * @param notificationManager notification manager
     * @return new built notification
     */
    private Notification buildForegroundNotification(NotificationManager notificationManager) {
        String intentAction = PackageNameUtils.prefixWithPackageName(".MAIN");

        Box<AddCreditsRecord> addCreditsRecordBox = App.getBoxStore().boxFor(AddCreditsRecord.class);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long todayStartUtcTime = calendar.getTimeInMillis();
        long todayEndUtcTime = todayStartUtcTime + TimeConstants.DAY;

        Query<AddCreditsRecord> query = addCreditsRecordBox.query().between(
                AddCreditsRecord_.timestamp, todayStartUtcTime, todayEndUtcTime).build();
        List<AddCreditsRecord> addCreditsRecords = query.find();
        query.close();

        int todayEarnThroughSpin = 0;
        for (AddCreditsRecord record : addCreditsRecords) {
            todayEarnThroughSpin += record.getCredits();
        }

        int wheelPoints = UserPrefs.getWheelPoints();
        int spinLimit = UserPrefs.getFortuneWheelLimitNumber();
        // With 500 and 3000 the result is round(500 × 3.0) = 1500. The 1.0d keeps the division
        // from truncating.
        int estimateNumber = (int) Math.round(wheelPoints * (spinLimit * 1.0d / 1000));
        WheelSpinCounter.resetIfExpired();
        int spinsLeft = WheelSpinCounter.remainingSpins();
        return NotificationHelper.buildNotification(this, notificationManager,
                getString(R.string.notification_title, estimateNumber),
                getString(R.string.notification_subtitle, todayEarnThroughSpin, spinsLeft,
                        spinLimit),
                intentAction, false, "from_foreground_notification", 2);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * The notification is built and both events are logged on every create. It becomes a
     * foreground notification only when the preference is on, which defaults to true.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // building the notification for the service.
        Notification notificationForService = buildForegroundNotification(notificationManager);

        FirebaseReporter.logEventWithParam("Notification_Post", "type", "foreground");

        // runs the service in foreground mode when the spin wheel notification is enabled
        if (SPUtils.getInstance().getBoolean("key_spin_wheel_notification", true)) {
            // 1999 must match the id used in onEvent(PointsUpdatedEvent), so updates replace this
            // notification instead of posting a second one.
            startForeground(1999, notificationForService);
            foreground = true;
        }
        FirebaseReporter.logEventWithParam("Notification_Receive", "type", "foreground");

        // Receiver registration and the EventBus subscription happen here and are undone in
        // onDestroy. Both must stay paired there.
        registerUserPresentReceiver();

        // register events
        EventBus.getDefault().register(this);
    }

    /**
     * Removes the foreground notification even if it was never started, then releases what
     * onCreate registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        stopForeground(true);

        // unregister the user present
        unregisterUserPresentReceiver();

        // unregister events
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handling CodeLabel event, the code is saved to the local db
     *
     * @param codeLabel event codeLabel
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CodeLabel codeLabel) {
        DataManager.save2LocalDb(codeLabel.getCode(), codeLabel.getLabel());
    }

    /**
     * Refreshes the foreground notification when points are updated
     *
     * @param event updated points
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PointsUpdatedEvent event) {
        // Reposts under the foreground id so the title and subtitle reflect the current credits
        // and remaining spins, unless the notification is off or was stopped.
        if (!foreground) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(1999, buildForegroundNotification(notificationManager));
    }


    /**
     * Starting the background service properly
     *
     * @param context context
     */
    public static void startBackgroundService(Context context) {
        Intent intent = new Intent(context, BackgroundService.class);
        context.startService(intent);
    }


    /**
     * Register {@link UserPresentReceiver} to catch USER_PRESENT event.
     */
    private void registerUserPresentReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(Integer.MAX_VALUE);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        userPresentReceiver = new UserPresentReceiver();
        registerReceiver(userPresentReceiver, intentFilter);
    }


    /**
     * The null check covers a destroy before registration ran.
     */
    private void unregisterUserPresentReceiver() {
        if (userPresentReceiver != null) {
            unregisterReceiver(userPresentReceiver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only this action drops foreground mode, and the service keeps running. With START_STICKY
        // a restart delivers a null intent, which skips this branch.
        if (intent != null && TextUtils.equals(intent.getAction(), "stop_foreground_service_action")) {
            stopForeground(true);
            foreground = false;
        }
        // the system restarts the service if it gets killed
        return START_STICKY;
    }
}
