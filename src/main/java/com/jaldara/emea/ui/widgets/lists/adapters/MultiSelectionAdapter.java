package com.jaldara.emea.ui.widgets.lists.adapters;

import android.util.SparseBooleanArray;

import com.jaldara.emea.base_kmm.data.model.SelectableModel;
import com.jaldara.emea.ui.widgets.lists.ListSelectionMode;
import com.jaldara.emea.ui.widgets.lists.viewholders.ClickableRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * This is an abstract class implementation of a {@link ClickableRecyclerAdapter} with support for storing multiple item positions in which the selection happened.
 */

public abstract class MultiSelectionAdapter<VM extends SelectableModel, VH extends ClickableRecyclerViewHolder> extends ClickableRecyclerAdapter<VH> {

    /**
     * Provides access to the main list objects list.
     */
    protected List<VM> _paymentModels;

    /**
     * Store of the positions of the currently selected items.
     */
    private SparseBooleanArray _selectedItems = new SparseBooleanArray();


    /**
     * The list is stored by reference, not copied, so later changes the caller makes to it show
     * through. Selection starts empty.
     */
    public MultiSelectionAdapter(List<VM> paymentModels) {
        _paymentModels = paymentModels;
        notifyDataSetChanged();
    }

    /**
     * Provides an ability to update the list objects list dynamically.
     *
     * @param models list objects list
     */
    public void setPaymentModels(List<VM> models) {
        _paymentModels = models;
        // Selection is reset because stored positions refer to the previous list. The models' own
        // selected flags are not touched here.
        _selectedItems = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    protected List<VM> getPaymentModels() {
        return _paymentModels;
    }

    protected VM getPaymentModel(int position) {
        return _paymentModels.get(position);
    }

    /**
     * Get the models at the selected positions
     *
     * @return Selected item models
     */
    public List<VM> getSelectedItems() {
        List<VM> items = new ArrayList<>();
        // SparseBooleanArray keeps its keys in ascending order, so the result follows list order.
        // Selecting 5 then 2 returns the models at 2 and 5.
        for (int i = 0; i < _selectedItems.size(); i++) {
            items.add(i, _paymentModels.get(_selectedItems.keyAt(i)));
        }
        return items;
    }

    /**
     * Invoke select logic for an item.
     *
     * @param position Position of the item which should be selected
     */
    public void selectItem(int position) {
        // The guard stops the flag, model and redraw from repeating for an already selected
        // position. The position must be within the list.
        if (!isItemSelected(position)) {
            _selectedItems.put(position, true);
            _paymentModels.get(position).setSelected(true);
            notifyItemChanged(position);
        }
    }

    /**
     * Invoke deselect logic for an item.
     *
     * @param position Position of the item which should be deselected
     */
    public void deselectItem(int position) {
        if (isItemSelected(position)) {
            // The entry is deleted rather than set to false, so size() counts only selected
            // positions, which getSelectedItems and clearSelection rely on.
            _selectedItems.delete(position);
            _paymentModels.get(position).setSelected(false);
            notifyItemChanged(position);
        }
    }

    /**
     * Method which should be used when you want to toggle selection of an item
     * for position at which item is placed.
     *
     * @param position Position of the item which should be toggled
     */
    public void toggleItemSelection(int position) {
        if (isItemSelected(position)) {
            deselectItem(position);
        } else {
            selectItem(position);
        }
    }

    /**
     * This method returns information about whether item at certain position is selected or not.
     *
     * @param position Position of the item which should be checked
     * @return Information about selection of given item
     */
    private boolean isItemSelected(int position) {
        // A position never put reads as false.
        return _selectedItems.get(position);
    }

    /**
     * Method which clear({@link MultiSelectionAdapter#deselectItem(int)}) all selected items.
     */
    public void clearSelection() {
        // Loops over a copy because deselectItem deletes from the live array, which would shift
        // keys under the loop index.
        SparseBooleanArray selectedItems = _selectedItems.clone();
        for (int i = 0; i < selectedItems.size(); i++) {
            deselectItem(selectedItems.keyAt(i));
        }
    }

    public void setListSelectionMode(ListSelectionMode listSelectionMode) {
        // SELECT makes every model selectable and any other mode makes none selectable. The
        // current selection is left as it is.
        for (VM model : _paymentModels) {
            model.setSelectable(listSelectionMode == ListSelectionMode.SELECT);
        }
        notifyDataSetChanged();
    }
}
