// Stand-in for Urban Airship's InAppMessageManager (urbanairship-automation), which no registry
// here serves. In-app messages come with the SDK's remote data, which the stand-in server does not
// serve, so none is shown and the listeners added here are only kept.
package com.urbanairship.iam;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InAppMessageManager {

    private final List<InAppMessageListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(@NonNull InAppMessageListener listener) {
        listeners.add(listener);
    }
}
