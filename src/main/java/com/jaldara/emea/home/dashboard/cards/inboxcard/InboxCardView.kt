/*
 * Shows the first message of a list on a grey card. It inflates the inbox layout, then fills in
 * the title, the formatted sent date and the icon. Click listeners set on this view are attached
 * to its read-now button rather than to the whole card.
 */
package com.jaldara.emea.home.dashboard.cards.inboxcard

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.jaldara.emea.R
import com.jaldara.emea.home.dashboard.cards.BaseDashboardCardView
import com.jaldara.emea.home_kmm.viewdata.InboxMessage
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.utils.DateUtils
import com.jaldara.emea.utils.FormatUtils
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.datetime.Instant

class InboxCardView @JvmOverloads constructor(
    context: Context,
    messages: List<InboxMessage>,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseDashboardCardView(context, attrs, defStyleAttr) {

    init {
        // The layout must be inflated first, because setMessage finds its views by id.
        createView(context, R.layout.inbox_cardview_layout)
        // Only the first message is shown, so the list must not be empty.
        setMessage(messages[0])
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.grey100))
    }

    /**
     * A null listener is ignored, so calling this with null does not clear a listener already on
     * the button.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        listener?.let {
            findViewById<TextView>(R.id.readnow_button).setOnSingleClickListener(listener)
        }
    }

    private fun setMessage(message: InboxMessage) {
        findViewById<TextView>(R.id.inbox_message_title_text).text = message.title
        // sentDate is read as epoch milliseconds and turned into an Instant and then a date before
        // formatting.
        findViewById<TextView>(R.id.date_text).text = FormatUtils.formatDate(
            DateUtils.run { Instant.fromEpochMilliseconds(message.sentDate).toDate() },
            FormatUtils.DateTimeFormat.DATE
        )

        // A blank URL, empty or whitespace only, falls back to the bundled default icon. Otherwise
        // Glide loads the URL into the same image view.
        if (message.iconUrl.isBlank())
            findViewById<CircleImageView>(R.id.inbox_item_image).setImageResource(R.drawable.inbox_default_icon)
        else
            Glide.with(context).load(message.iconUrl)
                .into(findViewById<ImageView>(R.id.inbox_item_image))

    }
}
