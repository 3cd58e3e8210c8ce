// Stand-in for the app's server: the accounts it keeps in memory (users, points, invitations,
// PayPal accounts, payouts) and the JSON replies of the m= methods, computed from them.
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Accounts {

    /** Config values handed to the app as they are in every signup reply. */
    private static final String[] SIGNUP_CONFIG_KEYS = {"reward_points", "wheel_points", "interval",
            "max_wheel", "max_rate", "base_invite_points", "high_invite_points", "paypal",
            "invite_country_points"};

    static class User {
        String userId;
        String inviteCode;
        String country;
        String paypal = "";
        String lastCheckinDay;
        int points;
        /** Credits earned from invitations since the user's last signup. */
        int pendingInvitePoints;
        /** Newest first. */
        final List<JSONObject> invitees = new ArrayList<>();
        /** Newest first. */
        final List<JSONObject> payouts = new ArrayList<>();
    }

    private final JSONObject config;
    private final Map<String, User> byUuid = new LinkedHashMap<>();
    private int userCount;
    private int payoutCount;

    Accounts(JSONObject config) {
        this.config = config;
    }

    synchronized JSONObject handle(Map<String, String> q) {
        String m = q.get("m");
        if ("signup".equals(m)) {
            return signup(q);
        }
        if ("invite".equals(m)) {
            return invite(q);
        }
        User u = byUuid.get(q.get("uuid"));
        if (u == null) {
            return refusal(1, "unknown user");
        }
        switch (m) {
            case "addpoints":
                return addPoints(u, q);
            case "setpaypal":
                u.paypal = q.get("paypal");
                return ok();
            case "payout": // a payout with points, else the history
                return q.containsKey("points") ? payout(u, q) : history(u);
            default:
                return refusal(2, "unknown method");
        }
    }

    private JSONObject signup(Map<String, String> q) {
        String uuid = q.get("uuid");
        User u = byUuid.get(uuid);
        boolean isNew = u == null;
        if (isNew) {
            userCount++;
            u = new User();
            u.userId = String.valueOf(100000 + userCount);
            u.inviteCode = String.valueOf(500000 + userCount * 7);
            u.points = config.getIntValue("new_user_points");
            byUuid.put(uuid, u);
        }
        u.country = q.get("country");
        User inviter = isNew ? byInviteCode(q.get("from")) : null;
        if (inviter != null) {
            int credit = invitePointsFor(u.country);
            inviter.points += credit;
            inviter.pendingInvitePoints += credit;
            JSONObject invitee = new JSONObject(true);
            invitee.put("invitee_userid", u.userId);
            invitee.put("points", String.valueOf(credit));
            inviter.invitees.add(0, invitee);
        }
        JSONObject r = ok();
        r.put("userid", u.userId);
        r.put("points", u.points);
        r.put("invite", u.inviteCode);
        r.put("invite_points", u.pendingInvitePoints);
        u.pendingInvitePoints = 0;
        r.put("new_user", isNew ? 1 : 0);
        r.put("paypal_account", u.paypal);
        for (String key : SIGNUP_CONFIG_KEYS) {
            r.put(key, config.get(key));
        }
        return r;
    }

    /** The points of the invite-country tier listing the country, else the base invite points. */
    private int invitePointsFor(String country) {
        JSONObject tiers = config.getJSONObject("invite_country_points");
        for (String points : tiers.keySet()) {
            if (tiers.getJSONArray(points).contains(country)) {
                return Integer.parseInt(points);
            }
        }
        return config.getIntValue("base_invite_points");
    }

    private JSONObject addPoints(User u, Map<String, String> q) {
        if ("checkin".equals(q.get("type"))) {
            String today = LocalDate.now().toString();
            if (today.equals(u.lastCheckinDay)) {
                return refusal(3, "already checked in today");
            }
            u.lastCheckinDay = today;
        }
        u.points += Integer.parseInt(q.get("points"));
        JSONObject r = ok();
        r.put("points", u.points);
        return r;
    }

    private JSONObject invite(Map<String, String> q) {
        User me = null;
        for (User u : byUuid.values()) {
            if (u.userId.equals(q.get("userid"))) {
                me = u;
            }
        }
        List<User> order = new ArrayList<>(byUuid.values());
        order.sort((a, b) -> a.invitees.size() != b.invitees.size() ? b.invitees.size() - a.invitees.size()
                : a.points != b.points ? Integer.compare(b.points, a.points) : a.userId.compareTo(b.userId));
        JSONArray rank = new JSONArray();
        for (User u : order.subList(0, Math.min(100, order.size()))) {
            JSONObject row = new JSONObject(true);
            row.put("userid", u.userId);
            row.put("points", String.valueOf(u.points));
            row.put("invitee_count", String.valueOf(u.invitees.size()));
            rank.add(row);
        }
        JSONObject r = me == null ? refusal(1, "unknown user") : ok();
        r.put("me", me == null ? new JSONArray() : new JSONArray(new ArrayList<Object>(me.invitees)));
        r.put("myrank", me == null ? "-" : String.valueOf(order.indexOf(me) + 1));
        r.put("myinvitee_count", me == null ? 0 : me.invitees.size());
        r.put("rank", rank);
        return r;
    }

    /** Pays the points out to the user's PayPal account. */
    private JSONObject payout(User u, Map<String, String> q) {
        if (u.paypal.isEmpty()) {
            return refusal(5, "no PayPal account set");
        }
        int points = Integer.parseInt(q.get("points"));
        if (u.points < points) {
            return refusal(4, "not enough points");
        }
        u.points -= points;
        payoutCount++;
        JSONObject record = new JSONObject(true);
        record.put("pid", String.format(Locale.ROOT, "%06d", payoutCount));
        record.put("status", "Pending");
        record.put("points", points);
        u.payouts.add(0, record);
        return ok();
    }

    private JSONObject history(User u) {
        JSONObject r = ok();
        r.put("history", new JSONArray(new ArrayList<Object>(u.payouts)));
        return r;
    }

    private User byInviteCode(String code) {
        for (User u : byUuid.values()) {
            if (u.inviteCode.equals(code)) {
                return u;
            }
        }
        return null;
    }

    private static JSONObject ok() {
        JSONObject r = new JSONObject(true);
        r.put("errcode", 0);
        return r;
    }

    private static JSONObject refusal(int errcode, String message) {
        JSONObject r = new JSONObject(true);
        r.put("errcode", errcode);
        r.put("errormsg", message);
        return r;
    }
}
