// Stand-in for Google Pay's PaymentsClient (play-services-wallet), which no registry here serves.
// There is no Google Pay here: the client answers "not ready to pay" and a payment request fails
// unpaid (cancelled). Only a test's own call to setTestPaymentData makes it ready, handing back the
// payment data that the test gave.
package com.google.android.gms.wallet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {

    private static volatile String testPaymentDataJson;

    PaymentsClient(Wallet.WalletOptions options) {
    }

    /** For tests only: null (the default) means no Google Pay. */
    public static void setTestPaymentData(@Nullable String paymentDataJson) {
        testPaymentDataJson = paymentDataJson;
    }

    @NonNull
    public Task<Boolean> isReadyToPay(@NonNull IsReadyToPayRequest request) {
        return Tasks.forResult(testPaymentDataJson != null);
    }

    @NonNull
    public Task<PaymentData> loadPaymentData(@NonNull PaymentDataRequest request) {
        String json = testPaymentDataJson;
        if (json == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED, "Google Pay is not available")));
        }
        return Tasks.forResult(PaymentData.fromJson(json));
    }
}
