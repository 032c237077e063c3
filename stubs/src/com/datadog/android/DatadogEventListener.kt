// Stand-in for the Datadog Android SDK 1.x's OkHttp DatadogEventListener
// (com.datadoghq:dd-sdk-android-okhttp), whose 1.x API no served version holds: it times nothing.
package com.datadog.android

import okhttp3.Call
import okhttp3.EventListener

class DatadogEventListener private constructor() : EventListener() {

    class Factory : EventListener.Factory {
        override fun create(call: Call): EventListener = DatadogEventListener()
    }
}
