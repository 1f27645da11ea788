/*
 * Binds the activity_member_card_detail_show layout to one typed final field per required view, 48
 * in all, plus a private root. Both inflate overloads inflate that layout and hand the root to
 * bind; a caller holding an already inflated root can call bind directly. bind looks up every view
 * by id in a fixed order, and if all are found it passes them to the private constructor. If any
 * lookup comes back null it stops at that one and throws with the missing id's resource name, so
 * no partly filled binding is ever returned.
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

import io.rmiri.skeleton.SkeletonGroup;

/**
 * Instances come only from bind, through the private constructor, so once a binding is returned
 * every field refers to a view that was found under the root.
 */
public final class ActivityMemberCardDetailShowBinding implements ViewBinding {
  /**
   * The inflated layout root, reachable only through getRoot; bind casts the incoming view to
   * LinearLayout, so the layout's top element must be a LinearLayout or bind fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnDownload;

  @NonNull
  public final LinearLayout cvParent;

  /**
   * Looked up as R.id.iv_Back, so the field name does not spell the id exactly; renaming the id in
   * the layout changes the constant bind must use.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackground;

  /**
   * First of five suffixed background images (EAP, FlexBen, HaloDoc, Medivac, OP365); the same
   * suffixes recur on the linCard and skeletonGroup fields, and all except HaloDoc recur on the
   * tvName and tvNumber fields.
   */
  @NonNull
  public final ImageView ivBackgroundEAP;

  @NonNull
  public final ImageView ivBackgroundFlexBen;

  @NonNull
  public final ImageView ivBackgroundHaloDoc;

  @NonNull
  public final ImageView ivBackgroundMedivac;

  @NonNull
  public final ImageView ivBackgroundOP365;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout lDownload;

  @NonNull
  public final LinearLayout lHeader;

  @NonNull
  public final LinearLayout lShare;

  @NonNull
  public final LinearLayout lTabCard;

  /**
   * The only linCard field without a suffix; it is looked up and required like the five suffixed
   * ones.
   */
  @NonNull
  public final LinearLayout linCardAll;

  @NonNull
  public final LinearLayout linCardEAP;

  @NonNull
  public final LinearLayout linCardFlexBen;

  @NonNull
  public final LinearLayout linCardHaloDoc;

  @NonNull
  public final LinearLayout linCardMedivac;

  @NonNull
  public final LinearLayout linCardOP365;

  /**
   * Required together with lrContentHaloDocVip, so the layout must hold both the NonVip and Vip
   * containers at once; tvNamaPesertaVip and tvNomorKepesertaanVip likewise sit beside their plain
   * counterparts.
   */
  @NonNull
  public final LinearLayout lrContentHaloDocNonVip;

  @NonNull
  public final LinearLayout lrContentHaloDocVip;

  @NonNull
  public final RelativeLayout rBack;

  /**
   * SkeletonGroup is a view class from the io.rmiri.skeleton library; the view under this id must
   * be that class or a subclass, since bind assigns the lookup result to this type.
   */
  @NonNull
  public final SkeletonGroup skeletonGroup;

  @NonNull
  public final SkeletonGroup skeletonGroupEAP;

  @NonNull
  public final SkeletonGroup skeletonGroupFlexBen;

  @NonNull
  public final SkeletonGroup skeletonGroupHaloDoc;

  @NonNull
  public final SkeletonGroup skeletonGroupMedivac;

  @NonNull
  public final SkeletonGroup skeletonGroupOP365;

  @NonNull
  public final TextView tvAdministratorKlaim;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvNamaPeserta;

  @NonNull
  public final TextView tvNamaPesertaVip;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameEAP;

  @NonNull
  public final TextView tvNameFlexBen;

  @NonNull
  public final TextView tvNameMedivac;

  @NonNull
  public final TextView tvNameOP365;

  @NonNull
  public final TextView tvNomorKepesertaan;

  @NonNull
  public final TextView tvNomorKepesertaanVip;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvNumberEAP;

