// Stand-in for the Places SDK's Place (com.google.android.libraries.places), whose served build
// asks Google's servers; this one goes with the stand-in Places client.
package com.google.android.libraries.places.api.model;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;

public final class Place {

    public enum Field {
        ID,
        NAME,
        ADDRESS,
        LAT_LNG
    }

    private final LatLng latLng;

    private Place(LatLng latLng) {
        this.latLng = latLng;
    }

    /** A place with only the fields the request asked for; the stand-in client asks for the location. */
    public static Place newInstance(@Nullable LatLng latLng) {
        return new Place(latLng);
    }

    @Nullable
    public LatLng getLatLng() {
        return latLng;
    }
}
