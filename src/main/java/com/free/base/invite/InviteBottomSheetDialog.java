/*
 * Builds a bottom sheet with a three-column grid of invite channels, then shares an invite message
 * through the channel the user taps. The constructor loads the ordered channel definitions from
 * resources into mDefaultApps and queries the activities that accept the share intent. It keeps
 * only channels backed by an installed activity or by a built-in action (mail, SMS, copy, more) in
 * appInfoList. On a tap the message is rebuilt with the channel tag, routed by the channel id, and
 * logged to analytics.
 */
package com.free.base.invite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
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
import com.free.base.R;
import com.free.base.analytics.FirebaseReporter;
import com.free.base.config.UserPrefs;
import com.free.base.bean.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class InviteBottomSheetDialog extends BottomSheetDialog {

    /**
     * Package names that mark a share target as a mail app; the "mail" channel matches any target
     * whose id contains one of them.
     */
    private static final List<String> MAIL_PACKAGE_NAME_LIST = new ArrayList<>();

    static {
        MAIL_PACKAGE_NAME_LIST.add("com.android.mail");
        MAIL_PACKAGE_NAME_LIST.add("com.android.email");
        MAIL_PACKAGE_NAME_LIST.add("com.google.android.gm");
    }


    /**
     * Channel ids in resource order, rebuilt on every loadChannelsItem call alongside
     * mDefaultApps.
     */
    protected List<String> DEFAULT_APP_ID_LIST = new ArrayList<>();

    private final RecyclerView recyclerView;

    /**
     * One AppInfo per configured channel; convertResolveInfoToDataList adds these same objects to
     * the shown list after setting their icon and label.
     */
    protected List<AppInfo> mDefaultApps = new ArrayList<>();

    /**
     * Channels shown in the grid; the adapter holds this list, so click positions index into it.
     */
    protected List<AppInfo> appInfoList = new ArrayList<>();

    private BaseQuickAdapter<AppInfo, BaseViewHolder> quickAdapter;


    public InviteBottomSheetDialog(Context context) {
        super(context);
        setContentView(R.layout.bottom_sheet_dialog_invite);

        recyclerView = findViewById(R.id.recyclerView);

        // setupData fills appInfoList before setupViews hands it to the adapter, so the first
        // layout already shows every channel.
        setupData();
        setupViews();

    }


    /**
     * Walks the channels in resource order, so the grid follows the resource array, not the query
     * order. A channel whose id equals a queried activity id takes that activity's icon and label
     * and is added once per matching activity. "mail" is added at most once, and
     * "com.android.mms", "copy" and "more" are always added with fixed labels. Any other channel
     * without a matching activity is dropped.
     */
    private List<AppInfo> convertResolveInfoToDataList(List<ResolveInfo> resolveInfoList) {
        List<AppInfo> dataList = new ArrayList<>();


        for (AppInfo item : mDefaultApps) {

            for (ResolveInfo info : resolveInfoList) {
                String appId = getAppIdByResolveInfo(info);


                if (TextUtils.equals(appId, item.getId())) {

                    item.setIcon(info.loadIcon(getContext().getPackageManager()));
                    item.setLabel(info.loadLabel(getContext().getPackageManager()).toString());

                    dataList.add(item);
                }
            }


            if (TextUtils.equals(item.getId(), "mail")) {

                for (ResolveInfo info : resolveInfoList) {
                    for (String mail : MAIL_PACKAGE_NAME_LIST) {
                        String appId = getAppIdByResolveInfo(info);
                        Log.i("InviteActivity", "appId = " + appId);
                        // The mail item is added once, with the first matching app's icon and label.
                        if (appId.contains(mail) && !dataList.contains(item)) {
                            item.setIcon(info.loadIcon(getContext().getPackageManager()));
                            item.setLabel(info.loadLabel(getContext().getPackageManager()).toString());
                            dataList.add(item);
                        }
                    }
                }
            } else if (TextUtils.equals(item.getId(), "com.android.mms")) {
                item.setLabel(getContext().getString(R.string.invite_friends_via_mms));
                dataList.add(item);
            } else if (TextUtils.equals(item.getId(), "copy")) {
                item.setLabel(getContext().getString(R.string.invite_friends_via_copy));
                dataList.add(item);
            } else if (TextUtils.equals(item.getId(), "more")) {
                item.setLabel(getContext().getString(R.string.invite_friends_via_more));
                dataList.add(item);
            }
        }

        return dataList;
    }

    /**
     * 获取 ResolveInfo 对应的 app id，优先使用 targetActivity
     */
    public static String getAppIdByResolveInfo(ResolveInfo info) {


        String appId;
        // An activity-alias reports its real activity in targetActivity, so an alias and its
        // target give the same id.
        if (info.activityInfo.targetActivity != null) {
            appId = info.activityInfo.targetActivity;
        } else {
            appId = info.activityInfo.name;

        }
        return appId;
    }

    /**
     * 通过app id 查找对应的分享平台
     */
    public static ResolveInfo getResolveInfoById(String targetId) {
        String inviteCode = UserPrefs.getInviteCode();
        String message = InviteShareHelper.buildInviteMessage(inviteCode);
        Intent shareIntent = InviteShareHelper.createShareIntent(null, message);
        // Rebuilds the dialog's share intent and queries with the application context, so no
        // dialog instance is needed. Returns the first target whose id equals targetId, or null
        // when none does.
        List<ResolveInfo> resolveInfoList = IntentLauncher.queryActivities(Utils.getApp(), shareIntent, 0);


        for (ResolveInfo info : resolveInfoList) {

            String appId = getAppIdByResolveInfo(info);
            if (TextUtils.equals(appId, targetId)) {
                return info;
            }

        }
        return null;
    }


    /**
     * The order array lists resource ids of per-channel arrays, each holding the id at 0, the
     * channel tag at 1, the display text at 2 and an optional icon at 3. Both lists are cleared
     * first so a second call does not duplicate channels.
     */
    @SuppressLint("ResourceType")
    private void loadChannelsItem() {
        mDefaultApps.clear();
        DEFAULT_APP_ID_LIST.clear();

        TypedArray orderArray = getContext().getResources().obtainTypedArray(R.array.invite_friends_channel_order);
        int length = orderArray.length();

        for (int i = 0; i < length; i++) {
            int resId = orderArray.getResourceId(i, 0);
            TypedArray array = getContext().getResources().obtainTypedArray(resId);
            int itemLength = array.length();

            AppInfo item = new AppInfo();
            item.setIndex(i);
            String appId = array.getString(0);
            DEFAULT_APP_ID_LIST.add(appId);
            item.setId(appId);
            item.setChannel(array.getString(1));
            item.setText(array.getString(2));

            // Only arrays with a fourth entry get a resource icon; a matching installed activity's
            // icon replaces it later.
            if (itemLength >= 4) {
                int iconResId = array.getResourceId(3, 0);
                Drawable icon = ContextCompat.getDrawable(getContext(), iconResId);

                item.setIcon(icon);
            }
            mDefaultApps.add(item);
            // Each nested TypedArray is recycled once its fields are read, the outer one after the
            // loop.
            array.recycle();
        }
        orderArray.recycle();
    }


    private void setupData() {
        loadChannelsItem();

        String inviteCode = UserPrefs.getInviteCode();
        String message = InviteShareHelper.buildInviteMessage(inviteCode);
        Intent shareIntent = InviteShareHelper.createShareIntent(null, message);
        List<ResolveInfo> resolveInfoList = IntentLauncher.queryActivities(getContext(), shareIntent, 0);
        // A failure while loading icons or labels is only printed; appInfoList then stays empty
        // and the sheet shows no channels.
        try {
            List<AppInfo> dataList = convertResolveInfoToDataList(resolveInfoList);
            appInfoList.addAll(dataList);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void setupViews() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        quickAdapter = new BaseQuickAdapter<AppInfo, BaseViewHolder>(R.layout.local_app_gridview_item, appInfoList) {
            @Override
            protected void convert(BaseViewHolder helper, AppInfo item) {
                bindApp(helper, item);
            }


            protected void bindApp(BaseViewHolder holder, AppInfo dataDTO) {
                // The tile shows the channel's resource text, not the label loaded from the
                // package manager.
                holder.setText(R.id.tv_local_app_name, dataDTO.getText());
                holder.setImageDrawable(R.id.iv_local_app_icon, dataDTO.getIcon());
            }

        };
        recyclerView.setAdapter(quickAdapter);

        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view1, int position) {
                AppInfo item = appInfoList.get(position);
                if (item == null) {
                    return;
                }

                String inviteCode = UserPrefs.getInviteCode();
                // Rebuilt per tap with the channel tag from the resource array; the share intent
                // made from it is used only by the more branch and the installed-app branch.
                String message = InviteShareHelper.buildInviteMessageWithSource(inviteCode, item.getChannel());
                Intent shareIntent = InviteShareHelper.createShareIntent(null, message);

                if ("copy".equals(item.getId())) {
                    InviteShareHelper.copyToClipboard(getContext(), message);
                    Toast.makeText(getContext(), R.string.invite_copy_link_tips, Toast.LENGTH_SHORT).show();

                } else if ("more".equals(item.getId())) {
                    InviteShareHelper.shareWithChooser(getContext(), shareIntent, getContext().getString(R.string.invite_friends), message);

                } else if ("com.android.mms".equals(item.getId())) {
                    InviteShareHelper.sendSmsInvite(getContext(), "sms", message);

                } else {

                    // Remaining ids are activity ids, so the target is looked up again by id at
                    // tap time.
                    ResolveInfo info = InviteBottomSheetDialog.getResolveInfoById(item.getId());
                    IntentLauncher.startActivityForResolve(getContext(), shareIntent, info);
                }

                // Logged after every branch, with the tile text as the source.
                FirebaseReporter.logEventWithParam("Share", "source", item.getText());
            }
        });

    }


    /**
     * Returns the shown dialog so the caller can dismiss it later.
     */
    public static InviteBottomSheetDialog showDialog(Context context) {
        InviteBottomSheetDialog inviteBottomSheetDialog = new InviteBottomSheetDialog(context);
        inviteBottomSheetDialog.show();
        return inviteBottomSheetDialog;
    }


}
