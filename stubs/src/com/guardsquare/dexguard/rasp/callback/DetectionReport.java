// Stand-in for DexGuard's runtime-protection DetectionReport (com.guardsquare.dexguard.rasp), which
// no registry here serves; it is the type of the app's detection callback. Nothing is detected.
package com.guardsquare.dexguard.rasp.callback;

public class DetectionReport {

    public boolean isRunningInEmulator() {
        return false;
    }

    public boolean isAppTampered() {
        return false;
    }

    public boolean isDeviceRooted() {
        return false;
    }

    public boolean isRunningInVirtualEnvironment() {
        return false;
    }

    public boolean isFileTampered() {
        return false;
    }

    public boolean isApplicationHooked() {
        return false;
    }
}
