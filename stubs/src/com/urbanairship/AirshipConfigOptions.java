// Stand-in for Urban Airship's AirshipConfigOptions (urbanairship-core), which no registry here
// serves. The app only hands it on to its notification provider; the stand-in needs no keys.
package com.urbanairship;

public class AirshipConfigOptions {
    AirshipConfigOptions() {
    }
}
