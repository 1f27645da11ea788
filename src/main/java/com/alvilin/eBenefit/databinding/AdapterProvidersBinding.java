/*
 * Binds the adapter_providers layout: a LinearLayout root, a CardView and five TextViews. inflate
 * builds the view tree and delegates to bind. bind resolves every id in declaration order and
 * constructs the binding only when all six are present; otherwise it throws with the resource name
 * of the first one missing. The final fields stay tied to the one view tree the binding was built
 * from.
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

public final class AdapterProvidersBinding implements ViewBinding {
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
  public final TextView tvProviderType;

  @NonNull
  public final TextView tvProvince;

  private AdapterProvidersBinding(@NonNull LinearLayout rootView, @NonNull CardView cardview,
      @NonNull TextView tvAlamat, @NonNull TextView tvDaerah, @NonNull TextView tvName,
      @NonNull TextView tvProviderType, @NonNull TextView tvProvince) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.tvAlamat = tvAlamat;
    this.tvDaerah = tvDaerah;
    this.tvName = tvName;
    this.tvProviderType = tvProviderType;
    this.tvProvince = tvProvince;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterProvidersBinding inflate(@NonNull LayoutInflater inflater) {
    // This form takes no parent, so the result is detached and the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterProvidersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout root itself. Attaching afterwards
    // with addView gives the same placement while bind still receives the right view.
    View root = inflater.inflate(R.layout.adapter_providers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterProvidersBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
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

      // tvProviderType and tvProvince use camel-case ids, unlike the underscore-style ids above. A
      // layout must keep these exact names or bind throws here.
      id = R.id.tvProviderType;
      TextView tvProviderType = ViewBindings.findChildViewById(rootView, id);
      if (tvProviderType == null) {
        break missingId;
      }

      id = R.id.tvProvince;
      TextView tvProvince = ViewBindings.findChildViewById(rootView, id);
      if (tvProvince == null) {
        break missingId;
      }

      // Reached only when all six lookups return non-null; the cast requires a LinearLayout root.
      return new AdapterProvidersBinding((LinearLayout) rootView, cardview, tvAlamat, tvDaerah,
          tvName, tvProviderType, tvProvince);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
