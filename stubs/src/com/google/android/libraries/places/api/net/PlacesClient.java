// Stand-in for the Places SDK's PlacesClient (com.google.android.libraries.places), whose served
// build asks Google's servers; Places.createClient gives one that asks the stand-in server.
package com.google.android.libraries.places.api.net;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

public interface PlacesClient {
    @NonNull
    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(@NonNull FindAutocompletePredictionsRequest request);

    @NonNull
    Task<FetchPlaceResponse> fetchPlace(@NonNull FetchPlaceRequest request);
}
