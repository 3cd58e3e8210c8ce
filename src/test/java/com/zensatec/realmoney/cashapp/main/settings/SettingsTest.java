/*
 * Checks the Settings tab under Robolectric: the version and account labels, the rows that open
 * How it works, feedback and the store page through the rating dialog, and the PayPal account
 * dialog with its empty-input and retry paths. The tab is opened with WithdrawTest.openTab, which
 * signs up a new user, and dialogs are taken with WithdrawTest.tap. Started activities are read
 * back through the activity's shadow, where each read consumes one intent.
 */
package com.zensatec.realmoney.cashapp.main.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.free.base.config.UserPrefs;
import com.free.base.rate.dialog.RateDialog;
import com.free.base.util.DeviceIdUtils;
import com.zensatec.realmoney.cashapp.R;
import com.zensatec.realmoney.cashapp.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.UUID;

import zendesk.support.requestlist.RequestListActivity;

import static com.zensatec.realmoney.cashapp.main.withdraw.WithdrawTest.openTab;
import static com.zensatec.realmoney.cashapp.main.withdraw.WithdrawTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Intent next(View view) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next one;
        // the view's context must be the Activity, or the cast fails.
        return shadowOf((Activity) view.getContext()).getNextStartedActivity();
    }

    /** Taps Rate us and hands the stars to its rating bar, which closes the dialog. */
    private static void rate(View tab, int stars) {
        tab.findViewById(R.id.tvRate).performClick();
        // Idling the main looper lets the dialog fragment's transaction run, so the dialog can be
        // found.
        shadowOf(Looper.getMainLooper()).idle();
        RatingBar bar = rateDialog(tab).getView().findViewById(R.id.rateDialogBar);
        // Five stars is a touch at the bar's right edge, x = width − 1 at half height, as a down
        // and an up at the same time; any other value sends one right-key press.
        if (stars == 5) {
            long t = SystemClock.uptimeMillis();
            float x = bar.getWidth() - 1, y = bar.getHeight() / 2f;
            bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        } else {
            bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        // Idles again so the dialog's removal is committed before asserting that it is gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(rateDialog(tab));
    }

    private static RateDialog rateDialog(View tab) {
        // Looks the dialog up by tag in the settings fragment's child fragment manager; returns
        // null once it is removed, and get throws if there is no settings fragment.
        return (RateDialog) ((FragmentActivity) tab.getContext()).getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof FragmentSettings).findFirst().get()
                .getChildFragmentManager().findFragmentByTag(RateDialog.TAG);
    }

    @Test
    public void theSettingsShowVersionAndAccountAndEachRowOpensItsScreen() throws Exception {
        View tab = openTab(3, FragmentSettings.class, 0);
        assertEquals("v1.0.0", text(tab, R.id.tvAppVersion));
        assertEquals("Account ID: " + UserPrefs.getUserId(), text(tab, R.id.tvUserAccount));

        tab.findViewById(R.id.tvHowItWorks).performClick();
        // The activity is started from the intent the row fired.
        HowItWorksActivity how = TestSupport.start(HowItWorksActivity.class, next(tab));
        TestSupport.saveScreen(how.getWindow().getDecorView(), "how_it_works");
        how.findViewById(R.id.ivBack).performClick();
        assertTrue(how.isFinishing());

        tab.findViewById(R.id.tvFeedback).performClick();
        assertEquals(RequestListActivity.class.getName(), next(tab).getComponent().getClassName());

        // Five stars lead to the store page, one star to the feedback list.
        rate(tab, 5);
        assertEquals("market://details?id=com.zensatec.realmoney.cashapp", next(tab).getDataString());
        rate(tab, 1);
        assertEquals(RequestListActivity.class.getName(), next(tab).getComponent().getClassName());
    }

    @Test
    public void anEmptyAccountIsRefusedAndAFailedSaveCanBeRetried() {
        View tab = openTab(3, FragmentSettings.class, 0);
        Dialog dialog = tap(tab.findViewById(R.id.tvSetPayPal));
        EditText field = dialog.findViewById(R.id.etPaypal);
        View submit = dialog.findViewById(R.id.btn_submit);
        submit.performClick();
        // An empty submit only sets an error on the field and keeps the button.
        assertEquals("Please enter your PayPal account", field.getError().toString());
        assertEquals(View.VISIBLE, submit.getVisibility());

        // A device the server does not know: the save is refused, and the dialog offers a retry.
        String uuid = DeviceIdUtils.getDeviceUuid();
        DeviceIdUtils.saveDeviceUuid(UUID.randomUUID().toString());
        field.setText("me@example.com");
        submit.performClick();
        // The submit button shows again after the refusal, now labelled Retry.
        TestSupport.waitFor("the refusal", () -> submit.getVisibility() == View.VISIBLE);
        assertEquals("Retry", ((TextView) submit).getText().toString());

        // Back on the known device the retry saves the account, closes the dialog and updates the
        // row.
        DeviceIdUtils.saveDeviceUuid(uuid);
        submit.performClick();
        TestSupport.waitFor("the account saved", () -> !dialog.isShowing());
        assertEquals("me@example.com", UserPrefs.getPaypalAccount());
        assertEquals("PayPal: me@example.com", text(tab, R.id.tvSetPayPal));
    }
}
