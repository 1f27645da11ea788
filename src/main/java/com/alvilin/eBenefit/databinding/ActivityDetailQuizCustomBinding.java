/*
 * Gives callers typed references to the card, list and text views of the
 * activity_detail_quiz_custom layout. The inflate overloads create the view tree and pass its root
 * to bind. bind resolves cardview, list_item and tv_Waktu in that order and throws on the first
 * one it cannot find, so a returned instance always holds three non-null views.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class ActivityDetailQuizCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final RecyclerView listItem;

  @NonNull
  public final TextView tvWaktu;

  private ActivityDetailQuizCustomBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardview, @NonNull RecyclerView listItem, @NonNull TextView tvWaktu) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.listItem = listItem;
    this.tvWaktu = tvWaktu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailQuizCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailQuizCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself; the addView below does that, and only if
    // attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.activity_detail_quiz_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailQuizCustomBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so a break leaves it at the id that failed.
    missingId: {
      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.list_item;
      // Here list_item is typed RecyclerView, so this layout's view with that id must be a
      // RecyclerView; any other type throws ClassCastException at this assignment.
      RecyclerView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.tv_Waktu;
      TextView tvWaktu = ViewBindings.findChildViewById(rootView, id);
      if (tvWaktu == null) {
        break missingId;
      }

      // The cast requires this layout's root to be a LinearLayout.
      return new ActivityDetailQuizCustomBinding((LinearLayout) rootView, cardview, listItem,
          tvWaktu);
    }
    // Only reached after a break; for example, a layout with cardview but no list_item leaves id
    // at R.id.list_item, and its full resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
