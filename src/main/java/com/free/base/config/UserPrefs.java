/*
 * Keeps user state in SharedPreferences through SPUtils, as static get and set pairs keyed by
 * fixed strings, and talks to the points server over OkGo. Maps and beans are stored as fastjson
 * strings and parsed back on read; parse errors are logged and turned into null. Both network
 * calls build a query with RequestUrlBuilder against ServerConfig's URL and hex-decode the body
 * with HexCodec before parsing. Results are reported through callbacks. The addPoints overloads
 * are the only instance methods and are reached through the lazily created singleton. On success
 * they store the server's point total and post a CodeLabel on EventBus.
 */
package com.free.base.config;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.blankj.utilcode.util.SPUtils;
import com.free.base.analytics.FirebaseReporter;
import com.free.base.bean.IpApiBean;
import com.free.base.bean.IpInfo;
import com.free.base.bean.response.InviteRankResponse;
import com.free.base.bean.response.PointsResponse;
import com.free.base.callback.ActionCallback;
import com.free.base.invite2.InviteRankCallback;
import com.free.base.data.CodeLabel;
import com.free.base.util.HexCodec;
import com.free.base.util.RequestUrlBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UserPrefs {

    /**
     * Created lazily by getInstance; needed only for the addPoints instance methods.
     */
    private static UserPrefs instance;

    public static UserPrefs getInstance() {
        // The outer test skips locking once the instance exists. The inner test stops two threads
        // that both saw null from creating two instances.
        if (instance == null) {
            synchronized (UserPrefs.class) {
                if (instance == null) {
                    instance = new UserPrefs();
                }
            }
        }
        return instance;
    }

    public static void setRewardPoints(int present) {
        SPUtils.getInstance().put("key_reward_points", present);
    }

    public static int getRewardPoints() {
        return SPUtils.getInstance().getInt("key_reward_points");
    }

    public static int getRewardPointsK() {
        // Integer division drops the remainder: 2500 points gives 2, and 999 gives 0.
        return getRewardPoints() / 1000;
    }

    public static void savePaypal(Map<String, Integer> paypalMap) {
        try {
            // Stored as a JSON string because SharedPreferences cannot hold a map; getPaypal
            // parses it back.
            String str = JSON.toJSONString(paypalMap);
            SPUtils.getInstance().put("key_paypal", str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing is stored or the stored text fails to parse.
     */
    public static Map<String, Integer> getPaypal() {
        try {
            String str = SPUtils.getInstance().getString("key_paypal");
            if (!TextUtils.isEmpty(str)) {
                return JSON.parseObject(str, Map.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setPaypalAccount(String paypalAccount) {
        SPUtils.getInstance().put("key_paypal_account", paypalAccount);
    }

    public static String getPaypalAccount() {
        return SPUtils.getInstance().getString("key_paypal_account");
    }

    public static void addInvitePoints(int inc) {
        // Zero and negative increments are ignored: nothing is stored and no event is logged.
        if (inc > 0) {
            // Read-modify-write on the stored total: with 50 stored and inc 20, the new value is
            // 70.
            int old = getInvitePoints();
            old += inc;
            SPUtils.getInstance().put("key_invite_points", old);

            //Firebase
            Bundle bundle = new Bundle();
            bundle.putString("source", "invite");
            // The event volume is the increment, not the new total.
            bundle.putString("vol", String.valueOf(inc));
            FirebaseReporter.logEvent("Credit_Produce", bundle);
        }
    }

    public static int getInvitePoints() {
        // Defaults to 0 when nothing has been stored.
        return SPUtils.getInstance().getInt("key_invite_points", 0);
    }

    public static void clearInvitePoints() {
        SPUtils.getInstance().remove("key_invite_points");
    }

    public static void setUserId(String userId) {
        SPUtils.getInstance().put("key_user_id", userId);
    }

    public static String getUserId() {
        return SPUtils.getInstance().getString("key_user_id");
    }

    public static void setInviteCode(String inviteCode) {
        SPUtils.getInstance().put("key_invite_code", inviteCode);
    }

    public static String getInviteCode() {
        return SPUtils.getInstance().getString("key_invite_code");
    }

    public static void setPoints(int point) {
        SPUtils.getInstance().put("key_points", point);
    }

    /**
     * 保存归因码（纯数字，或 "码_渠道" 形式）
     */
    public static void saveReferrerCode(String rc) {
        // rc must be non-null, because matches runs outside the try. Digits only, such as "12345"
        // or the empty string, are stored unchanged under both code keys, and no channel is
        // written.
        if (rc.matches("^\\d*$")) {
            SPUtils.getInstance().put("key_referrer_code", rc);
            SPUtils.getInstance().put("key_tag_referrer_code", rc);
        }else if (rc.matches("^\\d*[_\\d]*$")){
            try {
                String[] parts = rc.split("_");
                // For "123_", split drops the trailing empty part. The two code keys are written,
                // parts[1] then throws and the catch logs it, leaving the channel key as it was.
                SPUtils.getInstance().put("key_referrer_code", parts[0]);
                SPUtils.getInstance().put("key_tag_referrer_code", parts[0]);
                SPUtils.getInstance().put("key_tag_referrer_channel", parts[1]);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static String getReferrerCode() {
        return SPUtils.getInstance().getString("key_referrer_code");
    }

    public static String getTagReferrerCode() {
        return SPUtils.getInstance().getString("key_tag_referrer_code");
    }

    public static String getTagReferrerChannel() {
        return SPUtils.getInstance().getString("key_tag_referrer_channel");
    }

    public static void clearReferrerCode() {
        // Removes only key_referrer_code; the tag code and tag channel keys stay.
        SPUtils.getInstance().remove("key_referrer_code");
    }

    public static int getPoints() {
        return SPUtils.getInstance().getInt("key_points");
    }

    public static String getSipNumber() {
        return SPUtils.getInstance().getString("key_sip_number");
    }

    public static String getVerifiedPhoneNumber() {
        return SPUtils.getInstance().getString("key_verified_phone_number_139");
    }

    public static void setNewUser(boolean newUser) {
        SPUtils.getInstance().put("key_is_new_user", newUser);
    }

    public static void saveInviteCountryPoints(Map<String, List<String>> map) {
        try {
            String str = JSON.toJSONString(map);
            SPUtils.getInstance().put("key_invite_country_points", str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Map<String, List<String>> getInviteCountryPoints() {
        try {
            String str = SPUtils.getInstance().getString("key_invite_country_points");
            if (!TextUtils.isEmpty(str)) {
                // Returns null when the key is unset or its text cannot be parsed.
                return JSON.parseObject(str, Map.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void fetchInviteRank(final String sip, final InviteRankCallback callback) {
        // Sends a GET with m=invite and the sip value inserted by String.format; the body is
        // hex-decoded on success.
        OkGo.<String>get(RequestUrlBuilder.buildUrl(
                ServerConfig.ServerUrl.url, String.format("m=invite&sip=%s", sip)))
                .execute(new StringCallback() {

                    @Override
                    public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                        super.onStart(request);
                        // onComplete is delivered here, when the request starts, so it arrives
                        // before onSuccess or onFailure.
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = HexCodec.decodeHex(response.body());
                        Logger.d("result = " + s);
                        try {
                            // A decode or JSON error falls through to the catch below instead of
                            // reaching onSuccess.
                            InviteRankResponse inviteRankResponse = JSON.parseObject(s, InviteRankResponse.class);
                            if (callback != null) {
                                callback.onSuccess(inviteRankResponse);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                // Parse failures are reported with code "-2" and the exception
                                // message.
                                callback.onFailure("-2", e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Logger.e("error = " + response.body());
                        if (callback != null) {
                            // HTTP or transport errors pass the response code as text, together
                            // with the raw body.
                            callback.onFailure(String.valueOf(response.code()), response.body());
                        }
                    }
                });
    }

    public static void setWheelInterval(int interval) {
        SPUtils.getInstance().put("key_wheel_interval", interval);
    }

    public static int getWheelInterval() {
        return SPUtils.getInstance().getInt("key_wheel_interval");
    }

    public static int getFortuneWheelLimitNumber() {
        // Falls back to 100 when no limit has been saved.
        return SPUtils.getInstance().getInt("key_fortune_wheel_limit_number", 100);
    }
    public static void setWheelPoints(int points) {
        SPUtils.getInstance().put("key_wheel_points", points);
    }

    public static int getWheelPoints() {
        return SPUtils.getInstance().getInt("key_wheel_points");
    }

    public static void saveIpInfo(IpInfo ipInfo) {
        try {
            SPUtils.getInstance().put("key_ip_info", JSON.toJSONString(ipInfo));
            // The save time, in epoch milliseconds, is stored beside the JSON under its own key.
            SPUtils.getInstance().put("key_ip_info_timestamp", System.currentTimeMillis());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void saveIpApiInfo(IpApiBean ipInfo) {
        try {
            SPUtils.getInstance().put("key_ip_api_info", JSON.toJSONString(ipInfo));
            SPUtils.getInstance().put("key_ip_api_info_timestamp", System.currentTimeMillis());
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public static boolean hasSetFirebaseUserProperty() {
        // Reads false until markFirebaseUserPropertySet writes true.
        return SPUtils.getInstance().getBoolean("key_has_set_firebase_user_property");
    }

    public static void markFirebaseUserPropertySet() {
        SPUtils.getInstance().put("key_has_set_firebase_user_property", true);
    }

    public static int getNewUserInitCredits() {
        return SPUtils.getInstance().getInt("key_new_user_init_credits");
    }

    //-----------------核心方法-----------------
    public void addPoints(int points, String addType, ActionCallback callback) {
        // Delegates with a null call ID, so no ti parameter is sent.
        addPoints(points, addType, null, callback);
    }

    public void addPoints(final int points, final String addType, String callID, final ActionCallback callback) {
        // Cancels any add-points request still in flight under this tag, so only the newest one
        // reaches its callback.
        OkGo.getInstance().cancelTag("http_tag_add_points");
        // Locale.ENGLISH keeps %d in ASCII digits whatever the device locale. For example, 50 and
        // "wheel" give m=addpoints&mode=uuid&points=50&type=wheel.
        String requestUrl = String.format(Locale.ENGLISH,"m=addpoints&mode=uuid&points=%d&type=%s", points, addType);
        // A non-empty call ID adds ti=<id> to the query; null or empty leaves the base query.
        if (!TextUtils.isEmpty(callID)){
            requestUrl = String.format(Locale.ENGLISH,"m=addpoints&mode=uuid&points=%d&type=%s&ti=%s", points, addType,callID);
        }
        OkGo.<String>get(RequestUrlBuilder.buildUrl(ServerConfig.ServerUrl.url, requestUrl))
                .tag("http_tag_add_points")
                .execute(new StringCallback() {
                    @Override
                    public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                        super.onStart(request);
                        FirebaseReporter.logServerRequest("credit");
                    }


                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String s = HexCodec.decodeHex(response.body());
                            Logger.d("response = " + s);
                            PointsResponse pointsResponse = JSON.parseObject(s, PointsResponse.class);
                            // errcode 0 means success. Any other value goes to onFailure with the
                            // server's errmsg, and the stored points stay unchanged.
                            if (pointsResponse.getErrcode() == 0) {
                                //Firebase
                                Bundle bundle = new Bundle();
                                bundle.putString("source", addType);
                                bundle.putString("vol", String.valueOf(points));
                                FirebaseReporter.logEvent("Credit_Produce", bundle);
                                // Subscribers receive the requested increment and type; the stored
                                // value below is the server's total.
                                org.greenrobot.eventbus.EventBus.getDefault().post(new CodeLabel(points, addType));
                                UserPrefs.setPoints(pointsResponse.getPoints());

                                if (callback != null) {
                                    // The callback receives the server's total points, not the
                                    // increment.
                                    callback.onPointsAdded(pointsResponse.getPoints());
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailure(pointsResponse.getErrmsg());
                                }
                            }
                            // Logged as success whenever the body parsed, including replies with a
                            // non-zero errcode.
                            FirebaseReporter.logServerReturn("credit", "success");
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Decode or parse failures, including a null parse result, are
                            // reported as "-2", as in fetchInviteRank.
                            FirebaseReporter.logServerReturn("credit", "-2");
                            if (callback != null) {
                                callback.onFailure(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Logs the HTTP status code; the callback receives the exception's
                        // message.
                        FirebaseReporter.logServerReturn("credit", String.valueOf(response.code()));
                        if (callback != null) {
                            callback.onFailure(response.getException().getMessage());
                        }
                    }
                });
    }
}
