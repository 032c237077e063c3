/*
 * Binds one search result row: the product name with the query terms highlighted, an optional
 * image loaded through Glide, and a tap handler. Highlighting strips accents from both the query
 * and the name. It then finds each query term in the name, ignoring case, and puts black colour
 * and bold spans over the matched ranges of the original text.
 */
package com.jaldara.emea.order.search

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.jaldara.emea.R
import com.jaldara.emea.ui.GlideApp
import com.jaldara.emea.ui.setOnSingleClickListener

import java.text.Normalizer
import java.util.regex.Pattern

/**
 * @param onProductSelected callback receives the adapter position of the selected product
 */
class MenuSearchViewHolder(
    itemView: View,
    val onProductSelected: (Int) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val primaryTextView: TextView = itemView.findViewById(R.id.category_name)
    private val imageView: ImageView = itemView.findViewById(R.id.category_item_image)

    fun bind(primaryText: String, url: String?, query: String) {
        primaryTextView.text = primaryText
        // This replaces the plain text set just above with the same text carrying highlight spans.
        primaryTextView.highlightMatchingTerms(primaryText, query)
        // A null url clears any earlier load, so a recycled row does not keep another product's
        // image.
        url?.let {
            GlideApp.with(imageView.context)
                .load(it)
                .into(imageView)
        } ?: GlideApp.with(imageView.context).clear(imageView)
        // The position is read when the tap happens, so a row that moved after binding reports
        // where it is now.
        itemView.setOnSingleClickListener {
            onProductSelected(bindingAdapterPosition)
        }
    }

    private fun TextView.highlightMatchingTerms(targetText: String, query: String) {
        // Splitting on runs of whitespace turns "  Crème  Brûlée " into ["Creme", "Brulee"].
        val queryTerms = query
            .trim { it <= ' ' }
            .removeCharacterAccents()
            .split("\\s+".toRegex())

        val spannableText = SpannableString(targetText)
        // Match offsets come from this accent-free copy but are applied to the original. They line
        // up only when stripping keeps each character's length, as when a single precomposed "é"
        // becomes "e".
        val targetTextNoAccents = targetText.removeCharacterAccents()

        queryTerms.forEach { queryTerm: String ->
            val queryTermPattern =
                Pattern.compile("(?iu)\\Q${queryTerm}\\E")
            val matcher = queryTermPattern.matcher(targetTextNoAccents)
            while (matcher.find()) {
                // When several terms or matches overlap, their spans stack on the same characters.
                spannableText.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.bt_black_100)),
                    matcher.start(),
                    matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableText.setSpan(
                    StyleSpan(Typeface.BOLD),
                    matcher.start(),
                    matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

            }
        }
        text = spannableText
    }

    private fun String.removeCharacterAccents(): String {
        // NFD splits "é" into "e" plus a combining mark. The next line then drops the combining
        // marks and recomposes the rest, keeping characters with no ASCII base.
        val normalized = Normalizer.normalize(this, Normalizer.Form.NFD)
        return Normalizer.normalize(normalized.replace("\\p{Mn}+".toRegex(), ""), Normalizer.Form.NFC)
    }
}
