/*
 * Binds the birthday dashboard card layout to typed view fields. inflate creates the layout and
 * hands its root to bind. bind looks up five required child IDs in a fixed order, then either
 * returns a binding holding them or throws, naming the first ID it did not find. The root must be
 * a ConstraintLayout, because bind casts it.
 */
package com.jaldara.emea.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.home.R;

public final class DashboardcardBirthdayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cupImage;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline guideLeft;

  @NonNull
  public final Guideline guideRight;

  @NonNull
  public final TextView header;

  private DashboardcardBirthdayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cupImage, @NonNull TextView description, @NonNull Guideline guideLeft,
      @NonNull Guideline guideRight, @NonNull TextView header) {
    // Fields are set only here, and bind reaches this constructor only after every lookup returned
    // a view, so none of them is null.
    this.rootView = rootView;
    this.cupImage = cupImage;
    this.description = description;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardcardBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the card's root are not applied during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardcardBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs. Attaching
    // is done separately afterwards, and passing attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.dashboardcard_birthday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardcardBirthdayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each step stores the ID before its lookup, so after a break, id still names the view that
      // was missing.
      id = R.id.cupImage;
      ImageView cupImage = ViewBindings.findChildViewById(rootView, id);
      if (cupImage == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.guide_left;
      Guideline guideLeft = ViewBindings.findChildViewById(rootView, id);
      if (guideLeft == null) {
        break missingId;
      }

      id = R.id.guide_right;
      Guideline guideRight = ViewBindings.findChildViewById(rootView, id);
      if (guideRight == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      return new DashboardcardBirthdayBinding((ConstraintLayout) rootView, cupImage, description,
          guideLeft, guideRight, header);
    }
    // Example: if every view except header is found, id is R.id.header, and the message ends with
    // its resource name in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
