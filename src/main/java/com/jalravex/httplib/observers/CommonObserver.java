/*
 * Base RxJava observer for plain replies. Each item goes to onSuccess. A failure is turned into a
 * short message by errorMessage and passed to the onError(String) overload. An optional tag
 * registers the subscription with RxHttpManager, and DataObserver reuses errorMessage.
 */
package com.jalravex.httplib.observers;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.jalravex.httplib.utils.RxHttpManager;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Hands each item to onSuccess and any failure, as a readable message, to onError. A subscription
 * whose getTag is not null is registered with RxHttpManager under that tag, so it can be cancelled.
 */
public abstract class CommonObserver<T> implements Observer<T> {

    protected abstract void onSuccess(T t);

    protected abstract void onError(String errorMsg);

    /**
     * The tag to cancel this request by; null leaves it unregistered.
     */
    protected String getTag() {
        return null;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Registration happens before any item arrives, so cancelling the tag can stop a request
        // still in flight.
        String tag = getTag();
        if (tag != null) {
            RxHttpManager.getInstance().add(tag, d);
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onError(errorMessage(e));
    }

    @Override
    public void onComplete() {
    }

    static String errorMessage(Throwable e) {
        // The checks run in order and the first match wins. Example: a 404 reply gives "Server
        // error: HTTP 404".
        if (e instanceof HttpException) {
            return "Server error: HTTP " + ((HttpException) e).code();
        }
        if (e instanceof SocketTimeoutException) {
            return "The request timed out";
        }
        // A refused connection and a failed host lookup give the same message.
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "Cannot connect to the server";
        }
        if (e instanceof JsonParseException || e instanceof MalformedJsonException) {
            return "The reply could not be read";
        }
        // Any other failure shows its own message, or its toString when the message is null.
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }
}
