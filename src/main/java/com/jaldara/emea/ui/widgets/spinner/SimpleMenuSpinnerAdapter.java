/*
 * Supplies spinner views for two roles. getView builds the collapsed top row through
 * SpinnerSelectedItemViewHolder. getDropDownView inflates a dropdown row layout chosen by the
 * item's type and binds it through a typed holder. setItems must run before the spinner draws,
 * since it sets the rows and the flags both paths read. Opening the dropdown permanently turns on
 * defaultSelectionEnabled. It can also hide the first row and widens the spinner's dropdown to fit
 * the widest measured row.
 */
package com.jaldara.emea.ui.widgets.spinner;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.textfield.TextInputLayout;
import com.jaldara.emea.R;
import com.jaldara.emea.ui.GlideApp;
import com.jaldara.emea.ui.OnSingleClickListener;
import com.jaldara.emea.ui.widgets.spinner.viewholder.DefaultSpinnerViewHolder;
import com.jaldara.emea.ui.widgets.spinner.viewholder.SpinnerViewHolderWithIconAndText;
import com.jaldara.emea.ui.widgets.spinner.viewmodel.SpinnerDefaultModel;
import com.jaldara.emea.ui.widgets.spinner.viewmodel.SpinnerIconModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * A standard adapter implementation for all spinner elements.
 */
public class SimpleMenuSpinnerAdapter extends BaseAdapter {

    private final LayoutInflater layoutInflater;
    private final Context context;
    /**
     * Passed to each top-row holder, where it makes the collapsed row invisible while still taking
     * up space.
     */
    private final Boolean invisibleHeader;
    private final Boolean lightItems;
    private List<SpinnerListItem> items = new ArrayList<>();
    private boolean isDropdownImageAvailable;
    private OnDropdownShownListener dropdownShownListener;
    /**
     * Read when a top-row holder is created; it decides whether that holder writes the selected
     * label text.
     */
    private boolean defaultSelectionEnabled;
    /**
     * When true, dropdown row 0 is hidden.
     */
    private boolean isDefaultSelectionHidden;
    /**
     * Widest dropdown row width applied so far, in pixels; it starts at zero and only grows.
     */
    private int dropDownWidth;

