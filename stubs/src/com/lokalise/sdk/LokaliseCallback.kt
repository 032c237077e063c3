// Stand-in for the Lokalise Android SDK's update callback (com.lokalise.sdk), which no registry
// here serves.
package com.lokalise.sdk

interface LokaliseCallback {
    fun onUpdated(oldBundleId: Long, newBundleId: Long)
    fun onUpdateNotNeeded()
    fun onUpdateFailed(error: LokaliseUpdateError)
}
