/*
 * Inflates the gold-tier layout into this card view and shows a description built from a star
 * count and a date. A single-click on the root is forwarded to whichever listener was last passed
 * to onCardClicked. Until that call, taps do nothing. Calling setViewData again replaces the text.
 */
package com.jaldara.emea.home.dashboard.cards.goldstatus

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.jaldara.emea.home.R
import com.jaldara.emea.home.dashboard.cards.BaseDashboardCardView
import com.jaldara.emea.home.databinding.DashboardcardGoldstatusBinding
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.utils.DateUtils
import com.jaldara.emea.utils.FormatUtils
import kotlinx.datetime.Instant

class GoldStatusCardView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseDashboardCardView(context, attributeSet, defStyleAttr) {
    private val binding: DashboardcardGoldstatusBinding
    private var listener: GoldStatusCardListener? = null

    interface GoldStatusCardListener {
        fun onCardClicked()
    }

    init {
        binding = DashboardcardGoldstatusBinding.inflate(LayoutInflater.from(context), this, true)
        binding.root.setOnSingleClickListener {
            listener?.onCardClicked()
        }
    }

    /**
     * tillDate must be an ISO-8601 instant string that Instant.parse accepts, or parsing throws.
     * earnForReevaluation is narrowed to Float and passed to formatStars with 0.
     */
    fun setViewData(earnForReevaluation: Double, tillDate: String) {
        binding.description.text = context.getString(
            R.string.Dashboard_GoldTier_Description,
            FormatUtils.formatStars(earnForReevaluation.toFloat(), 0),
            FormatUtils.formatDate(DateUtils.run { Instant.parse(tillDate).toDate() }, FormatUtils.DateTimeFormat.DATE)
        )
    }

    /**
     * Despite its name, this only stores the listener. The click wiring is set up once in init and
     * reads this field on each tap.
     */
    fun onCardClicked(listener: GoldStatusCardListener) {
        this.listener = listener
    }
}
