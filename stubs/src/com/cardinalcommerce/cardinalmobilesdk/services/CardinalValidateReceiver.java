// Stand-in for Cardinal Mobile SDK's CardinalValidateReceiver (com.cardinalcommerce), which no
// registry here serves.
package com.cardinalcommerce.cardinalmobilesdk.services;

import android.content.Context;

import com.cardinalcommerce.cardinalmobilesdk.models.ValidateResponse;

public interface CardinalValidateReceiver {
    void onValidated(Context context, ValidateResponse validateResponse, String serverJwt);
}
