/*
 * Binds a layout whose root is a RelativeLayout holding one required container, lContentForm.
 * inflate builds the view tree from the layout resource and hands it to bind. bind checks that
 * lContentForm exists under the given root, then wraps both views in a binding whose fields are
 * final.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class ItemTransitionLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout lContentForm;

  private ItemTransitionLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout lContentForm) {
    this.rootView = rootView;
    this.lContentForm = lContentForm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransitionLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransitionLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned root is the layout's own root. parent only
    // supplies layout params, and the addView below does any attaching.
    View root = inflater.inflate(R.layout.item_transition_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransitionLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.lContentForm;
      LinearLayout lContentForm = ViewBindings.findChildViewById(rootView, id);
      if (lContentForm == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. A view of another type passed to
      // bind fails here with ClassCastException, even though the child lookup succeeded.
      return new ItemTransitionLoginBinding((RelativeLayout) rootView, lContentForm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
