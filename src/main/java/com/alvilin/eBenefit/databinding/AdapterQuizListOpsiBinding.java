/*
 * Binds the adapter_quiz_list_opsi layout, whose root is a RelativeLayout, to typed fields for an
 * ImageView, a LinearLayout lRadio and a TextView. bind looks up those three ids in order and
 * throws naming the first one missing. lParent needs no lookup because it is the root itself.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class AdapterQuizListOpsiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivImage;

  /**
   * Same object as rootView; code can use either reference.
   */
  @NonNull
  public final RelativeLayout lParent;

  @NonNull
  public final LinearLayout lRadio;

  @NonNull
  public final TextView tvOpsi;

  private AdapterQuizListOpsiBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivImage,
      @NonNull RelativeLayout lParent, @NonNull LinearLayout lRadio, @NonNull TextView tvOpsi) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.lParent = lParent;
    this.lRadio = lRadio;
    this.tvOpsi = tvOpsi;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterQuizListOpsiBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view tree; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterQuizListOpsiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_quiz_list_opsi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterQuizListOpsiBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.iv_Image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so it cannot be missing. A root that is not a
      // RelativeLayout fails here with a ClassCastException, before lRadio and tv_Opsi are
      // checked.
      RelativeLayout lParent = (RelativeLayout) rootView;

      id = R.id.lRadio;
      LinearLayout lRadio = ViewBindings.findChildViewById(rootView, id);
      if (lRadio == null) {
        break missingId;
      }

      id = R.id.tv_Opsi;
      TextView tvOpsi = ViewBindings.findChildViewById(rootView, id);
      if (tvOpsi == null) {
        break missingId;
      }

      // rootView and lParent both receive the same RelativeLayout reference.
      return new AdapterQuizListOpsiBinding((RelativeLayout) rootView, ivImage, lParent, lRadio,
          tvOpsi);
    }
    // Example: if lRadio is absent, iv_Image was already found, so id holds R.id.lRadio and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
