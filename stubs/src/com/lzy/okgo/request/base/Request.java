// Stand-in for OkGo 3 (com.lzy.okgo): a working replacement. A request: its url and tag; execute() sends it with
// okhttp3 and calls the callback on the main thread: onStart, then onSuccess or onError, then onFinish.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {
    private final String url;
    private Object tag;

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public void execute(final Callback<T> callback) {
        final Handler delivery = new Handler(Looper.getMainLooper());
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
                // Only the url and tag reach okhttp: unlike OkGo, whose requests also take
                // headers, params, a cache mode and a retry count, this stub has none of these.
                okhttp3.Request request = new okhttp3.Request.Builder().url(url).tag(tag).build();
                OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (!call.isCanceled()) {
                            deliver(delivery, callback, Response.<T>error(null, e));
                        }
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response response) {
                        try {
                            deliver(delivery, callback, Response.success(callback.convertResponse(response), response));
                        } catch (Throwable e) {
                            deliver(delivery, callback, Response.<T>error(response, e));
                        }
                    }
                });
            }
        });
    }

    private void deliver(Handler delivery, final Callback<T> callback, final Response<T> response) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
