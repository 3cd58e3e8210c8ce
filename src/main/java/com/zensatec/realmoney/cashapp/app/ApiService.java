/*
 * Stores wheel timestamps and invite-point values in the default SPUtils store, and sends the
 * app's server requests through OkGo. The invite request reports its progress to a callback. The
 * signup request writes many user fields to UserPrefs and SPUtils and then posts a SignupEvent.
 * fetchIpInfo saves two IP lookups. When AppConfig.useEncryption is set, server responses are
 * hex-decoded before fastjson parses them. Signup and IP requests carry tags, so each new call
 * cancels the same request still in flight.
 */
package com.zensatec.realmoney.cashapp.app;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.free.base.analytics.FirebaseReporter;
import com.free.base.bean.IpApiBean;
import com.free.base.bean.IpInfo;
import com.free.base.config.ServerConfig;
import com.free.base.config.UserPrefs;
import com.free.base.data.SignupEvent;
import com.free.base.util.HexCodec;
import com.free.base.util.RequestUrlBuilder;
import com.orhanobut.logger.Logger;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.zensatec.realmoney.cashapp.AppConfig;
import com.zensatec.realmoney.cashapp.bean.InviteRankResponse;
import com.zensatec.realmoney.cashapp.bean.SignupResponse;
import com.zensatec.realmoney.cashapp.main.invite2.InviteRankCallback;
import com.zensatec.realmoney.cashapp.main.invite2.PageStateCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

public class ApiService {

    /**
     * Created lazily by getInstance; only signUp and fetchIpInfo are instance methods, the rest
     * are static.
     */
    private static ApiService instance = null;

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both passed the outer check from each building an instance.
     */
    public static ApiService getInstance() {
        if (instance == null) {
            synchronized (ApiService.class) {
                if (instance == null) {
                    instance = new ApiService();
                }
            }
        }
        return instance;
    }

    /**
     * Keys in the default SPUtils store; a getter called before anything was stored returns
     * SPUtils' own default value.
     */
    private static final String KEY_BASE_INVITE_POINTS = "key_base_invite_points";
    private static final String KEY_HIGH_INVITE_POINTS = "key_high_invite_points";
    private static final String KEY_LAST_PLAY_WHEEL_TIME = "key_last_play_wheel_time";
    private static final String KEY_LAST_GET_CREDITS_BY_WHEEL_TIME = "key_last_get_credits_by_wheel_time";

    public static void setLastPlayWheelTime(long time) {
        SPUtils.getInstance().put(KEY_LAST_PLAY_WHEEL_TIME, time);
    }

    public static void setLastGetCreditsByWheelTime(long time) {
        SPUtils.getInstance().put(KEY_LAST_GET_CREDITS_BY_WHEEL_TIME, time);
    }

    public static long getLastPlayWheelTime() {
        return SPUtils.getInstance().getLong(KEY_LAST_PLAY_WHEEL_TIME);
    }

    public static long getLastGetCreditsByWheelTime() {
        return SPUtils.getInstance().getLong(KEY_LAST_GET_CREDITS_BY_WHEEL_TIME);
    }

    /**
     * Written by signUp from the signup response and read back through the getters below.
     */
    public static void setBaseInvitePoints(int points) {
        SPUtils.getInstance().put(KEY_BASE_INVITE_POINTS, points);
    }

    public static void setHighInvitePoints(int points) {
        SPUtils.getInstance().put(KEY_HIGH_INVITE_POINTS, points);
    }

    public static int getBaseInvitePoints() {
        return SPUtils.getInstance().getInt(KEY_BASE_INVITE_POINTS);
    }

    public static int getHighInvitePoints() {
        return SPUtils.getInstance().getInt(KEY_HIGH_INVITE_POINTS);
    }

    /**
     * Asks the server for the invite data of the stored user id. A non-null callback gets
     * onRefresh when the request starts, then onRankLoaded or onRankError, then onRankDismissed.
     */
    public static void invite(final InviteRankCallback callback) {
        String params = String.format("m=invite&userid=%s", UserPrefs.getUserId());

        // The same flag also decides below whether the response body is hex-decoded, so the
        // request and the response side use one setting.
        String url = RequestUrlBuilder.buildUrlWithParams(ServerConfig.ServerUrl.url, params, AppConfig.useEncryption);

        OkGo.<String>get(url).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Logger.e("error = " + response.getException().getMessage());
                if (callback != null) {
                    // The HTTP status code is passed as a string, together with the raw body,
                    // which is not hex-decoded.
                    callback.onRankError(String.valueOf(response.code()), response.body());
                }

            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                if (callback != null) {
                    callback.onRefresh();
                }
            }

