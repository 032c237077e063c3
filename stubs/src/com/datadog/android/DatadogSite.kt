// Stand-in for the Datadog Android SDK 1.x's DatadogSite (com.datadoghq:dd-sdk-android), whose
// 1.x API no served version holds.
package com.datadog.android

enum class DatadogSite {
    US1
}
