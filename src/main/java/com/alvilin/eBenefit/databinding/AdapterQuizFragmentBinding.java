/*
 * Wraps the adapter_quiz_fragment layout, exposing its CardView, an inner LinearLayout lQuiz and
 * two TextViews alongside the LinearLayout root. bind checks the four ids in order and throws a
 * NullPointerException naming the first one not found, so a constructed binding always has all
 * fields set.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class AdapterQuizFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final LinearLayout lQuiz;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWaktu;

  private AdapterQuizFragmentBinding(@NonNull LinearLayout rootView, @NonNull CardView cardview,
      @NonNull LinearLayout lQuiz, @NonNull TextView tvTitle, @NonNull TextView tvWaktu) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.lQuiz = lQuiz;
    this.tvTitle = tvTitle;
    this.tvWaktu = tvWaktu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterQuizFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterQuizFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is passed as false so the inflated view, not parent, comes back and bind always
    // gets the layout root. Attachment is then done by hand, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_quiz_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterQuizFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      // lQuiz is looked up as its own child view; it is a distinct object from the root even
      // though both are LinearLayouts.
      id = R.id.lQuiz;
      LinearLayout lQuiz = ViewBindings.findChildViewById(rootView, id);
      if (lQuiz == null) {
        break missingId;
      }

      id = R.id.tv_Title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_Waktu;
      TextView tvWaktu = ViewBindings.findChildViewById(rootView, id);
      if (tvWaktu == null) {
        break missingId;
      }

      return new AdapterQuizFragmentBinding((LinearLayout) rootView, cardview, lQuiz, tvTitle,
          tvWaktu);
    }
    // Example: with cardview and lQuiz present but tv_Title missing, id holds R.id.tv_Title here
    // and the message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
