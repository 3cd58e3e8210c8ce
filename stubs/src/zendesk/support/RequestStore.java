// Part of the Zendesk SDK stand-in, not an SDK class: the device's requests (tickets) kept in
// SharedPreferences. A new request gets the helpdesk's automatic acknowledgement as one unread
// reply; viewing the request list marks every reply read.
package zendesk.support;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestStore {
    private static final String KEY_REQUESTS = "requests";
    private static final String KEY_READ = "read";

    private final SharedPreferences prefs;

    public RequestStore(Context context) {
        prefs = context.getSharedPreferences("zendesk_stand_in", Context.MODE_PRIVATE);
    }

    /** The descriptions, oldest first; request n (from 1) is the n-th. */
    public List<String> getRequests() {
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs.getString(KEY_REQUESTS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    /** How many requests, oldest first, have had their reply read. */
    public int readCount() {
        return prefs.getInt(KEY_READ, 0);
    }

    public void addRequest(String description) {
        List<String> list = getRequests();
        list.add(description);
        prefs.edit().putString(KEY_REQUESTS, new JSONArray(list).toString()).apply();
    }

    public void markAllRead() {
        prefs.edit().putInt(KEY_READ, getRequests().size()).apply();
    }

    public RequestUpdates getUpdates() {
        Map<String, Integer> map = new LinkedHashMap<>();
        for (int i = readCount(); i < getRequests().size(); i++) {
            map.put(String.valueOf(i + 1), 1);
        }
        return new RequestUpdates(map);
    }
}
