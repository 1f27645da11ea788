/*
 * Collects a claim form: policy, patient, benefit, discharge date, hospital, diagnosis, bills and
 * photos, then sends it through the view model. The choices form a chain. Selecting a policy loads
 * memberships, hospitals, the document list and diagnoses. The membership observer sets the policy
 * period and asks for card numbers, which fill the patient spinner. A chosen patient plus a date
 * loads benefits, and the chosen benefit decides through showBenefitGroup which bill fields are
 * visible. Picked images are copied into the cache and kept by path, while submit sums the visible
 * bills and encodes every image into a JSON array.
 */
package com.alvilin.eBenefit.activity.submitclaim.add;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.adapter.submit_claim.add.SubmitClaimAddNewDesignAdapter;
import com.alvilin.eBenefit.databinding.ActivitySubmitClaimAddBinding;
import com.alvilin.eBenefit.model.membership.DataFragmentBenefit;
import com.alvilin.eBenefit.model.membership.Membership;
import com.alvilin.eBenefit.model.scan.cardno.CardNo;
import com.alvilin.eBenefit.model.spinner.SpinnerData;
import com.alvilin.eBenefit.model.submit_claim.add.Diagnose;
import com.alvilin.eBenefit.model.submit_claim.add.DocumentList;
import com.alvilin.eBenefit.model.submit_claim.add.Hospital;
import com.alvilin.eBenefit.model.submit_claim.add.SubmitClaimAdd;
import com.alvilin.eBenefit.util.DateTimeMasker;
import com.alvilin.eBenefit.util.See;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Submits a new claim (or, with the "is_reclaim" extra, a re-claim) with its original receipt and
 * additional photos. Started for result with request code 10 from the claim list, which reloads on
 * result code 12.
 */
