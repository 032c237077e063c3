// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which no
// registry here serves. It keeps the app's collection switch; there is nothing to send here.
package com.google.firebase.perf;

import androidx.annotation.NonNull;

public class FirebasePerformance {

    private static final FirebasePerformance INSTANCE = new FirebasePerformance();
    private volatile boolean performanceCollectionEnabled = true;

    private FirebasePerformance() {
    }

    @NonNull
    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public boolean isPerformanceCollectionEnabled() {
        return performanceCollectionEnabled;
    }

    public void setPerformanceCollectionEnabled(boolean enable) {
        performanceCollectionEnabled = enable;
    }
}
