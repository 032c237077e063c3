/*
 * Sets text on TextViews: hides the view when the text is null, or makes one substring a coloured,
 * clickable link that can optionally be bold or underlined. The spans are put on a
 * SpannableString, and LinkMovementMethod routes taps to them.
 */
package com.jaldara.emea.utils.extensions

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.jaldara.emea.R

fun TextView.setOrGone(text: String?) {
    if (text != null) {
        setText(text)
        show(this)
    } else visibility = View.GONE
}

fun TextView.setTextRes(@StringRes id: Int) {
    text = context.getString(id)
}

fun TextView.clickableTextPart(
    mainTextPart: String,
    clickableTextPart: String,
    linkColor: Int = ContextCompat.getColor(context, R.color.colorAccent),
    onLinkClicked: () -> Unit,
    isUnderlineText: Boolean = false,
    bold: Boolean = false
) {
    // Uses the last occurrence. For "terms and terms", the link covers the second "terms". If the
    // substring is missing, the view is left untouched.
    val startIndexOfLink = mainTextPart.lastIndexOf(clickableTextPart)
    if (startIndexOfLink == -1) return

    val endIndexOfLink = startIndexOfLink + clickableTextPart.length
    // When the view already shows a SpannableString, for example from an earlier call, the spans
    // are added to it so earlier links stay. The indices still come from mainTextPart, so both
    // must hold the same text.
    val spannableString = text as? SpannableString ?: SpannableString(mainTextPart)
    spannableString.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            onLinkClicked.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            // super applies the default link colour and underline, which the next two lines then
            // override.
            super.updateDrawState(ds)
            ds.isUnderlineText = isUnderlineText
            ds.color = linkColor
        }
    }, startIndexOfLink, endIndexOfLink, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    if (bold) {
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            startIndexOfLink,
            endIndexOfLink,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    text = spannableString
    // Without this movement method, ClickableSpan never receives taps.
    movementMethod = LinkMovementMethod.getInstance()
}
