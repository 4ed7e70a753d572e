// Stand-in for the OkGo 3 API, written from this app's calls; runs on OkHttp 3.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.RequestBody;

/**
 * One request: url, tag, headers and params (the common ones first), run with execute.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    protected Object tag;

    public Request(String url) {
        this.url = url;
        OkGo go = OkGo.getInstance();
        headers.headersMap.putAll(go.getCommonHeaders().headersMap);
        for (Map.Entry<String, List<String>> entry : go.getCommonParams().urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) params.put(entry.getKey(), value, false);
        }
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value) {
        params.put(key, String.valueOf(value));
        return (R) this;
    }

    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    protected abstract RequestBody generateRequestBody();

    /**
     * onStart here, then the call on OkHttp's thread (convertResponse there too), then onSuccess
     * or onError and onFinish on the main thread. A cancelled call delivers nothing.
     */
    public void execute(final Callback<T> callback) {
        final OkGo go = OkGo.getInstance();
        callback.onStart(this);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).tag(tag).post(generateRequestBody());
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        go.getOkHttpClient().newCall(builder.build()).enqueue(new okhttp3.Callback() {
            private int retries;

            @Override
            public void onFailure(Call call, IOException e) {
                // This stub retries after any IOException; OkGo retries only when the failure is a
                // SocketTimeoutException.
                if (!call.isCanceled() && retries++ < go.getRetryCount()) {
                    call.clone().enqueue(this);
                    return;
                }
                deliver(call, callback, Response.<T>error(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                Response<T> response;
                try {
                    // Every status code reaches convertResponse here; OkGo itself sends 404 and
                    // 5xx responses to onError without converting them.
                    response = Response.success(callback.convertResponse(rawResponse), rawResponse);
                } catch (Throwable t) {
                    response = Response.error(t);
                } finally {
                    rawResponse.close();
                }
                deliver(call, callback, response);
            }
        });
    }

    private static <T> void deliver(final Call call, final Callback<T> callback, final Response<T> response) {
        OkGo.getInstance().getDelivery().post(() -> {
            if (call.isCanceled()) return;
            if (response.isSuccessful()) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
