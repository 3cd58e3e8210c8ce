// Stand-in for the Google Mobile Ads Consent SDK (com.google.ads.consent): the consent form. Instead of
// the SDK's web page it shows a plain dialog with the two ads choices the app always asks for (no ad-free
// choice is offered); the choice is stored in ConsentInformation and reported to the listener.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

/**
 * Stands in for the SDK's web consent form with a native two-button dialog built by show().
 */
public class ConsentForm {
    private final Context context;
    private final URL appPrivacyPolicyURL;
    private final ConsentFormListener listener;

    private ConsentForm(Builder builder) {
        this.context = builder.context;
        this.appPrivacyPolicyURL = builder.appPrivacyPolicyURL;
        this.listener = builder.listener;
    }

    /** Loads asynchronously and reports on the main thread. */
    public void load() {
        // In this stub, loading always succeeds and onConsentFormError is never called. The SDK
        // loads a web page, and that load can fail.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentFormLoaded();
            }
        });
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle("Your data and ads")
                .setMessage("Can we continue to use your data to tailor ads for you?\n\nPrivacy policy: "
                        + appPrivacyPolicyURL)
                .setCancelable(false)
                .setPositiveButton("Yes, continue to see relevant ads", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        close(ConsentStatus.PERSONALIZED);
                    }
                })
                .setNegativeButton("No, see ads that are less relevant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        close(ConsentStatus.NON_PERSONALIZED);
                    }
                })
                .show();
        listener.onConsentFormOpened();
    }

    private void close(ConsentStatus status) {
        ConsentInformation.getInstance(context).setConsentStatus(status);
        listener.onConsentFormClosed(status, false);
    }

    public static class Builder {
        private final Context context;
        private final URL appPrivacyPolicyURL;
        private ConsentFormListener listener;

        public Builder(Context context, URL appPrivacyPolicyURL) {
            this.context = context;
            this.appPrivacyPolicyURL = appPrivacyPolicyURL;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        /**
         * This option is ignored here, so no ad-free button appears and onConsentFormClosed always
         * gets false for userPrefersAdFree. In the SDK, this adds an ad-free choice.
         */
        public Builder withAdFreeOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
