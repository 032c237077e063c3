// Stand-in for Urban Airship's InAppMessage (urbanairship-automation), which no registry here
// serves.
package com.urbanairship.iam;

public class InAppMessage {
    private InAppMessage() {
    }
}
