/*
 * Tracks a form element's error flag and sends value changes to one registered listener, for
 * subclasses built on an item view. The constructor watches the item view, so the first detach
 * from a window calls onDestroyView, which drops the listener. After that, notifyOnChangeListener
 * does nothing until a new listener is set.
 */
package com.jaldara.emea.ui.form.viewholders;

import android.view.View;

import temple.core.common.interfaces.Focusable;
import temple.core.common.interfaces.IChangeable;
import temple.core.common.interfaces.IHasValue;
import temple.core.ui.form.validation.IHasError;

public abstract class AbstractFormElementViewHolder implements IHasError, IHasValue, IChangeable, Focusable {

    private boolean mHasError;
    private OnChangeListener mOnChangeListener;

    protected AbstractFormElementViewHolder(View item) {
        // The listener removes itself on detach, so onDestroyView runs once per holder even if the
        // view is attached again later.
        item.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                onDestroyView();
                item.removeOnAttachStateChangeListener(this);
            }
        });
    }

    @Override
    public boolean hasError() {
        return mHasError;
    }

    @Override
    public void showError() {
        mHasError = true;
    }

    @Override
    public void showError(String error) {
        mHasError = true;
    }

    @Override
    public void showError(int errorRes) {
        mHasError = true;
    }

    @Override
    public void showError(int errorRes, String emailId) {
        mHasError = true;
    }

    @Override
    public void hideError() {
        mHasError = false;
    }

    @Override
    public void setOnChangeListener(OnChangeListener onChangeListener) {
        mOnChangeListener = onChangeListener;
    }

    public void onDestroyView() {
        mOnChangeListener = null;
    }

    protected void notifyOnChangeListener() {
        if (mOnChangeListener != null) {
            mOnChangeListener.onChange(this);
        }
    }
}
