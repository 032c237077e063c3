/*
 * Wraps ConstraintLayout so that touch events flagged as arriving while another window covers this
 * one are rejected before dispatch, and all other events go through the normal security filter.
 */
package com.jaldara.emea.ui.widgets.secure

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.constraintlayout.widget.ConstraintLayout

class SecureConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    override fun onFilterTouchEventForSecurity(event: MotionEvent): Boolean {
        // Drop touches that arrive while another window obscures this one
        return if (event.flags and MotionEvent.FLAG_WINDOW_IS_OBSCURED == MotionEvent.FLAG_WINDOW_IS_OBSCURED) {
            // Returning false from this hook makes the framework discard the event, so no child
            // sees it.
            false
        } else {
            super.onFilterTouchEventForSecurity(event)
        }
    }
}
