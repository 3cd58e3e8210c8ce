/*
 * Builds and delivers invite content. The two message builders put the app's Play Store details
 * link, with the invite code as its referrer, into the invite_friend_message string. The other
 * methods deliver that text by clipboard, through the default SMS app, or through a system share
 * chooser. createShareIntent makes a plain ACTION_SEND intent that can be used with the launch
 * helpers in this package.
 */
package com.free.base.invite;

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
import com.free.base.R;

public class InviteShareHelper {
    public static Intent createShareIntent(Uri fileUri, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // 分享文件的mime，可以根据你的实际需求进行调整
        intent.setType("text/plain");
        if (fileUri != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        }
        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.putExtra(Intent.EXTRA_SUBJECT, "share");
        return intent;
    }

    public static String buildInviteMessage(String inviteCode) {
        String shareUrl = "https://play.google.com/store/apps/details?id="
                    + AppUtils.getAppPackageName()
                    + "&referrer=" + inviteCode;
        return Utils.getApp().getString(R.string.invite_friend_message, shareUrl);
    }
    public static String buildInviteMessageWithSource(String inviteCode, String source) {
        String shareUrl = "https://play.google.com/store/apps/details?id="
                + AppUtils.getAppPackageName()
                + "&referrer=" + inviteCode + "_" + source;
        return Utils.getApp().getString(R.string.invite_friend_message, shareUrl);
    }

    public static void copyToClipboard(Context context, String inviteMessage) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText("Label", inviteMessage);
            clipboard.setPrimaryClip(clip);
        }
    }

    public static void sendSmsInvite(Context context, String packageName, String message) {
        // Only the literal value "sms" does anything; any other package name returns without
        // effect.
        if ("sms".equals(packageName)) {
            // smsto: with no address opens a blank conversation, and the message travels in the
            // sms_body extra.
            Intent intentSms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    String defaultSmsPkg = Telephony.Sms.getDefaultSmsPackage(context);
                    // Pins the intent to the default SMS app when one is set. Otherwise any app
                    // that handles smsto: may respond.
                    if (defaultSmsPkg != null) {
                        intentSms.setPackage(defaultSmsPkg);
                    }
                    intentSms.putExtra("sms_body", message);
                    context.startActivity(intentSms);
                } else {
                    intentSms.putExtra("sms_body", message);
                    context.startActivity(intentSms);
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(context, context.getResources().getString(R.string.invite_no_sms_client), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void shareWithChooser(Context context, Intent shareIntent, String chooserTitle, String text) {
        try {
            // The caller's intent is changed in place. Action, type and text overwrite what it
            // held, including an image type from createShareIntent.
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
            shareIntent.setType("text/plain");
            // 创建Intent选择器, 参1是分享这部分文字的Intent, 参2是选择器的标题
            Intent sendIntent = Intent.createChooser(shareIntent, chooserTitle);
            // The check runs on the inner intent, not the chooser, so the chooser opens only when
            // at least one app accepts plain text.
            if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(sendIntent);
            } else {
                Toast.makeText(context, "Operation failed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Operation failed.", Toast.LENGTH_SHORT).show();
        }
    }
}
