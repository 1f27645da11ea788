package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alvilin.eBenefit.R;
import com.tuyenmonkey.mkloader.MKLoader;

public final class ActivityHomeLippoBinding implements ViewBinding {
  /**
   * Layout root; bind casts the incoming view to RelativeLayout, so a root of any other type fails
   * with a ClassCastException before any field is set.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final FloatingActionButton fabArrow;

  @NonNull
  public final FrameLayout flChat;

  @NonNull
  public final ImageView ivChat;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final LinearLayout lBottom1;

  @NonNull
  public final LinearLayout lBottom2;

  @NonNull
  public final LinearLayout lHomeHeader;

  @NonNull
  public final LinearLayout lTextWord;

  @NonNull
  public final RecyclerView listItem;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * A platform ProgressBar, while pbLoadingHeader below is an MKLoader; the two indicators are
   * different widget types, so changing one in the layout means changing its field and its lookup
   * to match.
   */
  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final MKLoader pbLoadingHeader;

  @NonNull
  public final LinearLayout rMenu;

  /**
   * Not a separately found child: bind stores the root itself here, so this field and getRoot
   * always refer to the same object.
   */
  @NonNull
  public final RelativeLayout transitionsParent;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvCopyright;

  @NonNull
  public final TextView tvHomeVersionCode;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final ViewPager vpSlider;

  private ActivityHomeLippoBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardview,
      @NonNull FloatingActionButton fabArrow, @NonNull FrameLayout flChat, @NonNull ImageView ivChat,
      @NonNull ImageView ivImage, @NonNull ImageView ivMenu, @NonNull LinearLayout lBottom1,
      @NonNull LinearLayout lBottom2, @NonNull LinearLayout lHomeHeader,
      @NonNull LinearLayout lTextWord, @NonNull RecyclerView listItem,
      @NonNull NestedScrollView nestedScrollView, @NonNull ProgressBar pbLoading,
      @NonNull MKLoader pbLoadingHeader, @NonNull LinearLayout rMenu,
      @NonNull RelativeLayout transitionsParent, @NonNull TextView tvBadge,
      @NonNull TextView tvCopyright, @NonNull TextView tvHomeVersionCode, @NonNull TextView tvName,
      @NonNull TextView tvTitle, @NonNull TextView tvWord, @NonNull ViewPager vpSlider) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.fabArrow = fabArrow;
    this.flChat = flChat;
    this.ivChat = ivChat;
    this.ivImage = ivImage;
    this.ivMenu = ivMenu;
    this.lBottom1 = lBottom1;
    this.lBottom2 = lBottom2;
    this.lHomeHeader = lHomeHeader;
    this.lTextWord = lTextWord;
    this.listItem = listItem;
    this.nestedScrollView = nestedScrollView;
    this.pbLoading = pbLoading;
    this.pbLoadingHeader = pbLoadingHeader;
    this.rMenu = rMenu;
    this.transitionsParent = transitionsParent;
    this.tvBadge = tvBadge;
    this.tvCopyright = tvCopyright;
    this.tvHomeVersionCode = tvHomeVersionCode;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
    this.tvWord = tvWord;
    this.vpSlider = vpSlider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeLippoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeLippoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build matching layout parameters; the
    // optional attach step follows and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_home_lippo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeLippoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so that its id can be reported.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the absent
    // view; lookups run in the order below and stop at the first failure.
    missingId: {
      id = R.id.cardview;
      // findChildViewById gives null when no descendant has the id; a descendant with the id but a
      // different widget type fails the cast at this assignment instead of taking the missing-view
      // path.
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.fabArrow;
      FloatingActionButton fabArrow = ViewBindings.findChildViewById(rootView, id);
      if (fabArrow == null) {
        break missingId;
      }

      id = R.id.flChat;
      FrameLayout flChat = ViewBindings.findChildViewById(rootView, id);
      if (flChat == null) {
        break missingId;
      }

      // Field names follow the ids with underscores dropped and the next letter capitalised, so
      // iv_chat becomes ivChat and tvHome_versionCode becomes tvHomeVersionCode.
      id = R.id.iv_chat;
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

      id = R.id.lBottom1;
      LinearLayout lBottom1 = ViewBindings.findChildViewById(rootView, id);
      if (lBottom1 == null) {
        break missingId;
      }

      id = R.id.lBottom2;
      LinearLayout lBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (lBottom2 == null) {
        break missingId;
      }

      id = R.id.lHomeHeader;
      LinearLayout lHomeHeader = ViewBindings.findChildViewById(rootView, id);
      if (lHomeHeader == null) {
        break missingId;
      }

      id = R.id.lTextWord;
      LinearLayout lTextWord = ViewBindings.findChildViewById(rootView, id);
      if (lTextWord == null) {
        break missingId;
      }

      id = R.id.list_item;
      RecyclerView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.pbLoadingHeader;
      MKLoader pbLoadingHeader = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingHeader == null) {
        break missingId;
      }

      id = R.id.rMenu;
      LinearLayout rMenu = ViewBindings.findChildViewById(rootView, id);
      if (rMenu == null) {
        break missingId;
      }

      // Needs no lookup or null check, because the root is already in hand; this is the same cast
      // that is used for the constructor's first argument.
      RelativeLayout transitionsParent = (RelativeLayout) rootView;

      id = R.id.tv_badge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tvCopyright;
      TextView tvCopyright = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyright == null) {
        break missingId;
      }

      id = R.id.tvHome_versionCode;
      TextView tvHomeVersionCode = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeVersionCode == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_Title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWord;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.vpSlider;
      ViewPager vpSlider = ViewBindings.findChildViewById(rootView, id);
      if (vpSlider == null) {
        break missingId;
      }

      // The root appears twice in this call, as the first argument and as transitionsParent, so
      // both root references in the object are one view.
      return new ActivityHomeLippoBinding((RelativeLayout) rootView, cardview, fabArrow, flChat,
          ivChat, ivImage, ivMenu, lBottom1, lBottom2, lHomeHeader, lTextWord, listItem,
          nestedScrollView, pbLoading, pbLoadingHeader, rMenu, transitionsParent, tvBadge,
          tvCopyright, tvHomeVersionCode, tvName, tvTitle, tvWord, vpSlider);
    }
    // Reached only through a break; getResourceName turns the stored integer into a readable name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
