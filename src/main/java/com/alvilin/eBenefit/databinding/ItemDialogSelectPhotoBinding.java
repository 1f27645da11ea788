/*
 * Binds the item_dialog_select_photo layout to a LinearLayout root that holds four LinearLayout
 * children, named for camera, cancel, gallery and view-image. Callers either inflate through one
 * of the overloads or pass an existing view to bind. bind checks the four ids in order and throws
 * NullPointerException naming the first one it cannot find, so a returned binding has every field
 * set.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

public final class ItemDialogSelectPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lCamera;

  @NonNull
  public final LinearLayout lCancel;

  @NonNull
  public final LinearLayout lGallery;

  @NonNull
  public final LinearLayout lViewImage;

  private ItemDialogSelectPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lCamera, @NonNull LinearLayout lCancel, @NonNull LinearLayout lGallery,
      @NonNull LinearLayout lViewImage) {
    this.rootView = rootView;
    this.lCamera = lCamera;
    this.lCancel = lCancel;
    this.lGallery = lGallery;
    this.lViewImage = lViewImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogSelectPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogSelectPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root itself is returned; parent, when given, only shapes
    // its LayoutParams until the optional addView below.
    View root = inflater.inflate(R.layout.item_dialog_select_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogSelectPhotoBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup leaves id at that view's id and jumps to the throw; if lGallery is
    // absent, for example, lViewImage is never searched and the message names lGallery.
    missingId: {
      id = R.id.lCamera;
      // findChildViewById returns whatever type the variable asks for, so a child with this id
      // that is not a LinearLayout fails with ClassCastException on assignment.
      LinearLayout lCamera = ViewBindings.findChildViewById(rootView, id);
      if (lCamera == null) {
        break missingId;
      }

      id = R.id.lCancel;
      LinearLayout lCancel = ViewBindings.findChildViewById(rootView, id);
      if (lCancel == null) {
        break missingId;
      }

      id = R.id.lGallery;
      LinearLayout lGallery = ViewBindings.findChildViewById(rootView, id);
      if (lGallery == null) {
        break missingId;
      }

      id = R.id.lViewImage;
      LinearLayout lViewImage = ViewBindings.findChildViewById(rootView, id);
      if (lViewImage == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout.
      return new ItemDialogSelectPhotoBinding((LinearLayout) rootView, lCamera, lCancel, lGallery,
          lViewImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
