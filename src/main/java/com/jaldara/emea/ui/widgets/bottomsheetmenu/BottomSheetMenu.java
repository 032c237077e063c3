package com.jaldara.emea.ui.widgets.bottomsheetmenu;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jaldara.emea.R;
import com.jaldara.emea.databinding.BottomSheetHeaderBinding;
import com.jaldara.emea.databinding.BottomSheetMenuFragmentBinding;
import com.jaldara.emea.ui.OnSingleClickListener;
import com.jaldara.emea.utils.BundleUtil;
import com.jaldara.emea.utils.extensions.DialogExtensionsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Bottom sheet with an optional title, body and icon, and a list of items. The selected item id is
 * reported once, when the sheet is dismissed.
 */
public class BottomSheetMenu extends BottomSheetDialogFragment {

  public static final String TAG = "BottomSheetMenu";

  private final static String KEY_MENU_ITEMS = "key_menuItems";
  private final static String KEY_TITLE = "key_title";
  private final static String KEY_DIALOG_ID = "key_dialogId";
  private final static String KEY_BODY = "key_body";
  private final static String KEY_ICON_ID = "key_iconId";

  private List<BottomSheetItemModel> menuItems;
  private String title;
  private int dialogId;
  BottomSheetMenuFragmentBinding binding;
  BottomSheetHeaderBinding headerBinding;
  private BottomSheetItemSelectListener onItemSelectListener;
  /**
   * Stays 0 unless an item is tapped, so item ids should be nonzero to tell a selection apart from
   * a plain close.
   */
  private int selectedId = 0;
  private String body;
  private int iconId;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //get the arguments
    Bundle arguments = getArguments();
    //read required values
    menuItems = (List<BottomSheetItemModel>) BundleUtil.getMandatoryBundleValue(arguments, KEY_MENU_ITEMS);
    title =(String) BundleUtil.getBundleValue(arguments, KEY_TITLE);
    // Builder.build always stores the dialog id and icon id, so these Integer casts unbox values
    // that are present.
    dialogId = (Integer) BundleUtil.getBundleValue(arguments, KEY_DIALOG_ID);
    body = (String) BundleUtil.getBundleValue(arguments, KEY_BODY);
    iconId = (Integer) BundleUtil.getBundleValue(arguments, KEY_ICON_ID);
  }



  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    //get the dialog
    BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
    //get the binding
    binding = BottomSheetMenuFragmentBinding.inflate(LayoutInflater.from(getContext()));
    // The header views live inside the menu layout, so both bindings share one root.
    headerBinding = BottomSheetHeaderBinding.bind(binding.getRoot());
    //set view for dialog and the list view
    bottomSheetDialog.setContentView(binding.getRoot());
    binding.bottomSheetList.setLayoutManager(new LinearLayoutManager(getContext()));
    // The adapter gets the same list instance, so the positions it reports index menuItems
    // directly.
    binding.bottomSheetList.setAdapter(new BottomSheetMenuAdapter(getContext(), menuItems, this::onItemSelected));

    //set texts
    updateTextView(headerBinding.bottomSheetTitle, title);
    updateTextView(binding.bodyText, body);

    //update the icon
    if (iconId == 0) {
      binding.icon.setVisibility(View.GONE);
    } else {
      binding.icon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), iconId, null));
      binding.icon.setVisibility(View.VISIBLE);
    }

    //add an onclick listener for the close button
    OnSingleClickListener.setOnSingleClickListener(headerBinding.dialogueButtonClose, view -> {
      //dismiss the dialog
      dismiss();
      //return Unit
      return Unit.INSTANCE;
    });

    //if API level is 27 or higher
    if (Build.VERSION.SDK_INT >= 27) {
      //change nav bar color to white
      DialogExtensionsKt.setNavigationBarColor(bottomSheetDialog, R.color.white);
    }

    //return the dialog
    return bottomSheetDialog;
  }

  /**
   * Only null hides the view. An empty string keeps it visible with no text.
   */
  private void updateTextView(TextView headerBinding, String title) {
    //if the title is null
    if(title == null) {
      //remove the title
      headerBinding.setVisibility(View.GONE);
    } else {
      //update the title
      headerBinding.setText(title);
      //show the title
      headerBinding.setVisibility(View.VISIBLE);
    }
  }

  private void onItemSelected(int position) {
    //store the selected id
    BottomSheetItemModel selectedItem = menuItems.get(position);
    // Stored before dismiss, because onDismiss reads it to report the selection.
    selectedId = selectedItem.getItemId();
    //dismiss the dialog
    dismiss();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // Fires on every dismissal, including the close button, with selectedId still 0 if nothing was
    // tapped.
    if (onItemSelectListener != null) {
      onItemSelectListener.onBottomSheetItemSelected(selectedId, dialogId);
    }
  }

  /**
   * Held only in a field, not in the arguments, so it must be set again after the fragment is
   * recreated.
   */
  public void setItemSelectListener(BottomSheetItemSelectListener onItemSelectListener) {
    this.onItemSelectListener = onItemSelectListener;
  }

  public interface BottomSheetItemSelectListener {
      /**
       * Called when the bottom sheet is dismissed.
       * @param which the id of the selected item, or 0 if no item was selected.
       * @param dialogId the dialog id passed through the arguments.
       */
      void onBottomSheetItemSelected(int which, int dialogId);
  }

  public static class Builder {
    private final List<BottomSheetItemModel> bottomSheetItemModels = new ArrayList<>();

    public Builder addItem(String title, int id) {
      //create the menu item and add it
      bottomSheetItemModels.add(new BottomSheetItemModel(title, id));
      //return this
      return this;
    }

    public Builder addItem(String title, int id, int textColorId) {
      //create the menu item and add it
      bottomSheetItemModels.add(new BottomSheetItemModel(title, id, textColorId));
      //return this
      return this;
    }

    private String title;
    private int dialogId;
    private String body;
    private int iconId;

    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    public Builder setDialogId(int dialogId) {
      this.dialogId = dialogId;
      return this;
    }

    public Builder setIconId(int iconId) {
      this.iconId = iconId;
      return this;
    }

    public Builder setBody(String body) {
      this.body = body;
      return this;
    }

    public BottomSheetMenu build() {
      Bundle args = new Bundle();
      //put values into bundle
      args.putParcelableArrayList(KEY_MENU_ITEMS, (ArrayList<? extends Parcelable>) bottomSheetItemModels);
      args.putString(KEY_TITLE, title);
      args.putInt(KEY_DIALOG_ID, dialogId);
      args.putString(KEY_BODY, body);
      args.putInt(KEY_ICON_ID, iconId);
      //create a DialogFragment
      BottomSheetMenu dialogFragment = new BottomSheetMenu();
      //put args into the fragment
      dialogFragment.setArguments(args);
      //return the fragment
      return dialogFragment;
    }

    /**
     * Shows the sheet under TAG and returns it so the caller can attach the item select listener.
     */
    public BottomSheetMenu show(FragmentManager fragmentManager) {
      //build the dialog
      BottomSheetMenu bottomSheetMenu = build();
      //show the dialog
      bottomSheetMenu.show(fragmentManager, TAG);
      //return the dialog
      return bottomSheetMenu;
    }
  }
}
