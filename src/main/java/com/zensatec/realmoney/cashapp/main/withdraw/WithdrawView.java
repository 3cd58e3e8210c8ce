/*
 * Shows four PayPal payout buttons (5, 10, 20, 50) and runs a withdrawal when one is tapped. Each
 * button's subtitle and the points it costs come from the map returned by UserPrefs.getPaypal(),
 * keyed by the payout as a string. If that map is missing, setupViews asks ApiService.signUp to
 * fetch it, and the labels are filled once the view is attached. A tap goes from onClick to
 * startWithdraw, which checks points and the PayPal account before opening the confirm dialog;
 * confirming sends the payout request, and a success reply logs the spend, calls signUp again and
 * shows a success dialog. Dialogs still open are dismissed when the view leaves the window.
 */
package com.zensatec.realmoney.cashapp.main.withdraw;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.orhanobut.logger.Logger;
import com.free.base.analytics.FirebaseReporter;
import com.free.base.config.UserPrefs;
import com.free.base.dialog.ActivityDialog;
import com.free.base.dialog.CommonBaseSafeDialog;
import com.free.base.util.HexCodec;
import com.free.base.util.RequestUrlBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.zensatec.realmoney.cashapp.AppConfig;
import com.zensatec.realmoney.cashapp.R;
import com.zensatec.realmoney.cashapp.app.ApiService;
import com.zensatec.realmoney.cashapp.app.AppConstants;
import com.zensatec.realmoney.cashapp.bean.WithdrawResponse;
import com.zensatec.realmoney.cashapp.event.SwitchToWithdrawHistoryEvent;
import com.zensatec.realmoney.cashapp.main.dialog.CreditsNotEnoughDialog;
import com.zensatec.realmoney.cashapp.main.dialog.SetPaypalDialog;
import com.zensatec.realmoney.cashapp.main.dialog.WithdrawConfirmDialog;
import com.zensatec.realmoney.cashapp.main.dialog.WithdrawSuccessDialog;
import com.zensatec.realmoney.cashapp.main.invite2.PageStateCallback;
import com.zensatec.realmoney.cashapp.view.ItemPayout;

