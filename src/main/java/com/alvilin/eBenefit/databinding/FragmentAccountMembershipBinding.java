/*
 * Wraps the account membership layout, whose root is a RelativeLayout, and exposes a LinearLayout
 * and three text views. Both inflate overloads end in bind, which looks up each ID under the root
 * and only builds the binding once all four are found.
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

public final class FragmentAccountMembershipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout lParentMaster;

  @NonNull
  public final TextView tvAccountnumber;

  @NonNull
  public final TextView tvBank;

  @NonNull
  public final TextView tvName;

  private FragmentAccountMembershipBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout lParentMaster, @NonNull TextView tvAccountnumber,
      @NonNull TextView tvBank, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.lParentMaster = lParentMaster;
    this.tvAccountnumber = tvAccountnumber;
    this.tvBank = tvBank;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and layout_* attributes on the root are
    // not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params of the parent's type;
    // attaching is always deferred to the addView below, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_account_membership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountMembershipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The four lookups run in this order; if tvAccountnumber is missing, the block is left with id
    // set to R.id.tvAccountnumber, and tvBank and tvName are never looked up.
    missingId: {
      id = R.id.lParentMaster;
      LinearLayout lParentMaster = ViewBindings.findChildViewById(rootView, id);
      if (lParentMaster == null) {
        break missingId;
      }

      id = R.id.tvAccountnumber;
      TextView tvAccountnumber = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountnumber == null) {
        break missingId;
      }

      id = R.id.tvBank;
      TextView tvBank = ViewBindings.findChildViewById(rootView, id);
      if (tvBank == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, but it runs only after all lookups succeed, so a
      // wrong root type that also lacks a child reports the missing ID first.
      return new FragmentAccountMembershipBinding((RelativeLayout) rootView, lParentMaster,
          tvAccountnumber, tvBank, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
