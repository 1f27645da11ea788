/*
 * Holds references into the adapter_quiz_listquestion layout: an EditText, an ExpandListView, a
 * Spinner and a TextView under a LinearLayout root. inflate produces the tree, and bind resolves
 * the four ids in that order. The binding is built only when all of them are found; otherwise a
 * NullPointerException names the first missing id. The fields are final, so a binding stays tied
 * to the single view tree it was built from.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.util.ExpandListView;

public final class AdapterQuizListquestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etText;

  /**
   * Declared as ExpandListView, so the view with id list_item must be that class, or the
   * assignment from findChildViewById fails with a ClassCastException.
   */
  @NonNull
  public final ExpandListView listItem;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView tvPertanyaan;

  private AdapterQuizListquestionBinding(@NonNull LinearLayout rootView, @NonNull EditText etText,
      @NonNull ExpandListView listItem, @NonNull Spinner spinner,
      @NonNull TextView tvPertanyaan) {
    this.rootView = rootView;
    this.etText = etText;
    this.listItem = listItem;
    this.spinner = spinner;
    this.tvPertanyaan = tvPertanyaan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterQuizListquestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterQuizListquestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated layout as the value handed to bind; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.adapter_quiz_listquestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterQuizListquestionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.etText;
      EditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.list_item;
      ExpandListView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.tv_Pertanyaan;
      TextView tvPertanyaan = ViewBindings.findChildViewById(rootView, id);
      if (tvPertanyaan == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast requires a LinearLayout root.
      return new AdapterQuizListquestionBinding((LinearLayout) rootView, etText, listItem, spinner,
          tvPertanyaan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
