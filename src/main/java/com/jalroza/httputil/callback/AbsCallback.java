/*
 * Empty onStart, onError and onFinish, so a subclass that overrides nothing else only hears about
 * successes; errors and completion pass silently unless overridden.
 */
package com.jalroza.httputil.callback;

import com.jalroza.httputil.model.Response;
import com.jalroza.httputil.request.base.Request;

/**
 * 回调的默认空实现,子类只需实现onSuccess和convertResponse
 */
public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public void onError(Response<T> response) {
    }

    @Override
    public void onFinish() {
    }
}
