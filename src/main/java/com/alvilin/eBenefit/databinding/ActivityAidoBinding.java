/*
 * Binds the views of the aido layout, which has a ConstraintLayout root, to typed fields. inflate
 * builds the tree from R.layout.activity_aido and passes its root to bind. bind looks up each
 * required child in turn and stops at the first one that is absent, throwing with that view's
 * resource name. The included toolbar is not stored as a plain View; it is wrapped in its own
 * ToolbarBinding, so callers reach its children through lToolbar.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;
import com.tuyenmonkey.mkloader.MKLoader;

public final class ActivityAidoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSelect;

  @NonNull
  public final LinearLayout lBottom;

  @NonNull
  public final ToolbarBinding lToolbar;

  @NonNull
  public final MKLoader pbLoadingMember;

  @NonNull
  public final Spinner spMember;

  @NonNull
  public final TextView tvBirthdate;

  @NonNull
  public final LinearLayout vBirthdate;

  @NonNull
  public final LinearLayout vContent;

  private ActivityAidoBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSelect,
      @NonNull LinearLayout lBottom, @NonNull ToolbarBinding lToolbar,
      @NonNull MKLoader pbLoadingMember, @NonNull Spinner spMember, @NonNull TextView tvBirthdate,
      @NonNull LinearLayout vBirthdate, @NonNull LinearLayout vContent) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
    this.lBottom = lBottom;
    this.lToolbar = lToolbar;
    this.pbLoadingMember = pbLoadingMember;
    this.spMember = spMember;
    this.tvBirthdate = tvBirthdate;
    this.vBirthdate = vBirthdate;
    this.vContent = vContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAidoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the caller must add getRoot() to a container, for example
    // through an activity's setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAidoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to inflate returns the layout root rather than parent; attaching is done
    // separately and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_aido, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAidoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the throw below, with id still
    // holding the id that was being searched for.
    missingId: {
      id = R.id.btnSelect;
      Button btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.lBottom;
      LinearLayout lBottom = ViewBindings.findChildViewById(rootView, id);
      if (lBottom == null) {
        break missingId;
      }

      id = R.id.lToolbar;
      // Looked up as a plain View because only its id is known here; ToolbarBinding.bind on the
      // next line turns it into a typed binding, and it runs only after the null check, so it
      // never receives null.
      View lToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_lToolbar = ToolbarBinding.bind(lToolbar);

      id = R.id.pbLoadingMember;
      MKLoader pbLoadingMember = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingMember == null) {
        break missingId;
      }

      id = R.id.spMember;
      Spinner spMember = ViewBindings.findChildViewById(rootView, id);
      if (spMember == null) {
        break missingId;
      }

      id = R.id.tvBirthdate;
      TextView tvBirthdate = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdate == null) {
        break missingId;
      }

      id = R.id.vBirthdate;
      LinearLayout vBirthdate = ViewBindings.findChildViewById(rootView, id);
      if (vBirthdate == null) {
        break missingId;
      }

      id = R.id.vContent;
      LinearLayout vContent = ViewBindings.findChildViewById(rootView, id);
      if (vContent == null) {
        break missingId;
      }

      return new ActivityAidoBinding((ConstraintLayout) rootView, btnSelect, lBottom,
          binding_lToolbar, pbLoadingMember, spMember, tvBirthdate, vBirthdate, vContent);
    }
    // Reached only through a break; for example, if spMember is absent, id equals R.id.spMember
    // and the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
