// Stand-in for the Datadog Android SDK 1.x's Credentials (com.datadoghq:dd-sdk-android), whose 1.x
// API no served version holds.
package com.datadog.android.core.configuration

data class Credentials(
    val clientToken: String,
    val envName: String,
    val variant: String,
    val rumApplicationId: String?
)
