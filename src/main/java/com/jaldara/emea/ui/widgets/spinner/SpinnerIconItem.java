/*
 * A spinner list item that holds a SpinnerIconModel together with selectable and selected flags,
 * and reports the ITEM_WITH_ICON_TEXT item type.
 */
package com.jaldara.emea.ui.widgets.spinner;

import androidx.annotation.NonNull;

import com.jaldara.emea.ui.widgets.spinner.viewmodel.SpinnerIconModel;

/**
 * A spinner entry with a label and an icon; its data is a {@link SpinnerIconModel}.
 */
public class SpinnerIconItem implements SpinnerListItem<SpinnerIconModel> {

    /**
     * A new item can be chosen and is not marked chosen until the setters say otherwise.
     */
    private boolean isSelectable = true;
    private boolean isSelected;
    private SpinnerIconModel itemData;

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
        return SpinnerListItem.ITEM_WITH_ICON_TEXT;
    }

    @NonNull
    @Override
    public String getTextValue() {
        // Gives "" when there is no model or the model's label is null, so callers never receive
        // null here.
        return itemData != null && itemData.getSpinnerItemLabel() != null ? itemData.getSpinnerItemLabel() : "";
    }

    @Override
    public SpinnerIconModel getItemData() {
        return itemData;
    }

    @Override
    public void setItemData(SpinnerIconModel itemData) {
        this.itemData = itemData;
    }
}
