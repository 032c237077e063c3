// Stand-in for Google Pay's PaymentData (play-services-wallet), which no registry here serves: the
// payment data JSON that a payment sheet hands back, carried in the result intent.
package com.google.android.gms.wallet;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PaymentData {

    static final String EXTRA = "com.google.android.gms.wallet.PaymentData";
    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    @NonNull
    public static PaymentData fromJson(@NonNull String json) {
        return new PaymentData(json);
    }

    @Nullable
    public static PaymentData getFromIntent(@NonNull Intent intent) {
        String json = intent.getStringExtra(EXTRA);
        return json == null ? null : new PaymentData(json);
    }

    @NonNull
    public String toJson() {
        return json;
    }
}
