package com.free.base;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.blankj.utilcode.util.ToastUtils;
import com.free.base.gdpr.PrivacyActivity;
import com.free.base.guide.GuideActivity;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.orhanobut.logger.Logger;

/**
 * Base screen: sets the layout given to the constructor, then lets the subclass bind its views in
 * initViews(). isResumed is true between onResume and onPause.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private final int layoutResId;

    protected boolean isResumed;

    /** Logs the lifecycle while true; a subclass may turn it off. */
    protected boolean debug = true;

    public BaseActivity(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        if (debug) {
            Logger.d("onResume " + getClass().getSimpleName());
        }
    }

    @Override
    protected void onPause() {
        isResumed = false;
        super.onPause();
        if (debug) {
            Logger.d("onPause " + getClass().getSimpleName());
        }
    }

    /**
     * Asks the consent SDK for the consent status on every launch. After the first launch (whose
     * privacy screen opens the form anyway), a user in the EEA or at an unknown location whose
     * choice is still unknown gets the privacy screen with the form opened once it loads.
     */
    protected void checkConsentEveryLaunch() {
        final ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        consentInformation.requestConsentInfoUpdate(new String[]{getString(R.string.consent_publisher_id)},
                new ConsentInfoUpdateListener() {
                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                        if (isFinishing() || GuideActivity.isShowGuide()) {
                            return;
                        }
                        if (consentInformation.isRequestLocationInEeaOrUnknown()
                                && consentStatus == ConsentStatus.UNKNOWN) {
                            PrivacyActivity.startActivity(BaseActivity.this,
                                    PrivacyActivity.SHOW_CONSENT_WHEN_LOAD_FROM_SETTINGS);
                        }
                    }

                    @Override
                    public void onFailedToUpdateConsentInfo(String reason) {
                        Logger.d("onFailedToUpdateConsentInfo " + reason);
                    }
                });
    }

    /**
     * Shows the privacy policy page (the privacy_policy_url setting) in a dialog.
     */
    protected void openPrivacyPage() {
        try {
            WebView webView = new WebView(this);
            webView.loadUrl(getString(R.string.privacy_policy_url));
            new AlertDialog.Builder(this)
                    .setView(webView)
                    .setPositiveButton(R.string.dialog_action_ok, null)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(R.string.operation_failed);
        }
    }
}
