/*
 * Wraps the Zendesk Support SDK for in-app feedback. initZendesk sets up the core Zendesk
 * singleton from string resources, gives it an anonymous identity and then starts Support on top
 * of it. loadUpdates and openRequestList both go through the Support singleton that initZendesk
 * sets up, so initZendesk has to run first. Every method catches and prints its own exceptions, so
 * callers never see a failure.
 */
package com.free.base.feedback;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.free.base.R;
import com.free.base.data.RequestUpdateEvent;
import com.free.base.config.UserPrefs;
import com.free.base.util.DeviceIdUtils;
import com.zendesk.service.ZendeskCallback;

import org.greenrobot.eventbus.EventBus;

import zendesk.core.AnonymousIdentity;
import zendesk.core.Zendesk;
import zendesk.support.RequestUpdates;
import zendesk.support.Support;
import zendesk.support.requestlist.RequestListActivity;

public class ZendeskHelper {

    /**
     * The result comes back asynchronously through the callback. Only a successful response that
     * reports updated requests leads to an event.
     */
    public static void loadUpdates() {
        try {
            Support.INSTANCE.provider().requestProvider().getUpdatesForDevice(new ZendeskCallback<RequestUpdates>() {
                @Override
                public void onSuccess(RequestUpdates result) {
                    handleUpdates(result);
                }

                @Override
                public void onError(com.zendesk.service.ErrorResponse error) {

                }

                private void handleUpdates(final RequestUpdates updates) {
                    try {
                        // A null result, or one with no updated requests, posts nothing, so
                        // subscribers only hear about real changes.
                        if (updates != null && updates.hasUpdatedRequests()) {
                            for (final String requestId : updates.getRequestUpdates().keySet()) {
                                // Each map value is logged with %d, as the number of updates for
                                // that request ID.
                                com.orhanobut.logger.Logger.d("Request %s has %d updates", requestId, updates.getRequestUpdates().get(requestId));
                            }

                            // The event carries no data, so subscribers have to fetch whatever
                            // details they need themselves.
                            EventBus.getDefault().post(new RequestUpdateEvent());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openRequestList(Context context) {
        try {
            RequestListActivity.builder().show(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initZendesk(Context context, String from) {
        try {
            // The application context is passed so the long-lived singleton never holds on to an
            // Activity. The URL and the identifiers come from string resources.
            Zendesk.INSTANCE.init(context.getApplicationContext(), context.getString(R.string.com_zendesk_sdk_url),
                    context.getString(R.string.com_zendesk_sdk_identifier), context.getString(R.string.com_zendesk_sdk_clientIdentifier));

            String sipNumber = UserPrefs.getSipNumber();
            String deviceId = DeviceIdUtils.getDeviceUuid();

            // The name is five parts joined by " - ": app name, from, version, SIP number and
            // device UUID. A null SIP number is written as "null" by string concatenation.
            Zendesk.INSTANCE.setIdentity(new AnonymousIdentity.Builder().withNameIdentifier(
                    AppUtils.getAppName() + " - " + from + " - " + AppUtils.getAppVersionName() + " - " + sipNumber + " - " + deviceId)
                    .build());
            // Support is built from the Zendesk instance that was just set up, so this has to come
            // after init and setIdentity.
            Support.INSTANCE.init(Zendesk.INSTANCE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
