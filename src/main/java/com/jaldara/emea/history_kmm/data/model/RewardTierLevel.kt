/*
 * Three reward tiers, each paired with the name it reports to tracking events.
 */
package com.jaldara.emea.history_kmm.data.model

enum class RewardTierLevel(val trackingEventName: String) {
  WELCOME("Welcome"),
  GREEN("Green"),
  GOLD("Gold")
}
