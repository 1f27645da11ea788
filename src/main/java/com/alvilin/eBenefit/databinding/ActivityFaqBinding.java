/*
 * Wraps the inflated FAQ screen so callers reach its search field, progress bar, result list and
 * result text through typed fields instead of lookups. inflate builds the view tree from the
 * layout and hands it to bind. bind finds each required child by id and constructs the binding
 * only when all four exist, throwing otherwise. The binding holds final references and does no
 * work after construction.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

/**
 * Binding for R.layout.activity_faq. The empty and error panels are merged into the same root and
 * bound separately (EmptyStateLayoutBinding, ErrorStateLayoutBinding).
 */
public final class ActivityFaqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearchBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvFaq;

  @NonNull
  public final TextView tvResult;

  private ActivityFaqBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearchBar,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvFaq, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.etSearchBar = etSearchBar;
    this.progressBar = progressBar;
    this.rvFaq = rvFaq;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params for the root. The
    // view is added separately below, so it is attached only on request, and attachToParent true
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaqBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first miss, leaving id on that view; a layout
    // lacking progressBar reports a name such as com.alvilin.eBenefit:id/progressBar.
    missingId: {
      id = R.id.etSearchBar;
      EditText etSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (etSearchBar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvFaq;
      RecyclerView rvFaq = ViewBindings.findChildViewById(rootView, id);
      if (rvFaq == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityFaqBinding((LinearLayout) rootView, etSearchBar, progressBar, rvFaq,
          tvResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
