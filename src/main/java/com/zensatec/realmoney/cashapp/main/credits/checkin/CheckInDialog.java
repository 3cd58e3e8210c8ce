/*
 * Shows a seven-day check-in dialog: it derives today's record from the latest saved one, marks
 * the day tiles, and on a button press asks UserPrefs to add that day's credits. initViews runs in
 * onCreate and builds the tile list and the current record, which updateViews then needs in
 * onStart. A successful add saves the record as checked, logs a Checkin analytics event, notifies
 * CheckInCallback and dismisses. A failure also saves the record and turns the button into a close
 * button. The static canCheckIn applies the same record logic without showing anything.
 */
package com.zensatec.realmoney.cashapp.main.credits.checkin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.free.base.analytics.FirebaseReporter;
import com.free.base.callback.ActionCallback;
import com.free.base.dialog.CommonBaseSafeDialog;
import com.free.base.config.UserPrefs;
import com.free.base.util.DayUtils;
import com.zensatec.realmoney.cashapp.R;
import com.zensatec.realmoney.cashapp.model.CheckInRecord;
import com.zensatec.realmoney.cashapp.model.DataManager;
import com.zensatec.realmoney.cashapp.weighted.FontLoader;

import java.util.ArrayList;
import java.util.List;

public class CheckInDialog extends CommonBaseSafeDialog implements View.OnClickListener {
    /**
     * Credit amounts per day index, read once from resources when the class loads; day indexes run
     * from 0 to 6, so the array must hold at least seven entries.
     */
    public static int[] creditsArray;

    static {
        creditsArray = Utils.getApp().getResources().getIntArray(R.array.check_in_credits_array);
    }

    private CheckInCallback checkInCallback;
    private List<CheckInItemView> checkInItemViewList = new ArrayList<>();
    private FrameLayout btnCheckInLayout;
    private TextView tvCheckInBtn;
    private ProgressBar progressBar;
    private TextView tvSignStatus;
    /**
     * Record for today built by generateCurrentCheckRecord in initViews; it is null until onCreate
     * has run, which updateViews and onClick check for.
     */
    private CheckInRecord currentCheckRecord;
    private TextView tvConsecutiveDays;
    /**
     * Set after a failed points request; from then on the button only dismisses the dialog.
     */
    private boolean isCheckInError;
    /**
     * Amount requested by startCheckIn, handed to onCheckInSuccess in place of the amount the
     * points callback reports.
     */
    private int mCurrentCredit;
    /**
     * Chooses the analytics portal value: credits when true, calls when false.
     */
    private boolean fromCredits;

    public CheckInDialog(Activity context, CheckInCallback checkInCallback, boolean fromCredits) {
        super(context, R.style.dialog_untran);
        this.checkInCallback = checkInCallback;
        setCancelable(true);
        this.fromCredits = fromCredits;
    }

    public static boolean canCheckIn() {
        CheckInRecord currentCheckRecord = generateCurrentCheckRecord();
        // A ready record dated today means today's tile has not been claimed yet.
        if (DayUtils.isToday(currentCheckRecord.getAddTime()) && currentCheckRecord.getStatus() == CheckInRecord.STATUS_READY_CHECK_IN) {
            return true;
        }
        // Otherwise a check-in is allowed once at least 24 whole hours separate now from the
        // record's add time.
        long checkInSpanHours = TimeUtils.getTimeSpan(System.currentTimeMillis(), currentCheckRecord.getAddTime(), TimeConstants.HOUR);
        Logger.d("checkInSpanHours = " + checkInSpanHours);
        return checkInSpanHours >= 24;
    }

