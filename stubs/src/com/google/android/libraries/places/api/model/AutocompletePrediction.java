// Stand-in for the Places SDK's AutocompletePrediction (com.google.android.libraries.places), whose
// served build asks Google's servers; this one goes with the stand-in Places client.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AutocompletePrediction {

    private final String placeId;
    private final String primaryText;
    private final String secondaryText;

    private AutocompletePrediction(String placeId, String primaryText, String secondaryText) {
        this.placeId = placeId;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @NonNull
    public static AutocompletePrediction newInstance(@NonNull String placeId, @NonNull String primaryText,
                                                     @NonNull String secondaryText) {
        return new AutocompletePrediction(placeId, primaryText, secondaryText);
    }

    @NonNull
    public String getPlaceId() {
        return placeId;
    }

    /** The server marks no matched parts, so the style is never applied. */
    @NonNull
    public SpannableString getPrimaryText(@Nullable CharacterStyle matchStyle) {
        return new SpannableString(primaryText);
    }

    @NonNull
    public SpannableString getSecondaryText(@Nullable CharacterStyle matchStyle) {
        return new SpannableString(secondaryText);
    }
}
