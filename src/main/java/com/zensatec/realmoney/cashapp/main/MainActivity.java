/*
 * Main screen that pages four fragments under a tab bar and sends incoming signals to the credits
 * page. initViews builds the fragment list and tab entries, links tab taps to the pager, registers
 * with EventBus and a connectivity receiver, and saves the launching intent's action. onResume
 * acts on that saved action and then clears it, onNewIntent replaces it and forwards a result
 * code, and onActivityResult forwards the codes of one request. onDestroy undoes both
 * registrations.
 */
package com.zensatec.realmoney.cashapp.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.blankj.utilcode.util.Utils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.free.ads.event.AdPlacementEvent;
import com.free.base.BaseFragment;
import com.free.base.analytics.FirebaseReporter;
import com.free.base.config.UserPrefs;
import com.free.base.data.RequestUpdateEvent;
import com.free.base.data.StateEvent;
import com.free.base.dialog.CommonBaseSafeDialog;
import com.free.base.dialog.RoundDialog;
import com.free.base.feedback.ZendeskHelper;
import com.free.base.util.NotificationHelper;
import com.free.base.util.PackageNameUtils;
import com.zensatec.realmoney.cashapp.R;
import com.free.base.entity.TabEntity;
import com.zensatec.realmoney.cashapp.main.base.CashBaseActivity;
import com.zensatec.realmoney.cashapp.main.credits.FragmentCredits;
import com.zensatec.realmoney.cashapp.main.credits.checkin.CheckInDialog;
import com.zensatec.realmoney.cashapp.main.invite.FragmentInvite;
import com.zensatec.realmoney.cashapp.main.settings.FragmentSettings;
import com.zensatec.realmoney.cashapp.main.withdraw.FragmentWithdraw;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts four tab fragments in a ViewPager kept in step with a CommonTabLayout. Several paths cast
 * the fragment at PAGER_INDEX_CREDITS to FragmentCredits inside try blocks, so moving it from that
 * index makes those calls fail silently.
 */
public class MainActivity extends CashBaseActivity implements TabSwitcher {
    public static final String DELIVER_PHONE_NUMBER = "deliver_phone_number";
    /**
     * This screen's own receiver: it is created on the first registration and unregistered in
     * onDestroy.
     */
    public NetworkStateReceiver networkStateReceiver;
    /**
     * Titles, unselected icons and selected icons are parallel arrays indexed by tab position, and
     * each needs one entry per fragment added in initViews, or the loop there and getPageTitle
     * read past an end. The titles are resolved from the application context when the activity
     * object is constructed.
     */
    private String[] mTabTitles = {Utils.getApp().getString(R.string.credits), Utils.getApp().getString(R.string.invite),
            Utils.getApp().getString(R.string.withdraw), Utils.getApp().getString(R.string.settings)};
    private int[] mTabIconUnSelectIds = {R.drawable.ic_home_tab_credits, R.drawable.ic_home_tab_invite,
            R.drawable.ic_home_tab_withdraw, R.drawable.ic_home_tab_settings};
    private int[] mTabIconSelectIds = {R.drawable.ic_home_tab_credits_fill, R.drawable.ic_home_tab_invite_fill,
            R.drawable.ic_home_tab_withdraw_fill, R.drawable.ic_home_tab_settings_fill};
    /**
     * Positions match ViewPager pages and tab indexes; the adapter overwrites entries with the
     * fragments actually attached, so the casts in this class reach those instances.
     */
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private CommonTabLayout commonTabLayout;
    private ViewPager viewPager;
    /**
     * Action waiting for onResume; it is set by initViews and onNewIntent and cleared to null once
     * a matching branch has run, so a later resume does not repeat it.
     */
    private String action;

    public MainActivity() {
        super(R.layout.activity_main);
    }

