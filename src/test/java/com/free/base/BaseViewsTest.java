/*
 * Each test builds one dialog or view in code on a plain activity and checks a single reaction:
 * the credits result's button and end listener, the check-in result shown twice, row title
 * colours, the ads view's tap and the side bar's tip.
 */
package com.free.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.free.base.bean.AdsConfig;
import com.free.base.credits.checkin.CheckInResultView;
import com.free.base.credits.dialog.CreditsResultDialog;
import com.free.base.view.CustomAdsView;
import com.free.base.view.ItemRoundView;
import com.free.base.view.ItemView;
import com.free.base.view.SideBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The base library's result dialog and views (and the app's row beside them), as the screens that hold them use them. */
@RunWith(RobolectricTestRunner.class)
public class BaseViewsTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own created, started and
     * resumed activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void theCreditsResultShowsItsButtonTextAndHandsTheClickOn() {
        CreditsResultDialog dialog = new CreditsResultDialog(activity);
        dialog.setBtnMessage("Collect");
        final boolean[] clicked = {false};
        // A one-element array lets the lambda record the click.
        dialog.setOnClickListener(v -> clicked[0] = true);
        dialog.show();
        TextView button = dialog.findViewById(R.id.btn_credit_get);
        assertEquals("Collect", button.getText().toString());
        button.performClick();
        assertTrue(clicked[0]);
    }

    @Test
    public void onLowMemoryTheCreditsResultStillTellsItsEnd() {
        ActivityManager.MemoryInfo low = new ActivityManager.MemoryInfo();
        low.lowMemory = true;
        // The activity's ActivityManager now reports low memory, and the end listener must still
        // be called.
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(low);
        CreditsResultDialog dialog = new CreditsResultDialog(activity);
        final boolean[] ended = {false};
        dialog.setAnimatorEndListener(() -> ended[0] = true);
        dialog.show();
        // idle() runs only work that is already due, so the end has to come without the clock
        // moving.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ended[0]);
    }

    @Test
    public void theCheckInResultTellsItsEndEachTimeItIsShown() {
        CheckInResultView view = new CheckInResultView(activity);
        activity.setContentView(view);
        final int[] ended = {0};
        // Each show counts one end within five seconds of looper time; resetViews comes before
        // showing again, and the count then reaches 2.
        view.show(() -> ended[0]++);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, ended[0]);
        view.resetViews();
        view.show(() -> ended[0]++);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, ended[0]);
    }

    @Test
    public void rowsBuiltInCodeShowTheirTitleInTheTitleColour() {
        int title = activity.getResources().getColor(R.color.title);
        // Each row is built with the context-only constructor; the app's own ItemRoundView shares
        // its simple name with the library's, hence the full name.
        assertEquals(title, ((TextView) new ItemRoundView(activity).findViewById(R.id.title_view)).getCurrentTextColor());
        assertEquals(title, ((TextView) new ItemView(activity).findViewById(R.id.title_view)).getCurrentTextColor());
        assertEquals(title, ((TextView) new com.zensatec.realmoney.cashapp.view.ItemRoundView(activity)
                .findViewById(R.id.title_view)).getCurrentTextColor());
    }

    @Test
    public void anAdsViewWithItsConfigTakenAwayIgnoresATap() {
        CustomAdsView view = new CustomAdsView(activity);
        AdsConfig config = new AdsConfig();
        config.setPackageName("com.example.game");
        view.setAdsConfig(config);
        // Setting null after a real config must leave a tap that starts no activity.
        view.setAdsConfig(null);
        view.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aCancelledTouchOnTheSideBarHidesItsTip() {
        SideBar bar = new SideBar(activity);
        TextView tip = new TextView(activity);
        bar.setTextView(tip);
        // The layout gives the bar a 40 by 520 size, so the touch at y 30 lands on it; down shows
        // the tip and cancel makes it invisible, not gone.
        bar.layout(0, 0, 40, 520);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 30, 0));
        assertEquals(View.VISIBLE, tip.getVisibility());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10, 30, 0));
        assertEquals(View.INVISIBLE, tip.getVisibility());
    }
}
