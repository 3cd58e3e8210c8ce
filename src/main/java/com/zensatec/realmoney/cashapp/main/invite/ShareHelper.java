/*
 * Builds invite messages and sends them out. The two message builders put a Play Store link with a
 * referrer parameter into the app's share string. The result can go to a share chooser, to the SMS
 * app or to the clipboard. buildSendIntent prepares a plain ACTION_SEND intent and switches it to
 * an image type when a stream URI is attached. When no app can take the intent, a toast is shown
 * instead of an exception.
 */
package com.zensatec.realmoney.cashapp.main.invite;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.zensatec.realmoney.cashapp.R;

public class ShareHelper {
    public static Intent buildSendIntent(Uri uri, String msg) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        if (uri != null) {
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, uri);
        }
        share.putExtra(Intent.EXTRA_TEXT, msg);
        share.putExtra(Intent.EXTRA_SUBJECT, "share");
        return share;
    }

    public static String buildInviteMessage(String inviteCode) {
        // inviteCode is appended as-is, without URL encoding. For example, code 123 gives
        // "&referrer=123".
        String referrer = "https://play.google.com/store/apps/details?id=" + AppUtils.getAppPackageName() + "&referrer=" + inviteCode;
        return Utils.getApp().getString(R.string.invite_friends_share_msg, AppUtils.getAppName(), referrer);
    }

    public static String buildReferralMessage(String inviteCode, String channel) {
        // The code and the channel are joined with an underscore. For example, 12 and 34 give
        // "&referrer=12_34".
        String referrer = "https://play.google.com/store/apps/details?id=" + AppUtils.getAppPackageName() + "&referrer=" + inviteCode + "_" + channel;
        return Utils.getApp().getString(R.string.invite_friends_share_msg, AppUtils.getAppName(), referrer);
    }

    public static void shareViaChooser(Context context, Intent intent, String activityTitle, String msg) {
        Intent sendIntent;
        try {
            // The passed intent is changed in place: its action, text and type overwrite whatever
            // the caller had set.
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, msg);
            intent.setType("text/plain");
            sendIntent = Intent.createChooser(intent, activityTitle);
            // The inner intent is checked rather than the chooser, since the chooser intent itself
            // resolves to the system chooser; when nothing handles the share, a toast is shown
            // instead.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(sendIntent);
            } else {
                Toast.makeText(context, "Operation failed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Operation failed.", Toast.LENGTH_SHORT).show();
        }
    }

    public static void copyToClipboard(Context context, String txt) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // When the clipboard service is not available, nothing is copied and no error is reported.
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText("Label", txt);
            clipboard.setPrimaryClip(clip);
        }
    }

    public static void sendSmsInvite(Context context, String type, String msg) {
        // Only the exact type "sms" does anything; any other value, including null, returns
        // silently.
        if ("sms".equals(type)) {
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            try {
                // On KitKat and later the intent is pinned to the default SMS app when one is set;
                // without one it stays implicit. Both branches put the message in the sms_body
                // extra.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(context);
                    if (defaultSmsPackageName != null) {
                        sendIntent.setPackage(defaultSmsPackageName);
                    }
                    sendIntent.putExtra("sms_body", msg);
                    context.startActivity(sendIntent);
                } else {
                    sendIntent.putExtra("sms_body", msg);
                    context.startActivity(sendIntent);
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(context, context.getResources().getString(R.string.invite_no_sms_client), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
