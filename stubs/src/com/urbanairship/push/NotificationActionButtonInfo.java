// Stand-in for Urban Airship's NotificationActionButtonInfo (urbanairship-core), which no registry
// here serves. The stand-in registers no action buttons, so none is ever reported.
package com.urbanairship.push;

public class NotificationActionButtonInfo {
    private NotificationActionButtonInfo() {
    }
}
