/*
 * Binds the adapter_quiz_listquestion_csutom layout, whose LinearLayout root has ten required
 * views. These are an EditText, a Spinner, a RecyclerView, an ImageView, three containers
 * (lImageType, lTextType and rFoto), an MKLoader and two TextViews. Both inflate overloads end in
 * bind, which resolves ids strictly in the order written. It stops at the first absent id and
 * throws with that id's resource name. Only a fully resolved tree produces an instance, so every
 * public field is non-null for the binding's lifetime.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;
import com.tuyenmonkey.mkloader.MKLoader;

public final class AdapterQuizListquestionCsutomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etText;

  @NonNull
  public final ImageView ivImage;

  /**
   * lImageType and lTextType are both required; a layout that drops either one makes bind throw,
   * whether or not the caller uses it.
   */
  @NonNull
  public final LinearLayout lImageType;

  @NonNull
  public final LinearLayout lTextType;

  /**
   * Here list_item is a RecyclerView, while the same id is an ExpandListView in
   * AdapterQuizListquestionBinding. Each binding casts to its own type, so each layout must keep
   * its own view class for that id.
   */
  @NonNull
  public final RecyclerView listItem;

  /**
   * pbLoading is an MKLoader here, not a ProgressBar as in the promo binding, so this layout must
   * use that class for the id.
   */
  @NonNull
  public final MKLoader pbLoading;

  @NonNull
  public final RelativeLayout rFoto;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView tvImageHint;

  @NonNull
  public final TextView tvPertanyaan;

  private AdapterQuizListquestionCsutomBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etText, @NonNull ImageView ivImage, @NonNull LinearLayout lImageType,
      @NonNull LinearLayout lTextType, @NonNull RecyclerView listItem, @NonNull MKLoader pbLoading,
      @NonNull RelativeLayout rFoto, @NonNull Spinner spinner, @NonNull TextView tvImageHint,
      @NonNull TextView tvPertanyaan) {
    this.rootView = rootView;
    this.etText = etText;
    this.ivImage = ivImage;
    this.lImageType = lImageType;
    this.lTextType = lTextType;
    this.listItem = listItem;
    this.pbLoading = pbLoading;
    this.rFoto = rFoto;
    this.spinner = spinner;
    this.tvImageHint = tvImageHint;
    this.tvPertanyaan = tvPertanyaan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterQuizListquestionCsutomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterQuizListquestionCsutomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout root, not parent, is returned and bound;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_quiz_listquestion_csutom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterQuizListquestionCsutomBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.etText;
      EditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      // This layout uses the id ivImage, which is separate from the iv_Image used in other
      // layouts; R.id.ivImage and R.id.iv_Image are different ids.
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.lImageType;
      LinearLayout lImageType = ViewBindings.findChildViewById(rootView, id);
      if (lImageType == null) {
        break missingId;
      }

      id = R.id.lTextType;
      LinearLayout lTextType = ViewBindings.findChildViewById(rootView, id);
      if (lTextType == null) {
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

      id = R.id.rFoto;
      RelativeLayout rFoto = ViewBindings.findChildViewById(rootView, id);
      if (rFoto == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.tvImageHint;
      TextView tvImageHint = ViewBindings.findChildViewById(rootView, id);
      if (tvImageHint == null) {
        break missingId;
      }

      id = R.id.tv_Pertanyaan;
      TextView tvPertanyaan = ViewBindings.findChildViewById(rootView, id);
      if (tvPertanyaan == null) {
        break missingId;
      }

      // lImageType and lTextType share a type, so swapping them here would still compile; the
      // argument order must follow the constructor's parameter order.
      return new AdapterQuizListquestionCsutomBinding((LinearLayout) rootView, etText, ivImage,
          lImageType, lTextType, listItem, pbLoading, rFoto, spinner, tvImageHint, tvPertanyaan);
    }
    // Example: if etText through lTextType are found but list_item is absent, id is R.id.list_item
    // and the message gives its full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
