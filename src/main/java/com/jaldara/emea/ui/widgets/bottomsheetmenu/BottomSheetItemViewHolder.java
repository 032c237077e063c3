package com.jaldara.emea.ui.widgets.bottomsheetmenu;

import androidx.core.content.ContextCompat;

import com.jaldara.emea.R;
import com.jaldara.emea.databinding.ItemBottomSheetMenuBinding;
import com.jaldara.emea.ui.widgets.lists.adapters.ClickableRecyclerAdapter;
import com.jaldara.emea.ui.widgets.lists.viewholders.ClickableRecyclerViewHolder;

/**
 * Row of the bottom sheet menu. It shows the item title and, optionally, a custom text color.
 */
class BottomSheetItemViewHolder extends ClickableRecyclerViewHolder<BottomSheetItemModel> {

  public static final int LAYOUT = R.layout.item_bottom_sheet_menu;

  private final ItemBottomSheetMenuBinding binding;

  BottomSheetItemViewHolder(ItemBottomSheetMenuBinding binding,
      ClickableRecyclerAdapter.ViewHolderClickListener viewHolderClickListener) {
    //call the constructor with the super class
    super(binding.getRoot(), viewHolderClickListener);
    //store the binding
    this.binding = binding;
  }

  /**
   * Method used to Bind the RecyclerViewHolder with data
   *
   * @param item Data which will be used to populate the item view
   */
  @Override
  public void bind(BottomSheetItemModel item) {
    // super.bind runs first so the base class gets the item before the views are set.
    super.bind(item);
    //set the text
    binding.label.setText(item.getTitle());

    //apply color if set
    if (item.getTextColorId() != 0) {
      binding.label.setTextColor(ContextCompat.getColor(itemView.getContext(), item.getTextColorId()));
    }
  }
}
