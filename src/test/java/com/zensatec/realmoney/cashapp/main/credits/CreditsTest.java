/*
 * Drives the Credits tab of the main screen under Robolectric: the daily check-in and its streak
 * count, wheel spins and their daily limit, the credit history list and the weighted prize pick.
 * Before each test signs up or launches, it saves a random device UUID, so each test acts as a
 * user of its own. Dialogs are read back from ShadowDialog's shown list through the shown and text
 * helpers. Each asynchronous server reply is awaited with TestSupport.waitFor before anything
 * depending on it is asserted.
 */
package com.zensatec.realmoney.cashapp.main.credits;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.free.base.config.UserPrefs;
import com.free.base.credits.WheelSpinCounter;
import com.free.base.util.DeviceIdUtils;
import com.free.base.util.FormatUtils;
import com.zensatec.realmoney.cashapp.R;
import com.zensatec.realmoney.cashapp.TestSupport;
import com.zensatec.realmoney.cashapp.weighted.WeightedPicker;
import com.zensatec.realmoney.cashapp.app.ApiService;
import com.zensatec.realmoney.cashapp.main.MainActivity;
import com.zensatec.realmoney.cashapp.main.credits.checkin.CheckInDialog;
import com.zensatec.realmoney.cashapp.main.dialog.ExceedWheelFortuneLimitDialog;
import com.zensatec.realmoney.cashapp.main.dialog.GetCreditsDialog;
import com.zensatec.realmoney.cashapp.main.dialog.WheelFortuneTipsDialog;
import com.zensatec.realmoney.cashapp.model.CheckInRecord;
import com.zensatec.realmoney.cashapp.model.DataManager;
import com.zensatec.realmoney.cashapp.service.BackgroundService;
import com.zensatec.realmoney.cashapp.view.ItemRoundView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreditsTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** The latest dialog of the type that was shown, or null. */
    private static <T extends Dialog> T shown(Class<T> type) {
        // Walks the shown-dialog list from its newest end, so when a type was shown more than once
        // the latest instance wins, even if it has since been dismissed; callers that need a live
        // dialog check isShowing themselves.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            if (type.isInstance(ShadowDialog.getShownDialogs().get(i))) {
                return type.cast(ShadowDialog.getShownDialogs().get(i));
            }
        }
        return null;
    }

    private static String text(Dialog dialog, int id) {
        // A missing id ends in a NullPointerException and a view that is not a TextView in a
        // ClassCastException.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The main screen of a new user signed up with the server stand-in. */
    private static MainActivity newUser() {
        TestSupport.server();
        DeviceIdUtils.saveDeviceUuid(UUID.randomUUID().toString());
        ApiService.getInstance().signUp(null);
        // signUp replies asynchronously; a positive balance is the sign that the account exists,
        // and the activity is only built after it, so it starts from the signed-up state.
        TestSupport.waitFor("the signup", () -> UserPrefs.getPoints() > 0);
        // setup takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void fromTheStartTheUserChecksInSpinsAndSeesTheHistoryLive() throws Exception {
        DeviceIdUtils.saveDeviceUuid(UUID.randomUUID().toString());
        // 300 invite points are queued before launch; the main screen shows them once in a
        // GetCreditsDialog and resets the stored invite points to 0, as the asserts below check.
        UserPrefs.addInvitePoints(300);
        Intent next = TestSupport.find(TestSupport.startFromLauncher(false), MainActivity.class);
        // The service is created before the main screen starts and destroyed in the finally block,
        // so a failing assertion still tears it down.
        ServiceController<BackgroundService> service = Robolectric.buildService(BackgroundService.class).create();
        try {
            MainActivity main = TestSupport.start(MainActivity.class, next);
            // The balance after signup, against which the check-in and spin gains below are
            // measured.
            int signupPoints = UserPrefs.getPoints();
            // the invite credits are shown once; the check-in dialog opens on coming back to the Credits tab
            assertEquals(main.getString(R.string.credit_get_title, 300), text(shown(GetCreditsDialog.class), R.id.tvDialogTitle));
            assertEquals(0, UserPrefs.getInvitePoints());
            shown(GetCreditsDialog.class).dismiss();
            assertNull(shown(CheckInDialog.class));
            ViewPager pager = main.findViewById(R.id.viewpager);
            // Moving to page 1 and back to page 0 is what opens the check-in dialog; the launch
            // alone did not.
            pager.setCurrentItem(1);
            pager.setCurrentItem(0);
            CheckInDialog checkIn = shown(CheckInDialog.class);
            checkIn.findViewById(R.id.btn_check_in).performClick();
            TestSupport.waitFor("the check-in", () -> !checkIn.isShowing());
            // The check-in pays 10 points, and canCheckIn then turns false.
            assertEquals(signupPoints + 10, UserPrefs.getPoints());
            assertFalse(CheckInDialog.canCheckIn());
            TextView points = main.findViewById(R.id.tvPoints);
            assertEquals(FormatUtils.formatNumber(new BigDecimal(signupPoints + 10)), points.getText().toString());

            TestSupport.saveScreen(main.getWindow().getDecorView(), "credits");
            ItemRoundView spin = main.findViewById(R.id.itemSpin);
            // The spin goes through the item's button view; a click on the item itself opens the
            // tips dialog instead, as the limit test shows.
            spin.getBtnView().performClick();
            // Until the new dialog appears, shown returns the invite dialog dismissed earlier, so
            // the wait checks isShowing rather than null.
            TestSupport.waitFor("the credits-got dialog", () -> shown(GetCreditsDialog.class).isShowing());
            // The prize is what the balance rose by beyond signup and check-in; for example a
            // balance of signupPoints + 10 + 50 gives won = 50.
            int won = UserPrefs.getPoints() - signupPoints - 10;
            assertEquals(main.getString(R.string.credit_get_title, won), text(shown(GetCreditsDialog.class), R.id.tvDialogTitle));
            assertEquals(29, WheelSpinCounter.remainingSpins());

            main.findViewById(R.id.itemHistory).performClick();
            // The history click fires an intent, which is looked up among the started intents and
            // started by hand.
            CreditRecordActivity history = TestSupport.start(CreditRecordActivity.class, TestSupport.find(TestSupport.started(), CreditRecordActivity.class));
            RecyclerView list = history.findViewById(R.id.recyclerView);
            // One row each for the check-in and the first spin, with the check-in at position 0.
            TestSupport.waitFor("two records", () -> list.getChildCount() == 2);
            assertEquals("checkin", ((TextView) list.getChildAt(0).findViewById(R.id.tvType)).getText().toString());
            // With the history page still open, the second spin has to reach the list as a third
            // row at position 2 without the page being reopened.
            ApiService.setLastPlayWheelTime(0);
            spin.getBtnView().performClick();
            TestSupport.waitFor("the new record on the open page", () -> list.getChildCount() == 3);
            assertEquals("wheel", ((TextView) list.getChildAt(2).findViewById(R.id.tvType)).getText().toString());

            // The Invite and Withdraw items switch the main pager to pages 1 and 2.
            main.findViewById(R.id.itemInvite).performClick();
            assertEquals(1, pager.getCurrentItem());
            main.findViewById(R.id.itemWithdraw).performClick();
            assertEquals(2, pager.getCurrentItem());
        } finally {
            service.destroy();
        }
    }

    @Test
    public void theStreakContinuesFromYesterdayAndRestartsAfterAGapAndARefusalCountsAsDone() {
        MainActivity main = newUser();
        // the latest record: 3 days ago on day 4, yesterday on day 2, yesterday on day 6
        long now = System.currentTimeMillis();
        // The expected streaks are 0, 3 and 0; the second record is one millisecond more than a
        // day old and still counts as yesterday.
        long[] latest = {now - 3 * DAY, now - DAY - 1, now - DAY};
        int[] latestDay = {4, 2, 6};
        int[] today = {0, 3, 0};
        for (int i = 0; i < latest.length; i++) {
            CheckInRecord record = new CheckInRecord(0, latestDay[i]);
            record.setStatus(CheckInRecord.STATUS_HAS_CHECK_IN);
            record.setAddTime(latest[i]);
            DataManager.saveCheckRecord(record);
            main.findViewById(R.id.itemCheckIn).performClick();
            CheckInDialog dialog = shown(CheckInDialog.class);
            assertEquals(main.getString(R.string.credit_check_in_top_title, today[i]), text(dialog, R.id.tvConsecutiveDays));
            dialog.dismiss();
        }

        // the server has today's check-in already (from another install), so it refuses this one
        int points = UserPrefs.getPoints();
        // Adding 10 "checkin" points straight through the account records today's check-in on the
        // server while the open dialog still allows one.
        UserPrefs.getInstance().addPoints(10, "checkin", null);
        TestSupport.waitFor("the other check-in", () -> UserPrefs.getPoints() > points);
        main.findViewById(R.id.itemCheckIn).performClick();
        CheckInDialog checkIn = shown(CheckInDialog.class);
        checkIn.findViewById(R.id.btn_check_in).performClick();
        // The refusal shows as a status line inside the dialog rather than closing it.
        TestSupport.waitFor("the refusal", () -> checkIn.findViewById(R.id.tv_daily_sign_status).isShown());
        assertEquals(main.getString(R.string.credit_check_in_tips_already), text(checkIn, R.id.tv_daily_sign_status));
        // Only the direct 10 points were paid; the refused check-in added nothing.
        assertEquals(points + 10, UserPrefs.getPoints());
        assertFalse(CheckInDialog.canCheckIn());
        // After a refusal the same button closes the dialog, and a reopened dialog labels it as
        // close.
        checkIn.findViewById(R.id.btn_check_in).performClick();
        assertFalse(checkIn.isShowing());
        main.findViewById(R.id.itemCheckIn).performClick();
        assertEquals(main.getString(R.string.credit_dialog_close), text(shown(CheckInDialog.class), R.id.btn_check_in));
    }

    @Test
    public void spinsStopAtTheDailyLimitAndResumeOnANewDay() {
        MainActivity main = newUser();
        // Sets the daily spin limit to 2 through the preference key the wheel code reads.
        SPUtils.getInstance().put("key_fortune_wheel_limit_number", 2);
        ItemRoundView spin = main.findViewById(R.id.itemSpin);
        spin.performClick();
        assertEquals(main.getString(R.string.wheel_fortune_limit_desc, 2), text(shown(WheelFortuneTipsDialog.class), R.id.wheel_fortune_desc));
        // Two recorded spins reach the limit of 2 without any server call.
        WheelSpinCounter.recordSpin();
        WheelSpinCounter.recordSpin();
        int points = UserPrefs.getPoints();

        spin.getBtnView().performClick();
        assertTrue(shown(ExceedWheelFortuneLimitDialog.class).isShowing());
        // The refused spin leaves the last wheel time at -1.
        assertEquals(-1, ApiService.getLastPlayWheelTime());

        // Moving the last spin time a day back makes the earlier spins count as yesterday's, so
        // the next spin goes through and leaves 2 − 1 = 1 remaining.
        SPUtils.getInstance().put("key_fortune_wheel_last_spin_time", System.currentTimeMillis() - DAY);
        spin.getBtnView().performClick();
        TestSupport.waitFor("the credits-got dialog", () -> shown(GetCreditsDialog.class) != null);
        assertTrue(UserPrefs.getPoints() > points);
        assertEquals(1, WheelSpinCounter.remainingSpins());
    }

    @Test
    public void aSpinWorthTheTopPrizeOrMoreMostlyPaysTheTopPrize() {
        // The prize values come from the app's resources, and the last entry is taken as the top
        // prize.
        int[] prizes = RuntimeEnvironment.getApplication().getResources().getIntArray(R.array.lucky_spin_credits_array);
        int top = prizes[prizes.length - 1];
        // For wheel totals of 1000 and 1500 times the top prize, more than 80 of 100 picks must
        // return the top prize, which leaves room for chance.
        for (int wheelPoints : new int[]{top * 1000, top * 1500}) {
            int topPaid = 0;
            for (int spin = 0; spin < 100; spin++) {
                topPaid += WeightedPicker.pick(wheelPoints, prizes) == top ? 1 : 0;
            }
            assertTrue(topPaid > 80);
        }
    }
}
