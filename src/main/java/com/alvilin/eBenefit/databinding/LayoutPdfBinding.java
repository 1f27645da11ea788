/*
 * Binds layout_pdf, whose RelativeLayout root holds a LinearLayout and eight TextViews, to public
 * final fields. Callers inflate it or pass an existing view to bind. bind resolves each child by
 * ID in declaration order and builds the object only when all nine are found; otherwise it throws
 * a NullPointerException naming the first missing ID. The binding only holds references; filling
 * in the text is left to the code that uses it.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilin.eBenefit.R;

/**
 * Each instance pins one view hierarchy; binding a second view yields a separate object with its
 * own references.
 */
public final class LayoutPdfBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * linForm is the only container among the fields; it is looked up by ID like the TextViews, not
   * by position.
   */
  @NonNull
  public final LinearLayout linForm;

  @NonNull
  public final TextView tvBenefitPdf;

  @NonNull
  public final TextView tvBillingPdf;

  @NonNull
  public final TextView tvDiagnosaPdf;

  @NonNull
  public final TextView tvDischargeDate;

  @NonNull
  public final TextView tvNamePdf;

  @NonNull
  public final TextView tvPolicyPeriod;

  @NonNull
  public final TextView tvSubmitDatePdf;

  @NonNull
  public final TextView tvSummary;

  private LayoutPdfBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout linForm,
      @NonNull TextView tvBenefitPdf, @NonNull TextView tvBillingPdf,
      @NonNull TextView tvDiagnosaPdf, @NonNull TextView tvDischargeDate,
      @NonNull TextView tvNamePdf, @NonNull TextView tvPolicyPeriod,
      @NonNull TextView tvSubmitDatePdf, @NonNull TextView tvSummary) {
    this.rootView = rootView;
    this.linForm = linForm;
    this.tvBenefitPdf = tvBenefitPdf;
    this.tvBillingPdf = tvBillingPdf;
    this.tvDiagnosaPdf = tvDiagnosaPdf;
    this.tvDischargeDate = tvDischargeDate;
    this.tvNamePdf = tvNamePdf;
    this.tvPolicyPeriod = tvPolicyPeriod;
    this.tvSubmitDatePdf = tvSubmitDatePdf;
    this.tvSummary = tvSummary;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPdfBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the RelativeLayout root gets no container layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false; when attachToParent is true the view is added below instead,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also the entry point for a view inflated elsewhere, as long as its root is a RelativeLayout
   * holding all nine IDs.
   */
  @NonNull
  public static LayoutPdfBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // Lookup order follows the field order, so a layout missing both linForm and tvSummary
      // reports linForm.
      id = R.id.linForm;
      LinearLayout linForm = ViewBindings.findChildViewById(rootView, id);
      if (linForm == null) {
        break missingId;
      }

      id = R.id.tvBenefitPdf;
      TextView tvBenefitPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitPdf == null) {
        break missingId;
      }

      id = R.id.tvBillingPdf;
      TextView tvBillingPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingPdf == null) {
        break missingId;
      }

      id = R.id.tvDiagnosaPdf;
      TextView tvDiagnosaPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvDiagnosaPdf == null) {
        break missingId;
      }

      id = R.id.tvDischargeDate;
      TextView tvDischargeDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDischargeDate == null) {
        break missingId;
      }

      id = R.id.tvNamePdf;
      TextView tvNamePdf = ViewBindings.findChildViewById(rootView, id);
      if (tvNamePdf == null) {
        break missingId;
      }

      id = R.id.tvPolicyPeriod;
      TextView tvPolicyPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyPeriod == null) {
        break missingId;
      }

      id = R.id.tvSubmitDatePdf;
      TextView tvSubmitDatePdf = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitDatePdf == null) {
        break missingId;
      }

      id = R.id.tvSummary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if the root is of another type, even
      // when every child was found.
      return new LayoutPdfBinding((RelativeLayout) rootView, linForm, tvBenefitPdf, tvBillingPdf,
          tvDiagnosaPdf, tvDischargeDate, tvNamePdf, tvPolicyPeriod, tvSubmitDatePdf, tvSummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
