/*
 * Gives typed access to the views of one inbox row from the item_inbox layout. Both inflate
 * overloads end in bind, which checks eight child IDs in order. It builds the binding around the
 * ConstraintLayout root only after all eight are found. The first missing ID ends the search with
 * an exception that names it. Fields are final, so one binding stays tied to one inflated row.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemInboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final TextView inboxItemCaptionBottom;

  @NonNull
  public final TextView inboxItemCaptionTop;

  @NonNull
  public final ImageView inboxItemIconRead;

  /**
   * Typed as the library CircleImageView, so the layout must declare that class under
   * inbox_item_image, or bind fails with ClassCastException.
   */
  @NonNull
  public final CircleImageView inboxItemImage;

  @NonNull
  public final Button inboxItemReadButton;

  @NonNull
  public final TextView inboxItemTitle;

  /**
   * Bound as a plain ImageView, which keeps no checked state of its own.
   */
  @NonNull
  public final ImageView removeCheckbox;

  private ItemInboxBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guidelineRight,
      @NonNull TextView inboxItemCaptionBottom, @NonNull TextView inboxItemCaptionTop,
      @NonNull ImageView inboxItemIconRead, @NonNull CircleImageView inboxItemImage,
      @NonNull Button inboxItemReadButton, @NonNull TextView inboxItemTitle,
      @NonNull ImageView removeCheckbox) {
    this.rootView = rootView;
    this.guidelineRight = guidelineRight;
    this.inboxItemCaptionBottom = inboxItemCaptionBottom;
    this.inboxItemCaptionTop = inboxItemCaptionTop;
    this.inboxItemIconRead = inboxItemIconRead;
    this.inboxItemImage = inboxItemImage;
    this.inboxItemReadButton = inboxItemReadButton;
    this.inboxItemTitle = inboxItemTitle;
    this.removeCheckbox = removeCheckbox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent given, the row root receives no layout parameters from a container and is left
   * detached.
   */
  @NonNull
  public static ItemInboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand with addView instead of inside inflate, which would return the
    // parent instead of the row. Calling with a null parent and a true flag throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_inbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInboxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run from guideline_right to remove_checkbox. id is set before each one, so the
    // break leaves it holding the missing view's ID.
    missingId: {
      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.inbox_item_caption_bottom;
      TextView inboxItemCaptionBottom = ViewBindings.findChildViewById(rootView, id);
      if (inboxItemCaptionBottom == null) {
        break missingId;
      }

      id = R.id.inbox_item_caption_top;
      TextView inboxItemCaptionTop = ViewBindings.findChildViewById(rootView, id);
      if (inboxItemCaptionTop == null) {
        break missingId;
      }

      id = R.id.inbox_item_icon_read;
      ImageView inboxItemIconRead = ViewBindings.findChildViewById(rootView, id);
      if (inboxItemIconRead == null) {
        break missingId;
      }

      id = R.id.inbox_item_image;
      // The lookup is checked against CircleImageView at this assignment, so a plain ImageView
      // under this ID throws ClassCastException.
      CircleImageView inboxItemImage = ViewBindings.findChildViewById(rootView, id);
      if (inboxItemImage == null) {
        break missingId;
      }

      id = R.id.inbox_item_read_button;
      Button inboxItemReadButton = ViewBindings.findChildViewById(rootView, id);
      if (inboxItemReadButton == null) {
        break missingId;
      }

      id = R.id.inbox_item_title;
      TextView inboxItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (inboxItemTitle == null) {
        break missingId;
      }

      id = R.id.remove_checkbox;
      ImageView removeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (removeCheckbox == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Both captions are TextView, so
      // swapping them would still compile but fill the wrong fields.
      return new ItemInboxBinding((ConstraintLayout) rootView, guidelineRight, inboxItemCaptionBottom,
          inboxItemCaptionTop, inboxItemIconRead, inboxItemImage, inboxItemReadButton, inboxItemTitle,
          removeCheckbox);
    }
    // For example, a layout without inbox_item_read_button ends here with a message ending in
    // id/inbox_item_read_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
