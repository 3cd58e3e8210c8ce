/*
 * Invite screen that shows share channels in a three-column grid. loadChannelsItem reads the
 * configured channel order from nested typed-array resources into mDefaultApps. initData then asks
 * the package manager which activities handle the share intent and keeps, in the configured order,
 * only the configured channels that are installed. It also adds the mail entry when a known mail
 * app matches, and the SMS, copy and more entries without any installed check. Each click builds
 * the invite message from the stored invite code and acts according to the clicked item's id.
 */
package com.free.base.invite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.base.BaseActivity;
import com.free.base.R;
import com.free.base.analytics.FirebaseReporter;
import com.free.base.bean.AppInfo;
import com.free.base.config.UserPrefs;
import com.free.base.util.FormatUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class InviteActivity extends BaseActivity {

    /**
     * Known mail package names. They are matched as substrings of an activity's class name for the
     * "mail" channel.
     */
    private final static List<String> MAIL_PACKAGE_NAME_LIST = new ArrayList<>();

    /**
     * Refilled with the configured ids each time loadChannelsItem runs.
     */
    protected List<String> DEFAULT_APP_ID_LIST = new ArrayList<>();

    protected TextView tvInviteCode, tvInviteTitle;
    protected List<AppInfo> appInfoList;
    /**
     * The configured channels in resource order. These same objects get icons and labels and are
     * then added to the displayed list.
     */
    protected List<AppInfo> mDefaultApps = new ArrayList<>();
    private BaseQuickAdapter<AppInfo, BaseViewHolder> quickAdapter;

    static {
        MAIL_PACKAGE_NAME_LIST.add("com.android.mail"); //系统邮件
        MAIL_PACKAGE_NAME_LIST.add("com.android.email");
        MAIL_PACKAGE_NAME_LIST.add("com.google.android.gm"); // 谷歌邮件
    }


    public InviteActivity() {
        super(R.layout.activity_invite_friends);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, InviteActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String portal) {
        Intent intent = new Intent(context, InviteActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // The entry point is logged under the "portal" parameter after the screen is started.
        FirebaseReporter.logEventWithParam("Invite", "portal", portal);
    }


    @Override
    protected void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //盛放item对象的集合
        appInfoList = new ArrayList<>();

        tvInviteCode = findViewById(R.id.tv_invite_code);
        tvInviteTitle = findViewById(R.id.tv_invite_title);

        // Fills appInfoList before the adapter is built around it, so the grid shows its items
        // without needing a notify call.
        initData();

        // The number 10000 is formatted for the locale and put into an HTML title template.
        String inviteTitle = getString(R.string.invite_guide_title, FormatUtils.formatNumber(new BigDecimal("10000")));
        tvInviteTitle.setText(Html.fromHtml(inviteTitle));

        tvInviteCode.setText(Html.fromHtml(getString(R.string.invite_code_tips, UserPrefs.getInviteCode())));

        RecyclerView appRecyclerView = findViewById(R.id.invite_app_recycler_view);
        appRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter shares the appInfoList reference, so clearing that list also empties the
        // grid.
        quickAdapter = new BaseQuickAdapter<AppInfo, BaseViewHolder>(R.layout.local_app_gridview_item, appInfoList) {
            @Override
            protected void convert(BaseViewHolder helper, AppInfo item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder holder, AppInfo item) {
                holder.setText(R.id.tv_local_app_name, item.getText());
                holder.setImageDrawable(R.id.iv_local_app_icon, item.getIcon());
            }
        };
        appRecyclerView.setAdapter(quickAdapter);

        //默认邀请app的点击事件
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position indexes appInfoList directly, since that list is the
                // adapter's own data.
                AppInfo appInfo = appInfoList.get(position);
                if (appInfo != null) {
                    String shareText = InviteShareHelper.buildInviteMessage(UserPrefs.getInviteCode());
                    Intent intent = InviteShareHelper.createShareIntent(null, shareText);
                    // copy 点击事件
                    if ("copy".equals(appInfo.getId())) {
                        InviteShareHelper.copyToClipboard(InviteActivity.this, shareText);
                        Toast.makeText(InviteActivity.this, R.string.invite_copy_link_tips, Toast.LENGTH_SHORT).show();
                    } else if ("more".equals(appInfo.getId())) {

                        InviteShareHelper.shareWithChooser(
                                InviteActivity.this,
                                intent,
                                getString(R.string.invite_friends),
                                shareText
                        );
                    } else if ("com.android.mms".equals(appInfo.getId())) {
                        InviteShareHelper.sendSmsInvite(InviteActivity.this, "sms", shareText);
                    } else {
                        // Queries the share handlers again and picks the one whose activity name
                        // equals the id. This can be null if no installed activity matches.
                        final ResolveInfo resolveInfo = getResolveInfoById(appInfo.getId());
                        IntentLauncher.startActivityForResolve(InviteActivity.this, intent, resolveInfo);
                    }
                    // Logged for every handled item, copy included, using the item's display text.
                    FirebaseReporter.logEventWithParam("Share", "source", appInfo.getText());
                }

            }
        });

    }

    private void initData() {
        // 将要邀请相应app的name,icon交给此方法处理
        loadChannelsItem();
        List<ResolveInfo> localAppList = IntentLauncher.queryActivities(this, InviteShareHelper.createShareIntent(null,
                InviteShareHelper.buildInviteMessage(UserPrefs.getInviteCode())), 0);
        List<AppInfo> apps = null;
        try {
            apps = convertResolveInfoToDataList(localAppList);
            appInfoList.addAll(apps);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.d("appInfoList = " + this.appInfoList);
    }

    /**
     * Convert the ResolverInfo to data list which a list with AppInfo and show
     * them.
     */
    private List<AppInfo> convertResolveInfoToDataList(List<ResolveInfo> localAppList) {
        // Walks mDefaultApps in the outer loop, so the result keeps the configured order and not
        // the package manager's order.
        List<AppInfo> data = new ArrayList<AppInfo>();

        for (int i = 0; i < mDefaultApps.size(); i++) {
            for (ResolveInfo resolveInfo : localAppList) {
                AppInfo appInfo = mDefaultApps.get(i);

                // App channels match when the configured id equals the activity's class name (or
                // the alias's target), and they take the installed icon and label.
                if (TextUtils.equals(getAppIdByResolveInfo(resolveInfo), appInfo.getId())) {
                    appInfo.setIcon(resolveInfo.loadIcon(getPackageManager()));
                    appInfo.setLabel(resolveInfo.loadLabel(getPackageManager()).toString());
                    data.add(appInfo);
                }

            }

            // Mail Filter
            if (TextUtils.equals(mDefaultApps.get(i).getId(), "mail")) {
                for (ResolveInfo resolveInfo : localAppList) {
                    for (String mail : MAIL_PACKAGE_NAME_LIST) {
                        String appId = getAppIdByResolveInfo(resolveInfo);
                        Log.i("InviteActivity", "appId = " + appId);
                        if (appId.contains(mail)) {
                            AppInfo appInfo = mDefaultApps.get(i);
                            appInfo.setIcon(resolveInfo.loadIcon(getPackageManager()));
                            appInfo.setLabel(resolveInfo.loadLabel(getPackageManager())
                                    .toString());
                            data.add(appInfo);
                        }
                    }
                }
                // MMS 处理
            } else if (TextUtils.equals(mDefaultApps.get(i).getId(),
                    "com.android.mms")) {
                AppInfo appInfo = mDefaultApps.get(i);
                appInfo.setLabel(getString(R.string.invite_friends_via_mms));
                data.add(appInfo);
                // 复制链接 处理
            } else if (TextUtils.equals(mDefaultApps.get(i).getId(),
                    "copy")) {
                AppInfo appInfo = mDefaultApps.get(i);
                appInfo.setLabel(getString(R.string.invite_friends_via_copy));
                data.add(appInfo);
                // 更多处理
            } else if (TextUtils.equals(mDefaultApps.get(i).getId(),
                    "more")) {
                AppInfo appInfo = mDefaultApps.get(i);
                appInfo.setLabel(getString(R.string.invite_friends_via_more));
                data.add(appInfo);
            }
        }
        return data;
    }

    /**
     * targetActivity is set for an activity alias, so an alias is identified by the real activity
     * it points to. Otherwise the activity's own class name is used.
     */
    public static String getAppIdByResolveInfo(ResolveInfo resolveInfo) {
        String result;
        String targetActivity = resolveInfo.activityInfo.targetActivity;
        if (targetActivity != null) {
            result = targetActivity;
        } else {
            result = resolveInfo.activityInfo.name;
        }
        return result;
    }

    /**
     * Returns the first share handler whose id equals the given id, or null when none does.
     */
    private ResolveInfo getResolveInfoById(String id) {

        String shareText = InviteShareHelper.buildInviteMessage(UserPrefs.getInviteCode());
        Intent intent = InviteShareHelper.createShareIntent(null, shareText);
        List<ResolveInfo> localAppList = IntentLauncher.queryActivities(this, intent, 0);

        for (ResolveInfo resolveInfo : localAppList) {
            if (TextUtils.equals(getAppIdByResolveInfo(resolveInfo), id)) {
                return resolveInfo;
            }
        }

        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (appInfoList != null) {
            // Clears the list the adapter displays, releasing the loaded icons along with the
            // screen.
            appInfoList.clear();
        }

    }

    /**
     * Load AppInfo from arrays of xml.
     */
    @SuppressLint("ResourceType")
    private void loadChannelsItem() {
        mDefaultApps.clear();
        DEFAULT_APP_ID_LIST.clear();
        // Each entry of the order array points to another typed array. Index 0 is the id, index 1
        // the channel, index 2 the display text, and an optional index 3 the icon drawable.
        TypedArray allApp = getResources().obtainTypedArray(R.array.invite_friends_channel_order);
        int num = allApp.length();
        for (int j = 0; j < num; j++) {
            int resId = allApp.getResourceId(j, 0);
            final TypedArray appInfo = getResources().obtainTypedArray(resId);
            final int itemLength = appInfo.length();
            AppInfo item = new AppInfo();
            String id = appInfo.getString(0);
            DEFAULT_APP_ID_LIST.add(id);
            item.setId(id);
            item.setChannel(appInfo.getString(1));
            item.setText(appInfo.getString(2));
            // An item with only three entries has no icon until an installed activity matches it.
            if (itemLength >= 4) {
                item.setIcon(ContextCompat.getDrawable(this, appInfo.getResourceId(3, 0)));
            }
            mDefaultApps.add(item);
            // Each inner TypedArray is recycled once it is read, and the outer one after the loop,
            // as TypedArray requires.
            appInfo.recycle();
        }
        allApp.recycle();
    }
}
