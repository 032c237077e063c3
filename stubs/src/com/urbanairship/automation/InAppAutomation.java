// Stand-in for Urban Airship's InAppAutomation (urbanairship-automation), which no registry here
// serves.
package com.urbanairship.automation;

import androidx.annotation.NonNull;

import com.urbanairship.UAirship;
import com.urbanairship.iam.InAppMessageManager;

public class InAppAutomation {

    private static InAppAutomation shared;
    private final InAppMessageManager inAppMessageManager = new InAppMessageManager();

    @NonNull
    public static synchronized InAppAutomation shared() {
        if (shared == null) {
            UAirship.shared();
            shared = new InAppAutomation();
        }
        return shared;
    }

    @NonNull
    public InAppMessageManager getInAppMessageManager() {
        return inAppMessageManager;
    }
}
