/*
 * Exercises the Withdraw tab under Robolectric: the PayPal tiles and their costs, setting an
 * account, a payout through the confirm dialog to the success dialog and the history list, and a
 * payout the server refuses. openTab and tap are public because SettingsTest opens its tab and
 * dialogs through them. Each test is a new user with a random device UUID, and each server reply
 * is awaited with TestSupport.waitFor.
 */
package com.zensatec.realmoney.cashapp.main.withdraw;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.free.base.config.UserPrefs;
import com.free.base.dialog.ActivityDialog;
import com.free.base.util.DeviceIdUtils;
import com.zensatec.realmoney.cashapp.R;
import com.zensatec.realmoney.cashapp.TestSupport;
import com.zensatec.realmoney.cashapp.main.MainActivity;
import com.zensatec.realmoney.cashapp.main.dialog.CreditsNotEnoughDialog;
import com.zensatec.realmoney.cashapp.main.dialog.SetPaypalDialog;
import com.zensatec.realmoney.cashapp.main.dialog.WithdrawConfirmDialog;
import com.zensatec.realmoney.cashapp.main.dialog.WithdrawSuccessDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WithdrawTest {

    /** A new user of the server (a device id of its own) on the given tab, with the points earned on top. */
    public static View openTab(int tab, Class<? extends Fragment> type, int earned) {
        // A new UUID, so the launch below signs up an account of its own.
        DeviceIdUtils.saveDeviceUuid(UUID.randomUUID().toString());
        MainActivity main = TestSupport.start(MainActivity.class,
                TestSupport.find(TestSupport.startFromLauncher(false), MainActivity.class));
        if (earned > 0) {
            // The points are added as "wheel" credits and awaited, since the reply comes later;
            // for example a balance P with earned 4000 waits until the balance reads P + 4000.
            int total = UserPrefs.getPoints() + earned;
            UserPrefs.getInstance().addPoints(earned, "wheel", null);
            TestSupport.waitFor("the points", () -> UserPrefs.getPoints() == total);
        }
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(tab);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // Fails with the fragment type as its message when the pager added no such fragment.
        throw new AssertionError(type);
    }

    public static Dialog tap(View view) {
        // Returns the latest dialog shown, which is an earlier one if the click showed none.
        view.performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the tile and confirms; the dialog shown once the payout's reply has arrived. */
    private static Dialog withdraw(View tile) {
        Dialog confirm = tap(tile);
        assertTrue(confirm instanceof WithdrawConfirmDialog);
        confirm.findViewById(R.id.btn_ok).performClick();
        // The wait ends on the success dialog, or on the loading ActivityDialog once it has
        // closed, which is how a refusal shows.
        TestSupport.waitFor("the payout's reply", () -> ShadowDialog.getLatestDialog() instanceof WithdrawSuccessDialog
                || ShadowDialog.getLatestDialog() instanceof ActivityDialog && !ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void setAccount(Dialog dialog, String account) {
        assertTrue(dialog instanceof SetPaypalDialog);
        ((EditText) dialog.findViewById(R.id.etPaypal)).setText(account);
        dialog.findViewById(R.id.btn_submit).performClick();
        // The dialog closes once the server has saved the account.
        TestSupport.waitFor("the account saved", () -> !dialog.isShowing());
    }

    @Test
    public void aUserWithEnoughPointsSetsAnAccountWithdrawsAndSeesThePayoutInTheHistory() throws Exception {
        // 4000 on top of the signup points; the wait for 0 at the end shows that together they are
        // exactly the 5,000 credits of this tile.
        View tab = openTab(2, FragmentWithdraw.class, 4000);
        View five = tab.findViewById(R.id.paypal_5);
        assertEquals("5,000 credits", ((TextView) five.findViewById(R.id.tvSubTitle)).getText().toString());
        ViewPager pages = tab.findViewById(R.id.viewPager);
        pages.setCurrentItem(1);
        ViewGroup list = tab.findViewById(R.id.recyclerView);
        TestSupport.waitFor("the history", () -> list.getChildCount() > 0);
        // An empty history shows a single row with placeholder text.
        assertEquals("No withdrawals yet", ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getText().toString());
        pages.setCurrentItem(0);

        // With no account set yet, the first tap on the tile opens the account dialog rather than
        // the confirm dialog.
        setAccount(tap(five), "me@example.com");
        Dialog success = withdraw(five);
        assertTrue(success instanceof WithdrawSuccessDialog);
        // Confirming success switches to the history page, which then lists the payout as pending.
        success.findViewById(R.id.btn_ok).performClick();
        assertEquals(1, pages.getCurrentItem());
        TestSupport.waitFor("the payout listed", () -> tab.findViewById(R.id.tvStatus) != null);
        assertEquals("Pending", ((TextView) tab.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals("5,000 credits", ((TextView) tab.findViewById(R.id.tvCash)).getText().toString());
        TestSupport.saveScreen(tab.getRootView(), "withdraw_history");

        // The points are those the server kept, so the same tile is now out of reach.
        TestSupport.waitFor("the points refreshed", () -> UserPrefs.getPoints() == 0);
        assertTrue(tap(five) instanceof CreditsNotEnoughDialog);
    }

    @Test
    public void tilesMadeBeforeTheirCostsArriveShowThemOnceOnScreen() {
        View tab = openTab(2, FragmentWithdraw.class, 0);
        // With the cached costs removed, the new tiles are built before the costs arrive and must
        // still show 5,000 credits once attached.
        SPUtils.getInstance().remove("key_paypal");
        WithdrawView tiles = new WithdrawView(tab.getContext());
        TestSupport.waitFor("the costs", () -> UserPrefs.getPaypal() != null);
        ((ViewGroup) tab).addView(tiles);
        assertEquals("5,000 credits", ((TextView) tiles.findViewById(R.id.paypal_5).findViewById(R.id.tvSubTitle)).getText().toString());
    }

    @Test
    public void aRefusedPayoutClosesTheLoadingAndShowsNoSuccess() {
        View tab = openTab(2, FragmentWithdraw.class, 0);
        // The app believes it has 5000 points and an account; the server holds 1000 and none, and refuses.
        UserPrefs.setPoints(5000);
        UserPrefs.setPaypalAccount("me@example.com");
        Dialog shown = withdraw(tab.findViewById(R.id.paypal_5));
        assertTrue(shown instanceof ActivityDialog);
        // The loading dialog closed and no success dialog followed.
        assertFalse(shown.isShowing());
    }
}
