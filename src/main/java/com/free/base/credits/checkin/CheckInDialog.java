/*
 * Shows the daily check-in dialog. onStart builds the reward list and reads the stored streak
 * index and total, then initViewWithData marks past days done and today's slot current. A tap on
 * the button runs startSignCredit, which stores the time, index and total and asks UserPrefs to
 * add the day's credit. On success it refreshes the status, flips the ViewFlipper to the result
 * view, and dismisses one second after that view's animation ends. The button's tag decides
 * whether a tap checks in or only closes. canCheckIn and isCanCheckIn are static tests on the
 * stored time that need no dialog instance.
 */
package com.free.base.credits.checkin;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.orhanobut.logger.Logger;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.free.base.R;
import com.free.base.analytics.FirebaseReporter;
import com.free.base.config.UserPrefs;
import com.free.base.credits.checkin.item.CheckInItemBean;
import com.free.base.credits.dialog.CreditsResultDialog;
import com.free.base.dialog.CommonBaseSafeDialog;
import com.free.base.callback.ActionCallback;
import com.free.base.util.DayUtils;
import com.free.base.util.MemoryUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckInDialog extends CommonBaseSafeDialog implements View.OnClickListener {

    private CheckInResultView mSignCreditView;
    private ViewFlipper viewFlipper;
    private Animation fromDownIn;
    private Animation fromUpOut;

    /**
     * Rebuilt on every onStart, so statuses set on the items do not carry over between showings.
     */
    private ArrayList<CheckInItemBean> mSignList;
    private static final int HANDLER_MESSAGE_DISMISS_ACTION = 1;
    /**
     * These status values are kept in the button tag; onClick treats 2 and 3 as close and any
     * other value as check in.
     */
    private static final int SIGN_STATUS_SIGN_AVAILABLE = 1;
    private static final int SIGN_STATUS_SIGN_ALREADY = 2;
    private static final int SIGN_STATUS_SIGN_ERROR = 3;
    private CheckInScrollView checkInScrollView;
    private TextView tvTotalContinue;
    /**
     * Index into mSignList of the current streak slot; it stays -1 until onStart reads the stored
     * value.
     */
    private int lastSignCount = -1;
    private CheckInCallback checkInCallback;
    /**
     * Credit of today's slot, set in initViewWithData and passed to both addPoints and the
     * callback.
     */
    private int mCurrentCredit;
    private TextView tvCheckInBtn;

    private int totalSignCount;
    private TextView tvSignStatus;
    private boolean enableRefresh;

    // 签到从Credits页面还是从拨号主页过来
    private boolean fromCredits;

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_MESSAGE_DISMISS_ACTION:
                    break;
            }
        }

    };

    public CheckInDialog(final Activity ctx, CheckInCallback callback, boolean fromCredits) {
        super(ctx, R.style.dialog_untran);
        checkInCallback = callback;
        setCancelable(true);

        this.fromCredits = fromCredits;

        // 初始化view
        initViews();
    }

    /**
     * Requires at least 24 hours since the last check-in and also a different calendar day. A
     * check-in at 23:00 yesterday therefore blocks until 23:00 today, even though the day has
     * changed. With no stored time the default 0 gives a huge span, so the result depends only on
     * the day test.
     */
    public static boolean canCheckIn() {

        long lastCheckInTime = getCheckInTime();
        long checkInSpanHours = TimeUtils.getTimeSpan(System.currentTimeMillis(), lastCheckInTime, TimeConstants.HOUR);
        boolean timeIsToday = DayUtils.isToday(lastCheckInTime);
        Logger.d("checkInSpanHours = " + checkInSpanHours + " timeIsToday = " + timeIsToday);
        return checkInSpanHours >= 24 && !timeIsToday;
    }

    /**
     * Defaults to 0 when there has never been a check-in, unlike the plain getLong calls in this
     * class, which default to -1.
     */
    public static long getCheckInTime() {
        return SPUtils.getInstance().getLong(PREF_LAST_CHECK_IN_TIME, 0);
    }

    /**
     * 签到数据的存储键
     */
    public static final String PREF_LAST_CHECK_IN_TIME = "pref_last_check_in_time";
    /**
     * Holds the streak slot index of the last check-in, not a count of days.
     */
    public static final String PREF_LAST_SIGN_IN_COUNTS = "pref_last_sign_in_counts";
    /**
     * Running total of check-ins, incremented each time startSignCredit runs.
     */
    public static final String PREF_LAST_SIGN_IN_TOTAL_COUNTS = "pref_last_sign_in_total_counts";

    private void initViewWithData(long signInTime) {

        // After today's check-in the stored index is already today's, so it is stepped back once
        // for the streak below to land on it again.
        if (DayUtils.isToday(signInTime)) {
            lastSignCount -= 1;
        }
        // Example with 7 rewards: a stored index of 2 from yesterday marks slots 0 to 2 done
        // (status 3) and makes today index 3. A stored index of 6 fails 6 + 1 < 7, so the cycle
        // restarts at 0. If the check-in was today, a stored 3 is stepped back to 2 and then
        // returns to 3.
        if (lastSignCount >= 0 && lastSignCount + 1 < mSignList.size()) {			// 延续上次的连续签到
            for (int i = 0; i <= lastSignCount; i++){
                // 之前已签到的天数标记为已完成
                updateList(mSignList, i, 3);
            }
            // Today is the slot after the last completed one.
            lastSignCount += 1;
        } else {
            lastSignCount = 0;		// 从头重新开始签到循环
        }

        // 标记当天的签到项
        updateList(mSignList, lastSignCount, 2);

        // lastSignCount is final by this point and lies inside the list, provided the list is not
        // empty.
        mCurrentCredit = mSignList.get(lastSignCount).getCredit();
        mSignCreditView.setCredit("+" + mCurrentCredit);
        // Shows the slot index, so the first day of a cycle displays 0.
        tvTotalContinue.setText(String.valueOf(lastSignCount));

        // 初始化签到状态
        updateSignStatus(signInTime);
        // 初始化签到列表
        checkInScrollView.setSignData(mSignList);
        checkInScrollView.playCurrentItemWithDelay(0);
    }

    private void initViews() {
        setContentView(R.layout.check_in_dialog_layout);
        checkInScrollView = findViewById(R.id.view_sign_scroll);
        tvTotalContinue = findViewById(R.id.tv_Number);
        viewFlipper = findViewById(R.id.view_filpper);
        tvCheckInBtn = findViewById(R.id.tv_go);
        tvCheckInBtn.setOnClickListener(this);
        findViewById(R.id.rootView).setOnClickListener(this);

        // getLong without a default yields -1 when nothing is stored.
        long signInTime = SPUtils.getInstance().getLong(PREF_LAST_CHECK_IN_TIME);
        // A check-in made today selects the already-checked tag. updateSignStatus sets the tag
        // again from onStart.
        boolean checkedInToday = DayUtils.isSameDay(signInTime, System.currentTimeMillis());
        tvCheckInBtn.setTag(R.id.tag_sign_btn_status, checkedInToday ? SIGN_STATUS_SIGN_ALREADY : SIGN_STATUS_SIGN_AVAILABLE);

        mSignCreditView = findViewById(R.id.view_sign_credit);
        tvSignStatus = findViewById(R.id.tv_daily_sign_status);

        // 动画效果的Animation
        fromDownIn = AnimationUtils.loadAnimation(activity, R.anim.anim_from_down_in);
        fromUpOut = AnimationUtils.loadAnimation(activity, R.anim.anim_from_up_out);
        // Both animations are forced to 300 ms whatever the anim resources say, so the incoming
        // and outgoing views move in step.
        fromDownIn.setDuration(300);
        fromUpOut.setDuration(300);
    }

    /**
     * Tests only for a different calendar day, which is looser than canCheckIn because it does not
     * also require 24 hours to have passed.
     */
    public static boolean isCanCheckIn() {
        long signInTime = SPUtils.getInstance().getLong(PREF_LAST_CHECK_IN_TIME);
        return !DayUtils.isSameDay(signInTime, System.currentTimeMillis());
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Runs from the addPoints failure callback. It sets the already-checked text and tag so the
     * next tap closes the dialog, and it re-enables the button that onClick disabled.
     */
    private void onCheckInError() {
        checkInScrollView.clearCurrentItem();
        tvSignStatus.setText(R.string.credit_check_in_tips_already);
        tvSignStatus.setVisibility(View.VISIBLE);
        tvCheckInBtn.setText(R.string.credit_dialog_close);
        tvCheckInBtn.setTag(R.id.tag_sign_btn_status, SIGN_STATUS_SIGN_ALREADY);		// 已经签到了
        tvCheckInBtn.setClickable(true);
    }

    // 切换页面(动画)
    private void showNextPage() {
        // 设置动画
        viewFlipper.setInAnimation(fromDownIn);
        viewFlipper.setOutAnimation(fromUpOut);
        // The listener is attached to the incoming animation and must be in place before
        // showPrevious below starts it.
        fromDownIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // 低内存消耗, 不播放帧动画效果
                if (MemoryUtils.isLowMemory()) {
                    mSignCreditView.resetViews();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissal waits for the result view's own animation and then one more second.
                mSignCreditView.show(new CreditsResultDialog.AnimatorEndListener() {

                    @Override
                    public void onEnd() {
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                dismiss();
                            }
                        }, 1000);
                    }
                });
            }
        });
        // This flip starts fromDownIn, so the listener above drives the result animation and the
        // dismissal.
        viewFlipper.showPrevious();
    }

    // start sign in(开始进行签到)
    private void startSignCredit() {
        try {
            Logger.d("开始签到...");
            long timeMillis = System.currentTimeMillis();
            // These values are written before addPoints reports back, so they stay stored whatever
            // the callback later reports.
            SPUtils.getInstance().put(PREF_LAST_CHECK_IN_TIME, timeMillis);
            // Saves today's slot index; the next onStart reads it back as lastSignCount.
            SPUtils.getInstance().put(PREF_LAST_SIGN_IN_COUNTS, lastSignCount);
            // The pre-increment updates the field first, so the saved total includes this
            // check-in; for example, 4 becomes 5 both in memory and in storage.
            SPUtils.getInstance().put(PREF_LAST_SIGN_IN_TOTAL_COUNTS, ++totalSignCount);

            // Adds the day's credit under the "checkin" tag; the rest of the flow runs in the two
            // callbacks.
            UserPrefs.getInstance().addPoints(mCurrentCredit, "checkin", new ActionCallback() {
                @Override
                public void onPointsAdded(int currentPoints) {
                    // getCheckInTime now returns the time stored above, so the status refresh that
                    // follows switches the button to its close state.
                    checkInScrollView.playCurrentItem();

                    // 更新签到状态
                    updateSignStatus(getCheckInTime());

                    // 跳转界面
                    showNextPage();

                    // 统计签到次数情况
                    Bundle bundle = new Bundle();
                    // Logs whether the dialog was opened from the credits page or from calls, and
                    // records the slot index as the day.
                    bundle.putString("portal", fromCredits?"credits":"calls");
                    bundle.putString("day", String.valueOf(lastSignCount));
                    FirebaseReporter.logEvent("Checkin", bundle);

                    // The callback is optional; when it is null the notification is simply
                    // skipped.
                    if(checkInCallback != null){
                        checkInCallback.onCheckInSuccess(mCurrentCredit);
                    }
                }

                @Override
                public void onFailure(String error) {
                    onCheckInError();
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while storing values or starting addPoints land here;
            // failures reported later go to onFailure.
            e.printStackTrace();
            ToastUtils.showShort(R.string.points_check_in_error);
        }
    }

    private void updateList(List<CheckInItemBean> list, int index, int status) {
        // Returns without doing anything on a null or empty list.
        if (null == list || list.size() == 0) {
            return;
        }
        // Clamps out-of-range indexes, so both an index at or past the end and a negative index
        // map to 0. For example, index 7 on a list of 7 marks slot 0.
        index = index >= list.size() ? 0 : index;

        CheckInItemBean checkInItemBean = list.get(index < 0 ? 0 : index);
        checkInItemBean.setCheckStatus(status);
    }

    /**
     * Chooses between two button states from the given time. A time from today means already
     * checked in, so the button closes the dialog; otherwise it offers check-in. Only the first
     * branch sets clickable, so a button disabled by onClick is re-enabled only there.
     */
    private void updateSignStatus(long signInTime) {
        if (DayUtils.isToday(signInTime)) {
            tvSignStatus.setText(R.string.credit_check_in_tips_already);
            tvSignStatus.setVisibility(View.VISIBLE);
            tvCheckInBtn.setText(R.string.credit_dialog_close);
            tvCheckInBtn.setTag(R.id.tag_sign_btn_status, SIGN_STATUS_SIGN_ALREADY);
            tvCheckInBtn.setClickable(true);
        } else {
            tvCheckInBtn.setText(R.string.credit_check_in_btn_check_in);					// 切换到"领取"状态
            tvSignStatus.setVisibility(View.GONE);

            tvCheckInBtn.setTag(R.id.tag_sign_btn_status, SIGN_STATUS_SIGN_AVAILABLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_go) {																// 点击领取 和 开始 按钮
            // initViews always sets this tag, so the unboxing cast has a value.
            int tag = (int) tvCheckInBtn.getTag(R.id.tag_sign_btn_status);
            if (tag == SIGN_STATUS_SIGN_ERROR || tag == SIGN_STATUS_SIGN_ALREADY) {
                dismiss();
            } else {
                // Disabled so a second tap cannot start another check-in while the first is
                // pending.
                tvCheckInBtn.setClickable(false);
                checkInScrollView.showCurrentItem();

                // start sign in
                startSignCredit();

                Message message = handler.obtainMessage(HANDLER_MESSAGE_DISMISS_ACTION);
                handler.sendMessageDelayed(message, 10000);
            }
        } else if (id == R.id.rootView) {
            // Any tap on the root view closes the dialog.
            dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The list and stored counts are reloaded on every start, so a reopened dialog reflects
        // the latest saved streak.
        mSignList = CheckInRewards.buildRewardList();
        // 读取签到次数
        totalSignCount = SPUtils.getInstance().getInt(PREF_LAST_SIGN_IN_TOTAL_COUNTS, 0);
        lastSignCount = SPUtils.getInstance().getInt(PREF_LAST_SIGN_IN_COUNTS, -1);				// 延续上次签到次数,没有则为-1
        initViewWithData(getCheckInTime());
    }

    /**
     * Receives the credit just granted, and only after addPoints succeeded.
     */
    public interface CheckInCallback{
        void onCheckInSuccess(int credits);
    }
}
