/*
 * Base fragment for call screens that turns call-setup failures into modal dialogs. Each on...
 * failure entry point forwards to a matching show method. That method builds a NewRoundDialog only
 * while the fragment is attached and keeps it in a field. onDestroyView then dismisses whichever
 * of those dialogs is still showing, after BaseFragment has closed its own network dialog.
 * Subclasses supply switchMainTab, which the insufficient-credits dialog's start button calls.
 */
package com.free.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.free.base.dialog.NewRoundDialog;
import com.free.base.feedback.ZendeskHelper;

public abstract class BaseCallInfoFragment extends BaseFragment{

    /**
     * Implemented by subclasses; called with 2 when the start button of the insufficient-credits
     * dialog is tapped.
     */
    protected abstract void switchMainTab(int position);

    /**
     * Each dialog field holds the last dialog its show method built, so onDestroyView can dismiss
     * it; a field stays null until its show method first runs while attached.
     */
    private NewRoundDialog creditsNotEnoughDialog;
    private NewRoundDialog regionNotSupportDialog;
    private NewRoundDialog phoneNumberInvalidDialog;
    private NewRoundDialog callRatesNotFoundDialog;

    /**
     * Empty hook that subclasses may override to react when a call begins.
     */
    public void onStartCall() {
    }

    @Override
    public void onDestroyView() {
        // Calling super first lets BaseFragment dismiss its network dialog. The checks below then
        // close any call dialog still on screen so none outlives the fragment's view; a null field
        // means that dialog was never shown.
        super.onDestroyView();
        if (creditsNotEnoughDialog != null && creditsNotEnoughDialog.isShowing()) {
            creditsNotEnoughDialog.dismiss();
        }
        if (regionNotSupportDialog != null && regionNotSupportDialog.isShowing()) {
            regionNotSupportDialog.dismiss();
        }
        if (phoneNumberInvalidDialog != null && phoneNumberInvalidDialog.isShowing()) {
            phoneNumberInvalidDialog.dismiss();
        }
        if (callRatesNotFoundDialog != null && callRatesNotFoundDialog.isShowing()) {
            callRatesNotFoundDialog.dismiss();
        }
    }

    /**
     * The on... entry points add no logic of their own; all behaviour lives in the matching show
     * method.
     */
    public void onCreditsNotEnough() {
        showCreditsNotEnoughDialog();
    }

    public void onRegionNotSupport() {
        showRegionNotSupportDialog();
    }

    public void onPhoneNumberInvalid() {
        showPhoneNumberInvalidDialog();
    }

    public void onRatesNotFound() {
        showCallRatesNotFoundDialog();
    }

    public void showCallRatesNotFoundDialog() {
        final FragmentActivity activity = getActivity();
        // Without an attached activity the builder has no context to use, so the call does nothing
        // and the field keeps its previous value.
        if (activity != null && isAdded()) {
            final NewRoundDialog.Builder builder = new NewRoundDialog.Builder(activity);
            builder.setIconRes(R.drawable.ic_rates_not_found);
            builder.setMessageRes(R.string.call_rates_not_exist);
            // Information-only dialog: no cancel button and no click listener.
            builder.setShowCancelBtn(false);
            callRatesNotFoundDialog = builder.build();
            callRatesNotFoundDialog.show();
        }
    }

    public void showCreditsNotEnoughDialog() {
        final FragmentActivity activity = getActivity();
        if (activity != null && isAdded()) {
            final NewRoundDialog.Builder builder = new NewRoundDialog.Builder(activity);
            builder.setIconRes(R.drawable.ic_credits_not_enough);
            builder.setMessageRes(R.string.credit_not_enough);
            builder.setShowCancelBtn(true);
            // Button labels reuse the region_not_support strings.
            builder.setStartText(R.string.region_not_support_feedback);
            builder.setEndText(R.string.region_not_support_cancel);
            // The start button hands control to the subclass's tab switching instead of handling
            // credits here.
            builder.setStartClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switchMainTab(2);
                        }
                    });
            creditsNotEnoughDialog = builder.build();
            creditsNotEnoughDialog.show();
        }
    }

    public void showRegionNotSupportDialog() {
        final FragmentActivity activity = getActivity();
        if (activity != null && isAdded()) {
            final NewRoundDialog.Builder builder = new NewRoundDialog.Builder(activity);
            builder.setIconRes(R.drawable.ic_exceed_max_rates);
            builder.setMessageRes(R.string.region_not_support);
            builder.setShowCancelBtn(true);
            builder.setStartText(R.string.region_not_support_feedback);
            builder.setEndText(R.string.region_not_support_cancel);
            builder.setStartClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the activity captured when the dialog was built to open the
                            // Zendesk request list.
                            ZendeskHelper.openRequestList(activity);
                        }
                    });
            regionNotSupportDialog = builder.build();
            regionNotSupportDialog.show();
        }
    }

    public void showPhoneNumberInvalidDialog() {
        final FragmentActivity activity = getActivity();
        if (activity != null && isAdded()) {
            final NewRoundDialog.Builder builder = new NewRoundDialog.Builder(activity);
            builder.setIconRes(R.drawable.ic_worng_number);
            builder.setMessageRes(R.string.input_number_wrong_tips);
            // Like the rates dialog, this has no cancel button and no listener.
            builder.setShowCancelBtn(false);
            phoneNumberInvalidDialog = builder.build();
            phoneNumberInvalidDialog.show();
        }
    }


}
