// Stand-in for the Places SDK's FetchPlaceRequest (com.google.android.libraries.places), whose
// served build asks Google's servers; this one goes with the stand-in Places client.
package com.google.android.libraries.places.api.net;

import androidx.annotation.NonNull;

import com.google.android.libraries.places.api.model.Place;

import java.util.List;

public final class FetchPlaceRequest {

    private final String placeId;
    private final List<Place.Field> placeFields;

    private FetchPlaceRequest(String placeId, List<Place.Field> placeFields) {
        this.placeId = placeId;
        this.placeFields = placeFields;
    }

    @NonNull
    public static Builder builder(@NonNull String placeId, @NonNull List<Place.Field> placeFields) {
        return new Builder(placeId, placeFields);
    }

    @NonNull
    public String getPlaceId() {
        return placeId;
    }

    @NonNull
    public List<Place.Field> getPlaceFields() {
        return placeFields;
    }

    /**
     * Unlike the SDK's builder, this one sets nothing beyond the id and fields given to builder:
     * no session or cancellation token.
     */
    public static final class Builder {
        private final String placeId;
        private final List<Place.Field> placeFields;

        private Builder(String placeId, List<Place.Field> placeFields) {
            this.placeId = placeId;
            this.placeFields = placeFields;
        }

        @NonNull
        public FetchPlaceRequest build() {
            return new FetchPlaceRequest(placeId, placeFields);
        }
    }
}
