// Part of the Zendesk SDK stand-in, not an SDK class: the device's requests (tickets) kept in
// SharedPreferences. A new request gets the helpdesk's automatic acknowledgement as one unread
// reply; viewing the request list marks every reply read.
package zendesk.support;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestStore {
    private static final String PREFS_NAME = "zendesk_stand_in";
    private static final String KEY_REQUESTS = "requests";

    private final SharedPreferences prefs;

    public RequestStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static class Request {
        public final String id;
        public final String description;
        public final int unread;

        Request(String id, String description, int unread) {
            this.id = id;
            this.description = description;
            this.unread = unread;
        }
    }

    public List<Request> getRequests() {
        List<Request> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs.getString(KEY_REQUESTS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                list.add(new Request(o.getString("id"), o.optString("description"), o.optInt("unread")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public Request addRequest(String description) {
        List<Request> list = getRequests();
        Request request = new Request(String.valueOf(list.size() + 1), description, 1);
        list.add(request);
        save(list);
        return request;
    }

    public void markAllRead() {
        List<Request> list = getRequests();
        List<Request> read = new ArrayList<>();
        for (Request r : list) {
            read.add(new Request(r.id, r.description, 0));
        }
        save(read);
    }

    public RequestUpdates getUpdates() {
        Map<String, Integer> map = new LinkedHashMap<>();
        for (Request r : getRequests()) {
            if (r.unread > 0) {
                map.put(r.id, r.unread);
            }
        }
        return new RequestUpdates(map);
    }

    private void save(List<Request> list) {
        JSONArray array = new JSONArray();
        try {
            for (Request r : list) {
                array.put(new JSONObject().put("id", r.id).put("description", r.description).put("unread", r.unread));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        prefs.edit().putString(KEY_REQUESTS, array.toString()).apply();
    }
}
