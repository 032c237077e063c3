package com.belnevio;

/** Receives the result of an SDK call, or the exception that ended it. */
public interface InMobileCallback<T> {
    void onComplete(T result, InMobileException exception);

    default void onFailure(InMobileException exception) {
        onComplete(null, exception);
    }
}
