/*
 * Binds a LinearLayout-rooted layout holding a nested LinearLayout, a PDFView from the pdfview
 * library and a progress bar. inflate turns the layout resource into views and bind resolves the
 * three children under the root. The result is a holder of final references. Any missing child
 * instead produces a NullPointerException carrying that child's resource name.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.pdfview.PDFView;
import com.alvilin.eBenefit.R;

public final class ActivityPdfSubmitPreviewLocalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A separate LinearLayout found below the root, not the root itself, which getRoot returns.
   */
  @NonNull
  public final LinearLayout lParent;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only bind constructs this, after confirming each child exists.
   */
  private ActivityPdfSubmitPreviewLocalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lParent, @NonNull PDFView pdfView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.lParent = lParent;
    this.pdfView = pdfView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfSubmitPreviewLocalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfSubmitPreviewLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the next step so the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.activity_pdf_submit_preview_local, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfSubmitPreviewLocalBinding bind(@NonNull View rootView) {
    int id;
    // Checks lParent, then pdfView, then progressBar. The first null jumps past the return, and id
    // then names that view.
    missingId: {
      id = R.id.lParent;
      LinearLayout lParent = ViewBindings.findChildViewById(rootView, id);
      if (lParent == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; any other root type throws ClassCastException.
      return new ActivityPdfSubmitPreviewLocalBinding((LinearLayout) rootView, lParent, pdfView,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Message example: "Missing required view with ID: com.alvilin.eBenefit:id/pdfView".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