public class SubmitClaimAddActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for the two image pickers; onActivityResult tells the receipt from an extra
     * photo by them, and each code also prefixes the cached file's name.
     */
    private static final int REQUEST_ORIGINAL_RECEIPT = 20;
    private static final int REQUEST_ADDITIONAL_PHOTO = 21;
    private static final int REQUEST_PERMISSION = 22;
    public static final int RESULT_CLAIM_ADDED = 12;

    ActivitySubmitClaimAddBinding binding;
    SubmitClaimAddViewModel viewModel;
    /**
     * Only changes the subtitle on this screen.
     */
    private boolean isReclaim = false;

    // Read by SubmitClaimAddNewDesignAdapter when a file is deleted.
    public ArrayList<SubmitClaimAdd> dataClaimAdd = new ArrayList<>();
    /**
     * Built on dataClaimAdd itself, so notifyDataSetChanged after adding to that list is enough to
     * show a new photo.
     */
    public SubmitClaimAddNewDesignAdapter submitClaimAddNewDesignAdapter;

    /**
     * Spinner contents; each list is cleared and refilled by its observer, and the selection
     * listeners index into it by spinner position, which works because setSpinner builds the
     * adapter on the same list.
     */
    ArrayList<SpinnerData> listPolicy = new ArrayList<>();
    ArrayList<Membership> listMembership = new ArrayList<>();
    ArrayList<SpinnerData> listPatient = new ArrayList<>();
    ArrayList<SpinnerData> listBenefit = new ArrayList<>();
    ArrayList<SpinnerData> listHospital = new ArrayList<>();
    ArrayList<Diagnose> listDiagnose = new ArrayList<>();

    String selectedPolicyNo = "";
    String selectedCardNo = "";
    String selectedName = "";
    String selectedBenefit = "";
    /**
     * Kept as "dd MMM yyyy" display text; hitBenefit and submit parse it again through parseDate.
     */
    String lossDate = "";
    String selectDateFlexBen = "";
    /**
     * The policy period texts, taken from the first membership and sent with the claim.
     */
    String periodeStart = "";
    String periodeEnd = "";
    /**
     * Empty until a receipt image is copied; submit refuses to continue while it is empty.
     */
    String pathOriginalReceipt = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySubmitClaimAddBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Observers are attached in attachModel before the first fetches start.
        viewModel = ViewModelProviders.of(this).get(SubmitClaimAddViewModel.class);
        isReclaim = getIntent().getBooleanExtra("is_reclaim", false);
        initUI();
        attachModel();
        // Starts the chain: the policies fill spPolicy, and its selection triggers the rest.
        viewModel.hitPolicyNo(this);
        viewModel.getSettingConsentPage(this);
    }

    private void initUI() {
        binding.tvSubtitle.setText(isReclaim ? "Re-claim" : "Submit Claim");
        binding.btnSubmit.setOnClickListener(this);
        binding.ivBack.setOnClickListener(this);
        binding.lSelectDate.setOnClickListener(this);
        binding.lSelectDateFlexBen.setOnClickListener(this);
        binding.ivUploadOriginalReceipt.setOnClickListener(this);
        binding.ivEditPhotoOriginalReceipt.setOnClickListener(this);
        binding.ivUploadAdditional.setOnClickListener(this);
        binding.lUploadOriginalReceipt.setOnClickListener(this);
        binding.lUploadAdditionalPhotos.setOnClickListener(this);
        binding.lFileOriginalReceipt.setVisibility(View.GONE);
        // With an empty benefit name, every special group is hidden and only the inpatient total
        // shows until a benefit is picked.
        showBenefitGroup("");

        submitClaimAddNewDesignAdapter = new SubmitClaimAddNewDesignAdapter(this, dataClaimAdd);
        binding.rvPhoto.setLayoutManager(new LinearLayoutManager(this));
        binding.rvPhoto.setAdapter(submitClaimAddNewDesignAdapter);

        // Any policy selection, including the first one the spinner reports once its adapter is
        // set, reloads memberships, hospitals, the document list and diagnoses for that policy.
        binding.spPolicy.setOnItemSelectedListener(onSelected(position -> {
            selectedPolicyNo = listPolicy.get(position).getMemberCard();
            viewModel.hitMembership(this, selectedPolicyNo);
            viewModel.hitHospital(this, selectedPolicyNo);
            viewModel.hitDocumentList(this, selectedPolicyNo);
            viewModel.hitDiagnose(this, selectedPolicyNo);
        }));
        // The patient's card and name are kept for the benefit lookup and for submit.
        binding.spPatient.setOnItemSelectedListener(onSelected(position -> {
            selectedCardNo = listPatient.get(position).getMemberCard();
            selectedName = listPatient.get(position).getName();
            hitBenefit();
        }));
        binding.spBenefit.setOnItemSelectedListener(onSelected(position -> {
            selectedBenefit = listBenefit.get(position).getName();
            showBenefitGroup(selectedBenefit);
        }));
        // A diagnosis whose name contains "other" in any letter case opens the free-text diagnosis
        // row, so "Others" shows it; a null name hides it.
        binding.spDiagnose.setOnItemSelectedListener(onSelected(position ->
                binding.lrOtherDiagnose.setVisibility(
                        listDiagnose.get(position).getName() != null
                                && listDiagnose.get(position).getName().toLowerCase(Locale.ROOT).contains("other")
                                ? View.VISIBLE : View.GONE)));
    }

    /**
     * Lets the lambdas above stand in for a selection listener that only needs the position.
     */
    private interface OnPosition {
        void on(int position);
    }

    private AdapterView.OnItemSelectedListener onSelected(OnPosition action) {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                action.on(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
    }

    /**
     * The adapter shows each item's toString and is built on the list passed in, not on a copy.
     */
    private <T> void setSpinner(Spinner spinner, List<T> items) {
        ArrayAdapter<T> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /** Benefits need the patient's card and the discharge date, so both must be chosen first. */
    private void hitBenefit() {
        if (selectedCardNo.isEmpty() || lossDate.isEmpty()) {
            return;
        }
        // Stays null when no membership matches the card or its pno is not a number; if several
        // match, the last valid one wins.
        Long pno = null;
        for (Membership m : listMembership) {
            if (selectedCardNo.equals(m.getCardNo()) && m.getPno() != null) {
                try {
                    pno = Long.valueOf(m.getPno());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        // The date is rewritten for the request from dd MMM yyyy to yyyy-MM-dd.
        viewModel.hitBenefitV2(this, pno, selectedCardNo, selectedPolicyNo,
                new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(parseDate(lossDate)));
    }

    /** Shows the bill fields that belong to the chosen benefit; inpatient bills are the default. */
    private void showBenefitGroup(String benefit) {
        // Matching is by substring on the lower-cased name, in English or Indonesian, so "Rawat
        // Jalan" sets op. A name can set several groups at once: "Flex Outpatient" shows both the
        // flex and outpatient fields and hides the inpatient total.
        String b = benefit.toLowerCase(Locale.ROOT);
        boolean flex = b.contains("flex");
        boolean op = b.contains("outpatient") || b.contains("rawat jalan");
        boolean dental = b.contains("dental") || b.contains("gigi");
        boolean optical = b.contains("optical") || b.contains("kacamata");
        boolean maternity = b.contains("maternity") || b.contains("melahirkan");
        boolean inpatient = !flex && !op && !dental && !optical && !maternity;
        binding.linFlexben.setVisibility(flex ? View.VISIBLE : View.GONE);
        binding.lrDatePickerFlexBen.setVisibility(flex ? View.VISIBLE : View.GONE);
        // The non-flex block is the opposite of the flex block and shows whenever flex is off.
        binding.linExpectFlexBen.setVisibility(flex ? View.GONE : View.VISIBLE);
        binding.linOp.setVisibility(op ? View.VISIBLE : View.GONE);
        binding.lrDental.setVisibility(dental ? View.VISIBLE : View.GONE);
        binding.lrOptical.setVisibility(optical ? View.VISIBLE : View.GONE);
        binding.lrMaternity.setVisibility(maternity ? View.VISIBLE : View.GONE);
        binding.lrBillingTotalInpatient.setVisibility(inpatient ? View.VISIBLE : View.GONE);
    }

    private void attachModel() {
        viewModel.vLoadPolicyNo.observe(this, load -> binding.pbLoadingPolicy.setVisibility(load ? View.VISIBLE : View.GONE));
        // Keeps each policy number once, in first-seen order, so memberships with policies P1, P1
        // and P2 give two entries. Both the label and the value are the policy number.
        viewModel.vPolicyNo.observe(this, result -> {
            listPolicy.clear();
            for (Membership m : result) {
                boolean seen = false;
                for (SpinnerData s : listPolicy) {
                    seen |= s.getMemberCard().equals(m.getPolicyNo());
                }
                if (!seen) {
                    listPolicy.add(new SpinnerData(m.getPolicyNo(), m.getPolicyNo()));
                }
            }
            setSpinner(binding.spPolicy, listPolicy);
        });
        viewModel.vErrorPolicyNo.observe(this, this::showError);

        viewModel.vLoadMembership.observe(this, load -> binding.pbLoadingCardNo.setVisibility(load ? View.VISIBLE : View.GONE));
        viewModel.vMembership.observe(this, result -> {
            listMembership.clear();
            listMembership.addAll(result);
            // The period comes from the first membership only, while the card numbers are then
            // requested for the whole list.
            periodeStart = DateTimeMasker.changePeriodeSubmitClaimDetail(result.get(0).getStartDt());
            periodeEnd = DateTimeMasker.changePeriodeSubmitClaimDetail(result.get(0).getEndDt());
            binding.tvPeriodePolis.setText(periodeStart + " - " + periodeEnd);
            viewModel.hitCardNo(this, listMembership);
        });
        viewModel.vErrorMembership.observe(this, this::showError);

        // Shares the card-number progress bar with the membership load.
        viewModel.vLoadCardo.observe(this, load -> binding.pbLoadingCardNo.setVisibility(load ? View.VISIBLE : View.GONE));
        viewModel.vCardno.observe(this, result -> {
            listPatient.clear();
            for (CardNo c : result) {
                listPatient.add(new SpinnerData(c.getName(), c.getCardno()));
            }
            setSpinner(binding.spPatient, listPatient);
        });
        viewModel.vErrorCardno.observe(this, this::showError);

        viewModel.vLoadBenefit.observe(this, load -> binding.pbLoadingSpBenefit.setVisibility(load ? View.VISIBLE : View.GONE));
        viewModel.vBenefit.observe(this, result -> {
            listBenefit.clear();
            for (DataFragmentBenefit d : result) {
                listBenefit.add(new SpinnerData(d.getBenefit(), d.getBenefit()));
            }
            setSpinner(binding.spBenefit, listBenefit);
        });
        viewModel.vErrorBenefit.observe(this, this::showError);

        viewModel.vLoadHospital.observe(this, load -> binding.pbLoadingSpHospital.setVisibility(load ? View.VISIBLE : View.GONE));
        viewModel.vHospital.observe(this, result -> {
            listHospital.clear();
            for (Hospital h : result) {
                listHospital.add(new SpinnerData(h.getName(), h.getId()));
            }
            // Suggestions begin after one typed character.
            binding.etHospital.setAdapter(new HospitalAutocompleteAdapter(this, R.layout.spinner_dropdown_view_new, listHospital));
            binding.etHospital.setThreshold(1);
        });

        viewModel.vDocumentList.observe(this, result -> {
            // Each document entry is HTML-escaped and wrapped in a list item, so text such as "<"
            // shows literally in the web view.
            StringBuilder html = new StringBuilder("<ul>");
            for (DocumentList d : result) {
                html.append("<li>").append(Html.escapeHtml(d.toString())).append("</li>");
            }
            html.append("</ul>");
            binding.lrDocumentList.setVisibility(result.isEmpty() ? View.GONE : View.VISIBLE);
            binding.wvDocumentList.loadData(html.toString(), "text/html", "UTF-8");
        });
        // A failed document list just hides its section, with no message.
        viewModel.vErrorDocumentList.observe(this, s -> binding.lrDocumentList.setVisibility(View.GONE));

        viewModel.vLoadDiagnoseList.observe(this, load -> binding.pbLoadingSpDiagnose.setVisibility(load ? View.VISIBLE : View.GONE));
        viewModel.vDiagnoseList.observe(this, result -> {
            listDiagnose.clear();
            listDiagnose.addAll(result);
            binding.lrDiagnose.setVisibility(result.isEmpty() ? View.GONE : View.VISIBLE);
            setSpinner(binding.spDiagnose, listDiagnose);
        });
        viewModel.vErrorDiagnoseList.observe(this, s -> binding.lrDiagnose.setVisibility(View.GONE));

        // The consent text arrives as HTML and is rendered as styled text on the checkbox.
        viewModel.vConsentEclaim.observe(this, s -> binding.cbAgree.setText(Html.fromHtml(s)));

        // The button stays disabled while a submission runs, so repeated taps cannot send it
        // twice.
        viewModel.vLoadClaimAdd.observe(this, load -> binding.btnSubmit.setEnabled(!load));
        viewModel.vClaimAdd.observe(this, added -> {
            if (added) {
                // The title and message come from the model's last API answer.
                dialogSuccess(viewModel.vApiTitle.getValue(), viewModel.vApiMessage.getValue());
            }
        });
        viewModel.vErrorClaimAdd.observe(this, this::showError);
    }

    private void showError(String s) {
        // "error network" opens the no-connection dialog, "empty data" stays silent, and any other
        // text shows as a toast.
        if ("error network".equals(s)) {
            dialogNotInternet();
        } else if (!"empty data".equals(s)) {
            Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
        }
    }

    private void dialogSuccess(String title, String message) {
        // Not cancelable, so the only way out is OK, which always sets the result before
        // finishing.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", (d, w) -> {
                    // The claim list (request code 10) reloads on this result code.
                    setResult(RESULT_CLAIM_ADDED);
                    finish();
                    // Applied after finish so that closing uses the app's transition.
                    setOveridePendingTransisi(this);
                })
                .show();
    }

    @Override
    public void onClick(View v) {
        // Every clickable view set up in initUI routes here; the receipt has three triggers and
        // the extra photos have two.
        int id = v.getId();
        if (id == R.id.ivBack) {
            onBackPressed();
        } else if (id == R.id.lSelectDate) {
            pickDate(false);
        } else if (id == R.id.lSelectDateFlexBen) {
            pickDate(true);
        } else if (id == R.id.ivUploadOriginalReceipt || id == R.id.ivEditPhotoOriginalReceipt || id == R.id.lUploadOriginalReceipt) {
            pickImage(REQUEST_ORIGINAL_RECEIPT);
        } else if (id == R.id.ivUploadAdditional || id == R.id.lUploadAdditionalPhotos) {
            pickImage(REQUEST_ADDITIONAL_PHOTO);
        } else if (id == R.id.btnSubmit) {
            submit();
        }
    }

    private void pickDate(boolean flexBen) {
        // Both pickers open on today and cannot go past it, because the maximum is set to the same
        // instant.
        Calendar c = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, (view, year, month, day) -> {
            Calendar chosen = Calendar.getInstance();
            // Months are zero-based in both the picker and Calendar.set, so the month passes
            // through unchanged.
            chosen.set(year, month, day);
            String text = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(chosen.getTime());
            if (flexBen) {
                selectDateFlexBen = text;
                binding.tvSelectDateFlexBen.setText(text);
            } else {
                lossDate = text;
                binding.tvSelectDate.setText(text);
                // A new discharge date reloads benefits when a patient is already chosen.
                hitBenefit();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        dialog.show();
    }

    /**
     * Parses the dd MMM yyyy text; unparseable text, an empty string included, falls back to the
     * current time.
     */
    private java.util.Date parseDate(String text) {
        try {
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).parse(text);
        } catch (java.text.ParseException e) {
            return new java.util.Date();
        }
    }

    /**
     * True while the storage permission is missing; it is requested then, and the caller does
     * nothing until the user answers. From Android 13 the picker needs no permission.
     */
    public boolean shouldShowPermission() {
        // SDK 33 is Android 13.
        if (Build.VERSION.SDK_INT >= 33
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        // The user's answer comes later; this tap does not open the picker, so the user taps again
        // after granting.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
        return true;
    }

    private void pickImage(int requestCode) {
        if (shouldShowPermission()) {
            return;
        }
        // Lets any app that returns an image answer; the chosen item's Uri comes back in
        // onActivityResult under the given code.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select photo"), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty picks change nothing.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The name joins the request code and the current millis, for example "21-<millis>.jpg",
        // so each pick gets its own cache file.
        String path = copyToCache(data.getData(), requestCode + "-" + System.currentTimeMillis() + ".jpg");
        if (path == null) {
            return;
        }
        // A new receipt replaces the previous path; the shown name is always the fixed receipt
        // name.
        if (requestCode == REQUEST_ORIGINAL_RECEIPT) {
            pathOriginalReceipt = path;
            binding.lFileOriginalReceipt.setVisibility(View.VISIBLE);
            binding.tvNameFileOriginalReceipt.setText("img-original-receipt.jpg");
        } else if (requestCode == REQUEST_ADDITIONAL_PHOTO) {
            SubmitClaimAdd item = new SubmitClaimAdd();
            // Ids count from 1 by list size at the time of adding, so the third photo gets "3".
            item.setId(String.valueOf(dataClaimAdd.size() + 1));
            item.setImage(path);
            item.setPath(path);
            dataClaimAdd.add(item);
            submitClaimAddNewDesignAdapter.notifyDataSetChanged();
        }
    }

    /** Copies a picked file into the cache so it can be read by path when submitting. */
    private String copyToCache(Uri uri, String name) {
        // Any exception closes both streams and returns null, which makes onActivityResult ignore
        // the pick.
        File out = new File(getCacheDir(), name);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read reports no more bytes.
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A bill as sent: its clean value while it shows, "0" while its group is hidden. */
    private String bill(EditText et) {
        // isShown is false when the field or any parent is hidden, so bills in groups hidden by
        // showBenefitGroup are sent as "0".
        return et.isShown() ? String.valueOf(((com.alvilin.eBenefit.helper.CurrencyEditText) et).getCleanValue()) : "0";
    }

    /** The claim's total: the sum of the bills shown for the chosen benefit. */
    private String total() {
        // Sums every bill field, with hidden fields adding 0 through bill; an outpatient claim
        // with 100000 general and 50000 drugs gives "150000".
        long sum = 0;
        for (EditText et : new EditText[]{binding.etBilling, binding.etBiayaUmumOp, binding.etBiayaDokterSpesialisOp,
                binding.etBiayaObatOp, binding.etBiayaLabOp, binding.etBiayaLainLainOp, binding.etPriceFlexBen,
                binding.etEyeGlassFrameBills, binding.etEyeGlassLensBills, binding.etContactLensBills,
                binding.etGeneralDentalCareBills, binding.etPreventiveCareBills, binding.etDenturesBills,
                binding.etSpecialDentalCareBills, binding.etNormalDeliveryBills, binding.etDeliveryByOperationBills,
                binding.etMiscarriageBills, binding.etPreAndPostMaternityBills}) {
            sum += Long.parseLong(bill(et));
        }
        return String.valueOf(sum);
    }

    private void submit() {
        // The checks run in this order and stop at the first missing item, each with its own
        // toast.
        if (selectedPolicyNo.isEmpty() || selectedCardNo.isEmpty()) {
            Toast.makeText(this, "Please choose the policy and the patient", Toast.LENGTH_SHORT).show();
            return;
        }
        if (lossDate.isEmpty()) {
            Toast.makeText(this, "Please choose the date", Toast.LENGTH_SHORT).show();
            return;
        }
        if (pathOriginalReceipt.isEmpty()) {
            Toast.makeText(this, "Please upload the original receipt", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!binding.cbAgree.isChecked()) {
            Toast.makeText(this, "Please agree to the consent", Toast.LENGTH_SHORT).show();
            return;
        }
        // The receipt goes first, then the extra photos in list order, named -1, -2 and so on; two
        // extra photos give three entries, and that length is sent as the file count.
        JSONArray jsons = new JSONArray();
        try {
            JSONObject receipt = new JSONObject();
            receipt.put("name", "img-original-receipt.jpg");
            receipt.put("file", encodeImageWithOutDirectory(pathOriginalReceipt));
            jsons.put(receipt);
            for (int i = 0; i < dataClaimAdd.size(); i++) {
                JSONObject photo = new JSONObject();
                photo.put("name", "img-additional-photo-" + (i + 1) + ".jpg");
                photo.put("file", encodeImageWithOutDirectory(dataClaimAdd.get(i).getPath()));
                jsons.put(photo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String diagnose = "";
        String diagnoseCode = "";
        int pos = binding.spDiagnose.getSelectedItemPosition();
        // A selection is used only while the diagnosis row shows and the position lies inside
        // listDiagnose; a spinner with nothing selected reports -1.
        if (binding.lrDiagnose.isShown() && pos >= 0 && pos < listDiagnose.size()) {
            diagnose = listDiagnose.get(pos).getName();
            diagnoseCode = String.valueOf(listDiagnose.get(pos).getId());
        }
        // Typed text replaces the chosen name while the "other" row shows; otherwise a null or
        // empty name becomes "". The spinner's code is kept in both cases.
        if (binding.lrOtherDiagnose.isShown() || diagnose == null || diagnose.isEmpty()) {
            diagnose = binding.lrOtherDiagnose.isShown() ? binding.etDiagnosa.getText().toString() : "";
        }
        // Logs only the number of files, not their contents.
        See.logE("submit_claim_files", "" + jsons.length());
        // The argument order must match hitSubmitAdd; the card number is passed twice, the last
        // two fields are empty, and fields of hidden groups go as "" or "0".
        viewModel.hitSubmitAdd(this,
                selectedPolicyNo,
                selectedCardNo,
                // the readers of the submitted claim (DateTimeMasker.changeAdmissionDate) take this form
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(parseDate(lossDate)),
                pathOriginalReceipt,
                total(),
                selectedName,
                selectedCardNo,
                selectedBenefit,
                diagnose,
                periodeStart,
                periodeEnd,
                jsons,
                binding.etHospital.isShown() ? binding.etHospital.getText().toString() : "",
                bill(binding.etBiayaUmumOp),
                bill(binding.etBiayaDokterSpesialisOp),
                bill(binding.etBiayaObatOp),
                bill(binding.etBiayaLabOp),
                bill(binding.etBiayaLainLainOp),
                binding.linFlexben.isShown() ? selectDateFlexBen : "",
                binding.linFlexben.isShown() ? binding.etMerchantName.getText().toString() : "",
                binding.linFlexben.isShown() ? binding.etDescriptionFlexBen.getText().toString() : "",
                bill(binding.etPriceFlexBen),
                binding.etAdditional.getText().toString(),
                diagnoseCode,
                jsons.length(),
                bill(binding.etEyeGlassFrameBills),
                bill(binding.etEyeGlassLensBills),
                bill(binding.etContactLensBills),
                bill(binding.etGeneralDentalCareBills),
                bill(binding.etPreventiveCareBills),
                bill(binding.etDenturesBills),
                bill(binding.etSpecialDentalCareBills),
                bill(binding.etNormalDeliveryBills),
                bill(binding.etDeliveryByOperationBills),
                bill(binding.etMiscarriageBills),
                bill(binding.etPreAndPostMaternityBills),
                "",
                "");
    }
}
