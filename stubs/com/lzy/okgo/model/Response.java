// Stand-in for the OkGo 3 API, written from this app's calls; runs on OkHttp 3.
package com.lzy.okgo.model;

/**
 * The outcome handed to the callback: the converted body, or the exception that stopped it.
 */
public final class Response<T> {
    private final T body;
    private final Throwable exception;
    private final String message;

    private Response(T body, Throwable exception, String message) {
        this.body = body;
        this.exception = exception;
        this.message = message;
    }

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        return new Response<>(body, null, rawResponse.message());
    }

    public static <T> Response<T> error(Throwable exception) {
        String message = exception.getMessage() != null ? exception.getMessage() : exception.toString();
        return new Response<>(null, exception, message);
    }

    public T body() {
        return body;
    }

    /** On error the exception's message, on success the HTTP reason. */
    public String message() {
        return message;
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}
