/*
 * Binds the views of the activity_submit_claim_add layout to typed, final fields so callers can
 * reach each widget without their own findViewById calls. Callers use one of the two inflate
 * methods, which inflate the layout and pass its root to bind, or call bind directly on a root
 * they already hold. bind looks up every required ID under that root in a fixed order. It builds
 * the object through the private constructor only when all of them are found, and otherwise throws
 * an exception naming the first absent ID. An instance holds nothing but references into the one
 * view tree it was bound from.
 */
package com.alvilin.eBenefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.helper.CurrencyEditText;
import com.tuyenmonkey.mkloader.MKLoader;

/**
 * Every view field is final and non-null because an instance is only built after bind has found
 * all 78 child views, so callers never need null checks on them. The class cannot be subclassed,
 * and the private constructor means the static factories are the only way to get one.
 */
public final class ActivitySubmitClaimAddBinding implements ViewBinding {
  /**
   * The view that was handed to bind, cast to RelativeLayout in bind. It is kept private and
   * exposed only through getRoot, unlike the public child fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final CheckBox cbAgree;

  /**
   * Declared as plain EditText, so any EditText subclass the layout places under this ID will bind
   * here. Contrast the CurrencyEditText fields, which demand that exact subtype.
   */
  @NonNull
  public final EditText etAdditional;

  /**
   * This field and the other CurrencyEditText fields require the layout to declare that subtype
   * under their IDs. The generic lookup in bind casts at the assignment, so a plain EditText under
   * one of these IDs fails with ClassCastException at binding time, not with the missing-view
   * message.
   */
  @NonNull
  public final CurrencyEditText etBiayaDokterSpesialisOp;

  @NonNull
  public final CurrencyEditText etBiayaLabOp;

  @NonNull
  public final CurrencyEditText etBiayaLainLainOp;

  @NonNull
  public final CurrencyEditText etBiayaObatOp;

  @NonNull
  public final CurrencyEditText etBiayaUmumOp;

  @NonNull
  public final CurrencyEditText etBilling;

  @NonNull
  public final CurrencyEditText etContactLensBills;

  @NonNull
  public final CurrencyEditText etDeliveryByOperationBills;

  @NonNull
  public final CurrencyEditText etDenturesBills;

  @NonNull
  public final EditText etDescriptionFlexBen;

  @NonNull
  public final EditText etDiagnosa;

  @NonNull
  public final CurrencyEditText etEyeGlassFrameBills;

  @NonNull
  public final CurrencyEditText etEyeGlassLensBills;

  @NonNull
  public final CurrencyEditText etGeneralDentalCareBills;

  /**
   * Typed as AutoCompleteTextView, not Spinner like the other selector fields. Whatever suggestion
   * adapter it uses has to be attached by the caller; this class only stores the reference.
   */
  @NonNull
  public final AutoCompleteTextView etHospital;

  @NonNull
  public final EditText etMerchantName;

  @NonNull
  public final CurrencyEditText etMiscarriageBills;

  @NonNull
  public final CurrencyEditText etNormalDeliveryBills;

  @NonNull
  public final CurrencyEditText etOtherDentalBills;

  @NonNull
  public final CurrencyEditText etOtherMaternityBills;

  @NonNull
  public final CurrencyEditText etOtherOpticalBills;

  @NonNull
  public final CurrencyEditText etPreAndPostMaternityBills;

  @NonNull
  public final CurrencyEditText etPreventiveCareBills;

  @NonNull
  public final CurrencyEditText etPriceFlexBen;

  @NonNull
  public final CurrencyEditText etSpecialDentalCareBills;

  /**
   * The TextInputLayout wrapper and the etPriceFlexBen field are found by separate lookups. The
   * caller therefore holds both the container and the inner input, and neither reference is
   * derived from the other.
   */
  @NonNull
  public final TextInputLayout inputPriceFlexBen;

  /**
   * The ImageView fields are plain references. Any click handling on them is wired by the caller
   * after binding, because nothing here registers listeners.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEditPhotoOriginalReceipt;

  @NonNull
  public final ImageView ivUploadAdditional;

  @NonNull
  public final ImageView ivUploadOriginalReceipt;

  /**
   * The LinearLayout fields are containers inside the same tree as the root. Changing the
   * visibility of one of them through this reference affects everything nested inside it in the
   * layout.
   */
  @NonNull
  public final LinearLayout lAdditionalDocuments;

  @NonNull
  public final LinearLayout lBottom;

  @NonNull
  public final LinearLayout lFileOriginalReceipt;

