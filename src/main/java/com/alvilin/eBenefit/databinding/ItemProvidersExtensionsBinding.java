/*
 * Gives typed access to the views of the item_providers_extensions layout, so callers skip
 * repeated ID lookups. Either inflate overload builds the view tree and hands it to bind. bind can
 * also be called alone on a tree inflated elsewhere. It resolves a card and four text views by ID
 * and passes them to the private constructor. Once an instance exists, every reference is final
 * and non-null, because bind throws before construction if any view is absent.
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

public final class ItemProvidersExtensionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final TextView tvAlamat;

  @NonNull
  public final TextView tvDaerah;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRemarks;

  /**
   * The constructor is private, so the only way to get an instance is through bind, which checks
   * every view first.
   */
  private ItemProvidersExtensionsBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardview, @NonNull TextView tvAlamat, @NonNull TextView tvDaerah,
      @NonNull TextView tvName, @NonNull TextView tvRemarks) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.tvAlamat = tvAlamat;
    this.tvDaerah = tvDaerah;
    this.tvName = tvName;
    this.tvRemarks = tvRemarks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProvidersExtensionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no container supplies layout params, so the root's own layout
    // params from XML are dropped and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProvidersExtensionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root. Attaching is always
    // deferred to addView below, so attachToParent true needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_providers_extensions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProvidersExtensionsBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its lookup, so breaking out of this labeled block leaves id
    // naming the first missing view. The checks run in the order cardview, tv_Alamat, tv_Daerah,
    // tv_Name, tvRemarks.
    missingId: {
      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.tv_Alamat;
      TextView tvAlamat = ViewBindings.findChildViewById(rootView, id);
      if (tvAlamat == null) {
        break missingId;
      }

      id = R.id.tv_Daerah;
      TextView tvDaerah = ViewBindings.findChildViewById(rootView, id);
      if (tvDaerah == null) {
        break missingId;
      }

      id = R.id.tv_Name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRemarks;
      TextView tvRemarks = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarks == null) {
        break missingId;
      }

      // This is reached only when all five lookups succeeded. The cast assumes the layout's root
      // is a LinearLayout and throws ClassCastException otherwise.
      return new ItemProvidersExtensionsBinding((LinearLayout) rootView, cardview, tvAlamat,
          tvDaerah, tvName, tvRemarks);
    }
    // Turns the numeric ID left by the failed lookup into its resource name, so the exception
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
