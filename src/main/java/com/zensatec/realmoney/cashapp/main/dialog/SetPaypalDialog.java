/*
 * Lets the user view or change a saved payout account and sends a new one to the server. The
 * constructor loads the stored account from UserPrefs and picks the button mode: with a stored
 * account the button only closes the dialog, and with no account, or once the text differs, it
 * submits. submitAccount builds the request, swaps the button for a progress bar and handles the
 * reply asynchronously. Only a reply with errcode 0 that arrives while started saves the account
 * and dismisses. The started flag, set in onStart and cleared in onStop, tells the callbacks
 * whether the dialog is still showing.
 */
package com.zensatec.realmoney.cashapp.main.dialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.blankj.utilcode.util.ToastUtils;
import com.free.base.config.UserPrefs;
import com.free.base.dialog.CommonBaseSafeDialog;
import com.free.base.util.HexCodec;
import com.free.base.util.RequestUrlBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zensatec.realmoney.cashapp.AppConfig;
import com.zensatec.realmoney.cashapp.R;
import com.zensatec.realmoney.cashapp.app.AppConstants;
import com.zensatec.realmoney.cashapp.bean.CommonResponse;
import com.zensatec.realmoney.cashapp.weighted.FontLoader;

import java.util.Locale;

public class SetPaypalDialog extends CommonBaseSafeDialog implements View.OnClickListener {
    private final ProgressBar progressBar;
    private final TextView btnSubmit;
    private final EditText etPaypal;
    /**
     * Holds the account stored when the dialog was built, and the edit text is compared against
     * it. It is never updated, because a successful save dismisses the dialog.
     */
    private final String paypalAccount;
    /**
     * True when the button should send a request rather than just close; once a text change sets
     * it, nothing in this class sets it back to false.
     */
    private boolean needSubmit;
    /**
     * Holds the trimmed value sent in the last request, so onSuccess saves exactly what was sent
     * even if the field is edited while waiting.
     */
    private String newPaypalAccount;
    private boolean started;

    public SetPaypalDialog(Activity activity) {
        super(activity, R.style.dialog_untran);
        setCancelable(true);
        setContentView(R.layout.dialog_set_paypal_layout);
        findViewById(R.id.dialog_root_view).setOnClickListener(this);
        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);

        progressBar = findViewById(R.id.progressBar);
        etPaypal = findViewById(R.id.etPaypal);

        Typeface typeface = FontLoader.loadBoldFont();
        etPaypal.setTypeface(typeface);
        paypalAccount = UserPrefs.getPaypalAccount();

        // A stored account is prefilled with the cursor at its end and the button reads ok, so
        // tapping it only closes the dialog; an empty or null account needs submitting.
        if (!TextUtils.isEmpty(paypalAccount)) {
            try {
                etPaypal.setText(paypalAccount);
                etPaypal.setSelection(paypalAccount.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
            needSubmit = false;
            btnSubmit.setText(R.string.ok);
        } else {
            needSubmit = true;
            btnSubmit.setText(R.string.settings_set_paypal_submit);
        }

        etPaypal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.equals(s.toString().trim(), paypalAccount)) {
                    needSubmit = true;
                    btnSubmit.setText(R.string.settings_set_paypal_submit);
                }
            }
        });
    }

    private void submitAccount() {
        newPaypalAccount = etPaypal.getText().toString().trim();
        // An empty or all-space field shows an inline error and sends nothing, so the button stays
        // visible.
        if (TextUtils.isEmpty(newPaypalAccount)) {
            etPaypal.requestFocus();
            etPaypal.setError(getContext().getString(R.string.settings_set_paypal_hint_error));
            return;
        }
        // The query is built as m=setpaypal&paypal=<account> before RequestUrlBuilder combines it
        // with the server URL and applies the useEncryption flag.
        String content = String.format(Locale.ENGLISH, "m=setpaypal&paypal=%s", newPaypalAccount);
        String url = RequestUrlBuilder.buildUrlWithParams(AppConstants.ServerUrl.serverUrl
                , content, AppConfig.useEncryption);
        Logger.d("set paypal url = " + url);
        // Hiding the button while the request runs blocks a second submission until a reply or an
        // error brings it back as retry.
        btnSubmit.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        OkGo.<String>get(url)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Errors that arrive after onStop are ignored, so a dialog that is no
                        // longer started gets no toast and no view changes.
                        if (started) {
                            try {
                                ToastUtils.showShort(response.getException().getMessage());
                                btnSubmit.setVisibility(View.VISIBLE);
                                btnSubmit.setText(R.string.retry);
                                progressBar.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String result;
                        // The body goes through HexCodec only when the same flag used to build the
                        // URL is set.
                        if (AppConfig.useEncryption) {
                            result = HexCodec.decodeHex(response.body());
                        } else {
                            result = response.body();
                        }
                        Logger.d("result = " + result);
                        try {
                            CommonResponse commonResponse = JSON.parseObject(result, CommonResponse.class);
                            // The account is saved only when errcode is 0 and the dialog is
                            // started. Every other case, including a null parse result, a body that
                            // is not JSON or a reply after onStop, shows the raw result and offers
                            // retry.
                            if (started && commonResponse != null && commonResponse.getErrcode() == 0) {
                                ToastUtils.showShort(R.string.settings_set_paypal_success);
                                UserPrefs.setPaypalAccount(newPaypalAccount);
                                dismiss();
                            } else {
                                ToastUtils.showShort(result);
                                btnSubmit.setVisibility(View.VISIBLE);
                                btnSubmit.setText(R.string.retry);
                                progressBar.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort(result);
                            btnSubmit.setVisibility(View.VISIBLE);
                            btnSubmit.setText(R.string.retry);
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // A tap on the root view dismisses without sending; the button either submits or, in ok
        // mode, just closes the dialog.
        if (v.getId() == R.id.dialog_root_view) {
            dismiss();
        } else {
            if (v.getId() == R.id.btn_submit) {
                if (needSubmit) {
                    submitAccount();
                } else {
                    dismiss();
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
    }
}
