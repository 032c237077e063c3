/*
 * Binds a spinner row that shows only a text label: the constructor finds the label view once and
 * optionally recolours it, and bindSpinnerItem writes the item's label each time the adapter
 * reuses the row.
 */
package com.jaldara.emea.ui.widgets.spinner.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jaldara.emea.R;
import com.jaldara.emea.ui.widgets.spinner.SimpleMenuSpinnerAdapter;
import com.jaldara.emea.ui.widgets.spinner.SpinnerDefaultItem;
import com.jaldara.emea.ui.widgets.spinner.SpinnerListItem;

public class DefaultSpinnerViewHolder extends SimpleMenuSpinnerAdapter.BaseSpinnerViewHolder {

    private final TextView spinnerItemLabelView;

    public DefaultSpinnerViewHolder(View itemView, Boolean isDarkTheme) {
        super(itemView);
        spinnerItemLabelView = itemView.findViewById(R.id.spinner_item);

        // A null theme leaves the layout's text colour untouched; a dark theme gets black text and
        // a light theme white text.
        if (isDarkTheme != null) {
            if (isDarkTheme) {
                spinnerItemLabelView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black));
            } else {
                spinnerItemLabelView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
            }
        }
    }

    @Override
    public void bindSpinnerItem(SpinnerListItem spinnerListItem) {
        // Callers must pass a SpinnerDefaultItem; any other SpinnerListItem type fails here with a
        // ClassCastException.
        final SpinnerDefaultItem spinnerItem = (SpinnerDefaultItem) spinnerListItem;
        spinnerItemLabelView.setText(spinnerItem.getItemData().getSpinnerItemLabel());
    }
}
