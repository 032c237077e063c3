/*
 * Gives typed access to the four child views of the home_header layout: a greeting text, a
 * messages button, a messages number text and a settings button. Both inflate overloads end in
 * bind. bind resolves each child in order and throws naming the first id it cannot find.
 */
package com.jaldara.emea.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.home.R;

/**
 * Exposes views only. Greeting and number text and button listeners are left to callers.
 */
public final class HomeHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView greetingText;

  @NonNull
  public final ImageButton messagesButton;

  @NonNull
  public final TextView messagesNumber;

  @NonNull
  public final ImageButton settingsButton;

  private HomeHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView greetingText,
      @NonNull ImageButton messagesButton, @NonNull TextView messagesNumber,
      @NonNull ImageButton settingsButton) {
    this.rootView = rootView;
    this.greetingText = greetingText;
    this.messagesButton = messagesButton;
    this.messagesNumber = messagesNumber;
    this.settingsButton = settingsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the header root itself is returned for bind. parent, if
    // given, only supplies layout params here.
    View root = inflater.inflate(R.layout.home_header, parent, false);
    // parent must be non-null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id always tracks the lookup under way, so after a break it names the missing view for the
    // exception below.
    missingId: {
      id = R.id.greeting_text;
      TextView greetingText = ViewBindings.findChildViewById(rootView, id);
      if (greetingText == null) {
        break missingId;
      }

      id = R.id.messages_button;
      ImageButton messagesButton = ViewBindings.findChildViewById(rootView, id);
      if (messagesButton == null) {
        break missingId;
      }

      id = R.id.messages_number;
      TextView messagesNumber = ViewBindings.findChildViewById(rootView, id);
      if (messagesNumber == null) {
        break missingId;
      }

      id = R.id.settings_button;
      ImageButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view, and the root must be a ConstraintLayout.
      return new HomeHeaderBinding((ConstraintLayout) rootView, greetingText, messagesButton,
          messagesNumber, settingsButton);
    }
    // The resource name of the failing id goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
