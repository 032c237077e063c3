// Stand-in for the Places SDK's FindAutocompletePredictionsResponse
// (com.google.android.libraries.places), whose served build asks Google's servers; this one goes
// with the stand-in Places client.
package com.google.android.libraries.places.api.net;

import androidx.annotation.NonNull;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.List;

public final class FindAutocompletePredictionsResponse {

    private final List<AutocompletePrediction> autocompletePredictions;

    private FindAutocompletePredictionsResponse(List<AutocompletePrediction> autocompletePredictions) {
        this.autocompletePredictions = autocompletePredictions;
    }

    @NonNull
    public static FindAutocompletePredictionsResponse newInstance(@NonNull List<AutocompletePrediction> predictions) {
        return new FindAutocompletePredictionsResponse(predictions);
    }

    @NonNull
    public List<AutocompletePrediction> getAutocompletePredictions() {
        return autocompletePredictions;
    }
}
