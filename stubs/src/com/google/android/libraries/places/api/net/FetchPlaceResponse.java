// Stand-in for the Places SDK's FetchPlaceResponse (com.google.android.libraries.places), whose
// served build asks Google's servers; this one goes with the stand-in Places client.
package com.google.android.libraries.places.api.net;

import androidx.annotation.NonNull;

import com.google.android.libraries.places.api.model.Place;

public final class FetchPlaceResponse {

    private final Place place;

    private FetchPlaceResponse(Place place) {
        this.place = place;
    }

    @NonNull
    public static FetchPlaceResponse newInstance(@NonNull Place place) {
        return new FetchPlaceResponse(place);
    }

    @NonNull
    public Place getPlace() {
        return place;
    }
}
