/*
 * A FrameLayout that inflates home_header into itself once, at construction, and shows the
 * greeting and the unread count. setViewData can be called again for each new HomeHeaderViewData.
 * Callers register click actions through onInboxSelected and onSettingsSelected.
 */
package com.jaldara.emea.home.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.jaldara.emea.home.R
import com.jaldara.emea.home.databinding.HomeHeaderBinding
import com.jaldara.emea.home_kmm.viewdata.HomeHeaderViewData
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.utils.extensions.showIf

/**
 * The home app bar's greeting line with the inbox and settings buttons (home_header).
 */
class HomeHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Attaching to this makes the inflated layout a child of the header itself.
     */
    private val binding = HomeHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    fun setViewData(viewData: HomeHeaderViewData) {
        binding.greetingText.text = context.getString(
            if (viewData.isBirthday) R.string.Home_Header_Birthday_Label else R.string.Home_Header_Greeting_Label,
            viewData.userName
        )
        // The count text is set even when zero, and the badge is then hidden: 0 hides it, while 3
        // shows "3".
        binding.messagesNumber.text = viewData.messageCount.toString()
        binding.messagesNumber.showIf { viewData.messageCount > 0 }
    }

    fun onInboxSelected(action: () -> Unit) {
        binding.messagesButton.setOnSingleClickListener { action() }
    }

    fun onSettingsSelected(action: () -> Unit) {
        binding.settingsButton.setOnSingleClickListener { action() }
    }
}
