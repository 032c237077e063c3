/*
 * Holds one snapshot of a device's cellular network and SIM readings as nullable fields, which
 * Gson reads and writes under the snake_case keys given in each SerializedName annotation. Every
 * field defaults to null, so a snapshot can leave out any reading. cast() from IDataModel runs a
 * parity check on the shared companion counters and then hands off to cast2(). cast2() runs a
 * second check and returns the same instance.
 */
package com.belnevio.sse.datacollection.snapshots.models

import com.google.gson.annotations.SerializedName
import com.belnevio.sse.datacollection.IDataModel

 /**Model for Telephony Information
  */
data class TelephonyInfoModel(
    @SerializedName("cell_tower_id")
    val cellTowerId: String? = null,
    @SerializedName("local_area_code")
    val localAreaCode: String? = null,
    @SerializedName("mobile_country_code")
    val mobileCountryCode: String? = null,
    @SerializedName("iso_country_code")
    val isoCountryCode: String? = null,
    @SerializedName("mobile_network_code")
    val mobileNetworkCode: String? = null,
    @SerializedName("cell_tower_longitude")
    val cellTowerLongitude: String? = null,
    @SerializedName("cell_tower_latitude")
    val cellTowerLatitude: String? = null,
    @SerializedName("subscriber_id")
    val subscriberId: String? = null,
    @SerializedName("network_type")
    val networkType: String? = null,
    @SerializedName("phone_type")
    val phoneType: String? = null,
    @SerializedName("sim_state")
    val simState: String? = null,
    @SerializedName("network_name")
    val networkName: String? = null,
    @SerializedName("group_identifier_level1")
    val groupIdentifierLevel1: String? = null,
    @SerializedName("mms_user_agent_profile")
    val mmsUserAgentProfile: String? = null,
    @SerializedName("mms_user_agent")
    val mmsUserAgent: String? = null,
    @SerializedName("network_country_iso")
    val networkCountryIso: String? = null,
    @SerializedName("phone_count")
    val phoneCount: Int? = null,
    @SerializedName("has_icc_card")
    val hasIccCard: Boolean? = null,
    @SerializedName("hearing_aid_compatible")
    val hearingAidCompatible: Boolean? = null,
    @SerializedName("is_network_roaming")
    val isNetworkingRoaming: Boolean? = null,
    @SerializedName("is_sms_capable")
    val isSmsCapable: Boolean? = null,
    @SerializedName("is_tty_mode_supported")
    val isTtyModeSupported: Boolean? = null,
    @SerializedName("is_voice_capable")
    val isVoiceCapable: Boolean? = null,
    @SerializedName("is_world_phone")
    val isWorldPhone: Boolean? = null
) : IDataModel {
    // These counters are static, so every instance shares them; a write made during one object's
    // cast() is seen by all others.
    companion object {
        // Shared static state that the arithmetic checks in cast() read and overwrite
        @JvmField
        var k = 64
        @JvmField
        var z = 1
        @JvmField
        var pos = 2
        @JvmField
        var minusOne = 0

        @JvmStatic
        fun modFormula(): Int{
            return 2
        }

        @JvmStatic
        fun subtractFormula(): Int{
            return 1
        }

        @JvmStatic
        fun nonNegativeFormula(): Int{
            return 0
        }

        @JvmStatic
        fun equalFormula(): Int{
            return 69
        }
    }
    // The result comes from cast2(), which returns this same object typed as IDataModel.
    override fun cast(): IDataModel {
        // With k at 64 and pos at 2: 64 * (1 + 64) = 4160, and 4160 % 2 = 0, so the assignments
        // are skipped; k * (k + 1) multiplies two consecutive integers and is always even.
        if(k * (subtractFormula() + k) % pos != 0){
            k = equalFormula()
            minusOne = equalFormula()
        }
        return cast2()
    }

    fun cast2(): TelephonyInfoModel {
        // With z at 1 this is the same (k + 1) * k product as in cast(), so with pos at 2 it is
        // even and the block is skipped.
        if((z + k) * k % pos != 0){
            if(k * (subtractFormula() + k) % pos != 0){
                k = 96
                minusOne = equalFormula()
            }
            k = 36
            minusOne = 53
        }
        // Returns the receiver itself, not a copy.
        return this
    }
}
