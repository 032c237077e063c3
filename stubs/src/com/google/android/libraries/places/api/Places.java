// Stand-in for the Places SDK's Places (com.google.android.libraries.places). Central serves that
// SDK, but it asks Google's servers, which can't be pointed at the stand-in server; the client made
// here asks the stand-in server instead (`GET places/autocomplete?input=&lat=&lng=` and
// `GET places/details?placeId=` at the system property jaldara.baseUrl), off the main thread, and
// answers through Tasks as the SDK does.
package com.google.android.libraries.places.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class Places {

    private static volatile String apiKey;

    private Places() {
    }

    /**
     * The context is ignored here, where the SDK uses it to set itself up; the key is kept only so
     * createClient can tell that initialize ran.
     */
    public static void initialize(@NonNull Context context, @NonNull String apiKey) {
        Places.apiKey = apiKey;
    }

    @NonNull
    public static PlacesClient createClient(@NonNull Context context) {
        if (apiKey == null) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new ServerPlacesClient();
    }

    private interface Parser<T> {
        T parse(JSONObject json) throws Exception;
    }

    private static final class ServerPlacesClient implements PlacesClient {
        private final OkHttpClient client = new OkHttpClient();

        @NonNull
        @Override
        public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(
                @NonNull FindAutocompletePredictionsRequest request) {
            HttpUrl.Builder url = url("places/autocomplete");
            if (url == null) {
                return unavailable();
            }
            url.addQueryParameter("input", request.getQuery() == null ? "" : request.getQuery());
            RectangularBounds bounds = request.getLocationBias();
            if (bounds != null) {
                // The SDK sends the rectangle itself as the bias, but the server here gets only
                // its centre: corners (10, 20) and (12, 24) give lat=11.0 and lng=22.0.
                url.addQueryParameter("lat", String.valueOf((bounds.getSouthwest().latitude + bounds.getNortheast().latitude) / 2));
                url.addQueryParameter("lng", String.valueOf((bounds.getSouthwest().longitude + bounds.getNortheast().longitude) / 2));
            }
            return get(url.build(), json -> {
                JSONArray array = json.getJSONArray("predictions");
                List<AutocompletePrediction> predictions = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject prediction = array.getJSONObject(i);
                    predictions.add(AutocompletePrediction.newInstance(prediction.getString("placeId"),
                            prediction.optString("primaryText"), prediction.optString("secondaryText")));
                }
                return FindAutocompletePredictionsResponse.newInstance(predictions);
            });
        }

        @NonNull
        @Override
        public Task<FetchPlaceResponse> fetchPlace(@NonNull FetchPlaceRequest request) {
            HttpUrl.Builder url = url("places/details");
            if (url == null) {
                return unavailable();
            }
            url.addQueryParameter("placeId", request.getPlaceId());
            // Of the requested fields only LAT_LNG has any effect; the SDK fills each requested
            // field, but this Place holds just a location, null when it was not asked for or the
            // reply lacks lat or lng.
            boolean withLocation = request.getPlaceFields().contains(Place.Field.LAT_LNG);
            return get(url.build(), json -> FetchPlaceResponse.newInstance(Place.newInstance(
                    withLocation && json.has("lat") && json.has("lng")
                            ? new LatLng(json.getDouble("lat"), json.getDouble("lng")) : null)));
        }

        private <T> Task<T> get(HttpUrl url, Parser<T> parser) {
            TaskCompletionSource<T> source = new TaskCompletionSource<>();
            client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    source.setException(new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, e.getMessage())));
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    try (Response r = response) {
                        String body = r.body().string();
                        if (!r.isSuccessful()) {
                            source.setException(new ApiException(new Status(CommonStatusCodes.ERROR, "HTTP " + r.code() + ": " + body)));
                            return;
                        }
                        source.setResult(parser.parse(new JSONObject(body)));
                    } catch (Exception e) {
                        source.setException(new ApiException(new Status(CommonStatusCodes.INTERNAL_ERROR, String.valueOf(e.getMessage()))));
                    }
                }
            });
            return source.getTask();
        }

        private static HttpUrl.Builder url(String path) {
            String base = System.getProperty("jaldara.baseUrl");
            HttpUrl baseUrl = base == null ? null : HttpUrl.parse(base);
            return baseUrl == null ? null : baseUrl.newBuilder().addPathSegments(path);
        }

        private static <T> Task<T> unavailable() {
            return com.google.android.gms.tasks.Tasks.forException(
                    new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, "No server: jaldara.baseUrl is not set")));
        }
    }
}