    private static CheckInRecord generateCurrentCheckRecord() {
        CheckInRecord latestCheckRecord = DataManager.getLatestCheckRecord();
        CheckInRecord checkInRecord = latestCheckRecord;
        // With no saved record yet, start a fresh ready record at day 0.
        if (checkInRecord == null) {
            checkInRecord = new CheckInRecord();
            checkInRecord.setStatus(CheckInRecord.STATUS_READY_CHECK_IN);
            checkInRecord.setDay(0);
            checkInRecord.setCredits(creditsArray[0]);
        } else {
            // If the latest record is from today, reuse it as is, keeping its saved status.
            if (DayUtils.isToday(latestCheckRecord.getAddTime())) {
                // today
            } else if (DayUtils.isYesterday(latestCheckRecord.getAddTime())) {
                checkInRecord = new CheckInRecord();
                checkInRecord.setStatus(CheckInRecord.STATUS_READY_CHECK_IN);
                // Continues the streak and wraps after day 6: previous day 2 gives 3, and previous
                // day 6 gives 0.
                int day = (latestCheckRecord.getDay() + 1) % 7;
                checkInRecord.setDay(day);
                checkInRecord.setCredits(creditsArray[day]);
            } else {
                // A gap of more than one day resets the streak to day 0.
                checkInRecord = new CheckInRecord();
                checkInRecord.setStatus(CheckInRecord.STATUS_READY_CHECK_IN);
                checkInRecord.setDay(0);
                checkInRecord.setCredits(creditsArray[0]);
            }
        }
        return checkInRecord;
    }

    private void initViews() {
        setContentView(R.layout.check_in_dialog_layout);
        btnCheckInLayout = findViewById(R.id.btn_check_in_layout);
        tvCheckInBtn = findViewById(R.id.btn_check_in);
        progressBar = findViewById(R.id.progressBar);
        tvCheckInBtn.setTypeface(FontLoader.loadBoldFont());
        tvCheckInBtn.setOnClickListener(this);
        findViewById(R.id.rootView).setOnClickListener(this);

        // Tiles must be collected before updateViews runs in onStart, because it indexes this list
        // by day.
        optCheckInItemView();
        currentCheckRecord = generateCurrentCheckRecord();
        tvSignStatus = findViewById(R.id.tv_daily_sign_status);
        // Only a record dated today that is already checked shows the already-signed state.
        if (DayUtils.isToday(currentCheckRecord.getAddTime())) {
            if (currentCheckRecord.getStatus() == CheckInRecord.STATUS_HAS_CHECK_IN) {
                setAlreadyCheckIn();
            }
        }
        this.tvConsecutiveDays = findViewById(R.id.tvConsecutiveDays);
        // Shows the zero-based day index, so the first day of a streak shows 0.
        tvConsecutiveDays.setText(getContext().getString(R.string.credit_check_in_top_title, currentCheckRecord.getDay()));
    }

    private void onCheckInError() {
        // A failed request still marks and saves the record, so generateCurrentCheckRecord returns
        // it as checked for the rest of today.
        saveCheckInRecord();
        isCheckInError = true;
        btnCheckInLayout.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        tvSignStatus.setVisibility(View.VISIBLE);
        tvSignStatus.setText(R.string.credit_check_in_tips_already);
        tvCheckInBtn.setVisibility(View.VISIBLE);
        tvCheckInBtn.setText(R.string.credit_dialog_close);
    }

