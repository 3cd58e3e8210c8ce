/*
 * Shows the invite center: a two-page pager of the user's own invitees and the invite rankings,
 * kept in step with a tab bar. initViews wires the views, opens on the rankings page and calls
 * loadData. The loadData callbacks fill both pages from one InviteRankResponse and toggle the
 * separate rank bar. Pages live in viewList, which the pager adapter and the callbacks share by
 * index. An invite first tries a direct share to one configured app, then shows
 * InviteBottomSheetDialog half a second later; onDestroy cancels that delay and dismisses the
 * sheet.
 */
package com.free.base.invite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.free.base.BaseActivity;
import com.free.base.R;
import com.free.base.analytics.FirebaseReporter;
import com.free.base.config.UserPrefs;
import com.free.base.invite2.InviteRankCallback;
import com.free.base.bean.response.InviteRankResponse;
import com.free.base.dialog.CommonBaseSafeDialog;
import com.free.base.entity.TabEntity;
import com.free.base.view.MyCommonTabLayout;

import java.util.ArrayList;
import java.util.List;

public class InviteCenterActivity extends BaseActivity implements View.OnClickListener {
    private MyCommonTabLayout tabLayout;
    private ViewPager viewPager;
    private RankView myRankView;

    /**
     * Read at construction through Utils.getApp(), so the utility library must hold the
     * application before this activity is created.
     */
    private String[] mTitles = {Utils.getApp().getString(R.string.invite_tab_0), Utils.getApp().getString(R.string.invite_tab_1)};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();


    private int colorPrimary;
    private int colorPrimaryRed;
    private int colorPrimaryGreen;
    private int colorPrimaryBlue;
    private RelativeLayout topToolbar;
    private TextView tvTips1;
    private TextView tvTips2;

    /**
     * Page indexes; they match the order in which initViews adds pages to viewList.
     */
    public static final int PAGER_MY_INVITE = 0;
    public static final int PAGER_INVITE_RANKINGS = 1;

    /**
     * Created with the activity on the main thread; it runs the delayed bottom sheet and is
     * cleared in onDestroy.
     */
    private Handler handler = new Handler();

    private InviteBottomSheetDialog inviteBottomSheetDialog;


