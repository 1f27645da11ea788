/*
 * Gives typed access to the item_slider_home layout, whose root is a ShadowView. The same root
 * object is exposed both through getRoot and as carouselCardView. The inflate overloads build the
 * tree and call bind. bind looks up two image views and a SkeletonGroup below the root, then hands
 * all four references to the private constructor. A missing child makes bind throw, so a returned
 * instance always holds non-null views.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;
import com.loopeer.shadow.ShadowView;

import io.rmiri.skeleton.SkeletonGroup;

public final class ItemSliderHomeBinding implements ViewBinding {
  @NonNull
  private final ShadowView rootView;

  /**
   * Holds the same object as rootView, since bind never searches for this view.
   */
  @NonNull
  public final ShadowView carouselCardView;

  @NonNull
  public final ImageView ivCardView;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final SkeletonGroup skGroup;

  private ItemSliderHomeBinding(@NonNull ShadowView rootView,
      @NonNull ShadowView carouselCardView, @NonNull ImageView ivCardView,
      @NonNull ImageView ivFavorite, @NonNull SkeletonGroup skGroup) {
    this.rootView = rootView;
    this.carouselCardView = carouselCardView;
    this.ivCardView = ivCardView;
    this.ivFavorite = ivFavorite;
    this.skGroup = skGroup;
  }

  @Override
  @NonNull
  public ShadowView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSliderHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root's XML layout params are ignored and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSliderHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done by addView below rather than by the inflater, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_slider_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSliderHomeBinding bind(@NonNull View rootView) {
    int id;
    // id is not set before this cast, so a root that is not a ShadowView fails with
    // ClassCastException rather than the missing-view exception.
    missingId: {
      // The root view itself is the carousel card.
      ShadowView carouselCardView = (ShadowView) rootView;

      // Lookups run as iv_card_view, iv_favorite, skGroup, and each writes its ID to id first so a
      // break reports the first one not found.
      id = R.id.iv_card_view;
      ImageView ivCardView = ViewBindings.findChildViewById(rootView, id);
      if (ivCardView == null) {
        break missingId;
      }

      id = R.id.iv_favorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.skGroup;
      SkeletonGroup skGroup = ViewBindings.findChildViewById(rootView, id);
      if (skGroup == null) {
        break missingId;
      }

      return new ItemSliderHomeBinding((ShadowView) rootView, carouselCardView, ivCardView,
          ivFavorite, skGroup);
    }
    // Maps the last attempted ID to its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