    /**
     * While UserPrefs reports invite points above zero, asks the credits fragment for its invite
     * dialog, moves to that page and returns true; otherwise it returns false and does nothing. A
     * failed cast is only printed, and the tab still switches.
     */
    private boolean checkShowGetInviteCredits() {
        if (UserPrefs.getInvitePoints() > 0) {
            try {
                FragmentCredits credits = (FragmentCredits) mFragments.get(PAGER_INDEX_CREDITS);
                if (credits != null) {
                    credits.showGetInviteDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            switchTab(PAGER_INDEX_CREDITS);
            return true;
        }
        return false;
    }

    /**
     * Reuses an existing receiver instance instead of creating a second one, then registers it for
     * connectivity-change broadcasts; on any failure the error is printed and the receiver stays
     * unregistered.
     */
    private void registerNetworkReceiver() {
        try {
            if (networkStateReceiver == null) {
                networkStateReceiver = new NetworkStateReceiver();
            }
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(networkStateReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Code 5001 with an intent switches to the tab in key_switch_main_tab_index, which defaults to
     * 0. The six codes 10001 to 10006 switch to the credits page and pass the same code to
     * FragmentCredits.tackleAction; for example 10003 gives tackleAction(10003). Any other code
     * does nothing, including the -1 that onNewIntent passes when its extra is missing.
     */
    private void tackleShowCallDetailResult(int resultCode, Intent data) {
        if (resultCode == 5001 && data != null) {
            int index = data.getIntExtra("key_switch_main_tab_index", 0);
            switchTab(index);
        } else if (resultCode == 10002
                || resultCode == 10004
                || resultCode == 10006
                || resultCode == 10003
                || resultCode == 10001
                || resultCode == 10005) {
            // The switch comes before the cast, so the page changes even if the credits fragment
            // can't be reached; when the page does change, onPageSelected may run its check-in
            // action before the forwarded code.
            try {
                switchTab(PAGER_INDEX_CREDITS);
                FragmentCredits credits = (FragmentCredits) mFragments.get(PAGER_INDEX_CREDITS);
                if (credits != null) {
                    credits.tackleAction(resultCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initViews() {
        viewPager = findViewById(R.id.viewpager);
        //  prepare fragments.
        mFragments.add(new FragmentCredits());
        mFragments.add(new FragmentInvite());
        mFragments.add(new FragmentWithdraw());
        mFragments.add(new FragmentSettings());

        commonTabLayout = findViewById(R.id.tabLayout);
        for (int i = 0; i < mTabTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTabTitles[i], mTabIconSelectIds[i], mTabIconUnSelectIds[i]));
        }

        commonTabLayout.setTabData(mTabEntities);
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));

        // Taps only move the ViewPager, and onPageSelected then sets the tab bar's current tab, so
        // the two stay in step whether a change starts from a tap, a swipe or switchTab.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Logger.d("onTabSelect-position = " + position);
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
                Logger.d("onTabReselect-position = " + position);
            }
        });
        // With four pages, a limit of 3 keeps every other page alive from any position, so all
        // four fragments stay created while the user moves between tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                commonTabLayout.setCurrentTab(position);
                boolean canCheckIn = CheckInDialog.canCheckIn();
                Logger.d("onPageSelected position = " + position + " canCheckIn = " + canCheckIn);
                // Every arrival on the credits page while check-in is possible fires the check-in
                // action, as onResume does for the check-in notification.
                if (position == PAGER_INDEX_CREDITS && canCheckIn) {
                    try {
                        FragmentCredits credits = (FragmentCredits) mFragments.get(PAGER_INDEX_CREDITS);
                        if (credits != null) {
                            credits.tackleAction(FragmentCredits.ACTION_SHOW_CHECK_IN);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Saved, not handled here; onResume compares it against the two package-prefixed actions.
        action = getIntent().getAction();
        switchTab(PAGER_INDEX_CREDITS);

        // Subscribes the @Subscribe handlers below, which all run on the main thread; onDestroy
        // unsubscribes them.
        EventBus.getDefault().register(this);
        // Logger
        com.zendesk.logger.Logger.setLoggable(false);
        // zendesk
        ZendeskHelper.initZendesk(this, "");
        ZendeskHelper.loadUpdates();
        // network listener
        registerNetworkReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //  SHOW_CALL_DETAIL_ACTIVITY
        if (requestCode == 10002) {
            Logger.d("SHOW_CALL_DETAIL_ACTIVITY resultCode = " + resultCode);
            tackleShowCallDetailResult(resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Logger.d("MainActivity onDestroy");
        // unregisterReceiver throws when the receiver was never registered, for instance after a
        // failed registration; the catch keeps that from ending teardown with a crash.
        try {
            unregisterReceiver(networkStateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdPlacementEvent event) {
        Logger.d("adPlaceId = " + event.getAdPlaceId() + " adPlacementId = " + event.getAdPlacementId());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StateEvent event) {

    }

    /**
     * Delivered on the main thread, so the dialog is shown directly; confirming opens the support
     * request list, and cancelling does nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RequestUpdateEvent event) {
        RoundDialog.showDialog(this, R.string.zendesk_tickets_update_title, R.string.zendesk_tickets_update_sub_title)
                .setDialogButtonListener(new CommonBaseSafeDialog.DialogButtonListener() {
                    @Override
                    public void onConfirm() {
                        ZendeskHelper.openRequestList(MainActivity.this);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * getIntent is not replaced here, so only the action field carries the new value to the
     * onResume that follows.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.d("MainActivity onNewIntent");
        if (intent == null) {
            return;
        }
        action = intent.getAction();
        // The extra name is prefixed with the package name; when the extra is absent, -1 is used.
        int callResult = intent.getIntExtra(PackageNameUtils.prefixWithPackageName(".SWITCH_CREDITS_FRAGMENT_DETAIL"), -1);
        tackleShowCallDetailResult(callResult, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Only the saved action field chooses a branch, and getIntent is checked for null but not read
     * further. The first branch clears action, so the two branches never both run in one call.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (getIntent() != null) {
            if (TextUtils.equals(action, PackageNameUtils.prefixWithPackageName(".SWITCH_CREDITS_SHOW_CHECK_IN"))) {
                NotificationHelper.cancelNotification(this, 19999);
                FirebaseReporter.logEventWithParam("Notification_Open", "type", "checkin");
                // When the page changes and check-in is possible, onPageSelected also calls
                // tackleAction(ACTION_SHOW_CHECK_IN) before the direct call below.
                switchTab(PAGER_INDEX_CREDITS);
                try {
                    FragmentCredits credits = (FragmentCredits) mFragments.get(PAGER_INDEX_CREDITS);
                    if (credits != null) {
                        credits.tackleAction(FragmentCredits.ACTION_SHOW_CHECK_IN);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                action = null;
            }

            if (TextUtils.equals(action, PackageNameUtils.prefixWithPackageName(".ADD_VERIFY_CREDITS_ACTION"))) {
                switchTab(PAGER_INDEX_CREDITS);
                try {
                    FragmentCredits credits = (FragmentCredits) mFragments.get(PAGER_INDEX_CREDITS);
                    if (credits != null) {
                        credits.showSetPhoneResultDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                action = null;
            }
        }
        // Runs on every resume after the action branches, so while invite points stay above zero
        // the screen returns to the credits page each time it resumes.
        checkShowGetInviteCredits();
    }

    /**
     * Implements TabSwitcher by moving only the ViewPager, which clamps an out-of-range index;
     * onPageSelected then updates the tab bar.
     */
    @Override
    public void switchTab(int index) {
        viewPager.setCurrentItem(index);
    }


    /**
     * FragmentPagerAdapter calls getItem only when no fragment with its tag is already held by the
     * FragmentManager, so after a recreation the restored fragments take their places in
     * mFragments.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {
        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Storing what super returns, rather than the instance built in initViews, means that
            // after a recreation position 0 holds the restored FragmentCredits, which the casts
            // then reach.
            BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
            mFragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Four after initViews; mTabTitles must be at least this long for getPageTitle.
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }
    }

    private class NetworkStateReceiver extends BroadcastReceiver {
        private String tag = "";

        public NetworkStateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
}
