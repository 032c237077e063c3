/*
 * Feeds a list of bottom sheet menu items into a RecyclerView and reports taps by position. Each
 * row is a BottomSheetItemViewHolder built with the base adapter's click listener, and
 * onItemClicked forwards the position to the BottomSheetMenuSelectionListener. BottomSheetMenu
 * looks that position up in the same list it passed in here.
 */
package com.jaldara.emea.ui.widgets.bottomsheetmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jaldara.emea.databinding.ItemBottomSheetMenuBinding;
import com.jaldara.emea.ui.widgets.lists.adapters.ClickableRecyclerAdapter;

import java.util.List;

class BottomSheetMenuAdapter extends ClickableRecyclerAdapter<BottomSheetItemViewHolder> {

  /**
   * Kept as the caller's own list instance; getItemCount and onBindViewHolder read it directly.
   */
  private final List<BottomSheetItemModel> bottomSheetItemModels;
  private final LayoutInflater inflater;
  private final BottomSheetMenuSelectionListener listener;

  public BottomSheetMenuAdapter(Context context, List<BottomSheetItemModel> bottomSheetItemModels, BottomSheetMenuSelectionListener listener) {
    //store the list
    this.bottomSheetItemModels = bottomSheetItemModels;
    //store the listener and get a layout inflater
    this.listener = listener;
    inflater = LayoutInflater.from(context);
  }

  @Override
  protected void onItemClicked(int position) {
    //forward click event
    listener.onItemSelected(position);
  }

  @NonNull
  @Override
  public BottomSheetItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView adds the row view itself.
    return new BottomSheetItemViewHolder(
        ItemBottomSheetMenuBinding.inflate(inflater, parent, false),
        getViewHolderClickListener()
    );
  }

  @Override
  public void onBindViewHolder(@NonNull BottomSheetItemViewHolder holder, int position) {
    //get the item and bind it
    holder.bind(bottomSheetItemModels.get(position));
  }

  @Override
  public int getItemCount() {
    return bottomSheetItemModels.size();
  }

  public interface BottomSheetMenuSelectionListener {
    void onItemSelected(int position);
  }
}
