// Stand-in for Urban Airship's InboxListener (urbanairship-message-center), which no registry here
// serves. Called on the main thread.
package com.urbanairship.messagecenter;

public interface InboxListener {
    void onInboxUpdated();
}
