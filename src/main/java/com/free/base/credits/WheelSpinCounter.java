/*
 * Counts fortune wheel spins per day in SharedPreferences through SPUtils. recordSpin raises a
 * stored count and stamps the time. canSpin and remainingSpins compare that count with
 * UserPrefs.getFortuneWheelLimitNumber, and resetIfExpired zeroes it once the last spin falls on
 * an earlier day. resetIfExpired has to run before the checks, or yesterday's count still blocks
 * today.
 */
package com.free.base.credits;

import com.blankj.utilcode.util.SPUtils;
import com.free.base.config.UserPrefs;
import com.free.base.util.DayUtils;

/**
 * 转盘每日转动次数的计数
 */
public class WheelSpinCounter {

    // 记录当天已转动的次数
    private static final String KEY_FORTUNE_WHEEL_COUNT_NUMBER = "key_fortune_wheel_count_number";
    // 最后一次转动的时间, 用于新一天的重置
    private static final String KEY_FORTUNE_WHEEL_LAST_SPIN_TIME = "key_fortune_wheel_last_spin_time";

    public static boolean canSpin(){
        int countMax = UserPrefs.getFortuneWheelLimitNumber();
        int countRecorded = SPUtils.getInstance().getInt(KEY_FORTUNE_WHEEL_COUNT_NUMBER, 0);
        // For example, with a limit of 3 and 3 spins recorded, 3 < 3 is false, so no spin is
        // allowed.
        return countRecorded < countMax;
    }

    public static void recordSpin(){
        int countRecorded = SPUtils.getInstance().getInt(KEY_FORTUNE_WHEEL_COUNT_NUMBER, 0);
        countRecorded ++;
        SPUtils.getInstance().put(KEY_FORTUNE_WHEEL_COUNT_NUMBER, countRecorded);
        SPUtils.getInstance().put(KEY_FORTUNE_WHEEL_LAST_SPIN_TIME, System.currentTimeMillis());
    }

    public static int remainingSpins() {
        int countRecorded = SPUtils.getInstance().getInt(KEY_FORTUNE_WHEEL_COUNT_NUMBER, 0);
        // This can go below zero when the limit is under the recorded count; a limit of 2 after 3
        // spins gives -1.
        return UserPrefs.getFortuneWheelLimitNumber() - countRecorded;
    }

    public static void resetIfExpired(){
        // getLong without a default returns -1 when the key was never written, and the next check
        // relies on that.
        long lastSpinTime = SPUtils.getInstance().getLong(KEY_FORTUNE_WHEEL_LAST_SPIN_TIME);
        if(lastSpinTime == -1){		// 连第一次转还没有
            return;
        }

        if(!DayUtils.isSameDay(lastSpinTime, System.currentTimeMillis())){		// 不是同一天的, 需要重置次数
            // Only the count is reset and the timestamp is left as it was. Later calls on the same
            // new day reset it again until recordSpin stamps today's time.
            SPUtils.getInstance().put(KEY_FORTUNE_WHEEL_COUNT_NUMBER, 0);
        }
    }
}
