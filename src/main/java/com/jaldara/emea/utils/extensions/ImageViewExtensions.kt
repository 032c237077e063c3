/*
 * Loads images into an ImageView with Glide from a URL or a drawable resource, first making the
 * view visible through show. loadOrHide hides the view instead when there is no resource.
 * getBitmap copies whatever the view currently draws into a new bitmap.
 */
package com.jaldara.emea.utils.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

fun ImageView.loadFrom(imageUrl: String) {
    show(this)
    Glide.with(this)
        .load(imageUrl)
        .into(this)
}

/**
 * A null URL never reaches Glide and shows the placeholder at once. A non-null URL shows the same
 * placeholder while loading and again if the load fails.
 */
fun ImageView.loadFrom(imageUrl: String?, placeholder: Int) {
    show(this)
    val target = imageUrl?.let { url ->
        Glide
            .with(this)
            .load(url)
            .apply(RequestOptions().error(placeholder).placeholder(placeholder))
            .into(this)
    }
    if (target == null) setImageResource(placeholder)
}

fun ImageView.loadFrom(res: Int) {
    show(this)
    Glide.with(this)
        .load(res)
        // The drawable's own size: Glide sizes a wrap_content view's image to the screen
        .override(Target.SIZE_ORIGINAL)
        .into(this)
}

fun ImageView.loadOrHide(res: Int?) {
    if (res != null) loadFrom(res)
    else hide(this)
}

fun ImageView.getBitmap(): Bitmap? {
    return runCatching {
        // createBitmap throws when width or height is zero, as it is before layout. runCatching
        // turns that into a null result.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
            Canvas(it).apply {
                // Canvas has no draw(Canvas), so this resolves to the view's draw with the canvas
                // as argument, and the view paints itself into the bitmap.
                draw(this)
            }
        }
    }.getOrNull()
}
