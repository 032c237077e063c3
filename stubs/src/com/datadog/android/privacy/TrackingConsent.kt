// Stand-in for the Datadog Android SDK 1.x's TrackingConsent (com.datadoghq:dd-sdk-android), whose
// 1.x API no served version holds.
package com.datadog.android.privacy

enum class TrackingConsent {
    GRANTED,
    NOT_GRANTED,
    PENDING
}
