package com.teldetia.property.utils.net;

import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.teldetia.property.App;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses the body into the type argument of the anonymous subclass. An envelope with a non-zero
 * code ends in onError, whose message() is the server's msg, shown as a toast.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // Gson cannot build java.lang.Void on JDK 9+ hosts (Robolectric): read ComRespons<Void> raw
        if (type instanceof ParameterizedType
                && ((ParameterizedType) type).getActualTypeArguments()[0] == Void.class) {
            type = ((ParameterizedType) type).getRawType();
        }
        // string() decodes with the charset of the Content-Type header, UTF-8 when there is none
        T body = new Gson().fromJson(response.body().string(), type);
        if (body instanceof ComRespons && ((ComRespons) body).code != 0) {
            throw new IllegalStateException(((ComRespons) body).msg);
        }
        return body;
    }

    @Override
    public void onError(Response<T> response) {
        Toast.makeText(App.getContext(), response.message(), Toast.LENGTH_SHORT).show();
    }
}