  @NonNull
  public final LinearLayout lParent;

  @NonNull
  public final LinearLayout lSelectDate;

  @NonNull
  public final LinearLayout lSelectDateFlexBen;

  @NonNull
  public final LinearLayout lUploadAdditionalPhotos;

  @NonNull
  public final LinearLayout lUploadOriginalReceipt;

  @NonNull
  public final LinearLayout linExpectFlexBen;

  @NonNull
  public final LinearLayout linFlexben;

  @NonNull
  public final LinearLayout linOp;

  @NonNull
  public final LinearLayout lrBillingTotalInpatient;

  @NonNull
  public final LinearLayout lrDatePickerFlexBen;

  @NonNull
  public final LinearLayout lrDental;

  @NonNull
  public final LinearLayout lrDiagnose;

  @NonNull
  public final LinearLayout lrDocumentList;

  @NonNull
  public final LinearLayout lrDscDateNonFlexBen;

  @NonNull
  public final LinearLayout lrMaternity;

  @NonNull
  public final LinearLayout lrOptical;

  @NonNull
  public final LinearLayout lrOtherDiagnose;

  /**
   * Loader widgets from the MKLoader library. bind requires each one to exist, just like the
   * standard widgets, so removing one from the layout breaks binding.
   */
  @NonNull
  public final MKLoader pbLoadingCardNo;

  @NonNull
  public final MKLoader pbLoadingPolicy;

  @NonNull
  public final MKLoader pbLoadingSpBenefit;

  @NonNull
  public final MKLoader pbLoadingSpDiagnose;

  @NonNull
  public final MKLoader pbLoadingSpHospital;

  /**
   * The RecyclerView fields get no adapter from this class. The caller must attach adapters, and
   * any layout manager not declared in the XML, before they display items.
   */
  @NonNull
  public final RecyclerView rvPdfFile;

  @NonNull
  public final RecyclerView rvPdfList;

  @NonNull
  public final RecyclerView rvPhoto;

  /**
   * The Spinner fields are bound without adapters or selection listeners. Until the caller sets an
   * adapter, the selected item of each one is null.
   */
  @NonNull
  public final Spinner spBenefit;

  @NonNull
  public final Spinner spDiagnose;

  @NonNull
  public final Spinner spHospital;

  @NonNull
  public final Spinner spPatient;

  @NonNull
  public final Spinner spPolicy;

  /**
   * Display-only TextView fields. Their text is whatever the layout declares until the caller sets
   * it.
   */
  @NonNull
  public final TextView tvBillingTotalDental;

  @NonNull
  public final TextView tvBillingTotalMaternity;

  @NonNull
  public final TextView tvBillingTotalOptical;

  @NonNull
  public final TextView tvBillingTotalOutpatient;

  @NonNull
  public final TextView tvNameFileOriginalReceipt;

  @NonNull
  public final TextView tvPeriodePolis;

  @NonNull
  public final TextView tvRemarksAllHospital;

  @NonNull
  public final TextView tvSelectDate;

  @NonNull
  public final TextView tvSelectDateFlexBen;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvUploadAdditional;

  /**
   * The last view that bind looks up. Any WebView settings or loaded content are the caller's
   * responsibility after binding.
   */
  @NonNull
  public final WebView wvDocumentList;

