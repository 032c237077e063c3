// Stand-in for the Lokalise Android SDK's update error (com.lokalise.sdk), which no registry here
// serves. The stand-in's updates never fail.
package com.lokalise.sdk

enum class LokaliseUpdateError
