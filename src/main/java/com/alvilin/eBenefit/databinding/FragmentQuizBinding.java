/*
 * Binds the fragment_quiz layout's two ExpandListView lists and its MKLoader to final fields. The
 * inflate overloads create the layout and pass its root to bind. bind looks up list_item,
 * listitem_winner and pb_Loading in that order and builds an instance only when all three are
 * present; otherwise it throws with the name of the first missing id.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.util.ExpandListView;
import com.tuyenmonkey.mkloader.MKLoader;

public final class FragmentQuizBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExpandListView listItem;

  /**
   * Bound from R.id.listitem_winner, separate from listItem's R.id.list_item.
   */
  @NonNull
  public final ExpandListView listitemWinner;

  @NonNull
  public final MKLoader pbLoading;

  /**
   * Private, so only bind creates instances, after confirming all three views exist.
   */
  private FragmentQuizBinding(@NonNull RelativeLayout rootView, @NonNull ExpandListView listItem,
      @NonNull ExpandListView listitemWinner, @NonNull MKLoader pbLoading) {
    this.rootView = rootView;
    this.listItem = listItem;
    this.listitemWinner = listitemWinner;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used here only for layout params; the root is added to parent only when
    // attachToParent is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuizBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // If list_item is found but listitem_winner is not, id still holds R.id.listitem_winner at the
    // break, and pb_Loading is never looked up.
    missingId: {
      id = R.id.list_item;
      ExpandListView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.listitem_winner;
      ExpandListView listitemWinner = ViewBindings.findChildViewById(rootView, id);
      if (listitemWinner == null) {
        break missingId;
      }

      id = R.id.pb_Loading;
      MKLoader pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // rootView must itself be a RelativeLayout; any other root type fails here with
      // ClassCastException after all three children were found.
      return new FragmentQuizBinding((RelativeLayout) rootView, listItem, listitemWinner,
          pbLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
