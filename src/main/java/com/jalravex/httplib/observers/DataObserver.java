/*
 * Base RxJava observer for replies wrapped in BaseDataResult. It splits them on the status in the
 * body.
 */
package com.jalravex.httplib.observers;

import com.jalravex.httplib.bean.BaseDataResult;
import com.jalravex.httplib.utils.RxHttpManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * For a BaseDataResult reply: onSuccess gets the data of a successful reply, onError the message of
 * a refused one or a readable message for a failure. getTag works as in CommonObserver.
 */
public abstract class DataObserver<T> implements Observer<BaseDataResult<T>> {

    protected abstract void onSuccess(T data);

    protected abstract void onError(String errorMsg);

    protected String getTag() {
        return null;
    }

    @Override
    public void onSubscribe(Disposable d) {
        String tag = getTag();
        if (tag != null) {
            RxHttpManager.getInstance().add(tag, d);
        }
    }

    @Override
    public void onNext(BaseDataResult<T> result) {
        // Only status 200 counts as success. 401 and 500 also end in onError with the server's
        // message, which can be null. A successful reply can still hand onSuccess null data.
        if (result.isSuccess()) {
            onSuccess(result.getData());
        } else {
            onError(result.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        // Transport and parse failures get the same messages as in CommonObserver.
        onError(CommonObserver.errorMessage(e));
    }

    @Override
    public void onComplete() {
    }
}
