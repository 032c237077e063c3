/*
 * Wraps an AppCompatSpinner, inflated from a layout and stretched to fill this FrameLayout, and
 * feeds it rows through a SimpleMenuSpinnerAdapter. Every setItems overload ends in the
 * five-argument version, which stores the rows and hands them to the adapter. A platform selection
 * listener filters callbacks before passing positions to the CustomSpinnerSelectionListener. It
 * swallows the first default-row selection unless firing was requested, and it snaps back from
 * rows that are not selectable. _selectedItemPosition is shared between that listener and
 * setSelectedItemPosition.
 */
package com.jaldara.emea.ui.widgets.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatSpinner;

import com.jaldara.emea.R;
import com.jaldara.emea.ui.widgets.spinner.viewmodel.SpinnerDefaultModel;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CustomSpinner extends FrameLayout {
    private AppCompatSpinner _spinner = null;
    private List<SpinnerListItem> _spinnerDataList = new ArrayList<>();
    private boolean _fireOnItemSelected;
    private boolean _trackDropdownOptionAvailable;

    private CustomSpinnerSelectionListener _onItemSelectedListener;
    private SimpleMenuSpinnerAdapter _spinnerAdapter;

    /**
     * Last accepted selectable position; the listener returns here when a non-selectable row is
     * picked, and it starts at the first row.
     */
    private int _selectedItemPosition = 0;

    public CustomSpinner (Context context) {
        super(context);
        initView(context);
    }

    public CustomSpinner (Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomSpinner (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Runs from every constructor, so the inner spinner always exists before any other method uses
     * it.
     */
    private void initView(Context context) {
        LayoutParams spinnerContainerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams
                .MATCH_PARENT);
        _spinner = (AppCompatSpinner)View.inflate(context, R.layout.layout_spinner, null);
        addView(_spinner, spinnerContainerParams);
    }

    public void setItems(List<String> spinnerItemList,
                         String floatingLabel,
                         boolean isFireOnItemSelected) {

        setItems(spinnerItemList, floatingLabel, isFireOnItemSelected, false, null);

    }

    /**
     * Wraps each plain string in a SpinnerDefaultItem that shares the same floating label, with
     * the header always visible.
     */
    public void setItems(List<String> spinnerItemList,
                         String floatingLabel,
                         boolean isFireOnItemSelected,
                         boolean isDropdownImageAvailable,
                         Boolean lightItems) {
        List<SpinnerListItem> spinnerItems = new ArrayList<>();
        for (String spinnerItem : spinnerItemList) {
            SpinnerDefaultItem spinnerDefaultItem = new SpinnerDefaultItem();
            SpinnerDefaultModel spinnerDefaultModel = new SpinnerDefaultModel(spinnerItem,
                    floatingLabel);
            spinnerDefaultItem.setItemData(spinnerDefaultModel);
            spinnerItems.add(spinnerDefaultItem);
        }
        setItems(spinnerItems, isFireOnItemSelected, false, isDropdownImageAvailable, lightItems);

    }

    public void setItems(List<SpinnerListItem> spinnerItemList, boolean isFireOnItemSelected, boolean isDropdownImageAvailable) {
      setItems(spinnerItemList, isFireOnItemSelected, isDropdownImageAvailable, false, null);
    }

    public void setItems(List<SpinnerListItem> spinnerItemList, boolean isFireOnItemSelected, boolean isDropdownImageAvailable,
                         boolean invisibleHeader, Boolean lightItems) {
        _fireOnItemSelected = isFireOnItemSelected;
        _spinnerDataList = spinnerItemList;
        initSpinnerAdapter(isFireOnItemSelected, isDropdownImageAvailable, invisibleHeader, lightItems);
    }

    public int getItemsCount() {
        return _spinnerDataList.size();
    }

    private void initSpinnerAdapter(boolean isFireOnItemSelected, boolean isDropdownImageAvailable,
                                    boolean invisibleHeader, Boolean lightItems) {
        // A null or empty list returns early, so the adapter keeps whatever rows it already shows
        // while _spinnerDataList already holds the new value.
        if (_spinnerDataList == null || !(_spinnerDataList.size() > 0)) {
            return;
        }
        // The adapter is built only once, so invisibleHeader and lightItems are fixed by the first
        // non-empty setItems call; later calls only swap the rows and flags.
        if (_spinnerAdapter == null) {
            _spinnerAdapter = new SimpleMenuSpinnerAdapter(getContext(), invisibleHeader, lightItems);
            _spinner.setAdapter(_spinnerAdapter);
        }
        _spinnerAdapter.setItems(_spinnerDataList, isFireOnItemSelected, isDropdownImageAvailable, () -> {});
    }

    public void setSelectedItemPosition(int selectedItemPosition) {
        _spinner.setSelection(selectedItemPosition);
        // The selected item is read back after setSelection and can be null when the position
        // matches no row, hence the check.
        SpinnerListItem spinnerListItem = (SpinnerListItem) _spinner.getSelectedItem();

        if (spinnerListItem != null) spinnerListItem.setSelected(true);
    }

    public void setOnItemSelectedListener(CustomSpinnerSelectionListener onItemSelectedListener) {
        _onItemSelectedListener = onItemSelectedListener;
        // The platform listener is installed only once; later calls replace only the callback it
        // forwards to.
        if (_spinner.getOnItemSelectedListener() == null) {
            AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A non-selectable row is still reported to the callback, then the spinner is
                    // moved back to the last selectable position.
                    if (!getSelectedItem().isSelectable()) {
                        if (_onItemSelectedListener != null) {
                            _onItemSelectedListener.onItemSelected(position);
                        }

                        // select previous selectable position to not allow platform selection of a non selectable item
                        setSelectedItemPosition(_selectedItemPosition);
                    } else {
                        if (_onItemSelectedListener != null) {
                            // check if current selected item is icon and selected first time then also fire event
                            if (_fireOnItemSelected || getSelectedItem() instanceof SpinnerIconItem) {
                                getSelectedItem().setSelected(true);
                                _selectedItemPosition = position;
                                _onItemSelectedListener.onItemSelected(position);
                            } else {
                                _fireOnItemSelected = true;
                            }
                        }
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            };

            _spinner.setOnItemSelectedListener(itemSelectedListener);
        }
    }

    public SpinnerListItem getSelectedItem() {
        return (SpinnerListItem) _spinner.getSelectedItem();
    }

    public int getSelectedItemPosition() {
        return _spinner.getSelectedItemPosition();
    }

    public void clearSelection() {
        // Position -1 clears the spinner's selection, and the loop also resets the selected flag
        // on every stored row.
        _spinner.setSelection(-1);

        for (SpinnerListItem spinnerListItem : _spinnerDataList) {
            spinnerListItem.setSelected(false);
        }
    }
}
