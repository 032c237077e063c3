/*
 * Birthday card view that inflates its layout into itself during construction. Taps on the layout
 * root are passed to the listener set through onCardClicked.
 */
package com.jaldara.emea.home.dashboard.cards.birthday

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.jaldara.emea.home.dashboard.cards.BaseDashboardCardView
import com.jaldara.emea.home.databinding.DashboardcardBirthdayBinding
import com.jaldara.emea.ui.setOnSingleClickListener

class BirthdayCardView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseDashboardCardView(context, attributeSet, defStyleAttr) {

    private var listener: BirthdayCardListener? = null

    /**
     * Declared before the init block, so the binding exists when the click handler is installed.
     */
    private val binding = DashboardcardBirthdayBinding.inflate(LayoutInflater.from(context), this, true)

    fun onCardClicked(listener: BirthdayCardListener) {
        this.listener = listener
    }

    init {
        // The listener is read at tap time, so it can be set after construction; taps before that
        // do nothing.
        binding.root.setOnSingleClickListener {
            listener?.onCardClicked()
        }
    }

    fun interface BirthdayCardListener {
        fun onCardClicked()
    }
}
