/*
 * Binds the dialog_submit_confirm layout: two CardView actions and three text views. inflate
 * builds the view tree detached, optionally attaches it, and calls bind. bind finds five children
 * by id in order and returns a binding only when every one exists; otherwise it throws with the
 * first missing id.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class DialogSubmitConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView lCancel;

  @NonNull
  public final CardView lYes;

  /**
   * Comes from resource id tv_Cancel, so the field name differs from the layout id.
   */
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSure;

  /**
   * Comes from resource id tv_Title; the field and the layout id do not match.
   */
  @NonNull
  public final TextView tvTitle;

  private DialogSubmitConfirmBinding(@NonNull LinearLayout rootView, @NonNull CardView lCancel,
      @NonNull CardView lYes, @NonNull TextView tvCancel, @NonNull TextView tvSure,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.lCancel = lCancel;
    this.lYes = lYes;
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubmitConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubmitConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; attachToParent true requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.dialog_submit_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubmitConfirmBinding bind(@NonNull View rootView) {
    // Returns on success; otherwise breaks out with the id of the first missing view.
    int id;
    // A break leaves id on the failed lookup. For example, if lCancel and lYes are found but
    // tv_Cancel is not, id is R.id.tv_Cancel.
    missingId: {
      id = R.id.lCancel;
      CardView lCancel = ViewBindings.findChildViewById(rootView, id);
      if (lCancel == null) {
        break missingId;
      }

      id = R.id.lYes;
      CardView lYes = ViewBindings.findChildViewById(rootView, id);
      if (lYes == null) {
        break missingId;
      }

      id = R.id.tv_Cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_Sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // The title uses the underscore id R.id.tv_Title, so a layout that names it tvTitle fails
      // this lookup.
      id = R.id.tv_Title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogSubmitConfirmBinding((LinearLayout) rootView, lCancel, lYes, tvCancel,
          tvSure, tvTitle);
    }
    // The message ends with the resource name of the missing id, such as one ending in
    // id/tv_Title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
