/*
 * Binds a spinner row that shows an icon beside a label. The constructor looks up both views and
 * optionally applies one theme colour to them. Each call to bindSpinnerItem chooses the icon
 * source and the label source from the item's data.
 */
package com.jaldara.emea.ui.widgets.spinner.viewholder;

import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.jaldara.emea.R;
import com.jaldara.emea.ui.GlideApp;
import com.jaldara.emea.ui.widgets.spinner.SimpleMenuSpinnerAdapter;
import com.jaldara.emea.ui.widgets.spinner.SpinnerIconItem;
import com.jaldara.emea.ui.widgets.spinner.SpinnerListItem;
import com.jaldara.emea.ui.widgets.spinner.viewmodel.SpinnerIconModel;

public class SpinnerViewHolderWithIconAndText extends SimpleMenuSpinnerAdapter.BaseSpinnerViewHolder {

    private final ImageView spinnerItemIconView;
    private final TextView spinnerItemLabelView;

    public SpinnerViewHolderWithIconAndText(View itemView, Boolean isDarkTheme) {
        super(itemView);
        // Both ids must exist in the inflated layout, because the colour calls below use these
        // views directly.
        spinnerItemIconView = itemView.findViewById(R.id.ic_spinner_icon);
        spinnerItemLabelView = itemView.findViewById(R.id.spinner_label);

        // A null theme keeps the layout colours. The tint is set on the ImageView, so it also
        // applies to images bound later.
        if (isDarkTheme != null) {
            if (isDarkTheme) {
                spinnerItemLabelView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black));
                ImageViewCompat.setImageTintList(spinnerItemIconView, ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), R.color.black)));
            } else {
                spinnerItemLabelView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
                ImageViewCompat.setImageTintList(spinnerItemIconView, ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), R.color.white)));
            }
        }
    }

    @Override
    public void bindSpinnerItem(SpinnerListItem spinnerListItem) {
        // Callers must pass a SpinnerIconItem; any other SpinnerListItem type fails here with a
        // ClassCastException.
        final SpinnerIconItem spinnerItem = (SpinnerIconItem) spinnerListItem;

        final Uri imageUrl = spinnerItem.getItemData().getSpinnerItemIconUrl();
        // A URL takes precedence over a drawable resource. With a URL, Glide loads the image into
        // the view; without one, the drawable id is used unless it equals INVALID_IMAGE_VALUE.
        if (imageUrl == null) {
            // When neither source is usable the view is not cleared, so a reused row keeps the
            // icon it showed for its previous item.
            if (spinnerItem.getItemData().getSpinnerIconDrawable() != SpinnerIconModel.INVALID_IMAGE_VALUE) {
                spinnerItemIconView.setImageResource(spinnerItem.getItemData().getSpinnerIconDrawable());
            }
        } else {
            GlideApp.with(itemView.getContext()).load(imageUrl).into(spinnerItemIconView);
        }

        // A literal label takes precedence. Otherwise the string resource id is shown; with neither,
        // the view keeps the text it already shows.
        if (spinnerItem.getItemData().getSpinnerItemLabel() != null) {
            spinnerItemLabelView.setText(spinnerItem.getItemData().getSpinnerItemLabel());
        } else if (spinnerItem.getItemData().getSpinnerItemRes() != null) {
            spinnerItemLabelView.setText(spinnerItem.getItemData().getSpinnerItemRes());
        }
    }
}
