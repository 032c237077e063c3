/*
 * Shows a formatted points total with a sub-header under it. setPoints stores the points and the
 * screen flag, then redraws both parts. setDecimals only stores the decimal count, so call it
 * before setPoints if the count should show.
 */
package com.jaldara.emea.ui.widgets.rewardsInfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.widget.TextViewCompat
import com.jaldara.emea.R
import com.jaldara.emea.databinding.RewardStarsBinding
import com.jaldara.emea.utils.FormatUtils
import com.jaldara.emea.utils.extensions.setTextRes

class RewardStars @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private val binding = RewardStarsBinding.inflate(LayoutInflater.from(context), this, true)
    private var attrDecimals = 0
    private var currentPoints: Float = 0f
    private var isMyRewardsScreen = false

    fun setTitle(@StringRes resId: Int) {
        findViewById<TextView>(R.id.rewards_title).setTextRes(resId)
    }

    fun setPoints(points: Float, isMyRewardsScreen: Boolean) {
        this.isMyRewardsScreen = isMyRewardsScreen
        currentPoints = points
        render()
    }

    fun setDecimals(decimals: Int){
        attrDecimals = decimals
    }

    private fun render() {
        renderStarsAmount()
        renderSubHeader()
    }

    private fun renderStarsAmount() =
        with(binding) {
            // Uses the decimal count set last; it is 0 until setDecimals is called.
            rewardsAmount.text = FormatUtils.formatStars(currentPoints, attrDecimals)
        }

    private fun renderSubHeader() =
        with(binding.howRewardsWork) {
            // When neither condition holds, nothing changes, so the sub-header keeps its layout
            // text or whatever an earlier call set. Once it has been switched, it is never
            // switched back.
            if (currentPoints > 0 || isMyRewardsScreen) {
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Body2LightSecondary)
                text = resources.getString(R.string.StarbucksRewards_Balance_Amount_To_Receive_Label)
            }
        }
}
