/*
 * Runs an invite screen: two tip lines built from point amounts read from ApiService, an invite
 * button, and a two-page pager (the user's own invitees and a rankings list) kept in step with a
 * tab strip. onCreateView inflates both pages into viewList, which the pager adapter, updateViews
 * and the load callbacks all index by PAGER_MY_INVITE and PAGER_INVITE_RANKINGS. Loading goes
 * through ApiService.invite, whose callbacks set isLoadingData and isLoadSuccess.
 * setUserVisibleHint reads those flags to start a load only when none is running and none has
 * succeeded. The invite button and the top-countries dialog both lead to onOpenInvite, which first
 * tries a direct share target and then opens the share sheet after a delay.
 */
package com.zensatec.realmoney.cashapp.main.invite;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.blankj.utilcode.util.Utils;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.free.base.BaseFragment;
import com.free.base.analytics.FirebaseReporter;
import com.free.base.config.UserPrefs;
import com.free.base.dialog.CommonBaseSafeDialog;
import com.free.base.util.FormatUtils;
import com.free.base.view.MyCommonTabLayout;
import com.zensatec.realmoney.cashapp.R;
import com.zensatec.realmoney.cashapp.app.ApiService;
import com.zensatec.realmoney.cashapp.bean.InviteRankResponse;
import com.free.base.entity.TabEntity;
import com.zensatec.realmoney.cashapp.main.invite2.InviteRankCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FragmentInvite extends BaseFragment implements View.OnClickListener {

    /**
     * Page indexes that are also positions in viewList and tab positions, so they must match the
     * order in which onCreateView adds pages and titles.
     */
    public static final int PAGER_MY_INVITE = 0;
    public static final int PAGER_INVITE_RANKINGS = 1;
    /**
     * Bar with the user's own rank; it is shown only while the rankings page is current, and it is
     * hidden while loading or after an error.
     */
    private RankView myRankView;
    private ViewPager viewPager;
    private TextView tvTips1;
    private TextView tvTips2;
    /**
     * Kept so onDestroyView can dismiss a sheet that is still on screen.
     */
    private InviteBottomSheetDialog inviteBottomSheetDialog;
    /**
     * Created with no looper argument, so it posts to the thread that constructed the fragment;
     * the delayed sheet runs through it and is cleared in onDestroyView.
     */
    private Handler handler = new Handler();

    /**
     * True from onRefresh until onRankDismissed; while set, becoming visible does not start a
     * second load.
     */
    private boolean isLoadingData;
    /**
     * Set on any loaded callback and cleared on error; once true, visibility changes no longer
     * reload.
     */
    private boolean isLoadSuccess;

    private List<View> viewList = new ArrayList<>();
    /**
     * Titles are resolved from the application context when the fragment is constructed, one per
     * tab, in page order.
     */
    private String[] mTitles = {
            Utils.getApp().getString(R.string.invite_tab_0)
            , Utils.getApp().getString(R.string.invite_tab_1)
    };

    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private MyCommonTabLayout commonTabLayout;

    public FragmentInvite() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.d(getClass().getSimpleName() + "-onAttach");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(getClass().getSimpleName() + "-onCreate");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.d(getClass().getSimpleName() + "-onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(getClass().getSimpleName() + "-onResume");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d(getClass().getSimpleName() + "-onCreateView");

        View view = inflater.inflate(R.layout.fragment_invite, container, false);

        tvTips1 = view.findViewById(R.id.tvTips1);
        // Both amounts are wrapped in BigDecimal for FormatUtils.formatNumber and then substituted
        // into HTML string resources.
        String basePoints =
                FormatUtils.formatNumber(new BigDecimal(ApiService.getBaseInvitePoints()));

        String highPoints = FormatUtils.formatNumber(new BigDecimal(ApiService.getHighInvitePoints()));

        tvTips1.setText(Html.fromHtml(getString(R.string.invite_friends_msg_1, basePoints)));

        tvTips2 = view.findViewById(R.id.tvTips2);
        tvTips2.setText(Html.fromHtml(getString(R.string.invite_friends_msg_2, highPoints)));
        // Tapping the second tip opens the top-countries dialog, whose confirm button leads to the
        // same invite flow as the button.
        tvTips2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTopCountriesDialog();
            }
        });

        view.findViewById(R.id.btnInviteFriends).setOnClickListener(this);

        myRankView = view.findViewById(R.id.myRankView);
        // Index 0 must inflate to MeInviteListView and index 1 to RankListView, because
        // updateViews and the load callbacks cast by these positions. The null parent leaves
        // attaching the view to the pager adapter.
        // A recreated view starts the pages and tabs afresh.
        viewList.clear();
        tabEntities.clear();
        viewList.add(LayoutInflater.from(getContext()).inflate(R.layout.invite_tab_0_layout, null));
        viewList.add(LayoutInflater.from(getContext()).inflate(R.layout.invite_tab_1_layout, null));
        commonTabLayout = view.findViewById(R.id.slidingTabLayout);

        // One tab per title, so the tabs match the pages only while mTitles and viewList have the
        // same length.
        for (String title : mTitles) {
            tabEntities.add(new TabEntity(title, 0, 0));
        }

        commonTabLayout.setTabData(tabEntities);
        viewPager = view.findViewById(R.id.viewPager);
        viewPager.setAdapter(new MyPagerAdapter());
        // Tab taps move the pager and the page listener below moves the tab, so either control
        // keeps the other in step.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                commonTabLayout.setCurrentTab(position);
                // The my-rank bar belongs to the rankings page, so it is hidden on the my-invite
                // page.
                myRankView.setVisibility(position == PAGER_INVITE_RANKINGS ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The screen opens on the rankings page with its my-rank bar shown.
        viewPager.setCurrentItem(PAGER_INVITE_RANKINGS);
        myRankView.setVisibility(View.VISIBLE);

        Logger.d("isVisible = " + isVisible());
        // Loads here only if the fragment already reports itself visible; otherwise the first load
        // waits for setUserVisibleHint.
        if (isVisible()) {
            loadData();
        }

        return view;
    }


    /**
     * The callbacks drive the two flags that setUserVisibleHint reads: onRefresh marks a load in
     * progress, onRankDismissed clears it, and the loaded and error callbacks record the outcome.
     */
    private void loadData() {
        Logger.d(getClass().getSimpleName() + "-loadData...");

        ApiService.invite(new InviteRankCallback() {
            @Override
            public void onRefresh() {
                isLoadingData = true;
                // Views are touched only while the fragment is added, since a callback can arrive
                // after it has left; the flags and the analytics event are updated either way.
                if (isAdded()) {
                    try {
                        // Cast by position; the surrounding catch also absorbs a
                        // ClassCastException if the page order changes.
                        RankListView rankListView = (RankListView) viewList.get(PAGER_INVITE_RANKINGS);
                        if (rankListView != null) {
                            rankListView.setLoading();
                        }
                        // Hidden while loading; only updateViews shows the bar again.
                        myRankView.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                FirebaseReporter.logServerRequest("rank");
            }

            @Override
            public void onRankLoaded(InviteRankResponse response) {
                // Counts as success even when the response is null, which leaves the views as they
                // were but still stops later reloads on visibility.
                isLoadSuccess = true;
                if (response != null) {
                    if (isAdded()) {
                        updateViews(response);
                    }
                }
                FirebaseReporter.logServerReturn("rank", "success");
            }

            @Override
            public void onRankError(String errorCode, String errorMsg) {
                isLoadSuccess = false;
                if (isAdded()) {
                    try {
                        RankListView rankListView = (RankListView) viewList.get(PAGER_INVITE_RANKINGS);
                        if (rankListView != null) {
                            rankListView.setLoadError();
                        }
                        myRankView.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A null code is logged as the text null.
                FirebaseReporter.logServerReturn("rank", String.valueOf(errorCode));
            }

            @Override
            public void onRankDismissed() {
                isLoadingData = false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the invite button is routed here; any other id is ignored.
        switch (v.getId()) {
            case R.id.btnInviteFriends:
                onOpenInvite();
                break;
        }
    }

    private void onOpenInvite() {
        // The direct path builds the referral message with channel code 0, while items in the
        // sheet pass their own channel code.
        Intent intent = ShareHelper.buildSendIntent(null
                , ShareHelper.buildReferralMessage(UserPrefs.getInviteCode(), "0"));
        // Looks for the send-intent handler whose id equals the whats_app_id resource; when none
        // is installed, the direct launch and its event are skipped but the sheet still opens.
        ResolveInfo waInfo = InviteBottomSheetDialog.getResolveInfoById(getString(R.string.whats_app_id));
        if (waInfo != null) {
            ActivityLauncher.startTargetActivity(getContext(), intent, waInfo);
            FirebaseReporter.logEventWithParam("Share", "source", getString(R.string.invite_friends_via_whatsapp));
        }
        // The sheet opens 500 ms later whether or not a direct launch happened; a failure to show
        // it, for example with the activity gone, is caught and printed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    inviteBottomSheetDialog = InviteBottomSheetDialog.showDialog(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    private void showTopCountriesDialog() {
        // Confirming the dialog runs the same invite flow as the button, and cancelling does
        // nothing.
        TopCountryDialog dialog = TopCountryDialog.showDialog(getActivity());
        dialog.setDialogButtonListener(new CommonBaseSafeDialog.DialogButtonListener() {
            @Override
            public void onConfirm() {
                onOpenInvite();
            }

            @Override
            public void onCancel() {

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A sheet still waiting for its delay is dropped.
        handler.removeCallbacksAndMessages(null);
        // Dismisses a sheet that is still showing so it does not outlive the view.
        if (inviteBottomSheetDialog != null && inviteBottomSheetDialog.isShowing()) {
            inviteBottomSheetDialog.dismiss();
        }
    }

    /**
     * Fills both pages from one response, then shows the my-rank bar when the rankings page is
     * current. Any exception, including a failed cast, is swallowed.
     */
    private void updateViews(InviteRankResponse inviteResponse) {
        try {
            MeInviteListView meInviteListView = (MeInviteListView) viewList.get(PAGER_MY_INVITE);
            if (meInviteListView != null) {
                meInviteListView.setupData(inviteResponse);
            }

            RankListView rankListView = (RankListView) viewList.get(PAGER_INVITE_RANKINGS);
            if (rankListView != null) {
                rankListView.setLoadSuccess();
                rankListView.setupData(inviteResponse);
            }

            // Recomputes the bar from the current page, which undoes the hide done in onRefresh.
            myRankView.setVisibility(viewPager.getCurrentItem() == PAGER_INVITE_RANKINGS ? View.VISIBLE : View.GONE);
            // The invitee count is passed as text.
            myRankView.setMyRankBean(inviteResponse.getMyrank(), String.valueOf(inviteResponse.getMyInviteeCount()));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        Logger.d("isVisibleToUser = " + isVisibleToUser + " isLoadingData = " + isLoadingData
                + " isLoadSuccess = " + isLoadSuccess);

        // Loads on becoming visible unless a load is running or one has succeeded. For example,
        // after onRankError sets isLoadSuccess to false and onRankDismissed clears isLoadingData,
        // the next true hint starts a retry.
        if (isVisibleToUser && !isLoadingData && !isLoadSuccess) {
            loadData();
        }
    }


    /**
     * Serves the pages already inflated in viewList; they are added to and removed from the
     * container but never re-created, so their contents survive swipes.
     */
    public class MyPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = viewList.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is its own key, so an identity comparison is enough.
            return view == object;
        }
    }
}
