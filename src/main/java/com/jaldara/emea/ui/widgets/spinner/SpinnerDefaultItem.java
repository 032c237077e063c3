/*
 * A spinner list item that holds a SpinnerDefaultModel together with selectable and selected
 * flags, and reports the DEFAULT item type.
 */
package com.jaldara.emea.ui.widgets.spinner;

import androidx.annotation.NonNull;

import com.jaldara.emea.ui.widgets.spinner.viewmodel.SpinnerDefaultModel;

/**
 * A spinner entry with a text label; its data is a {@link SpinnerDefaultModel}.
 */
public class SpinnerDefaultItem implements SpinnerListItem<SpinnerDefaultModel> {

    /**
     * A new item starts selectable and unselected until the setters change it.
     */
    private boolean isSelectable = true;
    private boolean isSelected;
    private SpinnerDefaultModel itemData;

    @Override
    public boolean isSelectable() {
        return isSelectable;
    }

    @Override
    public void setSelectable(boolean selectable) {
        isSelectable = selectable;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int getSpinnerItemType() {
        return SpinnerListItem.DEFAULT;
    }

    @NonNull
    @Override
    public String getTextValue() {
        // Returns an empty label when no data is set or the model has no label, so the @NonNull
        // promise holds.
        return itemData != null && itemData.getSpinnerItemLabel() != null ? itemData.getSpinnerItemLabel() : "";
    }

    @Override
    public SpinnerDefaultModel getItemData() {
        return itemData;
    }

    @Override
    public void setItemData(SpinnerDefaultModel itemData) {
        this.itemData = itemData;
    }
}
