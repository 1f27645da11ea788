/*
 * Holds the views of a home screen layout in final fields of one object: insurance and wellness
 * lists, an image slider, a menu, a chat button with badge and an app version label. It also holds
 * a nested binding for an embedded dialog section. inflate inflates the layout and passes the root
 * to bind. bind resolves each child by id in a fixed order and hands the embedded section to
 * DialogHomeBinding.bind. It builds the object only when every lookup succeeds; otherwise it
 * throws, naming the first absent id. The layout root is held twice: privately for getRoot and
 * publicly as rootView.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.github.ybq.android.spinkit.SpinKitView;
import com.alvilin.eBenefit.R;
import com.loopeer.shadow.ShadowView;

public final class ActivityHomeNewDesign1Binding implements ViewBinding {
  /**
   * Private root returned by getRoot; the trailing underscore keeps it apart from the public
   * rootView field, which bind fills with the same object.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final ShadowView cvSliderLoading;

  /**
   * Nested binding for the section found under R.id.dialogHome; that section's own views are
   * reached through this object rather than through fields of this class.
   */
  @NonNull
  public final DialogHomeBinding dialogHome;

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
  public final SpinKitView pbLoadingInfo;

  @NonNull
  public final LinearLayout rMenu;

  @NonNull
  public final LinearLayout rootContent;

  /**
   * Public alias of the layout root: bind passes the same cast view here and to rootView_, so
   * rootView and getRoot() return one instance.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvHome;

  @NonNull
  public final RecyclerView rvHomeWellness;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvMyInsuranceTitle;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVersionApp;

  @NonNull
  public final TextView tvWellnessTitle;

  /**
   * Declared as plain View, so callers get only the general View methods on it, such as changing
   * visibility or layout parameters.
   */
  @NonNull
  public final View vCenter;

  @NonNull
  public final ConstraintLayout vPager;

  @NonNull
  public final RelativeLayout vSlider;

  @NonNull
  public final ViewPager vpSlider;

  /**
   * Called only from bind after every lookup has succeeded. The parameter names cross over: the
   * first parameter fills the private rootView_, while the parameter named rootView fills the
   * public field. bind passes the same view to both.
   */
  private ActivityHomeNewDesign1Binding(@NonNull RelativeLayout rootView_,
      @NonNull CardView cardview, @NonNull ShadowView cvSliderLoading,
      @NonNull DialogHomeBinding dialogHome, @NonNull FrameLayout flChat, @NonNull ImageView ivChat,
      @NonNull ImageView ivImage, @NonNull ImageView ivMenu,
      @NonNull NestedScrollView nestedScrollView, @NonNull SpinKitView pbLoadingInfo,
      @NonNull LinearLayout rMenu, @NonNull LinearLayout rootContent,
      @NonNull RelativeLayout rootView, @NonNull RecyclerView rvHome,
      @NonNull RecyclerView rvHomeWellness, @NonNull TextView tvBadge, @NonNull TextView tvInfo,
      @NonNull TextView tvMyInsuranceTitle, @NonNull TextView tvName, @NonNull TextView tvTitle,
      @NonNull TextView tvVersionApp, @NonNull TextView tvWellnessTitle, @NonNull View vCenter,
      @NonNull ConstraintLayout vPager, @NonNull RelativeLayout vSlider,
      @NonNull ViewPager vpSlider) {
    this.rootView_ = rootView_;
    this.cardview = cardview;
    this.cvSliderLoading = cvSliderLoading;
    this.dialogHome = dialogHome;
    this.flChat = flChat;
    this.ivChat = ivChat;
    this.ivImage = ivImage;
    this.ivMenu = ivMenu;
    this.nestedScrollView = nestedScrollView;
    this.pbLoadingInfo = pbLoadingInfo;
    this.rMenu = rMenu;
    this.rootContent = rootContent;
    this.rootView = rootView;
    this.rvHome = rvHome;
    this.rvHomeWellness = rvHomeWellness;
    this.tvBadge = tvBadge;
    this.tvInfo = tvInfo;
    this.tvMyInsuranceTitle = tvMyInsuranceTitle;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
    this.tvVersionApp = tvVersionApp;
    this.tvWellnessTitle = tvWellnessTitle;
    this.vCenter = vCenter;
    this.vPager = vPager;
    this.vSlider = vSlider;
    this.vpSlider = vpSlider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityHomeNewDesign1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeNewDesign1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always off here, so the parent only shapes layout parameters; attaching is done
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_home_new_design_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeNewDesign1Binding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so that its id can be reported.
    int id;
    // id is updated before each lookup, so a break leaves it holding the id that failed; views are
    // checked in the order below and only the first missing one is reported.
    missingId: {
      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.cvSliderLoading;
      ShadowView cvSliderLoading = ViewBindings.findChildViewById(rootView, id);
      if (cvSliderLoading == null) {
        break missingId;
      }

      id = R.id.dialogHome;
      // Fetched as a plain View because only its presence is checked here; the views inside it are
      // resolved by DialogHomeBinding.bind on the next line.
      View dialogHome = ViewBindings.findChildViewById(rootView, id);
      if (dialogHome == null) {
        break missingId;
      }
      // The embedded section is bound at once, before the remaining lookups, so this happens even
      // when a view further down the list turns out to be missing.
      DialogHomeBinding binding_dialogHome = DialogHomeBinding.bind(dialogHome);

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

      // Field names follow the ids with underscores dropped and the next letter capitalised, so
      // iv_Image becomes ivImage and tv_Title becomes tvTitle.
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

      id = R.id.pbLoadingInfo;
      SpinKitView pbLoadingInfo = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingInfo == null) {
        break missingId;
      }

      id = R.id.rMenu;
      LinearLayout rMenu = ViewBindings.findChildViewById(rootView, id);
      if (rMenu == null) {
        break missingId;
      }

      id = R.id.rootContent;
      LinearLayout rootContent = ViewBindings.findChildViewById(rootView, id);
      if (rootContent == null) {
        break missingId;
      }

      // Needs no lookup, because the root is already in hand; this local is what the constructor
      // stores in the public rootView field, despite its underscore.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.rvHome;
      RecyclerView rvHome = ViewBindings.findChildViewById(rootView, id);
      if (rvHome == null) {
        break missingId;
      }

      id = R.id.rvHomeWellness;
      RecyclerView rvHomeWellness = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeWellness == null) {
        break missingId;
      }

      id = R.id.tvBadge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvMyInsuranceTitle;
      TextView tvMyInsuranceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyInsuranceTitle == null) {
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

      id = R.id.tvVersionApp;
      TextView tvVersionApp = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionApp == null) {
        break missingId;
      }

      id = R.id.tvWellnessTitle;
      TextView tvWellnessTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWellnessTitle == null) {
        break missingId;
      }

      id = R.id.vCenter;
      View vCenter = ViewBindings.findChildViewById(rootView, id);
      if (vCenter == null) {
        break missingId;
      }

      id = R.id.vPager;
      ConstraintLayout vPager = ViewBindings.findChildViewById(rootView, id);
      if (vPager == null) {
        break missingId;
      }

      id = R.id.vSlider;
      RelativeLayout vSlider = ViewBindings.findChildViewById(rootView, id);
      if (vSlider == null) {
        break missingId;
      }

      id = R.id.vpSlider;
      ViewPager vpSlider = ViewBindings.findChildViewById(rootView, id);
      if (vpSlider == null) {
        break missingId;
      }

      // The first argument is the same cast as rootView_, so the private and public root fields
      // both end up referencing the passed view.
      return new ActivityHomeNewDesign1Binding((RelativeLayout) rootView, cardview, cvSliderLoading,
          binding_dialogHome, flChat, ivChat, ivImage, ivMenu, nestedScrollView, pbLoadingInfo,
          rMenu, rootContent, rootView_, rvHome, rvHomeWellness, tvBadge, tvInfo, tvMyInsuranceTitle,
          tvName, tvTitle, tvVersionApp, tvWellnessTitle, vCenter, vPager, vSlider, vpSlider);
    }
    // Reached only through a break; getResourceName turns the stored integer into a readable
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
