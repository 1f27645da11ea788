/*
 * Binds the adapter_quiz_listquestion_custom_terjawab layout to eleven typed, required views under
 * a LinearLayout root. They include three LinearLayout containers (lSpinner, lTypeImage and
 * lTypeText), a RecyclerView, an MKLoader, a Spinner and three TextViews. inflate creates the tree
 * and defers to bind, which walks the ids in a fixed order. bind returns an instance only if every
 * lookup succeeds; otherwise it throws a NullPointerException carrying the resource name of the
 * first missing id. Callers then use the final fields directly.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;
import com.tuyenmonkey.mkloader.MKLoader;

public final class AdapterQuizListquestionCustomTerjawabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etText;

  @NonNull
  public final ImageView ivImage;

  /**
   * lSpinner and tvSpinner have no counterpart in the csutom binding. Its ids also differ from
   * this one's (lImageType versus lTypeImage, tvImageHint versus tvHintImage), so the two layouts
   * cannot be bound by each other's classes.
   */
  @NonNull
  public final LinearLayout lSpinner;

  @NonNull
  public final LinearLayout lTypeImage;

  @NonNull
  public final LinearLayout lTypeText;

  @NonNull
  public final RecyclerView listItem;

  @NonNull
  public final MKLoader pbLoading;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView tvHintImage;

  @NonNull
  public final TextView tvPertanyaan;

  @NonNull
  public final TextView tvSpinner;

  private AdapterQuizListquestionCustomTerjawabBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etText, @NonNull ImageView ivImage, @NonNull LinearLayout lSpinner,
      @NonNull LinearLayout lTypeImage, @NonNull LinearLayout lTypeText,
      @NonNull RecyclerView listItem, @NonNull MKLoader pbLoading, @NonNull Spinner spinner,
      @NonNull TextView tvHintImage, @NonNull TextView tvPertanyaan, @NonNull TextView tvSpinner) {
    this.rootView = rootView;
    this.etText = etText;
    this.ivImage = ivImage;
    this.lSpinner = lSpinner;
    this.lTypeImage = lTypeImage;
    this.lTypeText = lTypeText;
    this.listItem = listItem;
    this.pbLoading = pbLoading;
    this.spinner = spinner;
    this.tvHintImage = tvHintImage;
    this.tvPertanyaan = tvPertanyaan;
    this.tvSpinner = tvSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterQuizListquestionCustomTerjawabBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not applied and the view is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterQuizListquestionCustomTerjawabBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the return value for bind. parent is used only
    // for layout params until addView runs, and addView needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_quiz_listquestion_custom_terjawab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterQuizListquestionCustomTerjawabBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.etText;
      EditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // Example: if lSpinner is missing, etText and ivImage were already found, so id becomes
      // R.id.lSpinner. The break then skips the remaining eight lookups, and the exception names
      // lSpinner.
      id = R.id.lSpinner;
      LinearLayout lSpinner = ViewBindings.findChildViewById(rootView, id);
      if (lSpinner == null) {
        break missingId;
      }

      id = R.id.lTypeImage;
      LinearLayout lTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (lTypeImage == null) {
        break missingId;
      }

      id = R.id.lTypeText;
      LinearLayout lTypeText = ViewBindings.findChildViewById(rootView, id);
      if (lTypeText == null) {
        break missingId;
      }

      id = R.id.list_item;
      RecyclerView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      MKLoader pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.tvHintImage;
      TextView tvHintImage = ViewBindings.findChildViewById(rootView, id);
      if (tvHintImage == null) {
        break missingId;
      }

      id = R.id.tv_Pertanyaan;
      TextView tvPertanyaan = ViewBindings.findChildViewById(rootView, id);
      if (tvPertanyaan == null) {
        break missingId;
      }

      id = R.id.tvSpinner;
      TextView tvSpinner = ViewBindings.findChildViewById(rootView, id);
      if (tvSpinner == null) {
        break missingId;
      }

      // lSpinner, lTypeImage and lTypeText share a type, as do the three TextViews, so a
      // misordered argument here compiles silently; the order must match the constructor's
      // parameters.
      return new AdapterQuizListquestionCustomTerjawabBinding((LinearLayout) rootView, etText,
          ivImage, lSpinner, lTypeImage, lTypeText, listItem, pbLoading, spinner, tvHintImage,
          tvPertanyaan, tvSpinner);
    }
    // getResourceName expands the int id into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
