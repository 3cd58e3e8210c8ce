// Stand-in for the Google Mobile Ads Consent SDK (com.google.ads.consent): the consent form. Instead of
// the SDK's web page it shows a plain dialog with the options the builder asked for; the choice is
// stored in ConsentInformation and reported to the listener.
package com.google.ads.consent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {
    private final Context context;
    private final URL appPrivacyPolicyURL;
    private final ConsentFormListener listener;
    private final boolean personalizedAdsOption;
    private final boolean nonPersonalizedAdsOption;
    private final boolean adFreeOption;
    private boolean loaded;
    private AlertDialog dialog;

    private ConsentForm(Builder builder) {
        this.context = builder.context;
        this.appPrivacyPolicyURL = builder.appPrivacyPolicyURL;
        this.listener = builder.listener != null ? builder.listener : new ConsentFormListener() {
        };
        this.personalizedAdsOption = builder.personalizedAdsOption;
        this.nonPersonalizedAdsOption = builder.nonPersonalizedAdsOption;
        this.adFreeOption = builder.adFreeOption;
    }

    /** Loads asynchronously and reports on the main thread. */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!personalizedAdsOption && !nonPersonalizedAdsOption) {
                    listener.onConsentFormError("Consent form must have at least one ads option");
                    return;
                }
                loaded = true;
                listener.onConsentFormLoaded();
            }
        });
    }

    public void show() {
        if (!loaded) {
            listener.onConsentFormError("Consent form is not ready to be displayed.");
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            listener.onConsentFormError("Context is finishing");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("Your data and ads")
                .setMessage("Can we continue to use your data to tailor ads for you?\n\nPrivacy policy: "
                        + appPrivacyPolicyURL)
                .setCancelable(false);
        if (personalizedAdsOption) {
            builder.setPositiveButton("Yes, continue to see relevant ads", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    close(ConsentStatus.PERSONALIZED, false);
                }
            });
        }
        if (nonPersonalizedAdsOption) {
            builder.setNegativeButton("No, see ads that are less relevant", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    close(ConsentStatus.NON_PERSONALIZED, false);
                }
            });
        }
        if (adFreeOption) {
            builder.setNeutralButton("Pay for the ad-free version", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    close(ConsentStatus.UNKNOWN, true);
                }
            });
        }
        dialog = builder.create();
        dialog.show();
        listener.onConsentFormOpened();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private void close(ConsentStatus status, boolean userPrefersAdFree) {
        ConsentInformation.getInstance(context).setConsentStatus(status);
        listener.onConsentFormClosed(status, userPrefersAdFree);
    }

    public static class Builder {
        private final Context context;
        private final URL appPrivacyPolicyURL;
        private ConsentFormListener listener;
        private boolean personalizedAdsOption;
        private boolean nonPersonalizedAdsOption;
        private boolean adFreeOption;

        public Builder(Context context, URL appPrivacyPolicyURL) {
            this.context = context;
            this.appPrivacyPolicyURL = appPrivacyPolicyURL;
            if (appPrivacyPolicyURL == null) {
                throw new IllegalArgumentException("Must provide valid app privacy policy url to create a ConsentForm");
            }
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            this.personalizedAdsOption = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            this.nonPersonalizedAdsOption = true;
            return this;
        }

        public Builder withAdFreeOption() {
            this.adFreeOption = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
