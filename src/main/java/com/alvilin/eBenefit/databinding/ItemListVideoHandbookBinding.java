/*
 * Binds the video handbook list item, exposing its LinearLayout root, a CardView, an image, an
 * MKLoader loading indicator and four text views. Both inflate overloads end in bind, and bind can
 * also wrap a tree inflated elsewhere. bind finds each of the seven children in a fixed order,
 * throws with the resource name of the first one absent, and otherwise calls the private
 * constructor. The public fields are final and set only there.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;
import com.tuyenmonkey.mkloader.MKLoader;

public final class ItemListVideoHandbookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvParent;

  @NonNull
  public final ImageView ivImage;

  /**
   * pbLoading is an MKLoader from the mkloader library, not a ProgressBar, so only that class's
   * API applies to it.
   */
  @NonNull
  public final MKLoader pbLoading;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleImage;

  private ItemListVideoHandbookBinding(@NonNull LinearLayout rootView, @NonNull CardView cvParent,
      @NonNull ImageView ivImage, @NonNull MKLoader pbLoading, @NonNull TextView tvDescription,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle, @NonNull TextView tvTitleImage) {
    this.rootView = rootView;
    this.cvParent = cvParent;
    this.ivImage = ivImage;
    this.pbLoading = pbLoading;
    this.tvDescription = tvDescription;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvTitleImage = tvTitleImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListVideoHandbookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListVideoHandbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false and attached afterwards only when attachToParent is
    // set. A null parent in that case makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_list_video_handbook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListVideoHandbookBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cvParent;
      CardView cvParent = ViewBindings.findChildViewById(rootView, id);
      if (cvParent == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The variable type MKLoader must match the view declared under pbLoading in the layout, or
      // the assignment throws ClassCastException instead of the missing-view message.
      id = R.id.pbLoading;
      MKLoader pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // The id names tv_Description and, below, tv_TitleImage differ from their field names, so
      // look for those id names in the layout.
      id = R.id.tv_Description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_TitleImage;
      TextView tvTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleImage == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded. The root must be a LinearLayout or the cast fails.
      return new ItemListVideoHandbookBinding((LinearLayout) rootView, cvParent, ivImage, pbLoading,
          tvDescription, tvSubtitle, tvTitle, tvTitleImage);
    }
    // Example: with cvParent and ivImage found but pbLoading absent, id holds R.id.pbLoading here
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
