/*
 * Carries the outcome of a challenge as a success flag and an optional required action, in a form
 * that can be serialized or parcelled. In the Parcel, success is stored as 1 or 0, followed by a
 * presence marker and then, only when the marker is 1, the nested action's own fields.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmField

@Serializable
data class ChallengeResult(
        val success: Boolean,
        val requiredAction: RequiredActionDTO?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if(success) 1 else 0)
        // Without the marker the reader could not tell whether nested fields follow, and every
        // later read would be misaligned.
        if (requiredAction == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            requiredAction!!.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Creator<ChallengeResult> = object : Creator<ChallengeResult> {
            override fun createFromParcel(inp: Parcel) = ChallengeResult(
                success = inp.readInt() != 0,
                requiredAction = if (inp.readInt() == 0) null else RequiredActionDTO.CREATOR.createFromParcel(inp)
            )
            override fun newArray(size: Int) = arrayOfNulls<ChallengeResult?>(size)
        }
    }
}
