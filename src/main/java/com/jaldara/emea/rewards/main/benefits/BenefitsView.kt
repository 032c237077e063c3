/*
 * Builds a three-column benefits table with one row for each Benefits entry whose label is
 * non-empty, kept in enum order. Each row adds a text cell to the description column. Once that
 * cell has been laid out, it adds an icon cell of the same height to both the green and the gold
 * column, and the cell stays empty when the tier lacks the benefit. Even-indexed rows get a
 * column-specific background, which stripes the table. All rows are built from the constructor.
 */
package com.jaldara.emea.rewards.main.benefits

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat

import com.jaldara.emea.rewards.R
import com.jaldara.emea.rewards.databinding.ViewBenefitsBinding
import com.jaldara.emea.utils.extensions.onGlobalLayout

class BenefitsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Chooses the background drawable for a column: LEFT for the description, CENTER for green and
     * RIGHT for gold.
     */
    private enum class Position {
        LEFT,
        CENTER,
        RIGHT
    }

    /**
     * Entries whose label resolves to an empty string are dropped, so there can be fewer rows than
     * enum entries, and the stripe pattern is counted after this filter.
     */
    private val benefits = Benefits.values().map { it.benefit }.filter {
        context.getString(it.resourceId).isNotEmpty()
    }

    /**
     * Inflated with attachToParent set to true, so the layout's column containers become children
     * of this FrameLayout.
     */
    private val binding = ViewBenefitsBinding.inflate(LayoutInflater.from(context), this, true)

    private val benefitDescription = binding.benefitDescription
    private val availableForGreen = binding.availableForGreen
    private val availableForGold = binding.availableForGold

    init {
        initBenefits()
    }

    private fun initBenefits() {
        // Rows at index 0, 2 and 4 get a background and odd rows get none; five visible benefits,
        // for example, give three shaded rows.
        benefits.forEachIndexed { index, item ->
            addBenefitRow(item, (index % 2 == 0))
        }
    }

    private fun addBenefitRow(benefit: Benefit, isBackgroundVisible: Boolean) {
        val descriptionContainer = addBenefitDescription(benefit.resourceId, isBackgroundVisible)

        // Icon cells take the measured height of the description row
        descriptionContainer.onGlobalLayout {
            // The height is read inside the layout callback because before measurement it would be
            // zero, which would leave the icon cells at only their minimum height.
            val descriptionHeight = descriptionContainer.height
            addAvailableForGreen(benefit.availableGreenTier, isBackgroundVisible, descriptionHeight)
            addAvailableForGold(benefit.availableGoldTier, isBackgroundVisible, descriptionHeight)
        }


    }

    private fun addBenefitDescription(
        @StringRes textResId: Int,
        isBackgroundVisible: Boolean
    ): LinearLayout {

        // Description cells keep the default WRAP_CONTENT height, so the text decides the row
        // height, which the green and gold cells then copy.
        val container = buildBenefitsContainer(isBackgroundVisible, Position.LEFT)
        val description = buildDescription()
        description.text = context.getText(textResId)
        container.addView(description)
        benefitDescription.addView(container)

        // The container is returned so the caller can wait for it to be laid out and then read its
        // height.
        return container

    }

    private fun buildDescription(): TextView {
        val textView = AppCompatTextView(context, null)
        val textLineHeight = resources.getDimension(R.dimen.benefits_item_line_height)
        // Shared padding and text style come from the com.jaldara.emea R class, not the rewards
        // one.
        val regularPadding = resources.getDimension(com.jaldara.emea.R.dimen.regular_padding).toInt()

        textView.setTextAppearance(com.jaldara.emea.R.style.TextAppearance_Body2LightPrimary)
        textView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
        )
        textView.gravity = Gravity.CENTER_VERTICAL
        // setLineHeight takes pixels, so the dimension is truncated to an Int.
        textView.setLineHeight(textLineHeight.toInt())
        textView.setPadding(regularPadding, regularPadding, 0, regularPadding)

        return textView
    }

    internal fun addAvailableForGreen(
        isAvailable: Boolean,
        isBackgroundVisible: Boolean,
        descriptionHeight: Int,
    ) {
        val container =
            buildIconContainer(isBackgroundVisible, Position.CENTER, descriptionHeight)
        // An unavailable benefit still adds an empty cell, so this column keeps one cell per row
        // and stays level with the description column.
        if (isAvailable) {
            container.addView(buildIcon(R.drawable.offer_complete_green))
        }
        availableForGreen.addView(container)
    }

    internal fun addAvailableForGold(
        isAvailable: Boolean,
        isBackgroundVisible: Boolean,
        descriptionHeight: Int,
    ) {
        val container =
            buildIconContainer(isBackgroundVisible, Position.RIGHT, descriptionHeight)
        // Follows the same rule as the green column: an empty cell keeps the rows aligned.
        if (isAvailable) {
            container.addView(buildIcon(R.drawable.offer_complete_gold))
        }
        availableForGold.addView(container)
    }

    private fun buildIcon(
        @DrawableRes drawableResId: Int,
    ): ImageView {
        val imageResourceId = drawableResId
        val iconView = ImageView(context)
        val iconSize = resources.getDimension(R.dimen.benefits_item_icon_size).toInt()

        iconView.setImageResource(imageResourceId)
        // Gives a square icon centred inside its cell's FrameLayout.
        iconView.layoutParams = FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER)

        return iconView
    }

    private fun buildBenefitsContainer(
        isBackgroundVisible: Boolean,
        position: Position,
        height: Int = FrameLayout.LayoutParams.WRAP_CONTENT
    ): LinearLayout {

        val layout = LinearLayout(context)
        val minHeight = resources.getDimension(R.dimen.benefits_item_height_min).toInt()

        layout.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            height
        )
        // The minimum height keeps single-line rows at least benefits_item_height_min tall.
        layout.minimumHeight = minHeight

        if (isBackgroundVisible) {
            layout.background = getBackground(position)
        }

        return layout
    }

    private fun buildIconContainer(
        isBackgroundVisible: Boolean,
        position: Position,
        height: Int = FrameLayout.LayoutParams.WRAP_CONTENT
    ): FrameLayout {

        val layout = FrameLayout(context)
        val minHeight = resources.getDimension(R.dimen.benefits_item_height_min).toInt()
        // For icon cells the height is the description cell's measured pixel height, so both cells
        // of a row match; minimumHeight still wins if that height is smaller.
        layout.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            height
        )
        layout.minimumHeight = minHeight

        if (isBackgroundVisible) {
            layout.background = getBackground(position)
        }

        return layout
    }

    private fun getBackground(position: Position): Drawable? {

        // Each column has its own stripe drawable, so a shaded row is drawn as a left, a centre
        // and a right piece.
        val background = when(position) {
            Position.LEFT -> R.drawable.background_benefit_item_left
            Position.CENTER -> R.drawable.background_benefit_item_center
            Position.RIGHT -> R.drawable.background_benefit_item_right
        }

        // Passing a null theme resolves the drawable without theme attributes.
        return ResourcesCompat.getDrawable(context.resources, background , null)
    }

}
