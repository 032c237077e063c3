// Stand-in for Urban Airship's InAppAutomation (urbanairship-automation), which no registry here
// serves.
package com.urbanairship.automation;

import androidx.annotation.NonNull;

import com.urbanairship.UAirship;
import com.urbanairship.iam.InAppMessageManager;

public class InAppAutomation {

    private static InAppAutomation shared;
    private final UAirship airship;
    /**
     * This manager never displays anything, unlike Airship's, which shows in-app messages from
     * remote data.
     */
    private final InAppMessageManager inAppMessageManager = new InAppMessageManager();

    private InAppAutomation(UAirship airship) {
        this.airship = airship;
    }

    @NonNull
    public static synchronized InAppAutomation shared() {
        UAirship airship = UAirship.shared();
        if (shared == null || shared.airship != airship) {
            shared = new InAppAutomation(airship);
        }
        return shared;
    }

    @NonNull
    public InAppMessageManager getInAppMessageManager() {
        return inAppMessageManager;
    }
}
