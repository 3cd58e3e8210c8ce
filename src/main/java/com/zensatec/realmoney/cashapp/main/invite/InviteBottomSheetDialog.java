/*
 * Shows a bottom sheet that lists share channels in a three-column grid and sends the referral
 * message through the one the user taps. The constructor runs setupData and then setupViews.
 * Channel definitions are read in order from typed-array resources into mDefaultApps and matched
 * against the activities that handle a send intent, and the result fills appInfoList, the list the
 * grid adapter shows. Tapping an item copies the message, opens a chooser, sends an SMS, or
 * launches the matched activity, using that channel's code in the message, and then logs a share
 * event.
 */
package com.zensatec.realmoney.cashapp.main.invite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.base.analytics.FirebaseReporter;
import com.free.base.config.UserPrefs;
import com.free.base.bean.AppInfo;
import com.zensatec.realmoney.cashapp.R;

import java.util.ArrayList;
import java.util.List;

public class InviteBottomSheetDialog extends BottomSheetDialog {

    /**
     * Ids of all configured channels in resource order, rebuilt by loadChannelsItem.
     */
    protected List<String> DEFAULT_APP_ID_LIST = new ArrayList<>();
    /**
     * Packages whose activities can stand in for the mail channel; they are matched by substring
     * against the activity id.
     */
    private static final List<String> MAIL_PACKAGE_NAME_LIST = new ArrayList<>();
    /**
     * Every configured channel, installed or not; convertResolveInfoToDataList mutates these
     * objects and reuses them in its result.
     */
    protected List<AppInfo> mDefaultApps = new ArrayList<>();
    /**
     * The channels that are shown; the adapter holds this same list, and item clicks index into it
     * by position.
     */
    protected List<AppInfo> appInfoList = new ArrayList<>();
    private BaseQuickAdapter<AppInfo, BaseViewHolder> quickAdapter;
    private final RecyclerView recyclerView;

    static {
        MAIL_PACKAGE_NAME_LIST.add("com.android.mail");
        MAIL_PACKAGE_NAME_LIST.add("com.android.email");
        MAIL_PACKAGE_NAME_LIST.add("com.google.android.gm");
    }


    public InviteBottomSheetDialog(Context context) {
        super(context);

        // The content view must be set before findViewById can find the grid.
        setContentView(R.layout.bottom_sheet_dialog_invite);

        recyclerView = findViewById(R.id.recyclerView);
        setupData();
        setupViews();
    }

    /**
     * The outer loop keeps resource order. A channel is added once per matching ResolveInfo, and
     * the same AppInfo object is mutated each time. The mail entry is added once, with the icon
     * and label of the first installed mail activity.
     */
    private List<AppInfo> convertResolveInfoToDataList(List<ResolveInfo> resolveInfoList) {
        List<AppInfo> dataList = new ArrayList<>();
        for (AppInfo localAppInfo : mDefaultApps) {
            for (ResolveInfo resolveInfo : resolveInfoList) {
                if (TextUtils.equals(getAppIdByResolveInfo(resolveInfo), localAppInfo.getId())) {
                    localAppInfo.setIcon(resolveInfo.loadIcon(getContext().getPackageManager()));
                    localAppInfo.setLabel(resolveInfo.loadLabel(getContext().getPackageManager()).toString());
                    dataList.add(localAppInfo);
                }
            }

            if (TextUtils.equals(localAppInfo.getId(), "mail")) {
                // The mail channel matches any installed app from the known mail packages
                for (ResolveInfo resolveInfo : resolveInfoList) {
                    for (String packageName : MAIL_PACKAGE_NAME_LIST) {

                        String appId = getAppIdByResolveInfo(resolveInfo);
                        Log.i("InviteActivity", "appId = " + appId);

                        // The activity id is a full class name, so contains finds a mail package
                        // name inside it; the dataList check stops a second mail app from adding
                        // the entry again.
                        if (appId.contains(packageName) && !dataList.contains(localAppInfo)) {
                            localAppInfo.setIcon(resolveInfo.loadIcon(getContext().getPackageManager()));
                            localAppInfo.setLabel(resolveInfo.loadLabel(getContext().getPackageManager()).toString());
                            dataList.add(localAppInfo);
                        }

                    }
                }
            } else if (TextUtils.equals(localAppInfo.getId(), "com.android.mms")) {
                // The SMS, copy and more entries are listed in every case, with labels from
                // resources, whether or not any activity matched.
                localAppInfo.setLabel(getContext().getString(R.string.invite_friends_via_mms));
                dataList.add(localAppInfo);
            } else if (TextUtils.equals(localAppInfo.getId(), "copy")) {
                localAppInfo.setLabel(getContext().getString(R.string.invite_friends_via_copy));
                dataList.add(localAppInfo);
            } else if (TextUtils.equals(localAppInfo.getId(), "more")) {
                localAppInfo.setLabel(getContext().getString(R.string.invite_friends_via_more));
                dataList.add(localAppInfo);
            }


        }
        return dataList;
    }


    /**
     * Prefers targetActivity, so an activity alias resolves to the activity it points to;
     * otherwise it uses the activity's own name. This is the id compared with channel ids.
     */
    public static String getAppIdByResolveInfo(ResolveInfo resolveInfo) {
        return resolveInfo.activityInfo.targetActivity != null ? resolveInfo.activityInfo.targetActivity : resolveInfo.activityInfo.name;
    }

