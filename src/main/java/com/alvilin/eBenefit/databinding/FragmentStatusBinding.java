/*
 * Binds the fragment_status layout's twenty-five views (one ImageView, four LinearLayouts and
 * twenty TextViews) to final fields. The inflate overloads create the layout and pass its root to
 * bind. bind looks up the ids in the order the fields are declared and passes the found views to
 * the private constructor in that same order. Any absent view stops the lookup and makes bind
 * throw, naming it, so a built instance holds no null field.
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

public final class FragmentStatusBinding implements ViewBinding {
  /**
   * The layout root, cast to RelativeLayout in bind and reachable only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrowReclaim;

  /**
   * Bound from R.id.lParentMaster, the same id name FragmentSpecialNoteBinding binds in its own
   * layout; each lookup searches only its own root, so the two do not clash.
   */
  @NonNull
  public final LinearLayout lParentMaster;

  @NonNull
  public final LinearLayout llClaimStatus;

  /**
   * lrContainerReclaim and lrReclaim are two separate LinearLayouts, bound from
   * R.id.lrContainerReclaim and R.id.lrReclaim.
   */
  @NonNull
  public final LinearLayout lrContainerReclaim;

  @NonNull
  public final LinearLayout lrReclaim;

  @NonNull
  public final TextView tvAdmission;

  @NonNull
  public final TextView tvBenefit;

  @NonNull
  public final TextView tvCardNo;

  @NonNull
  public final TextView tvClaimNo;

  @NonNull
  public final TextView tvClaimStatus;

  @NonNull
  public final TextView tvCovered;

  /**
   * Bound from R.id.tvCurency; the field uses the id's spelling as written.
   */
  @NonNull
  public final TextView tvCurency;

  @NonNull
  public final TextView tvDischarge;

  /**
   * tvDummyTransfer and tvTransfer are two separate TextViews, bound from R.id.tvDummyTransfer and
   * R.id.tvTransfer.
   */
  @NonNull
  public final TextView tvDummyTransfer;

  @NonNull
  public final TextView tvExcess;

  @NonNull
  public final TextView tvIncurred;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvMemberName;

  @NonNull
  public final TextView tvMemberNo;

  @NonNull
  public final TextView tvPaid;

  @NonNull
  public final TextView tvPolicyNo;

  @NonNull
  public final TextView tvReceive;

  @NonNull
  public final TextView tvReclaim;

  @NonNull
  public final TextView tvReffNo;

  @NonNull
  public final TextView tvTransfer;

  /**
   * Takes twenty-six arguments whose order must match the call in bind exactly. Twenty of them are
   * TextViews, so swapping two would still compile but would put each view in the wrong field.
   */
  private FragmentStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivArrowReclaim, @NonNull LinearLayout lParentMaster,
      @NonNull LinearLayout llClaimStatus, @NonNull LinearLayout lrContainerReclaim,
      @NonNull LinearLayout lrReclaim, @NonNull TextView tvAdmission, @NonNull TextView tvBenefit,
      @NonNull TextView tvCardNo, @NonNull TextView tvClaimNo, @NonNull TextView tvClaimStatus,
      @NonNull TextView tvCovered, @NonNull TextView tvCurency, @NonNull TextView tvDischarge,
      @NonNull TextView tvDummyTransfer, @NonNull TextView tvExcess, @NonNull TextView tvIncurred,
      @NonNull TextView tvInfo, @NonNull TextView tvMemberName, @NonNull TextView tvMemberNo,
      @NonNull TextView tvPaid, @NonNull TextView tvPolicyNo, @NonNull TextView tvReceive,
      @NonNull TextView tvReclaim, @NonNull TextView tvReffNo, @NonNull TextView tvTransfer) {
    // Stores each argument as given without checking for null; non-null values come from bind
    // having found every view first.
    this.rootView = rootView;
    this.ivArrowReclaim = ivArrowReclaim;
    this.lParentMaster = lParentMaster;
    this.llClaimStatus = llClaimStatus;
    this.lrContainerReclaim = lrContainerReclaim;
    this.lrReclaim = lrReclaim;
    this.tvAdmission = tvAdmission;
    this.tvBenefit = tvBenefit;
    this.tvCardNo = tvCardNo;
    this.tvClaimNo = tvClaimNo;
    this.tvClaimStatus = tvClaimStatus;
    this.tvCovered = tvCovered;
    this.tvCurency = tvCurency;
    this.tvDischarge = tvDischarge;
    this.tvDummyTransfer = tvDummyTransfer;
    this.tvExcess = tvExcess;
    this.tvIncurred = tvIncurred;
    this.tvInfo = tvInfo;
    this.tvMemberName = tvMemberName;
    this.tvMemberNo = tvMemberNo;
    this.tvPaid = tvPaid;
    this.tvPolicyNo = tvPolicyNo;
    this.tvReceive = tvReceive;
    this.tvReclaim = tvReclaim;
    this.tvReffNo = tvReffNo;
    this.tvTransfer = tvTransfer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view bind received, already typed as RelativeLayout.
    return rootView;
  }

  @NonNull
  public static FragmentStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params are applied to the root at inflate time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies only layout params here; the root is added to parent afterwards when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatusBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // If tvCardNo is missing while the seven views before it exist, id holds R.id.tvCardNo at the
    // break, and the seventeen lookups after it never run.
    missingId: {
      id = R.id.ivArrowReclaim;
      ImageView ivArrowReclaim = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowReclaim == null) {
        break missingId;
      }

      id = R.id.lParentMaster;
      LinearLayout lParentMaster = ViewBindings.findChildViewById(rootView, id);
      if (lParentMaster == null) {
        break missingId;
      }

      id = R.id.llClaimStatus;
      LinearLayout llClaimStatus = ViewBindings.findChildViewById(rootView, id);
      if (llClaimStatus == null) {
        break missingId;
      }

      id = R.id.lrContainerReclaim;
      LinearLayout lrContainerReclaim = ViewBindings.findChildViewById(rootView, id);
      if (lrContainerReclaim == null) {
        break missingId;
      }

      id = R.id.lrReclaim;
      LinearLayout lrReclaim = ViewBindings.findChildViewById(rootView, id);
      if (lrReclaim == null) {
        break missingId;
      }

      id = R.id.tvAdmission;
      TextView tvAdmission = ViewBindings.findChildViewById(rootView, id);
      if (tvAdmission == null) {
        break missingId;
      }

      id = R.id.tvBenefit;
      TextView tvBenefit = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefit == null) {
        break missingId;
      }

      id = R.id.tvCardNo;
      TextView tvCardNo = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNo == null) {
        break missingId;
      }

      id = R.id.tvClaimNo;
      TextView tvClaimNo = ViewBindings.findChildViewById(rootView, id);
      if (tvClaimNo == null) {
        break missingId;
      }

      id = R.id.tvClaimStatus;
      TextView tvClaimStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvClaimStatus == null) {
        break missingId;
      }

      id = R.id.tvCovered;
      TextView tvCovered = ViewBindings.findChildViewById(rootView, id);
      if (tvCovered == null) {
        break missingId;
      }

      id = R.id.tvCurency;
      TextView tvCurency = ViewBindings.findChildViewById(rootView, id);
      if (tvCurency == null) {
        break missingId;
      }

      id = R.id.tvDischarge;
      TextView tvDischarge = ViewBindings.findChildViewById(rootView, id);
      if (tvDischarge == null) {
        break missingId;
      }

      // Looked up separately from tvTransfer further down; both must exist for bind to succeed.
      id = R.id.tvDummyTransfer;
      TextView tvDummyTransfer = ViewBindings.findChildViewById(rootView, id);
      if (tvDummyTransfer == null) {
        break missingId;
      }

      id = R.id.tvExcess;
      TextView tvExcess = ViewBindings.findChildViewById(rootView, id);
      if (tvExcess == null) {
        break missingId;
      }

      id = R.id.tvIncurred;
      TextView tvIncurred = ViewBindings.findChildViewById(rootView, id);
      if (tvIncurred == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvMemberName;
      TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      id = R.id.tvMemberNo;
      TextView tvMemberNo = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberNo == null) {
        break missingId;
      }

      id = R.id.tvPaid;
      TextView tvPaid = ViewBindings.findChildViewById(rootView, id);
      if (tvPaid == null) {
        break missingId;
      }

      id = R.id.tvPolicyNo;
      TextView tvPolicyNo = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyNo == null) {
        break missingId;
      }

      id = R.id.tvReceive;
      TextView tvReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvReceive == null) {
        break missingId;
      }

      id = R.id.tvReclaim;
      TextView tvReclaim = ViewBindings.findChildViewById(rootView, id);
      if (tvReclaim == null) {
        break missingId;
      }

      id = R.id.tvReffNo;
      TextView tvReffNo = ViewBindings.findChildViewById(rootView, id);
      if (tvReffNo == null) {
        break missingId;
      }

      id = R.id.tvTransfer;
      TextView tvTransfer = ViewBindings.findChildViewById(rootView, id);
      if (tvTransfer == null) {
        break missingId;
      }

      // The root is cast only after all twenty-five children were found, so a root of another type
      // fails with ClassCastException here instead of the missing-view error.
      return new FragmentStatusBinding((RelativeLayout) rootView, ivArrowReclaim, lParentMaster,
          llClaimStatus, lrContainerReclaim, lrReclaim, tvAdmission, tvBenefit, tvCardNo, tvClaimNo,
          tvClaimStatus, tvCovered, tvCurency, tvDischarge, tvDummyTransfer, tvExcess, tvIncurred,
          tvInfo, tvMemberName, tvMemberNo, tvPaid, tvPolicyNo, tvReceive, tvReclaim, tvReffNo,
          tvTransfer);
    }
    // Reached only by a break; the numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
