// Stand-in for Cardinal Mobile SDK's Cardinal (com.cardinalcommerce:cardinalmobilesdk), which no
// registry here serves; open, with an accessible constructor, so the app can wrap it. Setup (init)
// collects the device data on the device and answers a consumer session id; a challenge
// (cca_continue) is validated by the stand-in server (`POST cardinal/validate` at the system
// property jaldara.baseUrl). Answers come on the main thread.
package com.cardinalcommerce.cardinalmobilesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cardinalcommerce.cardinalmobilesdk.cm.models.CardinalError;
import com.cardinalcommerce.cardinalmobilesdk.models.CardinalActionCode;
import com.cardinalcommerce.cardinalmobilesdk.models.CardinalConfigurationParameters;
import com.cardinalcommerce.cardinalmobilesdk.models.ValidateResponse;
import com.cardinalcommerce.cardinalmobilesdk.services.CardinalInitService;
import com.cardinalcommerce.cardinalmobilesdk.services.CardinalValidateReceiver;
import com.cardinalcommerce.shared.models.Warning;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A single shared instance serves the whole process. configure stores the context and parameters,
 * and init answers on the main thread with either an error response or a new session id.
 * cca_continue posts the transaction id and payload as JSON and turns the reply's actionCode into
 * a ValidateResponse. The handler delivers that response on the main thread.
 */
public class Cardinal {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static Cardinal instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private CardinalConfigurationParameters parameters;

    protected Cardinal() {
    }

    public static synchronized Cardinal getInstance() {
        if (instance == null) {
            instance = new Cardinal();
        }
        return instance;
    }

    public void configure(Context applicationContext, CardinalConfigurationParameters configParameters) {
        context = applicationContext;
        parameters = configParameters;
    }

    public void init(String jwt, CardinalInitService cardinalInitService) {
        if (context == null || jwt == null || jwt.isEmpty()) {
            ValidateResponse response = new ValidateResponse(false, CardinalActionCode.ERROR, new CardinalError(1));
            mainHandler.post(() -> cardinalInitService.onValidated(response, null));
            return;
        }
        String consumerSessionId = UUID.randomUUID().toString();
        // No device data is gathered or sent here; the session id is a random UUID, whereas the
        // real SDK's setup obtains it from Cardinal.
        mainHandler.post(() -> cardinalInitService.onSetupCompleted(consumerSessionId));
    }

    @Deprecated
    public void init(String jwt, String accountNumber, CardinalInitService cardinalInitService) {
        init(jwt, cardinalInitService);
    }

    public void cca_continue(String transactionId, String payload, Activity currentActivity,
                             CardinalValidateReceiver cardinalValidateReceiver) {
        if (transactionId == null || transactionId.isEmpty() || payload == null || payload.isEmpty()) {
            throw new IllegalArgumentException("transactionId and payload are required");
        }
        String base = System.getProperty("jaldara.baseUrl");
        if (base == null) {
            answer(cardinalValidateReceiver, currentActivity, CardinalActionCode.ERROR, null);
            return;
        }
        String body;
        try {
            body = new JSONObject().put("transactionId", transactionId).put("payload", payload).toString();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        int timeout = parameters == null ? 8000 : parameters.getRequestTimeout();
        OkHttpClient client = new OkHttpClient.Builder().callTimeout(timeout, TimeUnit.MILLISECONDS).build();
        Request request = new Request.Builder().url(base + "cardinal/validate")
                .post(RequestBody.create(body, JSON)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(cardinalValidateReceiver, currentActivity,
                        e instanceof InterruptedIOException ? CardinalActionCode.TIMEOUT : CardinalActionCode.ERROR, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                CardinalActionCode code = CardinalActionCode.ERROR;
                String jwt = null;
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        JSONObject json = new JSONObject(r.body().string());
                        code = CardinalActionCode.valueOf(json.getString("actionCode"));
                        jwt = json.optString("jwt", null);
                    }
                } catch (Exception e) {
                    code = CardinalActionCode.ERROR;
                }
                answer(cardinalValidateReceiver, currentActivity, code, jwt);
            }
        });
    }

    private void answer(CardinalValidateReceiver receiver, Activity activity, CardinalActionCode code, String jwt) {
        ValidateResponse response = new ValidateResponse(code == CardinalActionCode.SUCCESS, code,
                new CardinalError(code == CardinalActionCode.SUCCESS ? 0 : 1));
        mainHandler.post(() -> receiver.onValidated(activity, response, jwt));
    }

    public List<Warning> getWarnings() {
        return new ArrayList<>();
    }

    public String getSDKVersion() {
        // A fixed string, unlike the real SDK, which reports its version number.
        return "stand-in";
    }

    public void cleanup() {
        context = null;
        parameters = null;
    }
}
