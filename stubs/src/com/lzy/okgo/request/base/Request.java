// Stand-in for OkGo 3 (com.lzy.okgo): a working replacement. A request: its url and tag; execute() sends it with
// okhttp3 and calls the callback on the main thread: onStart, then onSuccess or onError, then onFinish.
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * The okhttp3 request to send, tagged with this request's tag.
     */
    public abstract okhttp3.Request generateRequest();

    public void execute(final Callback<T> callback) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        final int retryCount = OkGo.getInstance().getRetryCount();
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
                Call call;
                try {
                    call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
                } catch (Throwable e) {
                    deliver(delivery, callback, Response.<T>error(false, null, null, e));
                    return;
                }
                enqueue(call, retryCount, delivery, callback);
            }
        });
    }

    private void enqueue(Call call, final int retriesLeft, final Handler delivery, final Callback<T> callback) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (e instanceof SocketTimeoutException && retriesLeft > 0 && !call.isCanceled()) {
                    enqueue(call.clone(), retriesLeft - 1, delivery, callback);
                } else if (!call.isCanceled()) {
                    deliver(delivery, callback, Response.<T>error(false, call, null, e));
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                int code = response.code();
                if (code == 404 || code >= 500) {
                    response.close();
                    deliver(delivery, callback, Response.<T>error(false, call, response,
                            new IOException("network error! http response code is 404 or 5xx!")));
                    return;
                }
                try {
                    T body = callback.convertResponse(response);
                    deliver(delivery, callback, Response.success(false, body, call, response));
                } catch (Throwable e) {
                    deliver(delivery, callback, Response.<T>error(false, call, response, e));
                }
            }
        });
    }

    private void deliver(Handler delivery, final Callback<T> callback, final Response<T> response) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
