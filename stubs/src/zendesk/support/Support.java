// Stand-in for the Zendesk SDK (zendesk.support): the Support entry point. Its request provider
// answers from the stand-in's local request store (RequestStore) on the main thread.
package zendesk.support;

import android.os.Handler;
import android.os.Looper;

import com.zendesk.service.ZendeskCallback;

import zendesk.core.Zendesk;

public enum Support {
    INSTANCE;

    private Zendesk zendesk;

    public void init(Zendesk zendesk) {
        this.zendesk = zendesk;
    }

    public ProviderStore provider() {
        return new ProviderStore() {
            @Override
            public RequestProvider requestProvider() {
                return new RequestProvider() {
                    @Override
                    public void getUpdatesForDevice(final ZendeskCallback<RequestUpdates> callback) {
                        final RequestUpdates updates = new RequestStore(zendesk.getContext()).getUpdates();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(updates);
                            }
                        });
                    }
                };
            }
        };
    }
}
