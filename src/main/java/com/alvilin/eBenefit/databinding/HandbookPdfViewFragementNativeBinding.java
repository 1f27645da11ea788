/*
 * Binds a layout whose FrameLayout root holds a PDFView and a ProgressBar, exposing both as final
 * fields. Inflation goes through bind, which looks up the PDF view before the progress bar. bind
 * then either builds the binding or throws naming the first id it could not find.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.pdfview.PDFView;
import com.alvilin.eBenefit.R;

public final class HandbookPdfViewFragementNativeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Must be a PDFView under this id, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final ProgressBar progressBar;

  private HandbookPdfViewFragementNativeBinding(@NonNull FrameLayout rootView,
      @NonNull PDFView pdfView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.pdfView = pdfView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandbookPdfViewFragementNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandbookPdfViewFragementNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in the inflate call; when attachToParent is true, addView attaches the root,
    // and a null parent then throws.
    View root = inflater.inflate(R.layout.handbook_pdf_view_fragement_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandbookPdfViewFragementNativeBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the error can name the missing view.
    int id;
    // Leaving by break lands on the error path with id pointing at the missing view; the return
    // inside is the only success exit.
    missingId: {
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

      // The cast requires the root to be a FrameLayout and throws ClassCastException otherwise.
      return new HandbookPdfViewFragementNativeBinding((FrameLayout) rootView, pdfView,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