            // OkGo calls onFinish after onSuccess or onError, so the callback gets onRankDismissed
            // once per request whatever the outcome.
            @Override
            public void onFinish() {
                super.onFinish();
                if (callback != null) {
                    callback.onRankDismissed();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {

                String result;

                if (AppConfig.useEncryption) {
                    result = HexCodec.decodeHex(response.body());
                } else {
                    result = response.body();
                }
                Logger.i("result = " + result);
                // The callback call sits inside the try, so an exception thrown by onRankLoaded is
                // also reported as error "-2". That code is separate from the HTTP status codes
                // sent by onError.
                try {

                    InviteRankResponse inviteRankResponse = JSON.parseObject(result, InviteRankResponse.class);

                    if (callback != null) {
                        callback.onRankLoaded(inviteRankResponse);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onRankError("-2", e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Any earlier signup request still in flight is cancelled first, so only the newest response
     * updates the stored user data.
     */
    public void signUp(final PageStateCallback callback) {
        OkGo.getInstance().cancelTag("http_tag_sign");

        String params;
        String referrerCode = UserPrefs.getReferrerCode();
        // The referrer code is appended as "from" only when it is non-empty; for example the code
        // "abc" gives "m=signup&mode=uuid&from=abc".
        if (TextUtils.isEmpty(referrerCode)) {
            params = "m=signup&mode=uuid";
        } else {
            params = String.format(Locale.ENGLISH, "m=signup&mode=uuid&from=%s", referrerCode);
        }

        // Signup goes to the URL from AppConstants, while invite uses ServerConfig.
        String url = RequestUrlBuilder.buildUrlWithParams(AppConstants.ServerUrl.serverUrl, params, AppConfig.useEncryption);

        OkGo.<String>get(url).tag("http_tag_sign").execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Logger.e("error response = " + response.getException().getMessage());
                // Network or HTTP failures are reported with the status code and hide the page
                // through onHide.
                FirebaseReporter.logServerReturn("register", String.valueOf(response.code()));
                if (callback != null) {
                    callback.onHide();
                }
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                FirebaseReporter.logServerRequest("register");
            }

            @Override
            public void onSuccess(Response<String> response) {

                // Decoding, parsing and every store write share this try. A failure at any step
                // reports "-2" and calls onHide, but values already written before the failing
                // step stay stored.
                try {
                    String result;
                    if (AppConfig.useEncryption) {
                        result = HexCodec.decodeHex(response.body());
                    } else {
                        result = response.body();
                    }

                    Logger.i("result = " + result);

                    SignupResponse signupResponse = JSON.parseObject(result, SignupResponse.class);

                    // All values are stored before SignupEvent is posted, so subscribers that read
                    // UserPrefs or SPUtils see this response's data.
                    UserPrefs.setUserId(signupResponse.getUserId());
                    // Once the server accepts the signup, the referrer code is cleared, so a later
                    // signUp sends no "from" parameter.
                    UserPrefs.clearReferrerCode();
                    UserPrefs.setPoints(signupResponse.getPoints());
                    SPUtils.getInstance().put("key_has_init", true);
                    SPUtils.getInstance().put("key_max_rate", signupResponse.getMaxRate());
                    UserPrefs.setInviteCode(signupResponse.getInvite());
                    SPUtils.getInstance().put("key_fortune_wheel_limit_number", signupResponse.getMaxWheel());

                    UserPrefs.addInvitePoints(signupResponse.getInvitePoints());
                    UserPrefs.setRewardPoints(signupResponse.getRewardPoints());
                    UserPrefs.setWheelPoints(signupResponse.getWheelPoints());
                    UserPrefs.setWheelInterval(signupResponse.getInterval());
                    // Only a newUser value of 1 marks a new user; every other value stores false.
                    UserPrefs.setNewUser(signupResponse.getNewUser() == 1);
                    UserPrefs.saveInviteCountryPoints(signupResponse.getInviteCountryPoints());
                    UserPrefs.savePaypal(signupResponse.getPaypal());
                    UserPrefs.setPaypalAccount(signupResponse.getPaypalAccount());

                    // These two values go to this class's own keys and are read back through
                    // getBaseInvitePoints and getHighInvitePoints.
                    setBaseInvitePoints(signupResponse.getBaseInvitePoints());
                    setHighInvitePoints(signupResponse.getHighInvitePoints());

                    FirebaseReporter.setUserProperties();

                    EventBus.getDefault().post(new SignupEvent());

                    // "success" is logged only after every store write and the event post have
                    // completed without an exception.
                    FirebaseReporter.logServerReturn("register", "success");

                    if (callback != null) {
                        callback.onShow();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseReporter.logServerReturn("register", "-2");
                    if (callback != null) {
                        callback.onHide();
                    }
                }
            }
        });

    }

    /**
     * Starts two independent lookups, each with its own tag, so each cancels only its own earlier
     * request. No onError is overridden, so a network failure leaves the stored IP data unchanged.
     * Parse failures are only printed.
     */
    public void fetchIpInfo() {
        OkGo.getInstance().cancelTag("http_tag_set_ip_info");
        OkGo.<String>get(AppConstants.ServerUrl.ipInfoUrl).tag("http_tag_set_ip_info").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                try {

                    Logger.i("ipinfo = " + response.body());

                    // These bodies are parsed as plain JSON, with no hex decoding.
                    IpInfo ipInfo = JSON.parseObject(response.body(), IpInfo.class);

                    UserPrefs.saveIpInfo(ipInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        OkGo.getInstance().cancelTag("http_tag_set_ip_api_info");
        OkGo.<String>get(AppConstants.ServerUrl.ipApiUrl).tag("http_tag_set_ip_api_info").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {

                    Logger.i("ipapi = " + response.body());

                    IpApiBean ipApiBean = JSON.parseObject(response.body(), IpApiBean.class);

                    UserPrefs.saveIpApiInfo(ipApiBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
