/*
 * Fixed tweak categories with display labels; a parcel stores the constant name, not the label.
 */
package com.rentefen.androidtweaks.model

enum class MMTweakCategory(val label: String) {
	ANALYTICS("Analytics"),
	FEATURE_FLAGS("Feature flags"),
	GENERAL("General"),
	TEST("Test"),
}
