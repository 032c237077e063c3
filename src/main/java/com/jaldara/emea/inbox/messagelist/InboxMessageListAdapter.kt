/*
 * Shows inbox messages as rows in a multi-selection list and sends row taps to a
 * MessageClickListener. The items come from _paymentModels, which MultiSelectionAdapter holds.
 * Each view holder binds one message's read state, title, sent date, icon and selection checkbox.
 * A tap can arrive through onItemClicked or through the read button's listener set in bind. Both
 * paths build the same InboxMessageSelectionModel from the message id, the position and the
 * current item count.
 */
package com.jaldara.emea.inbox.messagelist

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.jaldara.emea.R
import com.jaldara.emea.databinding.ItemInboxBinding
import com.jaldara.emea.domain.models.inbox.InboxMessageModel
import com.jaldara.emea.domain.models.inbox.InboxMessageSelectionModel
import com.jaldara.emea.ui.widgets.lists.ListSelectionMode
import com.jaldara.emea.ui.widgets.lists.adapters.ClickableRecyclerAdapter
import com.jaldara.emea.ui.widgets.lists.adapters.MultiSelectionAdapter
import com.jaldara.emea.ui.widgets.lists.viewholders.ClickableRecyclerViewHolder
import com.jaldara.emea.utils.FormatUtils
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.show

class InboxMessageListAdapter(
    context: Context,
    messages: List<InboxMessageModel>,
    private val clickListener: MessageClickListener,
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
) : MultiSelectionAdapter<InboxMessageModel, InboxMessageListAdapter.InboxMessageViewHolder>(
    messages
) {
    /**
     * Builds the selection from the message id at the clicked position, that position and the list
     * size, and passes the position on as well.
     */
    override fun onItemClicked(position: Int) {
        clickListener.onMessageClick(
            InboxMessageSelectionModel.create(
                _paymentModels[position]?.messageId,
                position,
                _paymentModels.size
            ), position
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): InboxMessageViewHolder {
        // Inflating against the parent without attaching keeps the row's layout params; the
        // RecyclerView adds the view itself.
        val binding = ItemInboxBinding.inflate(layoutInflater, parent, false)
        // The holder gets the base adapter's viewHolderClickListener for whole-row clicks.
        return InboxMessageViewHolder(binding, viewHolderClickListener)
    }

    override fun onBindViewHolder(
        holder: InboxMessageViewHolder,
        position: Int,
    ) {
        holder.bind(_paymentModels[position])
    }

    override fun setListSelectionMode(listSelectionMode: ListSelectionMode) {
        super.setListSelectionMode(listSelectionMode)
    }

    override fun getItemCount(): Int {
        return _paymentModels?.size ?: 0
    }

    inner class InboxMessageViewHolder(
        private var binding: ItemInboxBinding,
        clickListener: ClickableRecyclerAdapter.ViewHolderClickListener,
    ) : ClickableRecyclerViewHolder<InboxMessageModel>(binding.root, clickListener) {

        override fun bind(data: InboxMessageModel) {

            super.bind(data)
            binding.inboxItemReadButton.isClickable = false
            binding.inboxItemReadButton.isFocusable = false

            // Read messages get the plain caption and hide the unread icon; unread ones get the
            // new-message caption and show it.
            if (data.isRead) {
                binding.inboxItemCaptionTop.setText(R.string.Inbox_List_Message_Description)
                binding.inboxItemIconRead.hide()
            } else {
                binding.inboxItemCaptionTop.setText(R.string.Inbox_List_NewMessage_Description)
                binding.inboxItemIconRead.show()
            }

            binding.inboxItemTitle.text = data.title
            binding.inboxItemCaptionBottom.text =
                FormatUtils.formatDate(data.sentDate, FormatUtils.DateTimeFormat.DATE)


            // An empty iconUrl falls back to the bundled default icon. Any other value is loaded
            // by Glide using the row's context.
            if (data.iconUrl.length > 0) {
                Glide.with(itemView.context).load(data.iconUrl).into(binding.inboxItemImage)
            } else {
                binding.inboxItemImage.setImageResource(R.drawable.inbox_default_icon)
            }

            // The checkbox is shown only for selectable messages, and its drawable follows
            // isSelected. For example, a selectable, selected message shows ic_checkbox_checked.
            if (data.isSelectable) {
                val icon: Drawable?
                if (data.isSelected) {
                    icon = ContextCompat.getDrawable(
                        binding.removeCheckbox.context,
                        R.drawable.ic_checkbox_checked
                    )
                } else {
                    icon = ContextCompat.getDrawable(
                        binding.removeCheckbox.context,
                        R.drawable.ic_checkbox_unchecked
                    )
                }

                binding.removeCheckbox.setImageDrawable(icon)
                binding.removeCheckbox.show()
            } else {
                binding.removeCheckbox.hide()
            }

            // The listener is set again on every bind because holders are reused for other
            // messages. The position is read at click time rather than captured. A negative value,
            // such as RecyclerView's -1 for a row being removed, is ignored.
            binding.inboxItemReadButton.setOnClickListener {
                val position = adapterPosition
                if (position < 0) return@setOnClickListener
                clickListener.onMessageClick(
                    InboxMessageSelectionModel.create(
                        _paymentModels[position]?.messageId,
                        position,
                        _paymentModels.size
                    ),
                    position
                )
            }
        }
    }

    /**
     * As a fun interface it can be passed as a lambda.
     */
    fun interface MessageClickListener {
        fun onMessageClick(inboxMessageSelectionModel: InboxMessageSelectionModel, position: Int)
    }
}
