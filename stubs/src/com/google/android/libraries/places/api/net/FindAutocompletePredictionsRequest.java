// Stand-in for the Places SDK's FindAutocompletePredictionsRequest
// (com.google.android.libraries.places), whose served build asks Google's servers; this one goes
// with the stand-in Places client.
package com.google.android.libraries.places.api.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.libraries.places.api.model.RectangularBounds;

public final class FindAutocompletePredictionsRequest {

    private final String query;
    private final RectangularBounds locationBias;

    private FindAutocompletePredictionsRequest(Builder builder) {
        query = builder.query;
        locationBias = builder.locationBias;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @Nullable
    public String getQuery() {
        return query;
    }

    @Nullable
    public RectangularBounds getLocationBias() {
        return locationBias;
    }

    /**
     * Only query and location bias can be set; the SDK's builder also takes countries, a location
     * restriction, type filters and a session token.
     */
    public static final class Builder {
        private String query;
        private RectangularBounds locationBias;

        @NonNull
        public Builder setQuery(@Nullable String query) {
            this.query = query;
            return this;
        }

        @NonNull
        public Builder setLocationBias(@Nullable RectangularBounds locationBias) {
            this.locationBias = locationBias;
            return this;
        }

        @NonNull
        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(this);
        }
    }
}
