/*
 * Binds the views of the adapter_claimstatus layout to typed final fields. Both inflate overloads
 * build the view tree from that layout and pass its root to bind. bind finds each of the thirteen
 * required children by id and builds the object only when all of them are present. The first child
 * it cannot find stops the lookup and raises a NullPointerException naming that id.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class AdapterClaimstatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final ImageView ivArrowReclaim;

  @NonNull
  public final LinearLayout llClaimStatus;

  @NonNull
  public final RelativeLayout rlReclaim;

  @NonNull
  public final TextView tvClaimNo;

  @NonNull
  public final TextView tvClaimSource;

  @NonNull
  public final TextView tvClaimStatus;

  @NonNull
  public final TextView tvDischarge;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReclaim;

  @NonNull
  public final TextView tvReffNo;

  @NonNull
  public final TextView tvRs;

  @NonNull
  public final TextView tvTanggal;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already been
   * checked non-null.
   */
  private AdapterClaimstatusBinding(@NonNull LinearLayout rootView, @NonNull CardView cardview,
      @NonNull ImageView ivArrowReclaim, @NonNull LinearLayout llClaimStatus,
      @NonNull RelativeLayout rlReclaim, @NonNull TextView tvClaimNo,
      @NonNull TextView tvClaimSource, @NonNull TextView tvClaimStatus,
      @NonNull TextView tvDischarge, @NonNull TextView tvName, @NonNull TextView tvReclaim,
      @NonNull TextView tvReffNo, @NonNull TextView tvRs, @NonNull TextView tvTanggal) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.ivArrowReclaim = ivArrowReclaim;
    this.llClaimStatus = llClaimStatus;
    this.rlReclaim = rlReclaim;
    this.tvClaimNo = tvClaimNo;
    this.tvClaimSource = tvClaimSource;
    this.tvClaimStatus = tvClaimStatus;
    this.tvDischarge = tvDischarge;
    this.tvName = tvName;
    this.tvReclaim = tvReclaim;
    this.tvReffNo = tvReffNo;
    this.tvRs = tvRs;
    this.tvTanggal = tvTanggal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterClaimstatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root takes no layout parameters from a container and is not attached
    // anywhere; the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterClaimstatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the parent only supplies layout parameters and
    // bind receives the layout's own root rather than the parent. Attaching is done by hand below,
    // and passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.adapter_claimstatus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterClaimstatusBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each step stores its id before searching, so a break leaves id naming the
    // first child not found. The code after the block runs only on failure.
    missingId: {
      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.ivArrowReclaim;
      ImageView ivArrowReclaim = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowReclaim == null) {
        break missingId;
      }

      id = R.id.llClaimStatus;
      LinearLayout llClaimStatus = ViewBindings.findChildViewById(rootView, id);
      if (llClaimStatus == null) {
        break missingId;
      }

      id = R.id.rlReclaim;
      RelativeLayout rlReclaim = ViewBindings.findChildViewById(rootView, id);
      if (rlReclaim == null) {
        break missingId;
      }

      id = R.id.tvClaimNo;
      TextView tvClaimNo = ViewBindings.findChildViewById(rootView, id);
      if (tvClaimNo == null) {
        break missingId;
      }

      id = R.id.tvClaimSource;
      TextView tvClaimSource = ViewBindings.findChildViewById(rootView, id);
      if (tvClaimSource == null) {
        break missingId;
      }

      id = R.id.tvClaimStatus;
      TextView tvClaimStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvClaimStatus == null) {
        break missingId;
      }

      id = R.id.tvDischarge;
      TextView tvDischarge = ViewBindings.findChildViewById(rootView, id);
      if (tvDischarge == null) {
        break missingId;
      }

      // The field tvName maps to the id tv_Name because the underscore is dropped, so search the
      // layout for tv_Name.
      id = R.id.tv_Name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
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

      id = R.id.tvRs;
      TextView tvRs = ViewBindings.findChildViewById(rootView, id);
      if (tvRs == null) {
        break missingId;
      }

      id = R.id.tvTanggal;
      TextView tvTanggal = ViewBindings.findChildViewById(rootView, id);
      if (tvTanggal == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the cast throws ClassCastException if
      // bind was given a view that is not a LinearLayout.
      return new AdapterClaimstatusBinding((LinearLayout) rootView, cardview, ivArrowReclaim,
          llClaimStatus, rlReclaim, tvClaimNo, tvClaimSource, tvClaimStatus, tvDischarge, tvName,
          tvReclaim, tvReffNo, tvRs, tvTanggal);
    }
    // Example: if tvClaimSource is absent, the block exits with id equal to R.id.tvClaimSource,
    // and getResourceName gives a name ending in id/tvClaimSource for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
