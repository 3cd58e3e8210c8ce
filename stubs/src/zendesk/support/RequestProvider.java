// Stand-in for the Zendesk SDK (zendesk.support): the request (ticket) provider, only the call the
// app makes.
package zendesk.support;

import com.zendesk.service.ZendeskCallback;

public interface RequestProvider {
    void getUpdatesForDevice(ZendeskCallback<RequestUpdates> callback);
}
