/*
 * Wraps the member data layout, a RelativeLayout root holding one LinearLayout and ten text views
 * for member details. inflate builds the view tree and passes it to bind, which resolves all
 * eleven children by ID in order and returns a binding only if none is missing. A missing child
 * ends the lookups at once and raises a NullPointerException naming that ID's resource; the root
 * type is checked by a cast only after all lookups.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class FragmentDataMembershipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout lParentMaster;

  @NonNull
  public final TextView tvBirthDate;

  @NonNull
  public final TextView tvCardNo;

  /**
   * Bound from R.id.tv_Company, whose spelling differs from the field name.
   */
  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvEmployee;

  @NonNull
  public final TextView tvJenis;

  @NonNull
  public final TextView tvMaritalStatus;

  @NonNull
  public final TextView tvMemberName;

  @NonNull
  public final TextView tvMemberNo;

  @NonNull
  public final TextView tvMemberStatus;

  /**
   * Bound from R.id.tv_Policy; like tvCompany, its ID keeps an underscore that the field drops.
   */
  @NonNull
  public final TextView tvPolicy;

  private FragmentDataMembershipBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout lParentMaster, @NonNull TextView tvBirthDate,
      @NonNull TextView tvCardNo, @NonNull TextView tvCompany, @NonNull TextView tvEmployee,
      @NonNull TextView tvJenis, @NonNull TextView tvMaritalStatus,
      @NonNull TextView tvMemberName, @NonNull TextView tvMemberNo,
      @NonNull TextView tvMemberStatus, @NonNull TextView tvPolicy) {
    // Every field is set once here and is final, so a binding always refers to the views bind
    // found.
    this.rootView = rootView;
    this.lParentMaster = lParentMaster;
    this.tvBirthDate = tvBirthDate;
    this.tvCardNo = tvCardNo;
    this.tvCompany = tvCompany;
    this.tvEmployee = tvEmployee;
    this.tvJenis = tvJenis;
    this.tvMaritalStatus = tvMaritalStatus;
    this.tvMemberName = tvMemberName;
    this.tvMemberNo = tvMemberNo;
    this.tvMemberStatus = tvMemberStatus;
    this.tvPolicy = tvPolicy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller must add getRoot() to a view tree
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; when true, the root is added via addView,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_data_membership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataMembershipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Eleven lookups run from lParentMaster to tvPolicy; if tvMemberNo and tvPolicy were both
    // missing, only tvMemberNo would be reported because the block is left at the first null.
    missingId: {
      id = R.id.lParentMaster;
      LinearLayout lParentMaster = ViewBindings.findChildViewById(rootView, id);
      if (lParentMaster == null) {
        break missingId;
      }

      id = R.id.tvBirthDate;
      TextView tvBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthDate == null) {
        break missingId;
      }

      id = R.id.tvCardNo;
      TextView tvCardNo = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNo == null) {
        break missingId;
      }

      id = R.id.tv_Company;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tvEmployee;
      TextView tvEmployee = ViewBindings.findChildViewById(rootView, id);
      if (tvEmployee == null) {
        break missingId;
      }

      id = R.id.tvJenis;
      TextView tvJenis = ViewBindings.findChildViewById(rootView, id);
      if (tvJenis == null) {
        break missingId;
      }

      id = R.id.tvMaritalStatus;
      TextView tvMaritalStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMaritalStatus == null) {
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

      id = R.id.tvMemberStatus;
      TextView tvMemberStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberStatus == null) {
        break missingId;
      }

      id = R.id.tv_Policy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      // Arguments go in constructor order; ten of them are TextView, so a swapped pair compiles
      // and binds the wrong text view to a field.
      return new FragmentDataMembershipBinding((RelativeLayout) rootView, lParentMaster,
          tvBirthDate, tvCardNo, tvCompany, tvEmployee, tvJenis, tvMaritalStatus, tvMemberName,
          tvMemberNo, tvMemberStatus, tvPolicy);
    }
    // id holds the last ID tried, which is the missing one, and getResourceName turns it into a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