  @NonNull
  public final TextView tvNumberFlexBen;

  @NonNull
  public final TextView tvNumberMedivac;

  @NonNull
  public final TextView tvNumberOP365;

  @NonNull
  public final TextView tvPerusahaan;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind after all 48 lookups succeed; the argument order must match the field
   * list exactly, because neighbouring parameters share types and a swap would still compile.
   */
  private ActivityMemberCardDetailShowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnDownload, @NonNull LinearLayout cvParent, @NonNull ImageView ivBack,
      @NonNull ImageView ivBackground, @NonNull ImageView ivBackgroundEAP,
      @NonNull ImageView ivBackgroundFlexBen, @NonNull ImageView ivBackgroundHaloDoc,
      @NonNull ImageView ivBackgroundMedivac, @NonNull ImageView ivBackgroundOP365,
      @NonNull ImageView ivIcon, @NonNull ImageView ivShare, @NonNull LinearLayout lDownload,
      @NonNull LinearLayout lHeader, @NonNull LinearLayout lShare, @NonNull LinearLayout lTabCard,
      @NonNull LinearLayout linCardAll, @NonNull LinearLayout linCardEAP,
      @NonNull LinearLayout linCardFlexBen, @NonNull LinearLayout linCardHaloDoc,
      @NonNull LinearLayout linCardMedivac, @NonNull LinearLayout linCardOP365,
      @NonNull LinearLayout lrContentHaloDocNonVip, @NonNull LinearLayout lrContentHaloDocVip,
      @NonNull RelativeLayout rBack, @NonNull SkeletonGroup skeletonGroup,
      @NonNull SkeletonGroup skeletonGroupEAP, @NonNull SkeletonGroup skeletonGroupFlexBen,
      @NonNull SkeletonGroup skeletonGroupHaloDoc, @NonNull SkeletonGroup skeletonGroupMedivac,
      @NonNull SkeletonGroup skeletonGroupOP365, @NonNull TextView tvAdministratorKlaim,
      @NonNull TextView tvCompanyName, @NonNull TextView tvNamaPeserta,
      @NonNull TextView tvNamaPesertaVip, @NonNull TextView tvName, @NonNull TextView tvNameEAP,
      @NonNull TextView tvNameFlexBen, @NonNull TextView tvNameMedivac,
      @NonNull TextView tvNameOP365, @NonNull TextView tvNomorKepesertaan,
      @NonNull TextView tvNomorKepesertaanVip, @NonNull TextView tvNumber,
      @NonNull TextView tvNumberEAP, @NonNull TextView tvNumberFlexBen,
      @NonNull TextView tvNumberMedivac, @NonNull TextView tvNumberOP365,
      @NonNull TextView tvPerusahaan, @NonNull TextView tvTitle) {
    // Stores each argument unchanged in its like-named field; nothing is looked up, checked or
    // changed on the views here.
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.cvParent = cvParent;
    this.ivBack = ivBack;
    this.ivBackground = ivBackground;
    this.ivBackgroundEAP = ivBackgroundEAP;
    this.ivBackgroundFlexBen = ivBackgroundFlexBen;
    this.ivBackgroundHaloDoc = ivBackgroundHaloDoc;
    this.ivBackgroundMedivac = ivBackgroundMedivac;
    this.ivBackgroundOP365 = ivBackgroundOP365;
    this.ivIcon = ivIcon;
    this.ivShare = ivShare;
    this.lDownload = lDownload;
    this.lHeader = lHeader;
    this.lShare = lShare;
    this.lTabCard = lTabCard;
    this.linCardAll = linCardAll;
    this.linCardEAP = linCardEAP;
    this.linCardFlexBen = linCardFlexBen;
    this.linCardHaloDoc = linCardHaloDoc;
    this.linCardMedivac = linCardMedivac;
    this.linCardOP365 = linCardOP365;
    this.lrContentHaloDocNonVip = lrContentHaloDocNonVip;
    this.lrContentHaloDocVip = lrContentHaloDocVip;
    this.rBack = rBack;
    this.skeletonGroup = skeletonGroup;
    this.skeletonGroupEAP = skeletonGroupEAP;
    this.skeletonGroupFlexBen = skeletonGroupFlexBen;
    this.skeletonGroupHaloDoc = skeletonGroupHaloDoc;
    this.skeletonGroupMedivac = skeletonGroupMedivac;
    this.skeletonGroupOP365 = skeletonGroupOP365;
    this.tvAdministratorKlaim = tvAdministratorKlaim;
    this.tvCompanyName = tvCompanyName;
    this.tvNamaPeserta = tvNamaPeserta;
    this.tvNamaPesertaVip = tvNamaPesertaVip;
    this.tvName = tvName;
    this.tvNameEAP = tvNameEAP;
    this.tvNameFlexBen = tvNameFlexBen;
    this.tvNameMedivac = tvNameMedivac;
    this.tvNameOP365 = tvNameOP365;
    this.tvNomorKepesertaan = tvNomorKepesertaan;
    this.tvNomorKepesertaanVip = tvNomorKepesertaanVip;
    this.tvNumber = tvNumber;
    this.tvNumberEAP = tvNumberEAP;
    this.tvNumberFlexBen = tvNumberFlexBen;
    this.tvNumberMedivac = tvNumberMedivac;
    this.tvNumberOP365 = tvNumberOP365;
    this.tvPerusahaan = tvPerusahaan;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same root that bind received, typed as the layout's LinearLayout, for use as the
   * activity's content view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent.
   */
  @NonNull
  public static ActivityMemberCardDetailShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent requires a non-null parent; with true and a null parent the addView call below
   * throws NullPointerException.
   */
  @NonNull
  public static ActivityMemberCardDetailShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false for attaching, so the inflater can build layout params from
    // the parent while adding the view stays under this method's control.
    View root = inflater.inflate(R.layout.activity_member_card_detail_show, parent, false);
    // Adding the root here, and not through the inflater, keeps the returned root as the layout's
    // own top view, which bind then casts.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any required view missing from the fresh inflation makes bind throw, so the result is either
    // a full binding or an exception.
    return bind(root);
  }

  /**
   * The view passed in must be the layout root itself, because its children are searched and the
   * view itself is cast to LinearLayout.
   */
  @NonNull
  public static ActivityMemberCardDetailShowBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing leaves the block
    // and is reported by its resource name below.
    int id;
    missingId: {
      // Lookups run in field order, and each records its id before searching, so when several
      // views are absent only the earliest in this sequence is reported. Example: if btnDownload
      // exists but cvParent does not, id holds R.id.cvParent when the block is left.
      id = R.id.btnDownload;
      // findChildViewById searches below rootView and gives null when no view carries the id; a
      // view of another class fails at this typed assignment with ClassCastException and never
      // reaches the missing-id report.
      LinearLayout btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.cvParent;
      LinearLayout cvParent = ViewBindings.findChildViewById(rootView, id);
      if (cvParent == null) {
        break missingId;
      }

      // The layout id keeps its underscore here while the local and field use ivBack.
      id = R.id.iv_Back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivBackgroundEAP;
      ImageView ivBackgroundEAP = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundEAP == null) {
        break missingId;
      }

      id = R.id.ivBackgroundFlexBen;
      ImageView ivBackgroundFlexBen = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundFlexBen == null) {
        break missingId;
      }

      id = R.id.ivBackgroundHaloDoc;
      ImageView ivBackgroundHaloDoc = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundHaloDoc == null) {
        break missingId;
      }

      id = R.id.ivBackgroundMedivac;
      ImageView ivBackgroundMedivac = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundMedivac == null) {
        break missingId;
      }

      id = R.id.ivBackgroundOP365;
      ImageView ivBackgroundOP365 = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundOP365 == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.lDownload;
      LinearLayout lDownload = ViewBindings.findChildViewById(rootView, id);
      if (lDownload == null) {
        break missingId;
      }

      id = R.id.lHeader;
      LinearLayout lHeader = ViewBindings.findChildViewById(rootView, id);
      if (lHeader == null) {
        break missingId;
      }

      id = R.id.lShare;
      LinearLayout lShare = ViewBindings.findChildViewById(rootView, id);
      if (lShare == null) {
        break missingId;
      }

      id = R.id.lTabCard;
      LinearLayout lTabCard = ViewBindings.findChildViewById(rootView, id);
      if (lTabCard == null) {
        break missingId;
      }

      id = R.id.linCardAll;
      LinearLayout linCardAll = ViewBindings.findChildViewById(rootView, id);
      if (linCardAll == null) {
        break missingId;
      }

      id = R.id.linCardEAP;
      LinearLayout linCardEAP = ViewBindings.findChildViewById(rootView, id);
      if (linCardEAP == null) {
        break missingId;
      }

      id = R.id.linCardFlexBen;
      LinearLayout linCardFlexBen = ViewBindings.findChildViewById(rootView, id);
      if (linCardFlexBen == null) {
        break missingId;
      }

      id = R.id.linCardHaloDoc;
      LinearLayout linCardHaloDoc = ViewBindings.findChildViewById(rootView, id);
      if (linCardHaloDoc == null) {
        break missingId;
      }

      id = R.id.linCardMedivac;
      LinearLayout linCardMedivac = ViewBindings.findChildViewById(rootView, id);
      if (linCardMedivac == null) {
        break missingId;
      }

      id = R.id.linCardOP365;
      LinearLayout linCardOP365 = ViewBindings.findChildViewById(rootView, id);
      if (linCardOP365 == null) {
        break missingId;
      }

      // The NonVip and Vip containers are checked one after the other; either one missing is
      // enough to abort the whole binding.
      id = R.id.lrContentHaloDocNonVip;
      LinearLayout lrContentHaloDocNonVip = ViewBindings.findChildViewById(rootView, id);
      if (lrContentHaloDocNonVip == null) {
        break missingId;
      }

      id = R.id.lrContentHaloDocVip;
      LinearLayout lrContentHaloDocVip = ViewBindings.findChildViewById(rootView, id);
      if (lrContentHaloDocVip == null) {
        break missingId;
      }

      id = R.id.rBack;
      RelativeLayout rBack = ViewBindings.findChildViewById(rootView, id);
      if (rBack == null) {
        break missingId;
      }

      // The six skeleton groups, unsuffixed first, are each required, so a layout variant without
      // one of them cannot be bound.
      id = R.id.skeletonGroup;
      SkeletonGroup skeletonGroup = ViewBindings.findChildViewById(rootView, id);
      if (skeletonGroup == null) {
        break missingId;
      }

      id = R.id.skeletonGroupEAP;
      SkeletonGroup skeletonGroupEAP = ViewBindings.findChildViewById(rootView, id);
      if (skeletonGroupEAP == null) {
        break missingId;
      }

      id = R.id.skeletonGroupFlexBen;
      SkeletonGroup skeletonGroupFlexBen = ViewBindings.findChildViewById(rootView, id);
      if (skeletonGroupFlexBen == null) {
        break missingId;
      }

      id = R.id.skeletonGroupHaloDoc;
      SkeletonGroup skeletonGroupHaloDoc = ViewBindings.findChildViewById(rootView, id);
      if (skeletonGroupHaloDoc == null) {
        break missingId;
      }

      id = R.id.skeletonGroupMedivac;
      SkeletonGroup skeletonGroupMedivac = ViewBindings.findChildViewById(rootView, id);
      if (skeletonGroupMedivac == null) {
        break missingId;
      }

      id = R.id.skeletonGroupOP365;
      SkeletonGroup skeletonGroupOP365 = ViewBindings.findChildViewById(rootView, id);
      if (skeletonGroupOP365 == null) {
        break missingId;
      }

      id = R.id.tvAdministratorKlaim;
      TextView tvAdministratorKlaim = ViewBindings.findChildViewById(rootView, id);
      if (tvAdministratorKlaim == null) {
        break missingId;
      }

      id = R.id.tvCompanyName;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tvNamaPeserta;
      TextView tvNamaPeserta = ViewBindings.findChildViewById(rootView, id);
      if (tvNamaPeserta == null) {
        break missingId;
      }

      id = R.id.tvNamaPesertaVip;
      TextView tvNamaPesertaVip = ViewBindings.findChildViewById(rootView, id);
      if (tvNamaPesertaVip == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNameEAP;
      TextView tvNameEAP = ViewBindings.findChildViewById(rootView, id);
      if (tvNameEAP == null) {
        break missingId;
      }

      id = R.id.tvNameFlexBen;
      TextView tvNameFlexBen = ViewBindings.findChildViewById(rootView, id);
      if (tvNameFlexBen == null) {
        break missingId;
      }

      id = R.id.tvNameMedivac;
      TextView tvNameMedivac = ViewBindings.findChildViewById(rootView, id);
      if (tvNameMedivac == null) {
        break missingId;
      }

      id = R.id.tvNameOP365;
      TextView tvNameOP365 = ViewBindings.findChildViewById(rootView, id);
      if (tvNameOP365 == null) {
        break missingId;
      }

      id = R.id.tvNomorKepesertaan;
      TextView tvNomorKepesertaan = ViewBindings.findChildViewById(rootView, id);
      if (tvNomorKepesertaan == null) {
        break missingId;
      }

      id = R.id.tvNomorKepesertaanVip;
      TextView tvNomorKepesertaanVip = ViewBindings.findChildViewById(rootView, id);
      if (tvNomorKepesertaanVip == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvNumberEAP;
      TextView tvNumberEAP = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberEAP == null) {
        break missingId;
      }

      id = R.id.tvNumberFlexBen;
      TextView tvNumberFlexBen = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberFlexBen == null) {
        break missingId;
      }

      id = R.id.tvNumberMedivac;
      TextView tvNumberMedivac = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberMedivac == null) {
        break missingId;
      }

      id = R.id.tvNumberOP365;
      TextView tvNumberOP365 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOP365 == null) {
        break missingId;
      }

      id = R.id.tvPerusahaan;
      TextView tvPerusahaan = ViewBindings.findChildViewById(rootView, id);
      if (tvPerusahaan == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 48 views were found.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casts the root only after every child lookup succeeded, so a non-LinearLayout root fails
      // here with ClassCastException, not with the missing-id error.
      return new ActivityMemberCardDetailShowBinding((LinearLayout) rootView, btnDownload, cvParent,
          ivBack, ivBackground, ivBackgroundEAP, ivBackgroundFlexBen, ivBackgroundHaloDoc,
          ivBackgroundMedivac, ivBackgroundOP365, ivIcon, ivShare, lDownload, lHeader, lShare,
          lTabCard, linCardAll, linCardEAP, linCardFlexBen, linCardHaloDoc, linCardMedivac,
          linCardOP365, lrContentHaloDocNonVip, lrContentHaloDocVip, rBack, skeletonGroup,
          skeletonGroupEAP, skeletonGroupFlexBen, skeletonGroupHaloDoc, skeletonGroupMedivac,
          skeletonGroupOP365, tvAdministratorKlaim, tvCompanyName, tvNamaPeserta, tvNamaPesertaVip,
          tvName, tvNameEAP, tvNameFlexBen, tvNameMedivac, tvNameOP365, tvNomorKepesertaan,
          tvNomorKepesertaanVip, tvNumber, tvNumberEAP, tvNumberFlexBen, tvNumberMedivac,
          tvNumberOP365, tvPerusahaan, tvTitle);
    }
    // Reached only through a break, so id holds the constant whose lookup failed; getResourceName
    // turns it into package:type/entry form, such as <package>:id/cvParent, and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException naming the view, not as a null return, so
    // callers cannot get a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
