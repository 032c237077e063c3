/*
 * Binds the view_nutrition_table layout to typed references, so callers reach its energy texts,
 * nutrient rows, footers, error card and buttons without repeated lookups. Either inflate overload
 * creates the layout and passes its root to bind. bind can also be called on a view that is
 * already inflated; it fetches each required child by ID in a fixed order and builds one immutable
 * instance. If any child is absent, bind throws a NullPointerException naming the first missing
 * ID, so no half-filled instance is returned.
 */
package com.jaldara.emea.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.order.R;
import com.jaldara.emea.order.productdetail.presentation.widgets.nutrition.NutritionItemView;

/**
 * Every field is final and set once by the private constructor, and instances come only from bind,
 * so each field of a binding stays non-null for its whole lifetime.
 */
public final class ViewNutritionTableBinding implements ViewBinding {
  /**
   * getRoot returns this field; bind casts the view it was given to ConstraintLayout for it, so it
   * holds the same object as the public root field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView awaitingCustomisationText;

  @NonNull
  public final View dividerEnergy;

  @NonNull
  public final TextView energyKJ;

  @NonNull
  public final TextView energyKcal;

  @NonNull
  public final TextView energyTitle;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final CardView errorMessage;

  @NonNull
  public final TextView errorText;

  /**
   * This and the twelve other NutritionItemView fields each hold the view found under the matching
   * ID; this class only stores them and calls nothing on them.
   */
  @NonNull
  public final NutritionItemView nutritionAddedSugar;

  @NonNull
  public final NutritionItemView nutritionCaffeine;

  @NonNull
  public final NutritionItemView nutritionCarbohydrate;

  @NonNull
  public final NutritionItemView nutritionCholesterol;

  @NonNull
  public final NutritionItemView nutritionFat;

  @NonNull
  public final NutritionItemView nutritionFatSaturated;

  @NonNull
  public final NutritionItemView nutritionFatTrans;

  @NonNull
  public final NutritionItemView nutritionFibre;

  @NonNull
  public final TextView nutritionFooter1;

  @NonNull
  public final TextView nutritionFooter2;

  @NonNull
  public final TextView nutritionFooterCaffeine;

  @NonNull
  public final NutritionItemView nutritionProtein;

  @NonNull
  public final NutritionItemView nutritionSalt;

  @NonNull
  public final NutritionItemView nutritionServingSize;

  @NonNull
  public final NutritionItemView nutritionSodium;

  @NonNull
  public final NutritionItemView nutritionSugars;

  /**
   * Found by ID like the other children, so it differs from rootView and root, which both hold the
   * outer ConstraintLayout.
   */
  @NonNull
  public final LinearLayoutCompat nutritionTableRoot;

  @NonNull
  public final TextView nutritionTitle;

  @NonNull
  public final Button productMoreInfo;

  /**
   * Looked up under R.id.retry_nutrition, the last ID bind checks, so the exception names it only
   * when every earlier lookup has succeeded.
   */
  @NonNull
  public final Button retryNutrition;

