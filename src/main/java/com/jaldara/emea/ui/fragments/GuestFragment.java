/*
 * Holds a typed reference to the host a fragment works with. onAttach takes the host from the
 * context when that context is a Host; otherwise setFragmentHost must be called before onCreate,
 * which throws if no host is set, and onDestroy clears it.
 */
package com.jaldara.emea.ui.fragments;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.CallSuper;

public abstract class GuestFragment<T extends Host> extends BaseFragment {

    private T host;

    public T getFragmentHost() {
        return host;
    }

    public void setFragmentHost(T host) {
        this.host = host;
    }

    @Override
    public void onAttach(Context context) {
        if (context instanceof Host) {
            //noinspection unchecked
            host = (T) context;
        }
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (host == null) {
            throw new IllegalStateException("setFragmentHost() not called");
        }
    }

    @CallSuper
    @Override
    public void onDestroy() {
        host = null;
        super.onDestroy();
    }
}
