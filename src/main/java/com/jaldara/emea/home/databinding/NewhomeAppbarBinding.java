/*
 * Gives typed access to the views of the newhome_appbar layout so callers avoid repeated id
 * lookups. Both inflate overloads create the view tree and end in bind, and bind can also be given
 * a root that was inflated elsewhere. bind looks up seven required children by id in a fixed order
 * and builds an immutable instance only once all of them are found; the first absent child stops
 * it with an exception naming its id. The root ConstraintLayout is exposed through getRoot and
 * again through header.
 */
package com.jaldara.emea.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.home.R;
import com.jaldara.emea.home.header.HomeHeader;
import com.jaldara.emea.ui.widgets.rewardsInfo.RewardsInfoView;

public final class NewhomeAppbarBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind also stores this same object in header, so the two fields are one
   * view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline actualHeaderBottom;

  @NonNull
  public final ImageView background;

  @NonNull
  public final Guideline guidelineOverbottomSiren;

  @NonNull
  public final Guideline guidelineOverrightSiren;

  @NonNull
  public final Guideline guidelineOvertopSiren;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final RewardsInfoView rewardsInfo;

  @NonNull
  public final HomeHeader welcomeHeader;

  private NewhomeAppbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline actualHeaderBottom, @NonNull ImageView background,
      @NonNull Guideline guidelineOverbottomSiren, @NonNull Guideline guidelineOverrightSiren,
      @NonNull Guideline guidelineOvertopSiren, @NonNull ConstraintLayout header,
      @NonNull RewardsInfoView rewardsInfo, @NonNull HomeHeader welcomeHeader) {
    this.rootView = rootView;
    this.actualHeaderBottom = actualHeaderBottom;
    this.background = background;
    this.guidelineOverbottomSiren = guidelineOverbottomSiren;
    this.guidelineOverrightSiren = guidelineOverrightSiren;
    this.guidelineOvertopSiren = guidelineOvertopSiren;
    this.header = header;
    this.rewardsInfo = rewardsInfo;
    this.welcomeHeader = welcomeHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewhomeAppbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is left detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewhomeAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root rather than the
    // parent; a non-null parent only supplies the root's layout params, and attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.newhome_appbar, parent, false);
    // A true flag needs a non-null parent, since the root is added through parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewhomeAppbarBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before every lookup so that after a break it still holds the id that was not
      // found.
      id = R.id.actual_header_bottom;
      Guideline actualHeaderBottom = ViewBindings.findChildViewById(rootView, id);
      if (actualHeaderBottom == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.guideline_overbottom_siren;
      Guideline guidelineOverbottomSiren = ViewBindings.findChildViewById(rootView, id);
      if (guidelineOverbottomSiren == null) {
        break missingId;
      }

      id = R.id.guideline_overright_siren;
      Guideline guidelineOverrightSiren = ViewBindings.findChildViewById(rootView, id);
      if (guidelineOverrightSiren == null) {
        break missingId;
      }

      id = R.id.guideline_overtop_siren;
      Guideline guidelineOvertopSiren = ViewBindings.findChildViewById(rootView, id);
      if (guidelineOvertopSiren == null) {
        break missingId;
      }

      // header is not searched for: it is the root itself, so a root of another type fails here
      // with ClassCastException instead of the missing-view exception.
      ConstraintLayout header = (ConstraintLayout) rootView;

      id = R.id.rewards_info;
      RewardsInfoView rewardsInfo = ViewBindings.findChildViewById(rootView, id);
      if (rewardsInfo == null) {
        break missingId;
      }

      id = R.id.welcome_header;
      HomeHeader welcomeHeader = ViewBindings.findChildViewById(rootView, id);
      if (welcomeHeader == null) {
        break missingId;
      }

      return new NewhomeAppbarBinding((ConstraintLayout) rootView, actualHeaderBottom, background,
          guidelineOverbottomSiren, guidelineOverrightSiren, guidelineOvertopSiren, header,
          rewardsInfo, welcomeHeader);
    }
    // Reached only by a break. getResourceName turns the numeric id into its package:type/entry
    // form, so a missing background view gives a message ending in id/background.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
