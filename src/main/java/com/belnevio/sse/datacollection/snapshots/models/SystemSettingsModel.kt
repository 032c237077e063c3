/*
 * Holds one snapshot of device system settings as nullable strings that Gson maps to and from
 * snake_case JSON keys. Every property defaults to null, so a caller can build it with named
 * arguments for only the settings it has read. The class joins the IDataModel family through cast,
 * which hands back the same object under its concrete type.
 */
package com.belnevio.sse.datacollection.snapshots.models

import com.google.gson.annotations.SerializedName
import com.belnevio.sse.datacollection.IDataModel

data class SystemSettingsModel(
    @field:SerializedName("wait_for_debugger")
    val waitForDebugger: String? = null,
    @field:SerializedName("wifi_networks_available_notification_on")
    val wifiNetworkNotificationOn: String? = null,
    @field:SerializedName("accelerometer_rotation")
    val accelerometerRotation: String? = null,
    @field:SerializedName("dtmf_tone_type_when_dialing")
    val dtmfToneType: String? = null,
    @field:SerializedName("dtmf_tone_when_dialing")
    val dtmfTone: String? = null,
    @field:SerializedName("end_button_behavior")
    val endButtonBehavior: String? = null,
    @field:SerializedName("font_scale")
    val fontScale: String? = null,
    @field:SerializedName("haptic_feedback_enabled")
    val hapticFeedback: String? = null,
    @field:SerializedName("mode_ringer_streams_affected")
    val modeRingerStreamsAffected: String? = null,
    @field:SerializedName("notification_sound")
    val notificationSound: String? = null,
    @field:SerializedName("mute_streams_affected")
    val muteStreamsAffected: String? = null,
    @field:SerializedName("ringtone")
    val ringtone: String? = null,
    @field:SerializedName("screen_brightness")
    val screenBrightness: String? = null,
    @field:SerializedName("screen_brightness_mode")
    val screenBrightnessMode: String? = null,
    @field:SerializedName("screen_off_timeout")
    val screenOffTimeout: String? = null,
    @field:SerializedName("sound_effects_enabled")
    val soundEffectsEnabled: String? = null,
    @field:SerializedName("text_auto_caps")
    val textAutoCaps: String? = null,
    @field:SerializedName("text_auto_punctuate")
    val textAutoPunctuate: String? = null,
    @field:SerializedName("text_auto_replace")
    val textAutoReplace: String? = null,
    @field:SerializedName("text_show_password")
    val textShowPassword: String? = null,
    @field:SerializedName("time_12_24")
    val time1224: String? = null,
    @field:SerializedName("vibrate_on")
    val vibrateOn: String? = null,
    @field:SerializedName("vibrate_when_ringing")
    val vibrateWhenRinging: String? = null,
    @field:SerializedName("external_storage_state")
    val externalStorageState: String? = null
) : IDataModel {
    // No conversion or copy happens: the returned reference is this same instance.
    override fun cast(): SystemSettingsModel = this
}
