/*
 * Binds the fragment_special_note layout's LinearLayout and TextView to final fields. inflate
 * creates the layout and passes the root to bind. bind finds lParentMaster, then tvDescription,
 * and builds the binding only when both exist; otherwise it throws with the missing id's name.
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

public final class FragmentSpecialNoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from R.id.lParentMaster; FragmentStatusBinding binds the same id name, but each lookup
   * searches only its own root.
   */
  @NonNull
  public final LinearLayout lParentMaster;

  @NonNull
  public final TextView tvDescription;

  private FragmentSpecialNoteBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout lParentMaster, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.lParentMaster = lParentMaster;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no parent layout params at inflate time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is given; attaching, if requested, happens on
    // the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_special_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialNoteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // If lParentMaster is absent, the block exits before tvDescription is searched, so only the
    // first missing view is ever reported.
    missingId: {
      id = R.id.lParentMaster;
      LinearLayout lParentMaster = ViewBindings.findChildViewById(rootView, id);
      if (lParentMaster == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The RelativeLayout cast applies to the root itself; if the layout's root is another type,
      // it fails with ClassCastException, not the missing-view error.
      return new FragmentSpecialNoteBinding((RelativeLayout) rootView, lParentMaster, tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
