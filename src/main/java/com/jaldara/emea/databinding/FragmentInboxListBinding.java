/*
 * Binds fragment_inbox_list: an image and two text views for the no-message state, a RecyclerView
 * and a ProgressBar, all under a ConstraintLayout root. Either inflate overload builds the tree
 * and hands it to bind. bind looks up the five children by ID in a fixed order and constructs the
 * binding only after every lookup succeeds. A failed lookup instead ends in a NullPointerException
 * naming that resource, so bind never returns a binding with a null field.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

/**
 * Binding for fragment_inbox_list, whose root is a ConstraintLayout.
 */
public final class FragmentInboxListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView inboxNoMessageImage;

  @NonNull
  public final TextView inboxNoMessageSubtitleText;

  @NonNull
  public final TextView inboxNoMessageTitleText;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentInboxListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView inboxNoMessageImage, @NonNull TextView inboxNoMessageSubtitleText,
      @NonNull TextView inboxNoMessageTitleText, @NonNull RecyclerView messageList,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.inboxNoMessageImage = inboxNoMessageImage;
    this.inboxNoMessageSubtitleText = inboxNoMessageSubtitleText;
    this.inboxNoMessageTitleText = inboxNoMessageTitleText;
    this.messageList = messageList;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInboxListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInboxListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_inbox_list, parent, false);
    // Attachment happens only after inflation, and only when asked; with a null parent this line
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInboxListBinding bind(@NonNull View rootView) {
    // The first view not found is named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID it searched
    // for; on success the method returns from inside the block and never reaches the error path.
    missingId: {
      id = R.id.inbox_no_message_image;
      ImageView inboxNoMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (inboxNoMessageImage == null) {
        break missingId;
      }

      id = R.id.inbox_no_message_subtitle_text;
      TextView inboxNoMessageSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (inboxNoMessageSubtitleText == null) {
        break missingId;
      }

      id = R.id.inbox_no_message_title_text;
      TextView inboxNoMessageTitleText = ViewBindings.findChildViewById(rootView, id);
      if (inboxNoMessageTitleText == null) {
        break missingId;
      }

      id = R.id.message_list;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      // Lookups run in this order, so if both message_list and progress_bar are absent, the
      // exception names message_list.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root cast runs only after all lookups pass, and throws ClassCastException if the
      // layout's top element is not a ConstraintLayout.
      return new FragmentInboxListBinding((ConstraintLayout) rootView, inboxNoMessageImage,
          inboxNoMessageSubtitleText, inboxNoMessageTitleText, messageList, progressBar);
    }
    // getResourceName turns the failed integer ID into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
