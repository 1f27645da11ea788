/*
 * Wraps the activity_home_new_design layout in an object whose final fields point at its child
 * views. Either inflate overload builds the tree without attaching it, optionally adds it to a
 * parent, and hands the root to bind. bind looks up each required view by id in a fixed order and
 * calls the private constructor only when every lookup succeeds, so a returned binding never holds
 * a null field. The first absent view stops the lookups and raises a NullPointerException naming
 * that id. The root must be a RelativeLayout, because bind casts it.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.alvilin.eBenefit.R;

public final class ActivityHomeNewDesignBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; the same object is also stored in
   * transitionsParent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final FrameLayout flChat;

  @NonNull
  public final ImageView ivChat;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout rMenu;

  @NonNull
  public final RecyclerView rvHome;

  /**
   * Not a separate child: bind fills this with the root itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout transitionsParent;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout vClaimStatus;

  @NonNull
  public final LinearLayout vScan;

  @NonNull
  public final LinearLayout vSubmitClaim;

  @NonNull
  public final ViewPager vpSlider;

  /**
   * Private, so instances come only through bind, which has already checked every view argument
   * for null.
   */
  private ActivityHomeNewDesignBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardview, @NonNull FrameLayout flChat, @NonNull ImageView ivChat,
      @NonNull ImageView ivImage, @NonNull ImageView ivMenu,
      @NonNull NestedScrollView nestedScrollView, @NonNull LinearLayout rMenu,
      @NonNull RecyclerView rvHome, @NonNull RelativeLayout transitionsParent,
      @NonNull TextView tvBadge, @NonNull TextView tvTitle, @NonNull LinearLayout vClaimStatus,
      @NonNull LinearLayout vScan, @NonNull LinearLayout vSubmitClaim,
      @NonNull ViewPager vpSlider) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.flChat = flChat;
    this.ivChat = ivChat;
    this.ivImage = ivImage;
    this.ivMenu = ivMenu;
    this.nestedScrollView = nestedScrollView;
    this.rMenu = rMenu;
    this.rvHome = rvHome;
    this.transitionsParent = transitionsParent;
    this.tvBadge = tvBadge;
    this.tvTitle = tvTitle;
    this.vClaimStatus = vClaimStatus;
    this.vScan = vScan;
    this.vSubmitClaim = vSubmitClaim;
    this.vpSlider = vpSlider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeNewDesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeNewDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout parameters for the root; attaching is left
    // to the step below. With false, inflate returns the layout root rather than the parent, which
    // is what bind needs.
    View root = inflater.inflate(R.layout.activity_home_new_design, parent, false);
    // A true flag requires a non-null parent, or addView fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeNewDesignBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    // Lookups run in field order. If both flChat and tvBadge are absent, the exception names
    // flChat, because its check comes first and ends the block.
    missingId: {
      id = R.id.cardview;
      // findChildViewById searches the descendants of rootView and returns null instead of
      // throwing when the id is not there.
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.flChat;
      FrameLayout flChat = ViewBindings.findChildViewById(rootView, id);
      if (flChat == null) {
        break missingId;
      }

      id = R.id.ivChat;
      ImageView ivChat = ViewBindings.findChildViewById(rootView, id);
      if (ivChat == null) {
        break missingId;
      }

      id = R.id.iv_Image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_Menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rMenu;
      LinearLayout rMenu = ViewBindings.findChildViewById(rootView, id);
      if (rMenu == null) {
        break missingId;
      }

      id = R.id.rvHome;
      RecyclerView rvHome = ViewBindings.findChildViewById(rootView, id);
      if (rvHome == null) {
        break missingId;
      }

      // This cast runs only after the eight earlier lookups succeed; a root that is not a
      // RelativeLayout then fails with a ClassCastException, not the missing-view error.
      RelativeLayout transitionsParent = (RelativeLayout) rootView;

      id = R.id.tvBadge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tv_Title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vClaimStatus;
      LinearLayout vClaimStatus = ViewBindings.findChildViewById(rootView, id);
      if (vClaimStatus == null) {
        break missingId;
      }

      id = R.id.vScan;
      LinearLayout vScan = ViewBindings.findChildViewById(rootView, id);
      if (vScan == null) {
        break missingId;
      }

      id = R.id.vSubmitClaim;
      LinearLayout vSubmitClaim = ViewBindings.findChildViewById(rootView, id);
      if (vSubmitClaim == null) {
        break missingId;
      }

      id = R.id.vpSlider;
      ViewPager vpSlider = ViewBindings.findChildViewById(rootView, id);
      if (vpSlider == null) {
        break missingId;
      }

      return new ActivityHomeNewDesignBinding((RelativeLayout) rootView, cardview, flChat, ivChat,
          ivImage, ivMenu, nestedScrollView, rMenu, rvHome, transitionsParent, tvBadge, tvTitle,
          vClaimStatus, vScan, vSubmitClaim, vpSlider);
    }
    // getResourceName turns the int left in id, which belongs to the view that was not found, into
    // its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
