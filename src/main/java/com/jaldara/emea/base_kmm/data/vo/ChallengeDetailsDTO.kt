/*
 * Holds the reference, URL, JWT and payload of a challenge so it can be serialized with kotlinx or
 * passed between Android components as a Parcelable, and turns them into an HTML page. getHtml
 * puts url, jwt and reference into form attributes through escapeAttribute, while payload is
 * carried but not used in the page. Fields are written to and read from a Parcel in one fixed
 * order that both sides must share.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmField

@Serializable
data class ChallengeDetailsDTO(
    val reference     : String? = null,
    val url           : String? = null,
    val jwt           : String? = null,
    val payload        : String? = null
): Parcelable {
    // Page with a form that posts the JWT and session reference to the challenge URL as soon as it loads.
    fun getHtml(): String {
        return """<!DOCTYPE html>
                    <html>
                        <head>
                           <title></title>
                           <meta charset="utf-8" />
                         </head>
                 <body>
                        <form id="challengeForm" name= "challengeForm" method= "POST" action="${escapeAttribute(url)}">
                            <input type = "hidden" name= "JWT" value= "${escapeAttribute(jwt)}" />
                            <input type="hidden" name="MD" value="merchantSessionId=${escapeAttribute(reference)}" />
                            </form>
                           <script>
                                window.onload = function() {
                                  document.getElementById('challengeForm').submit();
                                }                             
                           </script>
                 </body>
                        </html>
                        """
    }

    /**
     * Ampersands are replaced first so the entities added by later replacements are not escaped
     * twice; for example a<"b becomes a&lt;&quot;b. A null value becomes the text "null" because
     * toString is called on it.
     */
    private fun escapeAttribute(value: String?): String {
        return value.toString()
            .replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
            .replace("\"", "&quot;")
            .replace("'", "&#39;")
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order reference, url, jwt, payload must match the reads in createFromParcel, or the
     * values land in the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(reference)
        out.writeString(url)
        out.writeString(jwt)
        out.writeString(payload)
    }

    companion object {
        @JvmField
        val CREATOR: Creator<ChallengeDetailsDTO> = object : Creator<ChallengeDetailsDTO> {
            override fun createFromParcel(inp: Parcel) = ChallengeDetailsDTO(
                reference = inp.readString(),
                url = inp.readString(),
                jwt = inp.readString(),
                payload = inp.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<ChallengeDetailsDTO?>(size)
        }
    }
}
