/*
 * Fills one action row from a CardActionModel. Taps on the whole row and on its button go to the
 * same listener.
 */
package com.jaldara.emea.cards.edit

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.jaldara.emea.R
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.utils.extensions.setOrGone

class CardActionViewHolder(private val _itemView: View, private val listener: () -> Unit) {

    private val icon: ImageView = _itemView.findViewById(R.id.icon)
    private val label: TextView = _itemView.findViewById(R.id.label)
    private val button: Button = _itemView.findViewById(R.id.button)
    private val description: TextView = _itemView.findViewById(R.id.description)

    fun bind(cardModel: CardActionModel) {
        // iconResId must be non-null here; a model without an icon throws NullPointerException.
        icon.setImageResource(cardModel.iconResId!!)
        label.text = cardModel.label
        // Both handlers call the listener without the model, so the caller must know which row it
        // built.
        _itemView.setOnSingleClickListener { listener() }
        button.setOnSingleClickListener { listener() }
        button.setOrGone(cardModel.buttonText)
        description.setOrGone(cardModel.description)
    }
}