  /**
   * Public field holding the same object as rootView, which getRoot returns through the
   * ViewBinding interface.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Only bind calls this, after all lookups have succeeded; it checks nothing itself.
   */
  private ViewNutritionTableBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView awaitingCustomisationText, @NonNull View dividerEnergy,
      @NonNull TextView energyKJ, @NonNull TextView energyKcal, @NonNull TextView energyTitle,
      @NonNull ImageView errorIcon, @NonNull CardView errorMessage, @NonNull TextView errorText,
      @NonNull NutritionItemView nutritionAddedSugar, @NonNull NutritionItemView nutritionCaffeine,
      @NonNull NutritionItemView nutritionCarbohydrate,
      @NonNull NutritionItemView nutritionCholesterol, @NonNull NutritionItemView nutritionFat,
      @NonNull NutritionItemView nutritionFatSaturated,
      @NonNull NutritionItemView nutritionFatTrans, @NonNull NutritionItemView nutritionFibre,
      @NonNull TextView nutritionFooter1, @NonNull TextView nutritionFooter2,
      @NonNull TextView nutritionFooterCaffeine, @NonNull NutritionItemView nutritionProtein,
      @NonNull NutritionItemView nutritionSalt, @NonNull NutritionItemView nutritionServingSize,
      @NonNull NutritionItemView nutritionSodium, @NonNull NutritionItemView nutritionSugars,
      @NonNull LinearLayoutCompat nutritionTableRoot, @NonNull TextView nutritionTitle,
      @NonNull Button productMoreInfo, @NonNull Button retryNutrition,
      @NonNull ConstraintLayout root) {
    // Plain copies with no null checks; the @NonNull promises rest on bind having rejected every
    // null first.
    this.rootView = rootView;
    this.awaitingCustomisationText = awaitingCustomisationText;
    this.dividerEnergy = dividerEnergy;
    this.energyKJ = energyKJ;
    this.energyKcal = energyKcal;
    this.energyTitle = energyTitle;
    this.errorIcon = errorIcon;
    this.errorMessage = errorMessage;
    this.errorText = errorText;
    this.nutritionAddedSugar = nutritionAddedSugar;
    this.nutritionCaffeine = nutritionCaffeine;
    this.nutritionCarbohydrate = nutritionCarbohydrate;
    this.nutritionCholesterol = nutritionCholesterol;
    this.nutritionFat = nutritionFat;
    this.nutritionFatSaturated = nutritionFatSaturated;
    this.nutritionFatTrans = nutritionFatTrans;
    this.nutritionFibre = nutritionFibre;
    this.nutritionFooter1 = nutritionFooter1;
    this.nutritionFooter2 = nutritionFooter2;
    this.nutritionFooterCaffeine = nutritionFooterCaffeine;
    this.nutritionProtein = nutritionProtein;
    this.nutritionSalt = nutritionSalt;
    this.nutritionServingSize = nutritionServingSize;
    this.nutritionSodium = nutritionSodium;
    this.nutritionSugars = nutritionSugars;
    this.nutritionTableRoot = nutritionTableRoot;
    this.nutritionTitle = nutritionTitle;
    this.productMoreInfo = productMoreInfo;
    this.retryNutrition = retryNutrition;
    this.root = root;
  }

  /**
   * Returns the view given to bind, not nutritionTableRoot; for an inflated binding that is the
   * layout's top-level ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not resolved against any
   * container and the view stays detached until the caller adds getRoot to a hierarchy.
   */
  @NonNull
  public static ViewNutritionTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNutritionTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false and adds the view afterwards, because with true
    // LayoutInflater returns the parent, and bind needs the layout's own root; the parent is used
    // only to build layout params.
    View root = inflater.inflate(R.layout.view_nutrition_table, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException;
    // with false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNutritionTableBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the lookup
    // that failed.
    int id;
    // Each lookup sets id, searches, and breaks out on null, so the exception below is reached
    // only after a failure, while success returns from inside the block. Lookups stop at the first
    // miss: if energyKJ and retry_nutrition were both absent, only energyKJ would be reported.
    missingId: {
      id = R.id.awaitingCustomisationText;
      // findChildViewById searches the views under rootView and returns the type inferred from the
      // assignment, so a view with this ID but an unrelated class fails here with a
      // ClassCastException instead of the missing-ID exception.
      TextView awaitingCustomisationText = ViewBindings.findChildViewById(rootView, id);
      if (awaitingCustomisationText == null) {
        break missingId;
      }

      id = R.id.dividerEnergy;
      View dividerEnergy = ViewBindings.findChildViewById(rootView, id);
      if (dividerEnergy == null) {
        break missingId;
      }

      id = R.id.energyKJ;
      TextView energyKJ = ViewBindings.findChildViewById(rootView, id);
      if (energyKJ == null) {
        break missingId;
      }

      id = R.id.energyKcal;
      TextView energyKcal = ViewBindings.findChildViewById(rootView, id);
      if (energyKcal == null) {
        break missingId;
      }

      id = R.id.energyTitle;
      TextView energyTitle = ViewBindings.findChildViewById(rootView, id);
      if (energyTitle == null) {
        break missingId;
      }

      // IDs mix styles, error_icon beside energyKJ, while the fields are all camelCase, so a
      // rename must touch the R.id name and the field separately.
      id = R.id.error_icon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.error_message;
      CardView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.nutritionAddedSugar;
      NutritionItemView nutritionAddedSugar = ViewBindings.findChildViewById(rootView, id);
      if (nutritionAddedSugar == null) {
        break missingId;
      }

      id = R.id.nutritionCaffeine;
      NutritionItemView nutritionCaffeine = ViewBindings.findChildViewById(rootView, id);
      if (nutritionCaffeine == null) {
        break missingId;
      }

      id = R.id.nutritionCarbohydrate;
      NutritionItemView nutritionCarbohydrate = ViewBindings.findChildViewById(rootView, id);
      if (nutritionCarbohydrate == null) {
        break missingId;
      }

      id = R.id.nutritionCholesterol;
      NutritionItemView nutritionCholesterol = ViewBindings.findChildViewById(rootView, id);
      if (nutritionCholesterol == null) {
        break missingId;
      }

      id = R.id.nutritionFat;
      NutritionItemView nutritionFat = ViewBindings.findChildViewById(rootView, id);
      if (nutritionFat == null) {
        break missingId;
      }

      id = R.id.nutritionFatSaturated;
      NutritionItemView nutritionFatSaturated = ViewBindings.findChildViewById(rootView, id);
      if (nutritionFatSaturated == null) {
        break missingId;
      }

      id = R.id.nutritionFatTrans;
      NutritionItemView nutritionFatTrans = ViewBindings.findChildViewById(rootView, id);
      if (nutritionFatTrans == null) {
        break missingId;
      }

      id = R.id.nutritionFibre;
      NutritionItemView nutritionFibre = ViewBindings.findChildViewById(rootView, id);
      if (nutritionFibre == null) {
        break missingId;
      }

      id = R.id.nutritionFooter1;
      TextView nutritionFooter1 = ViewBindings.findChildViewById(rootView, id);
      if (nutritionFooter1 == null) {
        break missingId;
      }

      id = R.id.nutritionFooter2;
      TextView nutritionFooter2 = ViewBindings.findChildViewById(rootView, id);
      if (nutritionFooter2 == null) {
        break missingId;
      }

      id = R.id.nutritionFooterCaffeine;
      TextView nutritionFooterCaffeine = ViewBindings.findChildViewById(rootView, id);
      if (nutritionFooterCaffeine == null) {
        break missingId;
      }

      id = R.id.nutritionProtein;
      NutritionItemView nutritionProtein = ViewBindings.findChildViewById(rootView, id);
      if (nutritionProtein == null) {
        break missingId;
      }

      id = R.id.nutritionSalt;
      NutritionItemView nutritionSalt = ViewBindings.findChildViewById(rootView, id);
      if (nutritionSalt == null) {
        break missingId;
      }

      id = R.id.nutritionServingSize;
      NutritionItemView nutritionServingSize = ViewBindings.findChildViewById(rootView, id);
      if (nutritionServingSize == null) {
        break missingId;
      }

      id = R.id.nutritionSodium;
      NutritionItemView nutritionSodium = ViewBindings.findChildViewById(rootView, id);
      if (nutritionSodium == null) {
        break missingId;
      }

      id = R.id.nutritionSugars;
      NutritionItemView nutritionSugars = ViewBindings.findChildViewById(rootView, id);
      if (nutritionSugars == null) {
        break missingId;
      }

      id = R.id.nutritionTableRoot;
      LinearLayoutCompat nutritionTableRoot = ViewBindings.findChildViewById(rootView, id);
      if (nutritionTableRoot == null) {
        break missingId;
      }

      id = R.id.nutritionTitle;
      TextView nutritionTitle = ViewBindings.findChildViewById(rootView, id);
      if (nutritionTitle == null) {
        break missingId;
      }

      id = R.id.productMoreInfo;
      Button productMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (productMoreInfo == null) {
        break missingId;
      }

      id = R.id.retry_nutrition;
      Button retryNutrition = ViewBindings.findChildViewById(rootView, id);
      if (retryNutrition == null) {
        break missingId;
      }

      // The cast runs only after all children are found, so a missing child is reported before a
      // root that is not a ConstraintLayout, which fails here with a ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // rootView is cast again for the private field, so rootView and root receive the same
      // object.
      return new ViewNutritionTableBinding((ConstraintLayout) rootView, awaitingCustomisationText,
          dividerEnergy, energyKJ, energyKcal, energyTitle, errorIcon, errorMessage, errorText,
          nutritionAddedSugar, nutritionCaffeine, nutritionCarbohydrate, nutritionCholesterol,
          nutritionFat, nutritionFatSaturated, nutritionFatTrans, nutritionFibre, nutritionFooter1,
          nutritionFooter2, nutritionFooterCaffeine, nutritionProtein, nutritionSalt,
          nutritionServingSize, nutritionSodium, nutritionSugars, nutritionTableRoot, nutritionTitle,
          productMoreInfo, retryNutrition, root);
    }
    // getResourceName returns the package:type/entry form, so a missing retry_nutrition gives a
    // message ending in id/retry_nutrition.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate need no try block, and a layout
    // lacking any required view fails on its first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
