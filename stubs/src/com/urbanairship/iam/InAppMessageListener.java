// Stand-in for Urban Airship's InAppMessageListener (urbanairship-automation), which no registry
// here serves.
package com.urbanairship.iam;

import androidx.annotation.NonNull;

public interface InAppMessageListener {
    void onMessageDisplayed(@NonNull String scheduleId, @NonNull InAppMessage message);

    void onMessageFinished(@NonNull String scheduleId, @NonNull InAppMessage message,
                           @NonNull ResolutionInfo resolutionInfo);
}