import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WithdrawView extends FrameLayout implements View.OnClickListener {
    /**
     * One button per payout. Each is wired to this view's onClick in setupViews, and each looks up
     * its cost in the paypal map under its title string.
     */
    private ItemPayout payout5;
    private ItemPayout payout10;
    private ItemPayout payout20;
    private ItemPayout payout50;
    //需要的积分额度
    private int amount;
    //提款额度，如 5.00 提到paypal上
    private int volume;
    //积分不够的提示框
    private CreditsNotEnoughDialog creditsNotEnoughDialog;
    //要求设定paypal账号的提示框
    private SetPaypalDialog paypalDialog;
    //提款确认框
    private WithdrawConfirmDialog confirmDialog;
    //请求withdraw接口时的loading框
    private ActivityDialog loadingDialog;
    //成功弹框
    private WithdrawSuccessDialog successDialog;

    /**
     * True between onAttachedToWindow and onDetachedFromWindow. The signUp callback set up in
     * setupViews only refreshes the labels while this is set.
     */
    private boolean attached;

    public WithdrawView(Context context) {
        super(context);
        setupViews(context);
    }

    public WithdrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public WithdrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    /**
     * Sets each button's title to its payout and its subtitle to the points that payout costs,
     * read from the map under the same string key. When the map is null nothing changes, so the
     * labels keep their inflated text until a later call.
     */
    private void refreshPayoutLabels() {
        Map<String, Integer> map = UserPrefs.getPaypal();
        if (map != null) {
            payout5.setTitle("5");
            payout5.setSubTitle(map.get("5"));
            payout10.setTitle("10");
            payout10.setSubTitle(map.get("10"));
            payout20.setTitle("20");
            payout20.setSubTitle(map.get("20"));
            payout50.setTitle("50");
            payout50.setSubTitle(map.get("50"));
        }

    }

    /**
     * Checks a tapped payout and picks the next dialog. The Withdraw event is logged before the
     * points check, so it also counts taps that fail for lack of points. Example: payout 10 with
     * map entry "10" to 1000 and 800 points shows the not-enough dialog and leaves amount and
     * volume unchanged. With 1200 points it stores volume 10 and amount 1000, then shows the
     * PayPal setup dialog if no account is saved, or the confirm dialog otherwise.
     */
    private void startWithdraw(int volume) {
        Map<String, Integer> map = UserPrefs.getPaypal();
        //无效提款额度
        if (map == null) {
            ToastUtils.showShort(R.string.withdraw_error);
            return;
        }
        //提款事件
        Bundle bundle = new Bundle();
        bundle.putString("vol", String.valueOf(volume));
        bundle.putString("currency", "USD");
        bundle.putString("credits", String.valueOf(UserPrefs.getPoints()));
        FirebaseReporter.logEvent("Withdraw", bundle);
        if (UserPrefs.getPoints() < map.get(String.valueOf(volume)))

            //积分不够
        {
            showNotEnoughDialog();
            return;
        }
        // Stored only after the points check passes, because showConfirmDialog and requestWithdraw
        // read these fields instead of taking arguments.
        this.volume = volume;
        this.amount = map.get(String.valueOf(volume));
        if (TextUtils.isEmpty(UserPrefs.getPaypalAccount())) {
            //设置paypal
            showSetPaypalDialog();
        } else {
            //显示确认框
            showConfirmDialog();
        }
    }

    /**
     * Builds a new confirm dialog on each call from the stored amount and volume. Only confirm
     * continues to requestWithdraw; cancel does nothing.
     */
    private void showConfirmDialog() {
        confirmDialog = new WithdrawConfirmDialog((Activity) getContext(), amount, volume);
        confirmDialog.setDialogButtonListener(new CommonBaseSafeDialog.DialogButtonListener() {
            @Override
            public void onConfirm() {
                requestWithdraw();
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.show();
    }

    /**
     * Sends the stored points amount as the GET query m=payout&points=<amount>. Locale.ENGLISH
     * keeps %d in ASCII digits whatever the device locale is. AppConfig.useEncryption goes to the
     * URL builder, and the same flag decides below whether the reply is hex-decoded before
     * parsing.
     */
    private void requestWithdraw() {
        String params = String.format(Locale.ENGLISH, "m=payout&points=%d", amount);
        String url = RequestUrlBuilder.buildUrlWithParams(AppConstants.ServerUrl.serverUrl, params, AppConfig.useEncryption);
        Logger.d("withdraw url = " + url);
        OkGo.<String>get(url).execute(new StringCallback() {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                showLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onSuccess(Response<String> response) {
                String result;
                // Must follow the same flag used when building the URL. With it set, the body is
                // hex text that decodes to the JSON string.
                if (AppConfig.useEncryption) {
                    result = HexCodec.decodeHex(response.body());
                } else {
                    result = response.body();
                }
                Logger.d("result = " + result);
                try {
                    WithdrawResponse withdrawResponse = com.alibaba.fastjson.JSON.parseObject(result, WithdrawResponse.class);
                    // Only errcode 0 records the spend, refreshes the points (signup) and shows
                    // success. Any other code or a null parse result shows nothing, and a reply
                    // that cannot be read shows the withdraw error.
                    if (withdrawResponse != null && withdrawResponse.getErrcode() == 0) {
                        recordCreditConsume();
                        ApiService.getInstance().signUp(null);
                        showSuccessDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort(R.string.withdraw_error);
                }
            }
        });
    }

    /**
     * Creates a new loading dialog for each request and keeps it in loadingDialog, so hideLoading
     * and onDetachedFromWindow can close it. The cast requires the view's context to be an
     * Activity.
     */
    private void showLoading() {
        Activity activity = (Activity) getContext();
        if (activity != null) {
            loadingDialog = new ActivityDialog(activity);
            loadingDialog.setMessage(Utils.getApp().getString(R.string.withdraw_loading));
            loadingDialog.show();
        }
    }

    /**
     * The field is cleared after dismissing so a repeat call does nothing. If detach already
     * closed the dialog, isShowing is false and the field is kept.
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Logs the points spent (amount), not the dollar payout. Example: a payout of 10 costing 1000
     * points logs vol "1000" here, while startWithdraw logged vol "10".
     */
    private void recordCreditConsume() {
        Bundle bundle = new Bundle();
        bundle.putString("vol", String.valueOf(amount));
        bundle.putString("source", "withdraw");
        FirebaseReporter.logEvent("Credit_Consume", bundle);
    }

    /**
     * On confirm, posts SwitchToWithdrawHistoryEvent on the default EventBus for a subscriber
     * elsewhere to handle; cancel does nothing.
     */
    private void showSuccessDialog() {
        successDialog = new WithdrawSuccessDialog((Activity) getContext());
        successDialog.setDialogButtonListener(new CommonBaseSafeDialog.DialogButtonListener() {
            @Override
            public void onConfirm() {
                //跳转到提款记录
                EventBus.getDefault().post(new SwitchToWithdrawHistoryEvent());
            }

            @Override
            public void onCancel() {

            }
        });
        successDialog.show();
    }

    private void showNotEnoughDialog() {
        creditsNotEnoughDialog = new CreditsNotEnoughDialog((Activity) getContext());
        creditsNotEnoughDialog.show();
    }

    private void showSetPaypalDialog() {
        paypalDialog = new SetPaypalDialog((Activity) getContext());
        paypalDialog.show();
    }

    /**
     * Runs from every constructor. It inflates the layout into this FrameLayout and wires the four
     * buttons. If the payout map is already stored, the labels are filled at once. Otherwise
     * signUp is asked to fetch the map, and its onShow fills the labels only while attached,
     * because onAttachedToWindow refreshes them in any case.
     */
    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_withdraw, this);
        payout5 = findViewById(R.id.paypal_5);
        payout5.setOnClickListener(this);
        payout10 = findViewById(R.id.paypal_10);
        payout10.setOnClickListener(this);
        payout20 = findViewById(R.id.paypal_20);
        payout20.setOnClickListener(this);
        payout50 = findViewById(R.id.paypal_50);
        payout50.setOnClickListener(this);

        //设置各种额度对应的兑换积分数, 由接口配置
        if (UserPrefs.getPaypal() != null) {
            refreshPayoutLabels();
        } else {
            ApiService.getInstance().signUp(new PageStateCallback() {
                @Override
                public void onShow() {
                    if (attached) {
                        refreshPayoutLabels();
                    }
                }

                @Override
                public void onHide() {

                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Labels a signUp reply skipped before attach are filled now.
        refreshPayoutLabels();
    }

    /**
     * Maps the tapped button's id to its payout in dollars. Any other id returns without starting
     * a withdrawal.
     */
    @Override
    public void onClick(View v) {
        int volume;
        switch (v.getId()) {
            case R.id.paypal_5:
                volume = 5;
                break;
            case R.id.paypal_10:
                volume = 10;
                break;
            case R.id.paypal_20:
                volume = 20;
                break;
            case R.id.paypal_50:
                volume = 50;
                break;
            default:
                return;
        }
        startWithdraw(volume);
    }

    /**
     * Clears attached so a late signUp reply skips the refresh, and dismisses each dialog still
     * showing so none outlives the view's window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        if (creditsNotEnoughDialog != null && creditsNotEnoughDialog.isShowing()) {
            creditsNotEnoughDialog.dismiss();
        }
        if (paypalDialog != null && paypalDialog.isShowing()) {
            paypalDialog.dismiss();
        }
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (successDialog != null && successDialog.isShowing()) {
            successDialog.dismiss();
        }
    }
}
