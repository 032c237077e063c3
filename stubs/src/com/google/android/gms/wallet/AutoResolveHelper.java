// Stand-in for Google Pay's AutoResolveHelper (play-services-wallet), which no registry here
// serves: once the task completes, its result reaches the activity's onActivityResult under the
// request code (RESULT_OK with the payment data, RESULT_CANCELED for a cancelled task, else
// RESULT_ERROR).
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;

public final class AutoResolveHelper {

    private static final int RESULT_ERROR = 1;

    private AutoResolveHelper() {
    }

    public static void resolveTask(@NonNull Task<PaymentData> task, @NonNull Activity activity, int requestCode) {
        task.addOnCompleteListener(completed -> {
            Intent data = new Intent();
            int resultCode;
            if (completed.isSuccessful()) {
                data.putExtra(PaymentData.EXTRA, completed.getResult().toJson());
                resultCode = Activity.RESULT_OK;
            } else if (completed.getException() instanceof ApiException
                    && ((ApiException) completed.getException()).getStatusCode() == CommonStatusCodes.CANCELED) {
                resultCode = Activity.RESULT_CANCELED;
            } else {
                resultCode = RESULT_ERROR;
            }
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, requestCode, resultCode, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
