/*
 * Loads resources by id or by name. Drawables become map marker images, and string and
 * string-array names are resolved against the app package at runtime.
 */
package com.jaldara.emea.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

object ResUtils {

    fun getBitmapDescriptor(context: Context?, drawableId: Int): BitmapDescriptor? {
        if (context == null) return null
        val vectorDrawable: Drawable? = ContextCompat.getDrawable(context, drawableId)
        return getBitmapDescriptor(vectorDrawable)
    }

    private fun getBitmapDescriptor(vectorDrawable: Drawable?): BitmapDescriptor {
        // The bitmap takes the drawable's intrinsic size. A null drawable gives 0, and a drawable
        // without an intrinsic size gives -1; createBitmap rejects any size that is not positive.
        val bitmap = Bitmap.createBitmap(
            vectorDrawable?.intrinsicWidth ?: 0,
            vectorDrawable?.intrinsicHeight ?: 0,
            Bitmap.Config.ARGB_8888
        )
        Canvas(bitmap).apply {
            // Bounds must be set before draw, otherwise the drawable paints into an empty
            // rectangle.
            vectorDrawable?.setBounds(0, 0, vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight)
            vectorDrawable?.draw(this)
        }
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    fun getStringByName(context: Context, name: String): String {
        // getIdentifier returns 0 for an unknown name, and getString then throws
        // Resources.NotFoundException.
        return context.getString(
            context.resources.getIdentifier(
                name, "string",
                context.packageName
            )
        )
    }

    fun getStringArrayByName(context: Context, name: String): Array<String> {
        return context.resources.getStringArray(
            context.resources.getIdentifier(
                name, "array", context.packageName
            )
        )
    }
}
