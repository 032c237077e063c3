/*
 * Compound view that inflates a layout holding a title, a description and an image, and fills them
 * first from XML attributes at construction and later from code. Callers either use each part's
 * own setter or pass a TitleDetailsItemViewState, whose null fields leave the matching part
 * unchanged.
 */
package com.jaldara.emea.ui.base

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.jaldara.emea.R
import com.jaldara.emea.databinding.TitleDetailsItemLayoutBinding

class TitleDetailsItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: TitleDetailsItemLayoutBinding

    init {
        // Passing this with attach set to true adds the inflated layout as this FrameLayout's
        // child, so the binding's views exist before the attributes are applied.
        binding = TitleDetailsItemLayoutBinding.inflate(LayoutInflater.from(context), this, true)

        context.theme.obtainStyledAttributes(attrs, R.styleable.TitleDetailsItem, 0, 0).apply {
            try {
                setText(R.styleable.TitleDetailsItem_itemTitle, binding.itemTitle, this)
                setText(R.styleable.TitleDetailsItem_description, binding.itemDescription, this)
                // getDrawable gives null when the image attribute is absent, which leaves the
                // image empty.
                binding.itemImage.setImageDrawable(getDrawable(R.styleable.TitleDetailsItem_image))
            } finally {
                // Recycling in finally returns the TypedArray even if setting a value throws.
                recycle()
            }
        }
    }

    fun setupItem(viewState: TitleDetailsItemViewState) {
        with(viewState) {
            titleId?.let { setItemTitle(it) }
            descriptionId?.let { setItemDescription(it) }
            imageId?.let { setItemImage(it) }
        }
    }

    fun setItemTitle(@StringRes titleId: Int) {
        binding.itemTitle.setText(titleId)
    }

    fun setItemDescription(@StringRes descriptionId: Int) {
        binding.itemDescription.setText(descriptionId)
    }

    fun setItemImage(@DrawableRes imageId: Int) {
        binding.itemImage.setImageResource(imageId)
    }

    private fun setText(attribute: Int, textView: TextView, typedArray: TypedArray) {
        // Zero means the attribute is missing or is not a resource reference, and the view then
        // keeps its current text.
        typedArray.getResourceId(attribute, 0).takeIf { it != 0 }?.let {
            textView.text = context.resources.getText(it)
        }
    }

    data class TitleDetailsItemViewState(
        @DrawableRes val imageId: Int? = null,
        @StringRes val titleId: Int? = null,
        @StringRes val descriptionId: Int? = null
    )
}