    public SimpleMenuSpinnerAdapter(Context context, boolean invisibleHeader, Boolean lightItems) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.invisibleHeader = invisibleHeader;
        this.lightItems = lightItems;
    }

    public void setItems(List<SpinnerListItem> spinnerListItems,
                         boolean isFireOnItemSelected,
                         boolean isDropdownImageAvailable,
                         OnDropdownShownListener dropdownShownListener) {
        // The two flags start as opposites, but only defaultSelectionEnabled changes later, when
        // the dropdown is first drawn.
        defaultSelectionEnabled = isFireOnItemSelected;
        isDefaultSelectionHidden = !isFireOnItemSelected;
        items = spinnerListItems;
        this.isDropdownImageAvailable = isDropdownImageAvailable;
        this.dropdownShownListener = dropdownShownListener;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SpinnerListItem getItem(int position) {
        // Out-of-range positions, including -1, return null instead of throwing.
        if ((items.size() > position) && (position >= 0)) {
            return items.get(position);
        }
        return null;

    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getSpinnerItemType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View selectedView = convertView;
        // Only a new view is inflated and bound; a recycled convertView is returned unchanged,
        // keeping the content it was bound with.
        if (selectedView == null) {
            selectedView = layoutInflater.inflate(R.layout.spinner_selected_top_item_layout, parent, false);
            parent.setSelected(false);
            // The parent is cast to Spinner, so this adapter must only serve Spinner views. With
            // one item or fewer, the holder disables the spinner instead of wiring a click that
            // opens it.
            final SpinnerSelectedItemViewHolder viewHolder = new SpinnerSelectedItemViewHolder(selectedView, (Spinner) parent, items.size() > 1, defaultSelectionEnabled, dropdownShownListener, invisibleHeader);
            // Set before binding, because bindSpinnerItem reads this flag to decide whether to
            // load the image.
            viewHolder.setTopImageAvailable(isDropdownImageAvailable);
            //Cache view holder for this spinner item
            selectedView.setTag(viewHolder);
            viewHolder.bindSpinnerItem(items.get(position));
        }
        return selectedView;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        //Set it once true. When true we can show all values in dropdown at least for once
        defaultSelectionEnabled = true;
        View dropDownView;
        int currentViewType = getItemViewType(position);
        // The tag holds the view type the view was inflated for; a mismatched or hidden (-1) tag
        // forces a fresh inflate, so the wrong layout is never reused.
        if (convertView == null || currentViewType != (Integer) convertView.getTag()) {
            switch (getItemViewType(position)) {
                case 0:
                    dropDownView = layoutInflater.inflate(R.layout.item_spinner, parent, false);
                    break;
                case 1:
                    dropDownView = layoutInflater.inflate(R.layout.item_spinner_with_icon, parent, false);
                    break;
                case 2:
                    dropDownView = layoutInflater.inflate(R.layout.item_spinner_with_icon_text, parent, false);
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + getItemViewType(position));
            }
            //Remember the view type of this spinner item for reuse
            dropDownView.setTag(currentViewType);
        } else {
            dropDownView = convertView;
        }
        // A new holder is made on every call; type 1 rows get no holder, so they are neither bound
        // nor measured for width.
        BaseSpinnerViewHolder spinnerViewHolder = getSpinnerViewHolder(dropDownView);
        if (spinnerViewHolder != null) {
            spinnerViewHolder.bindSpinnerItem(items.get(position));
            setDropdownWidth(dropDownView, parent);
        }

        // When hidden, row 0 is collapsed with GONE and re-tagged -1. Its view is then never
        // reused for a visible row, because no real type is -1.
        if (position == 0 && isDefaultSelectionHidden) {
            dropDownView.setTag(-1);
            hideAllViews((ViewGroup) dropDownView);
        }

        return dropDownView;
    }

    /**
     * The view's tag selects the holder class: type 0 maps to the default holder, type 2 to the
     * icon-and-text holder, and anything else gets none.
     */
    private BaseSpinnerViewHolder getSpinnerViewHolder(View dropDownView) {
        switch ((Integer) dropDownView.getTag()) {
            case 0:
                return new DefaultSpinnerViewHolder(dropDownView, lightItems);
            case 2:
                return new SpinnerViewHolderWithIconAndText(dropDownView, lightItems);
        }
        return null;
    }


    private void setDropdownWidth(View spinnerItemView, ViewGroup parent) {
        // getDimension returns pixels, so rows at or below the minimum width never change the
        // dropdown width.
        if (spinnerItemView == null || spinnerItemView.getMeasuredWidth() <= context.getResources().getDimension(R.dimen.minimum_dropdown_width))
            return;

        int width = spinnerItemView.getMeasuredWidth();
        // The width only grows. Rows of 300 then 250 px give 300,
        // then 250, and the width stays at 300.
        if (width > dropDownWidth) {
            dropDownWidth = width;
            if (parent instanceof AppCompatSpinner) {
                AppCompatSpinner spinner = (AppCompatSpinner) parent;
                spinner.setDropDownWidth(width);
                // Setting the same layout params again makes the spinner request a new layout so
                // the new dropdown width takes effect.
                spinner.setLayoutParams(spinner.getLayoutParams());
            }
        }
    }

    /**
     * Hides the given view group and all of its direct children.
     */
    private void hideAllViews(ViewGroup viewGroup) {
        viewGroup.setVisibility(View.GONE);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            viewGroup.getChildAt(i).setVisibility(View.GONE);
        }
    }

    public abstract static class BaseSpinnerViewHolder {
        protected View itemView;

        protected BaseSpinnerViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public abstract void bindSpinnerItem(@NonNull SpinnerListItem spinnerListItem);

    }

    /**
     * Responsible to show the selected value.
     */
    public static class SpinnerSelectedItemViewHolder extends BaseSpinnerViewHolder {

        Spinner spinner;
        TextInputLayout textInputLayout;
        TextView selectedItemLabelView;
        ImageView spinnerImage;
        boolean defaultValueEnable;
        boolean isImageAvailable;

        SpinnerSelectedItemViewHolder(View itemView, Spinner spinner, boolean isSpinnerSupportMultipleItems, boolean defaultValueEnable, OnDropdownShownListener dropdownListener, boolean invisibleHeader) {
            super(itemView);
            this.spinner = spinner;
            textInputLayout = itemView.findViewById(R.id.spinner_input_layout);
            selectedItemLabelView = itemView.findViewById(R.id.spinner_item_label);
            spinnerImage = itemView.findViewById(R.id.spinner_image);
            // INVISIBLE rather than GONE keeps the row's space in the layout while hiding it.
            if(invisibleHeader){
                itemView.setVisibility(View.INVISIBLE);
            }else{
                itemView.setVisibility(View.VISIBLE);
            }
            
            // With more than one item, tapping the label opens the spinner and then calls the
            // dropdown listener; the dropdown arrow drawable is added only in this case.
            if (isSpinnerSupportMultipleItems) {
                OnSingleClickListener.setOnSingleClickListener(selectedItemLabelView, view -> {
                    this.spinner.performClick();
                    if (dropdownListener != null) dropdownListener.onDropdownShown();
                    // The click callback is a Kotlin function type, so it must return
                    // Unit.INSTANCE.
                    return Unit.INSTANCE;
                });
                selectedItemLabelView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_input_dropdown_dark_android, 0);
            } else {
                this.spinner.setEnabled(false);
            }
            // Captured once here, so a holder built before the dropdown first opens keeps false
            // even after the adapter flag turns true.
            this.defaultValueEnable = defaultValueEnable;

        }

        @Override
        public void bindSpinnerItem(@NonNull SpinnerListItem spinnerListItem) {
            switch (spinnerListItem.getSpinnerItemType()) {
                case 0:
                    SpinnerDefaultItem defaultItem = (SpinnerDefaultItem) spinnerListItem;
                    SpinnerDefaultModel spinnerDefaultModel = (SpinnerDefaultModel) defaultItem.getItemData();
                    if (spinnerDefaultModel != null) {
                        setSpinnerItemSelectedValues(spinnerDefaultModel.getSpinnerLabel(),
                                spinnerDefaultModel.getSpinnerItemLabel());
                    }

                    break;
                case 2:
                    SpinnerIconItem iconItem = (SpinnerIconItem) spinnerListItem;
                    SpinnerIconModel spinnerIconModel = (SpinnerIconModel) iconItem.getItemData();
                    // When both text labels are null, the text comes from the model's string
                    // resources instead; other item types leave the row unbound.
                    if(spinnerIconModel.getSpinnerItemFloatingLabel() == null && spinnerIconModel.getSpinnerItemLabel() == null){
                        setSpinnerItemSelectedValues(itemView.getContext().getString(spinnerIconModel.getSpinnerItemFloatingRes()),
                                itemView.getContext().getString(spinnerIconModel.getSpinnerItemRes()));
                    }else{
                        setSpinnerItemSelectedValues(spinnerIconModel.getSpinnerItemFloatingLabel(),
                                spinnerIconModel.getSpinnerItemLabel());
                    }
                    // The image is loaded only if setTopImageAvailable(true) ran before this bind.
                    if (isImageAvailable) setSpinnerItemSelectedImage(spinnerIconModel);
                    break;
            }
        }


        /**
         * To set selected value in the spinner
         *
         * @param FloatingLabel   spinner FloatingLabel
         * @param spinnerItemName selected item name
         */
        void setSpinnerItemSelectedValues(String FloatingLabel, String spinnerItemName) {
            // An empty label leaves the existing hint unchanged rather than clearing it.
            if (!TextUtils.isEmpty(FloatingLabel)) {
                textInputLayout.setHintEnabled(true);
                textInputLayout.setHint(FloatingLabel);
            }
            // When disabled, the label view keeps its previous text, so the default value stays
            // unshown.
            if (defaultValueEnable) {
                selectedItemLabelView.setText(spinnerItemName);
            }
        }

        private void setSpinnerItemSelectedImage(SpinnerIconModel spinnerIconModel) {
            spinnerImage.setVisibility(View.VISIBLE);
            Uri iconUrl = spinnerIconModel.getSpinnerItemIconUrl();
            // Without a URL, a drawable resource is used unless it equals INVALID_IMAGE_VALUE;
            // with a URL, Glide loads it asynchronously into the view.
            if (iconUrl == null) {
                if (spinnerIconModel.getSpinnerIconDrawable() != SpinnerIconModel.INVALID_IMAGE_VALUE) {
                    spinnerImage.setImageResource(spinnerIconModel.getSpinnerIconDrawable());
                }
            } else {
                GlideApp.with(itemView.getContext()).load(iconUrl).into(spinnerImage);
            }

        }

        /**
         * Needs to be called before bindSpinnerItem, since the bind checks this flag.
         */
        private void setTopImageAvailable(boolean topImageAvailable) {
            isImageAvailable = topImageAvailable;
        }
    }

    /**
     * Called right after a label tap opens the spinner.
     */
    interface OnDropdownShownListener {
        void onDropdownShown();
    }
}
