/*
 * Binds the item_home_bottom layout to its LinearLayout root, an ImageView and a TextView. Both
 * inflate overloads produce the tree and call bind. bind looks up the icon and then the title, and
 * returns a binding only if both exist; otherwise it throws NullPointerException with the first
 * missing id's name.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class ItemHomeBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIconHomeItem;

  @NonNull
  public final TextView tvTitleItemHome;

  private ItemHomeBottomBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIconHomeItem,
      @NonNull TextView tvTitleItemHome) {
    this.rootView = rootView;
    this.ivIconHomeItem = ivIconHomeItem;
    this.tvTitleItemHome = tvTitleItemHome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned instead of the parent; the parent, if
    // given, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.item_home_bottom, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation; a true flag with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeBottomBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out to the throw with id unchanged; if ivIconHomeItem is missing,
    // tvTitleItemHome is never searched.
    missingId: {
      id = R.id.ivIconHomeItem;
      ImageView ivIconHomeItem = ViewBindings.findChildViewById(rootView, id);
      if (ivIconHomeItem == null) {
        break missingId;
      }

      id = R.id.tvTitleItemHome;
      TextView tvTitleItemHome = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleItemHome == null) {
        break missingId;
      }

      // Reached only with both views found; throws ClassCastException if the root is not a
      // LinearLayout.
      return new ItemHomeBottomBinding((LinearLayout) rootView, ivIconHomeItem, tvTitleItemHome);
    }
    // Converts the failing id to its full resource name so the exception names the view rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
