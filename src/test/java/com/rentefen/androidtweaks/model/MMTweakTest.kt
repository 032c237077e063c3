/*
 * Checks that an MMTweak keeps its fields through a Parcel round trip, and checks its summary text
 * and its key suffix.
 */
package com.rentefen.androidtweaks.model

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MMTweakTest {
    private fun roundTrip(tweak: MMTweak): MMTweak {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(tweak, 0)
        // The read must start where the write began, so without rewinding, readParcelable would
        // read past the written data.
        parcel.setDataPosition(0)
        // This readParcelable overload takes the expected class. The parcel is recycled only after
        // the tweak has been read out of it.
        return parcel.readParcelable(MMTweak::class.java.classLoader, MMTweak::class.java)!!.also { parcel.recycle() }
    }

    @Test
    fun aStoredTweakReadsBackWithItsValue() {
        val tweaks = listOf(
            MMTweak(MMTweakCategory.FEATURE_FLAGS, "Ordering", "Supports MOP", TweakType.NullableBooleanTweak(null), "Order ahead", true),
            MMTweak(MMTweakCategory.GENERAL, "Update", "Force update version", TweakType.StringTweak("8.8.0")),
            MMTweak(MMTweakCategory.ANALYTICS, "Debug", "Max events", TweakType.IntTweak(5)),
        )
        tweaks.forEach { assertEquals(it, roundTrip(it)) }
        assertEquals("Order ahead. Default: NullableBooleanTweak(value=null)", tweaks[0].getSummary())
        // The title "Supports MOP" gives "supports_mop": lowercase, with the space turned into an
        // underscore.
        assertEquals("supports_mop", tweaks[0].keySuffix)
    }
}
