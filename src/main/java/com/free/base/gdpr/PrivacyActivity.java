/*
 * Shows the privacy terms screen and, for users whose location is in the EEA or unknown, loads the
 * ad consent form on every resume, with the Accept button replaced by a progress bar until the
 * form loads or fails. The intent action decides what accepting does. The settings action only
 * closes the screen, and SHOW_CONSENT_WHEN_LOAD opens the main screen. GO_MAIN_ACTIVITY opens the
 * main screen and turns off the guide, and any other action opens the guide. For those last two
 * cases, a form that has loaded but not yet been shown is shown first. Closing the form runs the
 * accept flow again, or opens the ad-free screen if the user chose it.
 */
package com.free.base.gdpr;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.free.base.BaseActivity;
import com.free.base.R;
import com.free.base.analytics.FirebaseReporter;
import com.free.base.guide.GuideActivity;
import com.free.base.util.PackageNameUtils;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

public class PrivacyActivity extends BaseActivity implements View.OnClickListener {
    public static final String SHOW_CONSENT_WHEN_LOAD = "show_consent_when_load";
    public static final String SHOW_CONSENT_WHEN_LOAD_FROM_SETTINGS = "show_consent_when_load_from_settings";
    public static final String GO_MAIN_ACTIVITY = "go_main_activity";
    /**
     * Read from the launching intent in initViews. It is null when the screen is started through
     * the overload that takes no action.
     */
    public String action;

    private ProgressBar btnProgressBar;
    private TextView btnAccept;
    private ConsentForm consentForm;
    private boolean consentFormLoaded;
    /**
     * Set when the form opens and cleared on each onResume, so a form that is reloaded after
     * returning can be offered again.
     */
    private boolean hasShowConsent;


    public static void startActivity(Context context) {

        Intent intent = new Intent(context, PrivacyActivity.class);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String action) {

        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.setAction(action);
        context.startActivity(intent);
    }

    public PrivacyActivity() {
        super(R.layout.activity_privacy);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);

        // Users outside the EEA never get a form, so consentForm stays null and onAccept always
        // takes the direct navigation branch.
        if (consentInformation.isRequestLocationInEeaOrUnknown()) {
            hasShowConsent = false;
            buildAndShowConsentForm();
        }
    }

    @Override
    protected void initViews() {
        action = getIntent().getAction();
        ImageView imageView = findViewById(R.id.ivAppIcon);
        imageView.setImageDrawable(AppUtils.getAppIcon());
        TextView textView = findViewById(R.id.tvPrivacyContent);
        textView.setText(getString(R.string.privacy_content, AppUtils.getAppName()));

        textView = findViewById(R.id.tvPrivacyLink);
        // The link text is an HTML resource, so the markup is rendered instead of shown as tags.
        textView.setText(Html.fromHtml(getString(R.string.privacy_detail_link)));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacyPage();
            }
        });

        btnAccept = findViewById(R.id.btnAccept);
        btnAccept.setOnClickListener(this);
        btnProgressBar = findViewById(R.id.btnProgressBar);
    }

    public void onAccept(View view) {
        // Ignores taps while the progress bar has replaced the button (the button is GONE during
        // loading).
        if (btnAccept.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean isVip = SPUtils.getInstance().getBoolean("is_vip");

        // With the settings action, all navigation is skipped and the screen just finishes.
        if (!TextUtils.equals(action, SHOW_CONSENT_WHEN_LOAD_FROM_SETTINGS)) {
            if (TextUtils.equals(action, SHOW_CONSENT_WHEN_LOAD)) {
                Intent intent = new Intent();
                intent.setAction(PackageNameUtils.prefixWithPackageName(".MAIN"));
                startActivity(intent);
            } else if (consentForm == null || !consentFormLoaded || hasShowConsent || isVip || !isResumed) {
                if (TextUtils.equals(action, GO_MAIN_ACTIVITY)) {
                    Intent intent = new Intent();
                    intent.setAction(PackageNameUtils.prefixWithPackageName(".MAIN"));
                    startActivity(intent);
                    // The guide is switched off because this path skips it and goes straight to
                    // the main screen.
                    GuideActivity.setShowGuide(false);
                } else {
                    GuideActivity.startGuideActivity(this);
                }
            } else {
                consentForm.show();
                // The return keeps this screen open. When the form closes, onAccept runs again,
                // and since hasShowConsent is now true it takes the direct branch and finishes.
                return;
            }
        }

        // Reached on every path except the one that shows the form.
        finish();
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        if (vid == R.id.btnAccept) {
            // Logged before onAccept, so taps made while the form is loading are still counted.
            FirebaseReporter.logEvent("Terms_Accept");
            onAccept(view);
        }
    }

    public void onExit(View view) {
        FirebaseReporter.logEvent("Terms_Exit");
        finish();
    }

    private void showLoadingProgress() {
        btnAccept.setVisibility(View.GONE);
        btnProgressBar.setVisibility(View.VISIBLE);
    }

    private void showAcceptBtn() {
        btnAccept.setVisibility(View.VISIBLE);
        btnProgressBar.setVisibility(View.GONE);
    }

    private void buildAndShowConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("http://api.app.example/privacy.html");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // The button stays hidden until the listener reports either a load or an error.
        showLoadingProgress();
        ConsentForm.Builder builder = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        Logger.d("onConsentFormLoaded");

                        consentFormLoaded = true;

                        showAcceptBtn();

                        // For the two show-on-load actions the form opens by itself as soon as it
                        // is ready, but only if the activity is still resumed.
                        if (TextUtils.equals(action, SHOW_CONSENT_WHEN_LOAD) ||
                                TextUtils.equals(action, SHOW_CONSENT_WHEN_LOAD_FROM_SETTINGS)) {
                            if (consentForm != null && isResumed) {
                                consentForm.show();
                            }
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        Logger.d("onConsentFormError errorDescription = " + errorDescription);
                        // After an error the button comes back, but consentFormLoaded stays false,
                        // so onAccept navigates directly.
                        showAcceptBtn();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        Logger.d("onConsentFormOpened");
                        hasShowConsent = true;
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        Logger.d("onConsentFormClosed userPrefersAdFree = " + userPrefersAdFree);
                        // The ad-free choice opens the purchase screen and leaves this screen
                        // open. Any other choice continues the normal accept flow.
                        if (userPrefersAdFree) {
                            goIabPage();
                        } else {
                            onAccept(btnAccept);
                        }
                    }
                }).withPersonalizedAdsOption().withNonPersonalizedAdsOption();

        // The ad-free option is offered only when an activity answers the package-prefixed IAB
        // action, so that choice has a screen to open.
        if (hasIabActivity()) {
            builder.withAdFreeOption();
        }

        // Each call builds and loads a new form, replacing the previous reference.
        consentForm = builder.build();
        consentForm.load();
    }

    private void goIabPage() {
        try {
            Intent intent = new Intent();
            intent.setAction(PackageNameUtils.prefixWithPackageName(".IabAction"));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // The user sees a short failure toast if, for example, no activity handles the action.
            ToastUtils.showShort(R.string.operation_failed);
        }
    }

    /**
     * Resolves the package-prefixed IAB action through the package manager. Returns false when
     * nothing matches or the lookup throws.
     */
    private boolean hasIabActivity() {
        boolean exist = false;
        try {
            Intent intent = new Intent();
            intent.setAction(PackageNameUtils.prefixWithPackageName(".IabAction"));
            ComponentName componentName = intent.resolveActivity(getPackageManager());
            if (componentName != null) {
                exist = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return exist;
    }
}
