/*
 * Wraps the file-card replace dialog layout, whose root and three child fields are all
 * LinearLayoutCompat containers. inflate builds the tree and calls bind. bind looks up vCancel,
 * vKeepBooth and vReplace in that order and throws on the first one it cannot find. getRoot is
 * typed LinearLayoutCompat rather than LinearLayout to match the root.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class DialogFileCardReplaceBinding implements ViewBinding {
  /**
   * Top view; bind casts the root to LinearLayoutCompat, so a different root type raises
   * ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat vCancel;

  @NonNull
  public final LinearLayoutCompat vKeepBooth;

  @NonNull
  public final LinearLayoutCompat vReplace;

  /**
   * Private; bind is the only caller and supplies only non-null views.
   */
  private DialogFileCardReplaceBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat vCancel, @NonNull LinearLayoutCompat vKeepBooth,
      @NonNull LinearLayoutCompat vReplace) {
    this.rootView = rootView;
    this.vCancel = vCancel;
    this.vKeepBooth = vKeepBooth;
    this.vReplace = vReplace;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFileCardReplaceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the tree has no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFileCardReplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only informs layout params. With
    // attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_file_card_replace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFileCardReplaceBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // If vKeepBooth and vReplace are both absent, the break at vKeepBooth leaves id at
    // R.id.vKeepBooth, so only that name is reported.
    missingId: {
      id = R.id.vCancel;
      LinearLayoutCompat vCancel = ViewBindings.findChildViewById(rootView, id);
      if (vCancel == null) {
        break missingId;
      }

      id = R.id.vKeepBooth;
      LinearLayoutCompat vKeepBooth = ViewBindings.findChildViewById(rootView, id);
      if (vKeepBooth == null) {
        break missingId;
      }

      id = R.id.vReplace;
      LinearLayoutCompat vReplace = ViewBindings.findChildViewById(rootView, id);
      if (vReplace == null) {
        break missingId;
      }

      // All three containers were found.
      return new DialogFileCardReplaceBinding((LinearLayoutCompat) rootView, vCancel, vKeepBooth,
          vReplace);
    }
    // The id kept from the failed lookup becomes its resource name, e.g. ending in "id/vCancel"
    // when vCancel is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