    /**
     * Queries the send handlers again on each call and returns the first one whose id equals
     * appId, or null if none does.
     */
    public static ResolveInfo getResolveInfoById(String appId) {
        Intent intent = ShareHelper.buildSendIntent(null, ShareHelper.buildInviteMessage(UserPrefs.getInviteCode()));
        List<ResolveInfo> list = ActivityLauncher.queryActivities(Utils.getApp(), intent, 0);
        for (ResolveInfo resolveInfo : list) {
            if (TextUtils.equals(getAppIdByResolveInfo(resolveInfo), appId)) {
                return resolveInfo;
            }
        }
        return null;
    }

    @SuppressLint("ResourceType")
    private void loadChannelsItem() {
        // Both lists are cleared first, so a repeated call rebuilds them instead of appending.
        mDefaultApps.clear();
        DEFAULT_APP_ID_LIST.clear();
        TypedArray allChannelOrderTa = getContext().getResources().obtainTypedArray(R.array.invite_friends_channel_order);
        // Each entry of the order array names another typed array that holds the id at 0, the
        // channel code at 1, the display text at 2 and an optional icon resource at 3.
        for (int i = 0, len = allChannelOrderTa.length(); i < len; i++) {
            int resourceId = allChannelOrderTa.getResourceId(i, 0);
            TypedArray oneChannelTa = getContext().getResources().obtainTypedArray(resourceId);
            int taLen = oneChannelTa.length();
            AppInfo channelInfo = new AppInfo();
            // The index records the position in the order array.
            channelInfo.setIndex(i);
            String id = oneChannelTa.getString(0);
            DEFAULT_APP_ID_LIST.add(id);

            channelInfo.setId(id);

            channelInfo.setChannel(oneChannelTa.getString(1));
            channelInfo.setText(oneChannelTa.getString(2));

            // Only a four-element entry carries its own icon; other channels take their icon from
            // the matched activity, if there is one.
            if (taLen >= 4) {
                channelInfo.setIcon(ContextCompat.getDrawable(getContext(), oneChannelTa.getResourceId(3, 0)));
            }

            mDefaultApps.add(channelInfo);
            // Each inner array is recycled inside the loop, and the outer array after it.
            oneChannelTa.recycle();
        }
        allChannelOrderTa.recycle();
    }

    private void setupData() {
        loadChannelsItem();

        Intent intent = ShareHelper.buildSendIntent(null
                , ShareHelper.buildInviteMessage(UserPrefs.getInviteCode()));

        // The send handlers installed on the device; only channels that match one of them, plus
        // the fixed entries, reach the grid.
        List<ResolveInfo> resolveInfoList = ActivityLauncher.queryActivities(getContext(), intent, 0);

        // If the conversion throws, addAll never runs and appInfoList stays empty instead of
        // construction failing.
        try {
            appInfoList.addAll(convertResolveInfoToDataList(resolveInfoList));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void setupViews() {
        // Three columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        quickAdapter = new BaseQuickAdapter<AppInfo, BaseViewHolder>(R.layout.local_app_gridview_item,
                appInfoList) {

            @Override
            protected void convert(BaseViewHolder helper, AppInfo item) {
                bindAppItem(helper, item);
            }

            protected void bindAppItem(BaseViewHolder helper, AppInfo item) {
                // The cell shows the text from resources, not the label loaded from the matched
                // activity.
                helper.setText(R.id.tv_local_app_name, item.getText());
                helper.setImageDrawable(R.id.iv_local_app_icon, item.getIcon());
            }
        };
        recyclerView.setAdapter(quickAdapter);

        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AppInfo localAppInfo = appInfoList.get(position);
                if (localAppInfo == null) {
                    return;
                }
                // Each channel's message carries that channel's code from resources.
                String message = ShareHelper.buildReferralMessage(UserPrefs.getInviteCode(), localAppInfo.getChannel());

                Intent intent = ShareHelper.buildSendIntent(null, message);

                if ("copy".equals(localAppInfo.getId())) {
                    ShareHelper.copyToClipboard(getContext(), message);
                    Toast.makeText(getContext(), R.string.invite_copy_link_tips, Toast.LENGTH_SHORT).show();
                } else if ("more".equals(localAppInfo.getId())) {
                    ShareHelper.shareViaChooser(getContext(), intent, getContext().getString(R.string.invite_friends), message);
                } else if ("com.android.mms".equals(localAppInfo.getId())) {
                    ShareHelper.sendSmsInvite(getContext(), "sms", message);
                } else {
                    // Any other id is an activity id, so it is looked up again among the send
                    // handlers and the result, possibly null, is passed to startTargetActivity.
                    ActivityLauncher.startTargetActivity(getContext(), intent, getResolveInfoById(localAppInfo.getId()));
                }
                // The event records the channel's display text.
                FirebaseReporter.logEventWithParam("Share", "source", localAppInfo.getText());
            }
        });

    }


    /**
     * The constructor queries the package manager and builds the grid before show, so everything
     * runs synchronously on the calling thread.
     */
    public static InviteBottomSheetDialog showDialog(Context context) {
        InviteBottomSheetDialog dialog = new InviteBottomSheetDialog(context);
        dialog.show();
        return dialog;
    }

}
