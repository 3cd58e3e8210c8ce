// Stand-in for the Zendesk SDK (zendesk.support): unread agent replies per request id.
package zendesk.support;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RequestUpdates {
    private final Map<String, Integer> requestUpdates;

    public RequestUpdates(Map<String, Integer> requestUpdates) {
        this.requestUpdates = requestUpdates == null ? new HashMap<String, Integer>() : requestUpdates;
    }

    public boolean hasUpdatedRequests() {
        return !requestUpdates.isEmpty();
    }

    public Map<String, Integer> getRequestUpdates() {
        return Collections.unmodifiableMap(requestUpdates);
    }

    public int totalUpdates() {
        int total = 0;
        for (Integer count : requestUpdates.values()) {
            total += count;
        }
        return total;
    }

    public boolean isRequestUnread(String requestId) {
        return requestUpdates.containsKey(requestId);
    }
}
