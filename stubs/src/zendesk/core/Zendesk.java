// Stand-in for the Zendesk SDK (zendesk.core): holds the app's context; no helpdesk server is contacted.
package zendesk.core;

import android.content.Context;

public enum Zendesk {
    INSTANCE;

    private Context context;

    public void init(Context context, String zendeskUrl, String applicationId, String oauthClientId) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setIdentity(Identity identity) {
    }
}
