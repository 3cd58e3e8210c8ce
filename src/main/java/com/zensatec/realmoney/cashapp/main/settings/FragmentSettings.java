/*
 * Settings screen fragment. It shows the app version and the user id, and sends taps on four rows
 * to rating, feedback, a how-it-works screen and a dialog for entering a PayPal account. The
 * PayPal row's label is re-read from UserPrefs when the fragment becomes visible to the user and
 * again whenever that dialog is dismissed, so the label shows whatever the dialog saved.
 * onCreateView assigns tvSetPayPal, so it must run before updateSetPaypal. onDestroyView closes a
 * dialog that is still open.
 */
package com.zensatec.realmoney.cashapp.main.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.free.base.BaseFragment;
import com.free.base.config.UserPrefs;
import com.free.base.analytics.FirebaseReporter;
import com.free.base.feedback.ZendeskHelper;
import com.free.base.rate.dialog.RateDialog;
import com.zensatec.realmoney.cashapp.R;
import com.zensatec.realmoney.cashapp.main.dialog.SetPaypalDialog;

public class FragmentSettings extends BaseFragment implements View.OnClickListener {
    /**
     * Replaced with a new instance on each tap. It is kept so onDestroyView can dismiss a dialog
     * that is still showing.
     */
    private SetPaypalDialog setPaypalDialog;
    /**
     * Assigned only in onCreateView. updateSetPaypal writes to it, so updateSetPaypal needs the
     * view to have been created first.
     */
    private TextView tvSetPayPal;

    private void contactUs() {
        FirebaseReporter.logEvent("Me_Feedback");
        ZendeskHelper.openRequestList(getContext());
    }

    private void rateUs() {
        FirebaseReporter.logEvent("Me_Rate");
        RateDialog.newInstance().show(getChildFragmentManager(), RateDialog.TAG);
    }

    private void showSetPaypalDialog() {
        setPaypalDialog = new SetPaypalDialog(getActivity());
        setPaypalDialog.show();
        // Each dismissal re-reads the saved account, so the row label follows any change made in
        // the dialog.
        setPaypalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //更新setPaypall状态
                updateSetPaypal();
            }
        });
    }

    private void updateSetPaypal() {
        String payPalAccount = UserPrefs.getPaypalAccount();
        if (!TextUtils.isEmpty(payPalAccount)) {
            tvSetPayPal.setText(getString(R.string.settings_edit_paypal, payPalAccount));
        } else {
            tvSetPayPal.setText(R.string.settings_set_paypal);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the four rows wired in onCreateView send clicks here. Any other id matches no case
        // and does nothing.
        switch (v.getId()) {
            case R.id.tvRate:
                rateUs();
                break;
            case R.id.tvFeedback:
                contactUs();
                break;
            case R.id.tvHowItWorks:
                HowItWorksActivity.startActivity(getContext());
                break;
            case R.id.tvSetPayPal:
                showSetPaypalDialog();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        TextView tvAppVersion = view.findViewById(R.id.tvAppVersion);
        tvAppVersion.setText(TextUtils.concat("v", AppUtils.getAppVersionName()));
        view.findViewById(R.id.tvRate).setOnClickListener(this);
        view.findViewById(R.id.tvFeedback).setOnClickListener(this);
        view.findViewById(R.id.tvHowItWorks).setOnClickListener(this);
        view.findViewById(R.id.tvSetPayPal).setOnClickListener(this);
        TextView tvUserAccount = view.findViewById(R.id.tvUserAccount);
        // The user id is formatted into the label once, at view creation, and is not refreshed
        // afterwards.
        tvUserAccount.setText(getString(R.string.settings_user_account, UserPrefs.getUserId()));

        // Only the reference is stored here; updateSetPaypal fills in the text later.
        tvSetPayPal = view.findViewById(R.id.tvSetPayPal);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (setPaypalDialog != null && setPaypalDialog.isShowing()) {
            setPaypalDialog.dismiss();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The label is refreshed only while the fragment is attached, because the visibility hint
        // can arrive before attachment, when getString cannot be used.
        if (isVisibleToUser && isAdded()) {
            updateSetPaypal();
        }
    }
}
