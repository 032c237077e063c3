// Stand-in for Urban Airship's DeepLinkListener (urbanairship-core), which no registry here serves.
package com.urbanairship.actions;

import androidx.annotation.NonNull;

public interface DeepLinkListener {
    /** Returns true when the app has handled the link. */
    boolean onDeepLink(@NonNull String deepLink);
}
