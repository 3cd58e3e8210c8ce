/*
 * Robolectric tests of the app's start: the launcher signing up and opening the four-tab main
 * screen, a recreated main screen whose tab views are made again, a refused permission, and the
 * privacy screen on first run. Most start through TestSupport.startFromLauncher, which starts the
 * test server, grants both permissions and returns the intents the splash started; later intents
 * are drained with TestSupport.started.
 */
package com.zensatec.realmoney.cashapp;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.flyco.tablayout.CommonTabLayout;
import com.free.base.config.UserPrefs;
import com.free.base.data.RequestUpdateEvent;
import com.free.base.util.RequestUrlBuilder;
import com.free.base.gdpr.PrivacyActivity;
import com.free.base.guide.GuideActivity;
import com.zensatec.realmoney.cashapp.main.MainActivity;
import com.zensatec.realmoney.cashapp.main.credits.checkin.CheckInDialog;
import com.zensatec.realmoney.cashapp.main.invite.FragmentInvite;
import com.zensatec.realmoney.cashapp.main.invite.InviteBottomSheetDialog;
import com.zensatec.realmoney.cashapp.main.withdraw.FragmentWithdraw;
import com.zensatec.realmoney.cashapp.main.splash.SplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import zendesk.support.requestlist.RequestListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherSignsUpAndOpensTheMainScreenWithFourTabs() throws Exception {
        // Picks the MainActivity intent from those the splash started.
        Intent next = TestSupport.find(TestSupport.startFromLauncher(false), MainActivity.class);
        assertNotNull(next);
        assertFalse(UserPrefs.getUserId().isEmpty());
        assertTrue(UserPrefs.getInviteCode().matches("\\d+"));
        // The look-up reply comes on another thread, so waitFor turns the looper until the
        // reported country is CA.
        TestSupport.waitFor("the loopback's country from the look-up", () -> "CA".equals(RequestUrlBuilder.getIpCountryCode()));

        MainActivity main = TestSupport.start(MainActivity.class, next);
        TestSupport.saveScreen(main.getWindow().getDecorView(), "main");
        CommonTabLayout tabs = main.findViewById(R.id.tabLayout);
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(4, tabs.getTabCount());
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        assertEquals(3, tabs.getCurrentTab());

        // The update event brings up a dialog whose OK button opens the support request list.
        EventBus.getDefault().post(new RequestUpdateEvent());
        Dialog updated = ShadowDialog.getLatestDialog();
        updated.findViewById(R.id.action_ok_btn).performClick();
        assertEquals(RequestListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecreatedMainScreenActsOnItsShownTabsAndTabsSurviveTheirViewsMadeAgain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                TestSupport.find(TestSupport.startFromLauncher(false), MainActivity.class)).setup();
        controller.recreate();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Leaving page 0 and coming back must bring up the check-in dialog in the recreated
        // activity.
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CheckInDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // The tabs' views are made again, as a fragment pager does with pages out of its reach;
        // an invite tapped just before leaves no sheet behind.
        FragmentManager fragments = main.getSupportFragmentManager();
        for (Fragment tab : fragments.getFragments()) {
            if (tab instanceof FragmentInvite || tab instanceof FragmentWithdraw) {
                if (tab instanceof FragmentInvite) {
                    tab.getView().findViewById(R.id.btnInviteFriends).performClick();
                }
                // Detach and attach, each committed at once, destroy and rebuild the tab's view
                // while the fragment itself stays.
                fragments.beginTransaction().detach(tab).commitNow();
                fragments.beginTransaction().attach(tab).commitNow();
                // A second of looper time runs what the rebuilt view posted before its inner
                // pager's two pages are counted.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertEquals(2, ((ViewPager) tab.getView().findViewById(R.id.viewPager)).getAdapter().getCount());
            }
        }
        // The invite tapped before the detach must not have left a bottom sheet as the latest
        // dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof InviteBottomSheetDialog);
    }

    @Test
    public void aRefusedPermissionClosesTheApp() {
        // The splash is built directly, so the server is started here and no permission is
        // granted.
        TestSupport.server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Request code 0 with one permission granted and one denied is enough to finish the
        // splash.
        splash.onRequestPermissionsResult(0,
                new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(splash.isFinishing());
        assertNull(TestSupport.find(TestSupport.started(), MainActivity.class));
    }

    @Test
    public void firstRunShowsThePrivacyScreenWhoseAcceptReturnsToTheMainScreen() throws Exception {
        // With firstRun true the guide flag is left as stored, and the splash starts both the main
        // screen and the privacy screen.
        List<Intent> started = TestSupport.startFromLauncher(true);
        assertNotNull(TestSupport.find(started, MainActivity.class));
        PrivacyActivity privacy = TestSupport.start(PrivacyActivity.class, TestSupport.find(started, PrivacyActivity.class));
        // The accept button shows only once the consent form is ready, so waitFor turns the looper
        // until then.
        TestSupport.waitFor("the consent form", () -> privacy.findViewById(R.id.btnAccept).isShown());

        privacy.findViewById(R.id.btnAccept).performClick();
        // Accepting asks for confirmation in an alert; its positive button completes the accept.
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(privacy.isFinishing());
        assertFalse(GuideActivity.isShowGuide());
        List<Intent> next = TestSupport.started();
        assertEquals(1, next.size());
        // The one intent is resolved through the package manager to read its launch mode;
        // singleTask brings an existing main screen back instead of stacking a new one.
        ActivityInfo main = privacy.getPackageManager().resolveActivity(next.get(0), 0).activityInfo;
        assertEquals(MainActivity.class.getName(), main.name);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.launchMode);
    }
}
