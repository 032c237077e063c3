/*
 * Binds one FilterButtonData to the filter button view, copying its label and mirroring its
 * selected flag onto the view's selected state. It exposes that button as the clickable item, so
 * clicks reach the listener the adapter supplied.
 */
package com.jaldara.emea.features.stores.filter

import android.view.View
import com.jaldara.emea.databinding.ButtonFilterBinding
import com.jaldara.emea.ui.widgets.lists.adapters.ClickableRecyclerAdapter
import com.jaldara.emea.ui.widgets.lists.viewholders.ClickableRecyclerViewHolder

class FilterButtonViewHolder(
    var binding: ButtonFilterBinding,
    clickListener: ClickableRecyclerAdapter.ViewHolderClickListener
) : ClickableRecyclerViewHolder<FilterButtonData>(binding.root, clickListener) {

    override val clickableItem: View get() {
        return binding.buttonFilter
    }

    override fun bind(data: FilterButtonData) {
        super.bind(data)
        binding.buttonFilter.text = data.text
        binding.buttonFilter.isSelected = data.isSelected
    }
}