    /**
     * Serves the pre-inflated pages in viewList. destroyItem only detaches a view and
     * instantiateItem re-adds the same instance, so page state survives paging.
     */
    public class MyPagerAdapter extends PagerAdapter {


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return viewList.size();
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = viewList.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }
    }


    /**
     * view list
     */
    private List<View> viewList = new ArrayList<>();

    public InviteCenterActivity() {
        super(R.layout.activity_invite_center);
    }


    @Override
    protected void initViews() {
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topToolbar = findViewById(R.id.topToolbar);

        tvTips1 = findViewById(R.id.tvTips1);
        tvTips1.setText(Html.fromHtml(getString(R.string.invite_center_msg_1)));


        tvTips2 = findViewById(R.id.tvTips2);
        tvTips2.setText(Html.fromHtml(getString(R.string.invite_center_msg_2)));
        tvTips2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTopCountriesDialog();
            }
        });

        findViewById(R.id.btnInviteFriends).setOnClickListener(this);


        myRankView = findViewById(R.id.myRankView);


        colorPrimary = ContextCompat.getColor(this, R.color.colorPrimary);
        colorPrimaryRed = Color.red(colorPrimary);
        colorPrimaryGreen = Color.green(colorPrimary);
        colorPrimaryBlue = Color.blue(colorPrimary);

        // Rebuilding the colour from its channels with alpha 0xFF makes the toolbar opaque
        // whatever alpha colorPrimary has; 0x80FF0000 becomes 0xFFFF0000.
        topToolbar.setBackgroundColor(Color.argb(0xFF, colorPrimaryRed, colorPrimaryGreen, colorPrimaryBlue));


        // Inflated without a parent. The casts in loadData and updateViews require this layout's
        // root to be a MeInviteListView and the next one's to be a RankListView.
        viewList.add(LayoutInflater.from(this).inflate(R.layout.invite_tab_0_layout, null));
        viewList.add(LayoutInflater.from(this).inflate(R.layout.invite_tab_1_layout, null));


        tabLayout = findViewById(R.id.tabLayout);


        for (String title : mTitles) {
            tabEntities.add(new TabEntity(title, 0, 0));
        }
        tabLayout.setTabData(tabEntities);


        viewPager = findViewById(R.id.viewPager);


        MyPagerAdapter myPagerAdapter = new MyPagerAdapter();

        viewPager.setAdapter(myPagerAdapter);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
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
                // Keeps the tab bar in step when the user swipes; the rank bar shows only on the
                // rankings page.
                tabLayout.setCurrentTab(position);

                //  invite tab
                if (position == PAGER_INVITE_RANKINGS) {
                    myRankView.setVisibility(View.VISIBLE);
                } else {
                    myRankView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The page-change listener is already attached, so opening on the rankings page also sets
        // the tab and shows the rank bar.
        viewPager.setCurrentItem(PAGER_INVITE_RANKINGS);


        /**
         * 动态修改 ViewPager 高度
         */
        topToolbar.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout, when the toolbar height is known; the pager gets the rest of
                // the screen, e.g. 1920 minus 168 gives 1752 px.
                ViewGroup.LayoutParams params = viewPager.getLayoutParams();
                params.height = ScreenUtils.getScreenHeight() - topToolbar.getHeight();
                viewPager.setLayoutParams(params);
            }
        });

        loadData();
    }


    /**
     * Fetches invite data for the user's SIP number. Each callback touches views only while
     * isResumed is true, and always logs the request or result to analytics.
     */
    private void loadData() {
        Logger.d("loadData...");
        final String sipNumber = UserPrefs.getSipNumber();
        UserPrefs.fetchInviteRank(sipNumber, new InviteRankCallback() {
            @Override
            public void onComplete() {
                if (isResumed) {
                    try {
                        // Puts the rankings page into its loading state and hides the rank bar; a
                        // failed cast is only printed.
                        RankListView rankListView = (RankListView) viewList.get(PAGER_INVITE_RANKINGS);
                        if (rankListView != null) {
                            rankListView.setLoading();
                        }
                        myRankView.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                FirebaseReporter.logServerRequest("rank");
            }

            @Override
            public void onSuccess(InviteRankResponse inviteRankResponse) {
                // A null response leaves the views untouched but is still logged as success.
                if (inviteRankResponse != null && isResumed) {
                    updateViews(inviteRankResponse);
                }
                FirebaseReporter.logServerReturn("rank", "success");
            }

            @Override
            public void onFailure(String errorCode, String detailMessage) {
                if (isResumed) {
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
                // String.valueOf turns a null code into the text "null".
                FirebaseReporter.logServerReturn("rank", String.valueOf(errorCode));
            }
        });

    }


    /**
     * Fills the invitee page and the rankings page from the same response, then shows the rank bar
     * with the user's rank and invitee count as text. An exception stops the update where it
     * happens and is printed.
     */
    private void updateViews(InviteRankResponse inviteRankResponse) {
        try {
            // my invite list;
            MeInviteListView meInviteListView = (MeInviteListView) viewList.get(PAGER_MY_INVITE);
            if (meInviteListView != null) {
                meInviteListView.setupData(inviteRankResponse);
            }

            // invite rankings list
            RankListView rankListView = (RankListView) viewList.get(PAGER_INVITE_RANKINGS);
            if (rankListView != null) {
                rankListView.setLoadSuccess();
                rankListView.setupData(inviteRankResponse);
            }

            // my rank number;
            myRankView.setVisibility(View.VISIBLE);
            myRankView.setMyRankBean(inviteRankResponse.getMyrank(), String.valueOf(inviteRankResponse.getMyinviteeCount()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds no new-task flag, so the context must be an Activity.
     */
    public static void startActivity(Context context) {

        Intent intent = new Intent(context, InviteCenterActivity.class);
        context.startActivity(intent);
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when started from a non-Activity context, and logs the entry
     * point given in from.
     */
    public static void startActivity(Context context, String from) {
        Intent intent = new Intent(context, InviteCenterActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);


        FirebaseReporter.logEventWithParam("Invite", "portal", from);
    }


    /**
     * Shares the message tagged with source "0" straight to the activity whose id is in
     * R.string.whats_app_id, when one is found. If none is found, nothing is launched or logged.
     * Either way the channel sheet opens 500 ms later.
     */
    private void onOpenInvite() {
        String inviteCode = UserPrefs.getInviteCode();
        String message = InviteShareHelper.buildInviteMessageWithSource(inviteCode, "0");
        Intent shareIntent = InviteShareHelper.createShareIntent(null, message);

        ResolveInfo resolveInfo = InviteBottomSheetDialog.getResolveInfoById(getString(R.string.whats_app_id));
        if (resolveInfo != null) {
            IntentLauncher.startActivityForResolve(this, shareIntent, resolveInfo);

            FirebaseReporter.logEventWithParam("Share", "source", getString(R.string.invite_friends_via_whatsapp));
        }


        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    // Kept so onDestroy can dismiss it; an exception while showing is printed, not
                    // thrown.
                    inviteBottomSheetDialog = InviteBottomSheetDialog.showDialog(InviteCenterActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);

    }

    /**
     * Confirming starts the same invite flow as the invite button; cancelling does nothing.
     */
    private void showTopCountriesDialog() {
        TopCountryDialog
                .showDialog(this)
                .setDialogButtonListener(new CommonBaseSafeDialog.DialogButtonListener() {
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
    public void onClick(View v) {
        if (v.getId() == R.id.btnInviteFriends) {
            onOpenInvite();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A channel sheet still waiting for its delay is dropped.
        handler.removeCallbacksAndMessages(null);
        // A sheet still on screen is dismissed so its window does not outlive the activity.
        if (inviteBottomSheetDialog != null && inviteBottomSheetDialog.isShowing()) {
            inviteBottomSheetDialog.dismiss();
        }
    }
}