    /**
     * 收集两行布局中的签到条目视图
     */
    private void optCheckInItemView() {
        // The top row is read before the bottom row, so list index i lines up with the day index i
        // that updateViews uses.
        LinearLayout topLayout = findViewById(R.id.check_in_layout_1);
        int childCount = topLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = topLayout.getChildAt(i);
            if (childView instanceof CheckInItemView) {
                checkInItemViewList.add((CheckInItemView) childView);
            }
        }
        LinearLayout bottomLayout = findViewById(R.id.check_in_layout_2);
        childCount = bottomLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = bottomLayout.getChildAt(i);
            if (childView instanceof CheckInItemView) {
                checkInItemViewList.add((CheckInItemView) childView);
            }
        }
    }

    /**
     * Marks the current record done and persists it.
     */
    private void saveCheckInRecord() {
        currentCheckRecord.setStatus(CheckInRecord.STATUS_HAS_CHECK_IN);
        DataManager.saveCheckRecord(currentCheckRecord);
    }

    private void setAlreadyCheckIn() {
        tvSignStatus.setVisibility(View.VISIBLE);
        tvSignStatus.setText(R.string.credit_check_in_tips_already);
        tvCheckInBtn.setText(R.string.credit_dialog_close);
    }

    private void startCheckIn(int credits, final int day) {
        try {
            Logger.d("开始签到...credits = " + credits);
            // Kept in a field so the success path reports this amount to the callback.
            mCurrentCredit = credits;
            // Locks the button layout and shows the spinner until addPoints calls back.
            btnCheckInLayout.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            tvCheckInBtn.setVisibility(View.GONE);
            UserPrefs.getInstance().addPoints(credits, "checkin", new ActionCallback() {
                @Override
                public void onPointsAdded(int credits) {
                    // The record is saved only after the points are confirmed added.
                    saveCheckInRecord();
                    updateSignStatus();
                    Bundle bundle = new Bundle();
                    // portal tells which entry point opened the dialog; day is the zero-based
                    // index.
                    bundle.putString("portal", fromCredits ? "credits" : "calls");
                    bundle.putString("day", String.valueOf(day));
                    FirebaseReporter.logEvent("Checkin", bundle);
                    if (checkInCallback != null) {
                        checkInCallback.onCheckInSuccess(mCurrentCredit);
                    }
                    dismiss();
                }

                @Override
                public void onFailure(String msg) {
                    onCheckInError();
                }
            });
        } catch (Exception e) {
            // An exception thrown while starting the request is reported with a toast.
            e.printStackTrace();
            ToastUtils.showShort(R.string.points_check_in_error);
        }
    }

    private void updateSignStatus() {
        btnCheckInLayout.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        tvCheckInBtn.setVisibility(View.VISIBLE);
        // After a successful save the record is from today, so this branch shows the close label;
        // the else branch restores the check-in label.
        if (DayUtils.isToday(currentCheckRecord.getAddTime())) {
            tvSignStatus.setText(R.string.credit_check_in_tips_already);
            tvSignStatus.setVisibility(View.VISIBLE);
            tvCheckInBtn.setText(R.string.credit_dialog_close);
        } else {
            tvSignStatus.setVisibility(View.GONE);
            tvCheckInBtn.setText(R.string.credit_check_in_btn_check_in);
        }
    }

    private void updateViews() {
        if (currentCheckRecord != null) {
            // For example, currentDay 3 marks tiles 0 to 2 as checked, highlights tile 3 and
            // leaves tiles 4 to 6 as they are.
            int currentDay = currentCheckRecord.getDay();
            for (int i = 0; i < checkInItemViewList.size(); i++) {
                CheckInItemView checkInItemView = checkInItemViewList.get(i);
                if (i < currentDay) {
                    checkInItemView.setAlreadyChecked(true);
                } else if (i == currentDay) {
                    checkInItemView.setCurrentItem(true);
                    // Button text follows the record's status; any other status leaves it
                    // unchanged.
                    if (currentCheckRecord.getStatus() == CheckInRecord.STATUS_READY_CHECK_IN) {
                        tvCheckInBtn.setText(R.string.credit_check_in_btn_check_in);
                    } else if (currentCheckRecord.getStatus() == CheckInRecord.STATUS_HAS_CHECK_IN) {
                        tvCheckInBtn.setText(R.string.credit_dialog_close);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on rootView also arrive here but match no branch, so they do nothing.
        if (R.id.btn_check_in == v.getId()) {
            // A check-in starts only when no error has occurred and today's record is still ready;
            // otherwise the button closes the dialog.
            if (!isCheckInError && (currentCheckRecord != null && DayUtils.isToday(currentCheckRecord.getAddTime()) && currentCheckRecord.getStatus() == CheckInRecord.STATUS_READY_CHECK_IN)) {
                final int day = currentCheckRecord.getDay();
                // The amount comes from creditsArray by day, not from the credits stored in the
                // record.
                int credits = creditsArray[day];
                startCheckIn(credits, day);
            } else {
                dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the dialog starts, after onCreate has built the record and the tile list.
        updateViews();
    }

    /**
     * Implemented by whoever opens the dialog, to receive the credits just added.
     */
    public interface CheckInCallback {
        void onCheckInSuccess(int credits);
    }
}