  /**
   * Only bind calls this constructor, and its arguments are matched by position. Many neighbouring
   * parameters share a type (for example, consecutive CurrencyEditText arguments), so swapping two
   * of them in the call would still compile but would wire the fields to the wrong views.
   */
  private ActivitySubmitClaimAddBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSubmit,
      @NonNull CheckBox cbAgree, @NonNull EditText etAdditional,
      @NonNull CurrencyEditText etBiayaDokterSpesialisOp, @NonNull CurrencyEditText etBiayaLabOp,
      @NonNull CurrencyEditText etBiayaLainLainOp, @NonNull CurrencyEditText etBiayaObatOp,
      @NonNull CurrencyEditText etBiayaUmumOp, @NonNull CurrencyEditText etBilling,
      @NonNull CurrencyEditText etContactLensBills,
      @NonNull CurrencyEditText etDeliveryByOperationBills,
      @NonNull CurrencyEditText etDenturesBills, @NonNull EditText etDescriptionFlexBen,
      @NonNull EditText etDiagnosa, @NonNull CurrencyEditText etEyeGlassFrameBills,
      @NonNull CurrencyEditText etEyeGlassLensBills,
      @NonNull CurrencyEditText etGeneralDentalCareBills,
      @NonNull AutoCompleteTextView etHospital, @NonNull EditText etMerchantName,
      @NonNull CurrencyEditText etMiscarriageBills,
      @NonNull CurrencyEditText etNormalDeliveryBills,
      @NonNull CurrencyEditText etOtherDentalBills,
      @NonNull CurrencyEditText etOtherMaternityBills, @NonNull CurrencyEditText etOtherOpticalBills,
      @NonNull CurrencyEditText etPreAndPostMaternityBills,
      @NonNull CurrencyEditText etPreventiveCareBills, @NonNull CurrencyEditText etPriceFlexBen,
      @NonNull CurrencyEditText etSpecialDentalCareBills,
      @NonNull TextInputLayout inputPriceFlexBen, @NonNull ImageView ivBack,
      @NonNull ImageView ivEditPhotoOriginalReceipt, @NonNull ImageView ivUploadAdditional,
      @NonNull ImageView ivUploadOriginalReceipt, @NonNull LinearLayout lAdditionalDocuments,
      @NonNull LinearLayout lBottom, @NonNull LinearLayout lFileOriginalReceipt,
      @NonNull LinearLayout lParent, @NonNull LinearLayout lSelectDate,
      @NonNull LinearLayout lSelectDateFlexBen, @NonNull LinearLayout lUploadAdditionalPhotos,
      @NonNull LinearLayout lUploadOriginalReceipt, @NonNull LinearLayout linExpectFlexBen,
      @NonNull LinearLayout linFlexben, @NonNull LinearLayout linOp,
      @NonNull LinearLayout lrBillingTotalInpatient, @NonNull LinearLayout lrDatePickerFlexBen,
      @NonNull LinearLayout lrDental, @NonNull LinearLayout lrDiagnose,
      @NonNull LinearLayout lrDocumentList, @NonNull LinearLayout lrDscDateNonFlexBen,
      @NonNull LinearLayout lrMaternity, @NonNull LinearLayout lrOptical,
      @NonNull LinearLayout lrOtherDiagnose, @NonNull MKLoader pbLoadingCardNo,
      @NonNull MKLoader pbLoadingPolicy, @NonNull MKLoader pbLoadingSpBenefit,
      @NonNull MKLoader pbLoadingSpDiagnose, @NonNull MKLoader pbLoadingSpHospital,
      @NonNull RecyclerView rvPdfFile, @NonNull RecyclerView rvPdfList,
      @NonNull RecyclerView rvPhoto, @NonNull Spinner spBenefit, @NonNull Spinner spDiagnose,
      @NonNull Spinner spHospital, @NonNull Spinner spPatient, @NonNull Spinner spPolicy,
      @NonNull TextView tvBillingTotalDental, @NonNull TextView tvBillingTotalMaternity,
      @NonNull TextView tvBillingTotalOptical, @NonNull TextView tvBillingTotalOutpatient,
      @NonNull TextView tvNameFileOriginalReceipt, @NonNull TextView tvPeriodePolis,
      @NonNull TextView tvRemarksAllHospital, @NonNull TextView tvSelectDate,
      @NonNull TextView tvSelectDateFlexBen, @NonNull TextView tvSubtitle,
      @NonNull TextView tvUploadAdditional, @NonNull WebView wvDocumentList) {
    // These are straight reference assignments with no checks. bind has already rejected every
    // null before it reaches this constructor.
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.cbAgree = cbAgree;
    this.etAdditional = etAdditional;
    this.etBiayaDokterSpesialisOp = etBiayaDokterSpesialisOp;
    this.etBiayaLabOp = etBiayaLabOp;
    this.etBiayaLainLainOp = etBiayaLainLainOp;
    this.etBiayaObatOp = etBiayaObatOp;
    this.etBiayaUmumOp = etBiayaUmumOp;
    this.etBilling = etBilling;
    this.etContactLensBills = etContactLensBills;
    this.etDeliveryByOperationBills = etDeliveryByOperationBills;
    this.etDenturesBills = etDenturesBills;
    this.etDescriptionFlexBen = etDescriptionFlexBen;
    this.etDiagnosa = etDiagnosa;
    this.etEyeGlassFrameBills = etEyeGlassFrameBills;
    this.etEyeGlassLensBills = etEyeGlassLensBills;
    this.etGeneralDentalCareBills = etGeneralDentalCareBills;
    this.etHospital = etHospital;
    this.etMerchantName = etMerchantName;
    this.etMiscarriageBills = etMiscarriageBills;
    this.etNormalDeliveryBills = etNormalDeliveryBills;
    this.etOtherDentalBills = etOtherDentalBills;
    this.etOtherMaternityBills = etOtherMaternityBills;
    this.etOtherOpticalBills = etOtherOpticalBills;
    this.etPreAndPostMaternityBills = etPreAndPostMaternityBills;
    this.etPreventiveCareBills = etPreventiveCareBills;
    this.etPriceFlexBen = etPriceFlexBen;
    this.etSpecialDentalCareBills = etSpecialDentalCareBills;
    this.inputPriceFlexBen = inputPriceFlexBen;
    this.ivBack = ivBack;
    this.ivEditPhotoOriginalReceipt = ivEditPhotoOriginalReceipt;
    this.ivUploadAdditional = ivUploadAdditional;
    this.ivUploadOriginalReceipt = ivUploadOriginalReceipt;
    this.lAdditionalDocuments = lAdditionalDocuments;
    this.lBottom = lBottom;
    this.lFileOriginalReceipt = lFileOriginalReceipt;
    this.lParent = lParent;
    this.lSelectDate = lSelectDate;
    this.lSelectDateFlexBen = lSelectDateFlexBen;
    this.lUploadAdditionalPhotos = lUploadAdditionalPhotos;
    this.lUploadOriginalReceipt = lUploadOriginalReceipt;
    this.linExpectFlexBen = linExpectFlexBen;
    this.linFlexben = linFlexben;
    this.linOp = linOp;
    this.lrBillingTotalInpatient = lrBillingTotalInpatient;
    this.lrDatePickerFlexBen = lrDatePickerFlexBen;
    this.lrDental = lrDental;
    this.lrDiagnose = lrDiagnose;
    this.lrDocumentList = lrDocumentList;
    this.lrDscDateNonFlexBen = lrDscDateNonFlexBen;
    this.lrMaternity = lrMaternity;
    this.lrOptical = lrOptical;
    this.lrOtherDiagnose = lrOtherDiagnose;
    this.pbLoadingCardNo = pbLoadingCardNo;
    this.pbLoadingPolicy = pbLoadingPolicy;
    this.pbLoadingSpBenefit = pbLoadingSpBenefit;
    this.pbLoadingSpDiagnose = pbLoadingSpDiagnose;
    this.pbLoadingSpHospital = pbLoadingSpHospital;
    this.rvPdfFile = rvPdfFile;
    this.rvPdfList = rvPdfList;
    this.rvPhoto = rvPhoto;
    this.spBenefit = spBenefit;
    this.spDiagnose = spDiagnose;
    this.spHospital = spHospital;
    this.spPatient = spPatient;
    this.spPolicy = spPolicy;
    this.tvBillingTotalDental = tvBillingTotalDental;
    this.tvBillingTotalMaternity = tvBillingTotalMaternity;
    this.tvBillingTotalOptical = tvBillingTotalOptical;
    this.tvBillingTotalOutpatient = tvBillingTotalOutpatient;
    this.tvNameFileOriginalReceipt = tvNameFileOriginalReceipt;
    this.tvPeriodePolis = tvPeriodePolis;
    this.tvRemarksAllHospital = tvRemarksAllHospital;
    this.tvSelectDate = tvSelectDate;
    this.tvSelectDateFlexBen = tvSelectDateFlexBen;
    this.tvSubtitle = tvSubtitle;
    this.tvUploadAdditional = tvUploadAdditional;
    this.wvDocumentList = wvDocumentList;
  }

  /**
   * Overrides the ViewBinding method with a narrower return type, so callers get a RelativeLayout
   * without casting. It returns the same object that was passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a view that has no parent yet, for example one passed to an activity's
   * setContentView. Because no parent is given, the inflater has nothing to build layout params
   * from, so the root element's layout_ attributes are not applied at inflation.
   */
  @NonNull
  public static ActivitySubmitClaimAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. When attachToParent is true, parent must be non-null,
   * because the view is added with a direct call on parent.
   */
  @NonNull
  public static ActivitySubmitClaimAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params from the root's layout_ attributes.
    // Passing false keeps the return value as the inflated root rather than the parent, and bind
    // needs that root to be the RelativeLayout.
    View root = inflater.inflate(R.layout.activity_submit_claim_add, parent, false);
    // Attaching here by hand, instead of through the inflater, keeps the view that bind receives
    // the same in both cases. If attachToParent is true and parent is null, addView throws
    // NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflated tree still goes through the full bind check, so a layout missing an ID fails
    // the same way whether it was inflated here or by the caller.
    return bind(root);
  }

  /**
   * Can also wrap a tree inflated elsewhere, as long as its root is a RelativeLayout that contains
   * every required ID below it. Each call repeats all 78 lookups and returns a new instance;
   * nothing is cached between calls.
   */
  @NonNull
  public static ActivitySubmitClaimAddBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID for the error message.
    int id;
    // The labeled block turns each failed lookup into a jump past the return statement to the
    // throw below. The views found so far are then discarded.
    missingId: {
      // id is assigned before each lookup rather than after. That way, when a lookup fails, it
      // already holds the ID the error message must report.
      id = R.id.btnSubmit;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // but not rootView itself. If rootView is not a ViewGroup, this first lookup returns null
      // and the error names btnSubmit even though nothing under the root was checked. If an ID
      // appears twice, the first match in child order is used.
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cbAgree;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.etAdditional;
      EditText etAdditional = ViewBindings.findChildViewById(rootView, id);
      if (etAdditional == null) {
        break missingId;
      }

      id = R.id.etBiayaDokterSpesialisOp;
      CurrencyEditText etBiayaDokterSpesialisOp = ViewBindings.findChildViewById(rootView, id);
      if (etBiayaDokterSpesialisOp == null) {
        break missingId;
      }

      id = R.id.etBiayaLabOp;
      CurrencyEditText etBiayaLabOp = ViewBindings.findChildViewById(rootView, id);
      if (etBiayaLabOp == null) {
        break missingId;
      }

      id = R.id.etBiayaLainLainOp;
      CurrencyEditText etBiayaLainLainOp = ViewBindings.findChildViewById(rootView, id);
      if (etBiayaLainLainOp == null) {
        break missingId;
      }

      id = R.id.etBiayaObatOp;
      CurrencyEditText etBiayaObatOp = ViewBindings.findChildViewById(rootView, id);
      if (etBiayaObatOp == null) {
        break missingId;
      }

      id = R.id.etBiayaUmumOp;
      CurrencyEditText etBiayaUmumOp = ViewBindings.findChildViewById(rootView, id);
      if (etBiayaUmumOp == null) {
        break missingId;
      }

      id = R.id.etBilling;
      CurrencyEditText etBilling = ViewBindings.findChildViewById(rootView, id);
      if (etBilling == null) {
        break missingId;
      }

      id = R.id.etContactLensBills;
      CurrencyEditText etContactLensBills = ViewBindings.findChildViewById(rootView, id);
      if (etContactLensBills == null) {
        break missingId;
      }

      id = R.id.etDeliveryByOperationBills;
      CurrencyEditText etDeliveryByOperationBills = ViewBindings.findChildViewById(rootView, id);
      if (etDeliveryByOperationBills == null) {
        break missingId;
      }

      id = R.id.etDenturesBills;
      CurrencyEditText etDenturesBills = ViewBindings.findChildViewById(rootView, id);
      if (etDenturesBills == null) {
        break missingId;
      }

      id = R.id.etDescriptionFlexBen;
      EditText etDescriptionFlexBen = ViewBindings.findChildViewById(rootView, id);
      if (etDescriptionFlexBen == null) {
        break missingId;
      }

      id = R.id.etDiagnosa;
      EditText etDiagnosa = ViewBindings.findChildViewById(rootView, id);
      if (etDiagnosa == null) {
        break missingId;
      }

      id = R.id.etEyeGlassFrameBills;
      CurrencyEditText etEyeGlassFrameBills = ViewBindings.findChildViewById(rootView, id);
      if (etEyeGlassFrameBills == null) {
        break missingId;
      }

      id = R.id.etEyeGlassLensBills;
      CurrencyEditText etEyeGlassLensBills = ViewBindings.findChildViewById(rootView, id);
      if (etEyeGlassLensBills == null) {
        break missingId;
      }

      id = R.id.etGeneralDentalCareBills;
      CurrencyEditText etGeneralDentalCareBills = ViewBindings.findChildViewById(rootView, id);
      if (etGeneralDentalCareBills == null) {
        break missingId;
      }

      // Typed as AutoCompleteTextView. A plain EditText under this ID would be found but would
      // fail the cast at this assignment with ClassCastException.
      id = R.id.etHospital;
      AutoCompleteTextView etHospital = ViewBindings.findChildViewById(rootView, id);
      if (etHospital == null) {
        break missingId;
      }

      id = R.id.etMerchantName;
      EditText etMerchantName = ViewBindings.findChildViewById(rootView, id);
      if (etMerchantName == null) {
        break missingId;
      }

      id = R.id.etMiscarriageBills;
      CurrencyEditText etMiscarriageBills = ViewBindings.findChildViewById(rootView, id);
      if (etMiscarriageBills == null) {
        break missingId;
      }

      id = R.id.etNormalDeliveryBills;
      CurrencyEditText etNormalDeliveryBills = ViewBindings.findChildViewById(rootView, id);
      if (etNormalDeliveryBills == null) {
        break missingId;
      }

      id = R.id.etOtherDentalBills;
      CurrencyEditText etOtherDentalBills = ViewBindings.findChildViewById(rootView, id);
      if (etOtherDentalBills == null) {
        break missingId;
      }

      id = R.id.etOtherMaternityBills;
      CurrencyEditText etOtherMaternityBills = ViewBindings.findChildViewById(rootView, id);
      if (etOtherMaternityBills == null) {
        break missingId;
      }

      id = R.id.etOtherOpticalBills;
      CurrencyEditText etOtherOpticalBills = ViewBindings.findChildViewById(rootView, id);
      if (etOtherOpticalBills == null) {
        break missingId;
      }

      id = R.id.etPreAndPostMaternityBills;
      CurrencyEditText etPreAndPostMaternityBills = ViewBindings.findChildViewById(rootView, id);
      if (etPreAndPostMaternityBills == null) {
        break missingId;
      }

      id = R.id.etPreventiveCareBills;
      CurrencyEditText etPreventiveCareBills = ViewBindings.findChildViewById(rootView, id);
      if (etPreventiveCareBills == null) {
        break missingId;
      }

      id = R.id.etPriceFlexBen;
      CurrencyEditText etPriceFlexBen = ViewBindings.findChildViewById(rootView, id);
      if (etPriceFlexBen == null) {
        break missingId;
      }

      id = R.id.etSpecialDentalCareBills;
      CurrencyEditText etSpecialDentalCareBills = ViewBindings.findChildViewById(rootView, id);
      if (etSpecialDentalCareBills == null) {
        break missingId;
      }

      // The wrapper and the CurrencyEditText looked up just before are independent searches. If
      // the layout keeps the inner field but drops the wrapper's ID, the failure is reported here.
      id = R.id.inputPriceFlexBen;
      TextInputLayout inputPriceFlexBen = ViewBindings.findChildViewById(rootView, id);
      if (inputPriceFlexBen == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivEditPhotoOriginalReceipt;
      ImageView ivEditPhotoOriginalReceipt = ViewBindings.findChildViewById(rootView, id);
      if (ivEditPhotoOriginalReceipt == null) {
        break missingId;
      }

      id = R.id.ivUploadAdditional;
      ImageView ivUploadAdditional = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadAdditional == null) {
        break missingId;
      }

      id = R.id.ivUploadOriginalReceipt;
      ImageView ivUploadOriginalReceipt = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadOriginalReceipt == null) {
        break missingId;
      }

      id = R.id.lAdditionalDocuments;
      LinearLayout lAdditionalDocuments = ViewBindings.findChildViewById(rootView, id);
      if (lAdditionalDocuments == null) {
        break missingId;
      }

      id = R.id.lBottom;
      LinearLayout lBottom = ViewBindings.findChildViewById(rootView, id);
      if (lBottom == null) {
        break missingId;
      }

      id = R.id.lFileOriginalReceipt;
      LinearLayout lFileOriginalReceipt = ViewBindings.findChildViewById(rootView, id);
      if (lFileOriginalReceipt == null) {
        break missingId;
      }

      id = R.id.lParent;
      LinearLayout lParent = ViewBindings.findChildViewById(rootView, id);
      if (lParent == null) {
        break missingId;
      }

      id = R.id.lSelectDate;
      LinearLayout lSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (lSelectDate == null) {
        break missingId;
      }

      id = R.id.lSelectDateFlexBen;
      LinearLayout lSelectDateFlexBen = ViewBindings.findChildViewById(rootView, id);
      if (lSelectDateFlexBen == null) {
        break missingId;
      }

      id = R.id.lUploadAdditionalPhotos;
      LinearLayout lUploadAdditionalPhotos = ViewBindings.findChildViewById(rootView, id);
      if (lUploadAdditionalPhotos == null) {
        break missingId;
      }

      id = R.id.lUploadOriginalReceipt;
      LinearLayout lUploadOriginalReceipt = ViewBindings.findChildViewById(rootView, id);
      if (lUploadOriginalReceipt == null) {
        break missingId;
      }

      id = R.id.linExpectFlexBen;
      LinearLayout linExpectFlexBen = ViewBindings.findChildViewById(rootView, id);
      if (linExpectFlexBen == null) {
        break missingId;
      }

      id = R.id.linFlexben;
      LinearLayout linFlexben = ViewBindings.findChildViewById(rootView, id);
      if (linFlexben == null) {
        break missingId;
      }

      id = R.id.linOp;
      LinearLayout linOp = ViewBindings.findChildViewById(rootView, id);
      if (linOp == null) {
        break missingId;
      }

      id = R.id.lrBillingTotalInpatient;
      LinearLayout lrBillingTotalInpatient = ViewBindings.findChildViewById(rootView, id);
      if (lrBillingTotalInpatient == null) {
        break missingId;
      }

      id = R.id.lrDatePickerFlexBen;
      LinearLayout lrDatePickerFlexBen = ViewBindings.findChildViewById(rootView, id);
      if (lrDatePickerFlexBen == null) {
        break missingId;
      }

      id = R.id.lrDental;
      LinearLayout lrDental = ViewBindings.findChildViewById(rootView, id);
      if (lrDental == null) {
        break missingId;
      }

      id = R.id.lrDiagnose;
      LinearLayout lrDiagnose = ViewBindings.findChildViewById(rootView, id);
      if (lrDiagnose == null) {
        break missingId;
      }

      id = R.id.lrDocumentList;
      LinearLayout lrDocumentList = ViewBindings.findChildViewById(rootView, id);
      if (lrDocumentList == null) {
        break missingId;
      }

      id = R.id.lrDscDateNonFlexBen;
      LinearLayout lrDscDateNonFlexBen = ViewBindings.findChildViewById(rootView, id);
      if (lrDscDateNonFlexBen == null) {
        break missingId;
      }

      id = R.id.lrMaternity;
      LinearLayout lrMaternity = ViewBindings.findChildViewById(rootView, id);
      if (lrMaternity == null) {
        break missingId;
      }

      id = R.id.lrOptical;
      LinearLayout lrOptical = ViewBindings.findChildViewById(rootView, id);
      if (lrOptical == null) {
        break missingId;
      }

      id = R.id.lrOtherDiagnose;
      LinearLayout lrOtherDiagnose = ViewBindings.findChildViewById(rootView, id);
      if (lrOtherDiagnose == null) {
        break missingId;
      }

      // The five MKLoader lookups run back to back. If the library's view is missing from the
      // layout under one of these IDs, binding stops at the first of them.
      id = R.id.pbLoadingCardNo;
      MKLoader pbLoadingCardNo = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingCardNo == null) {
        break missingId;
      }

      id = R.id.pbLoadingPolicy;
      MKLoader pbLoadingPolicy = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingPolicy == null) {
        break missingId;
      }

      id = R.id.pbLoadingSpBenefit;
      MKLoader pbLoadingSpBenefit = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingSpBenefit == null) {
        break missingId;
      }

      id = R.id.pbLoadingSpDiagnose;
      MKLoader pbLoadingSpDiagnose = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingSpDiagnose == null) {
        break missingId;
      }

      id = R.id.pbLoadingSpHospital;
      MKLoader pbLoadingSpHospital = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingSpHospital == null) {
        break missingId;
      }

      // The three RecyclerView IDs are checked in the order pdf file, pdf list, photo. If two of
      // them are missing, the error names only rvPdfFile or rvPdfList, whichever comes first.
      id = R.id.rvPdfFile;
      RecyclerView rvPdfFile = ViewBindings.findChildViewById(rootView, id);
      if (rvPdfFile == null) {
        break missingId;
      }

      id = R.id.rvPdfList;
      RecyclerView rvPdfList = ViewBindings.findChildViewById(rootView, id);
      if (rvPdfList == null) {
        break missingId;
      }

      id = R.id.rvPhoto;
      RecyclerView rvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvPhoto == null) {
        break missingId;
      }

      id = R.id.spBenefit;
      Spinner spBenefit = ViewBindings.findChildViewById(rootView, id);
      if (spBenefit == null) {
        break missingId;
      }

      id = R.id.spDiagnose;
      Spinner spDiagnose = ViewBindings.findChildViewById(rootView, id);
      if (spDiagnose == null) {
        break missingId;
      }

      id = R.id.spHospital;
      Spinner spHospital = ViewBindings.findChildViewById(rootView, id);
      if (spHospital == null) {
        break missingId;
      }

      id = R.id.spPatient;
      Spinner spPatient = ViewBindings.findChildViewById(rootView, id);
      if (spPatient == null) {
        break missingId;
      }

      id = R.id.spPolicy;
      Spinner spPolicy = ViewBindings.findChildViewById(rootView, id);
      if (spPolicy == null) {
        break missingId;
      }

      id = R.id.tvBillingTotalDental;
      TextView tvBillingTotalDental = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingTotalDental == null) {
        break missingId;
      }

      id = R.id.tvBillingTotalMaternity;
      TextView tvBillingTotalMaternity = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingTotalMaternity == null) {
        break missingId;
      }

      id = R.id.tvBillingTotalOptical;
      TextView tvBillingTotalOptical = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingTotalOptical == null) {
        break missingId;
      }

      id = R.id.tvBillingTotalOutpatient;
      TextView tvBillingTotalOutpatient = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingTotalOutpatient == null) {
        break missingId;
      }

      id = R.id.tvNameFileOriginalReceipt;
      TextView tvNameFileOriginalReceipt = ViewBindings.findChildViewById(rootView, id);
      if (tvNameFileOriginalReceipt == null) {
        break missingId;
      }

      id = R.id.tvPeriodePolis;
      TextView tvPeriodePolis = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodePolis == null) {
        break missingId;
      }

      id = R.id.tvRemarksAllHospital;
      TextView tvRemarksAllHospital = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarksAllHospital == null) {
        break missingId;
      }

      id = R.id.tvSelectDate;
      TextView tvSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDate == null) {
        break missingId;
      }

      id = R.id.tvSelectDateFlexBen;
      TextView tvSelectDateFlexBen = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDateFlexBen == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvUploadAdditional;
      TextView tvUploadAdditional = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadAdditional == null) {
        break missingId;
      }

      // Last of the 78 lookups. If only this view were missing, the 77 lookups before it would all
      // succeed and their results would be thrown away when the block is left.
      id = R.id.wvDocumentList;
      WebView wvDocumentList = ViewBindings.findChildViewById(rootView, id);
      if (wvDocumentList == null) {
        break missingId;
      }

      // This cast is only reached after every child view is found. A layout whose root stops being
      // a RelativeLayout but keeps all its IDs therefore fails here with ClassCastException, not
      // with the missing-view message below.
      return new ActivitySubmitClaimAddBinding((RelativeLayout) rootView, btnSubmit, cbAgree,
          etAdditional, etBiayaDokterSpesialisOp, etBiayaLabOp, etBiayaLainLainOp, etBiayaObatOp,
          etBiayaUmumOp, etBilling, etContactLensBills, etDeliveryByOperationBills, etDenturesBills,
          etDescriptionFlexBen, etDiagnosa, etEyeGlassFrameBills, etEyeGlassLensBills,
          etGeneralDentalCareBills, etHospital, etMerchantName, etMiscarriageBills,
          etNormalDeliveryBills, etOtherDentalBills, etOtherMaternityBills, etOtherOpticalBills,
          etPreAndPostMaternityBills, etPreventiveCareBills, etPriceFlexBen,
          etSpecialDentalCareBills, inputPriceFlexBen, ivBack, ivEditPhotoOriginalReceipt,
          ivUploadAdditional, ivUploadOriginalReceipt, lAdditionalDocuments, lBottom,
          lFileOriginalReceipt, lParent, lSelectDate, lSelectDateFlexBen, lUploadAdditionalPhotos,
          lUploadOriginalReceipt, linExpectFlexBen, linFlexben, linOp, lrBillingTotalInpatient,
          lrDatePickerFlexBen, lrDental, lrDiagnose, lrDocumentList, lrDscDateNonFlexBen,
          lrMaternity, lrOptical, lrOtherDiagnose, pbLoadingCardNo, pbLoadingPolicy,
          pbLoadingSpBenefit, pbLoadingSpDiagnose, pbLoadingSpHospital, rvPdfFile, rvPdfList,
          rvPhoto, spBenefit, spDiagnose, spHospital, spPatient, spPolicy, tvBillingTotalDental,
          tvBillingTotalMaternity, tvBillingTotalOptical, tvBillingTotalOutpatient,
          tvNameFileOriginalReceipt, tvPeriodePolis, tvRemarksAllHospital, tvSelectDate,
          tvSelectDateFlexBen, tvSubtitle, tvUploadAdditional, wvDocumentList);
    }
    // getResourceName gives the full resource name in package:type/entry form. For example, if the
    // btnSubmit lookup failed, the name ends in id/btnSubmit, which is more useful than the raw
    // integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, not as an inflation or resource
    // exception. Code that wants to tell binding failures apart from other errors has to catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
