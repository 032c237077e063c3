// Stand-in for Urban Airship's ResolutionInfo (urbanairship-automation), which no registry here
// serves: how an in-app message was closed ("message_click", "button_click", "timed_out", ...).
package com.urbanairship.iam;

import androidx.annotation.NonNull;

public class ResolutionInfo {

    private final String type;

    private ResolutionInfo(@NonNull String type) {
        this.type = type;
    }

    @NonNull
    public String getType() {
        return type;
    }
}
