/*
 * Shows the status of one claim taken from the hosting TabActivity's claimStatus, using the
 * visibility helpers to show at most one of three panels: details, no data and something wrong.
 * Loading runs in two stages: hitApi asks StatusViewModel for summary amounts by the claim's CNO,
 * and when the view model's load flag turns false, createJSON builds a body from the claim number
 * and getData posts it, filling fragmentStatusList and then the detail views from its first row.
 * Summary amounts arrive separately through vStatus and fill the four amount views. A pending
 * claim reveals a reclaim row that opens the submit-claim screen, and the dialog helpers offer a
 * retry popup and an info popup whose HTML text is fetched by name from a settings request. The
 * fragment must be hosted by TabActivity, whose claim data, fonts, price formatting and token
 * check it reads.
 */
package com.alvilin.eBenefit.activity.claimstatus.fragment.status;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseFragment;
import com.alvilin.eBenefit.activity.claimstatus.TabActivity;
import com.alvilin.eBenefit.activity.submitclaim.add.SubmitClaimAddActivity;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.model.claim_status_title.ClaimStatusTitle;
import com.alvilin.eBenefit.model.claimstatus.DataFragmentStatus;
import com.alvilin.eBenefit.model.claimstatus.DataFragmentSummary;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.Loading;
import com.tuyenmonkey.mkloader.MKLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Status_Fragment extends BaseFragment {
  /**
   * Rows of the claim-number request; getData clears and refills it on each successful answer, and
   * setData reads only index 0.
   */
  List<DataFragmentStatus> fragmentStatusList = new ArrayList<>();

  TextView tvInfo, tvErrorMessage1, tvErrorMessage2,
      tvClaimNo, tvReffNo, tvClaimStatus, tvMemberNo, tvMemberName, tvBenefit,
      tvAdmission, tvDischarge, tvReceive, tvTransfer, tvPolicyNo, tvDummyTransfer, tvCardNo,
      tvIncurred, tvPaid, tvCovered, tvExcess, tvCurency;

  Loading pLoading;

  StatusViewModel viewModel;
  TabActivity tabActivity;
  LinearLayout lLoadingView;

  MKLoader pbLoadingSomething;
  ProgressBar pbLoadingClaim;

  /**
   * Top-level panels; the setVisibility helpers keep at most one of master, something-wrong and
   * no-data visible, and emptyAllState hides all three.
   */
  LinearLayout lParentSomethingWrong, lParentTidakAdaData, lParentMaster, vRefresh;
  LinearLayout llClaimStatus;

  /**
   * Reclaim row; setData shows its container only for a pending status, and onCollectEvent routes
   * clicks on the row, its label and its arrow to one action.
   */
  private LinearLayout lrContainerReclaim;
  private LinearLayout lrReclaim;
  private TextView tvReclaim;
  private ImageView ivArrowReclaim;
  /**
   * Views inside the info dialog, kept as fields because dialogOvo binds them and
   * getDataTitleDialogOvo's callback later writes into them.
   */
  TextView tvTitleClaim, tvContentClaimDetail;
  /**
   * items holds the JSON body built by createJSON and posted by getData, so createJSON must run
   * first.
   */
  String items, extrases;

  /**
   * Entries from the settings response, cleared on each successful answer before being refilled.
   */
  List<ClaimStatusTitle> claimStatusTitles = new ArrayList<>();

  /**
   * Order matters: tabActivity must be assigned before initUI, which reads its claimStatus, and
   * attachModel runs before hitApi so the observers are registered when the first request starts.
   * The cast fails if the host is not a TabActivity.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_status, container, false);
    viewModel = ViewModelProviders.of(this).get(StatusViewModel.class);
    tabActivity = (TabActivity) getActivity();
    pLoading = new Loading(getActivity());
    initUI(v);
    initListener();
    attachModel();
    hitApi();
    return v;
  }

  public Status_Fragment() {
  }

  /**
   * Takes no arguments; the claim to show comes from the hosting TabActivity, not from fragment
   * arguments.
   */
  public static Status_Fragment newInstance() {

    return new Status_Fragment();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Reclaim click handlers are wired here, after onCreateView's initUI has bound those views.
    super.onViewCreated(view, savedInstanceState);
    onCollectEvent();
  }

  private void onCollectEvent() {
    lrReclaim.setOnClickListener(v -> {
      // Opens the submit-claim screen with the boolean extra is_reclaim set to true.
      Intent i = new Intent(requireContext(), SubmitClaimAddActivity.class);
      i.putExtra("is_reclaim", true);
      requireContext().startActivity(i);
    });
    // The label and arrow reuse the row's listener through performClick, so changing the row's
    // action changes all three.
    tvReclaim.setOnClickListener(v -> lrReclaim.performClick());
    ivArrowReclaim.setOnClickListener(v -> lrReclaim.performClick());
  }

  private void initUI(View v) {
    tvClaimNo = (TextView) v.findViewById(R.id.tvClaimNo);
    tvReffNo = (TextView) v.findViewById(R.id.tvReffNo);
    tvClaimStatus = (TextView) v.findViewById(R.id.tvClaimStatus);
    llClaimStatus = (LinearLayout) v.findViewById(R.id.llClaimStatus);
    tvMemberNo = (TextView) v.findViewById(R.id.tvMemberNo);
    tvMemberName = (TextView) v.findViewById(R.id.tvMemberName);
    tvBenefit = (TextView) v.findViewById(R.id.tvBenefit);
    tvAdmission = (TextView) v.findViewById(R.id.tvAdmission);
    tvDischarge = (TextView) v.findViewById(R.id.tvDischarge);
    tvReceive = (TextView) v.findViewById(R.id.tvReceive);
    tvTransfer = (TextView) v.findViewById(R.id.tvTransfer);
    tvPolicyNo = (TextView) v.findViewById(R.id.tvPolicyNo);
    tvInfo = (TextView) v.findViewById(R.id.tvInfo);
    tvErrorMessage1 = (TextView) v.findViewById(R.id.tvErrorMessage1);
    tvErrorMessage2 = (TextView) v.findViewById(R.id.tvErrorMessage2);
    tvDummyTransfer = (TextView) v.findViewById(R.id.tvDummyTransfer);

    tvIncurred = (TextView) v.findViewById(R.id.tvIncurred);
    tvPaid = (TextView) v.findViewById(R.id.tvPaid);
    tvCovered = (TextView) v.findViewById(R.id.tvCovered);
    tvExcess = (TextView) v.findViewById(R.id.tvExcess);

    tvCurency = (TextView) v.findViewById(R.id.tvCurency);
    tvCardNo = (TextView) v.findViewById(R.id.tvCardNo);

    lLoadingView = (LinearLayout) v.findViewById(R.id.lLoadingView);

    lParentSomethingWrong = (LinearLayout) v.findViewById(R.id.lParentSomethingWrong);
    lParentTidakAdaData = (LinearLayout) v.findViewById(R.id.lParentTidakAdaData);
    lParentMaster = (LinearLayout) v.findViewById(R.id.lParentMaster);
    vRefresh = (LinearLayout) v.findViewById(R.id.vRefresh);

    pbLoadingSomething = (MKLoader) v.findViewById(R.id.pbLoadingSomething);

    lrContainerReclaim = v.findViewById(R.id.lrContainerReclaim);
    lrReclaim = v.findViewById(R.id.lrReclaim);
    tvReclaim = v.findViewById(R.id.tvReclaim);
    ivArrowReclaim = v.findViewById(R.id.ivArrowReclaim);


    // Only a claim whose source is exactly "Reimbursement" (case-sensitive) makes the transfer row
    // visible; otherwise its visibility stays as the layout sets it.
    if(tabActivity.claimStatus.getClaimSource().equals("Reimbursement")){
      tvTransfer.setVisibility(View.VISIBLE);
      tvDummyTransfer.setVisibility(View.VISIBLE);
    }

    // Card number and remarks are copied only when non-null, so a null leaves the layout's default
    // text.
    if(tabActivity.claimStatus.getCardNo()!=null){
      tvCardNo.setText(tabActivity.claimStatus.getCardNo());
    }

    if(tabActivity.claimStatus.getRemarksForClient()!=null){
      tvInfo.setText(tabActivity.claimStatus.getRemarksForClient());
    }

    if(tabActivity.claimStatus.getReffNo()!=null){
      tvReffNo.setText(tabActivity.claimStatus.getExclaimid());
    }

  }

  private void hitApi() {
    // The view model request is keyed by the claim's CNO, whereas createJSON sends the claim
    // number; the refresh view, the first retry dialog and token renewal all re-enter here.
    viewModel.hitStatus(getActivity(), tabActivity.claimStatus.getCNO());

  }

  private void attachModel() {
    // A true flag shows the loading view and hides every panel; a false flag triggers the second
    // request, so each completed view model load also re-posts the claim-number request.
    viewModel.vLoadStatus.observe(getViewLifecycleOwner(), b -> {
      if (b) {
        lLoadingView.setVisibility(View.VISIBLE);
        emptyAllState();
      } else {
        createJSON();
      }
    });

    // Summary amounts are filled independently of getData, so they can arrive before or after the
    // detail panel appears.
    viewModel.vStatus.observe(getViewLifecycleOwner(), dataFragmentSummaryList -> {
      setDataSummary(dataFragmentSummaryList);
    });

    viewModel.vErrorStatus.observe(getViewLifecycleOwner(), s -> {
      switch (s) {
        case "empty data":

          break;
        case "error server":

          break;
        case "error network":

          break;
      }
    });

    // Any emission re-runs hitApi; the emitted value itself is ignored.
    tabActivity.getViewModelBase().isRenewSuccess().observe(getViewLifecycleOwner(), refreshed -> {
      hitApi();
    });
  }


  /**
   * Builds a body with one key, e.g. claim number C-77 gives {"claimno":"C-77"}, stores it in
   * items and posts it at once; extrases is reset but not sent.
   */
  public void createJSON() {
    try {
      extrases = "";

      JSONObject jBuilder = new JSONObject();
      jBuilder.put("claimno", tabActivity.claimStatus.getClaimNo());

      items = jBuilder.toString();
      Log.e("items Array", "" + items);
      getData();
    } catch (JSONException e) {
      e.printStackTrace();
      Log.e("error", e.getMessage().toString());
    }

  }

  /**
   * Expects a JSON array. Empty gives "Claim on Process". Non-empty shows the master panel filled
   * from element 0 only. HTTP error, an unreadable answer or failure also gives the not-data
   * panel, never the something-wrong panel.
   */
  private void getData() {
    final Gson gson = new Gson();
    ApiInterface apiInterface = ApiClient.getClientLippo(getActivity());
    apiInterface.userFragmentStatusclaim(RequestBody.create(MediaType.parse("application/json"), items)).enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // The loading view is hidden first on every response, before any branch, so it does not
        // stay up after a reply.
        lLoadingView.setVisibility(View.GONE);
        if (response.isSuccessful()) {
          try {
            String s = response.body().string();
            Log.e("response_statusfragment", "" + s);
            // Cleared before parsing so a reload replaces earlier rows instead of appending to
            // them.
            fragmentStatusList.clear();
            JSONArray json = new JSONArray(s);
            if (json.length() != 0) {

              // The master panel is shown before the loop; if an element then fails to parse, the
              // JSONException handler below switches to the no-data panel instead.
              setVisibilityParent();
              for (int a = 0; a < json.length(); a++) {
                JSONObject iniData = json.getJSONObject(a);
                // Each element is converted to a string and mapped through Gson; setData displays
                // only the first one.
                DataFragmentStatus status = gson.fromJson(iniData.toString(), DataFragmentStatus.class);
                fragmentStatusList.add(status);
                Log.e("fragmentStatusList", "" + fragmentStatusList.size());

              }
              try {
                setData();
              } catch (NullPointerException e) {
                e.printStackTrace();
              }
            } else {

              setVisibilityNotData();
              lLoadingView.setVisibility(View.GONE);
            }
          } catch (IOException e) {
            e.printStackTrace();
            setVisibilityNotData();
          } catch (JSONException e) {
            e.printStackTrace();
            setVisibilityNotData();
          }
        } else {

          lLoadingView.setVisibility(View.GONE);

          // A non-success code is first offered to the activity's token check; when that reports
          // an expired token the panels are left unchanged, and the isRenewSuccess observer
          // reloads once renewal emits.
          boolean isTokenExp = tabActivity.isTokenExpired(response.code());
          if (!isTokenExp) {

            setVisibilityNotData();

          }


        }
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        lLoadingView.setVisibility(View.GONE);

        try {
          setVisibilityNotData();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Copies row 0 into the detail views; the whole body sits in one try, so a failure partway, such
   * as a null status, keeps the fields already set and skips the chip colour and reclaim row.
   */
  public void setData() {
    try {



      tvClaimNo.setText(fragmentStatusList.get(0).getClaimNo());

      tvClaimStatus.setText(fragmentStatusList.get(0).getClaimStatus());

      tvMemberNo.setText(fragmentStatusList.get(0).getMemberNo());

      tvMemberName.setText(fragmentStatusList.get(0).getMemberName());

      tvBenefit.setText(fragmentStatusList.get(0).getBenefit());

      tvAdmission.setText(fragmentStatusList.get(0).getAdmissionDate());

      tvDischarge.setText(fragmentStatusList.get(0).getDischargeDate());

      tvReceive.setText(fragmentStatusList.get(0).getHOReceiveDate());

      tvTransfer.setText(fragmentStatusList.get(0).getTransferdate());

      // Policy number is written only when present, so an absent value keeps whatever the view
      // already showed.
      if(!(fragmentStatusList.get(0).getPolicyNo()==null)){
        tvPolicyNo.setText(fragmentStatusList.get(0).getPolicyNo());
      }

      String status = fragmentStatusList.get(0).getClaimStatus();

      // Matching ignores case, so "PAID" and "paid" both give the green chip; closed and any
      // unknown status both use black text and differ only in the grey drawable.
      if (status.equalsIgnoreCase("paid")) {
        tvClaimStatus.setTextColor(getContext().getResources().getColor(R.color.green_chip_text));
        llClaimStatus.setBackground(getContext().getDrawable(R.drawable.chip_status_rounded_green));
      } else if (status.equalsIgnoreCase("pending")) {
        tvClaimStatus.setTextColor(getContext().getResources().getColor(R.color.yellow_chip_text));
        llClaimStatus.setBackground(getContext().getDrawable(R.drawable.chip_status_rounded_yellow));
      } else if (status.equalsIgnoreCase("rejected")) {
        tvClaimStatus.setTextColor(getContext().getResources().getColor(R.color.red_chip_text));
        llClaimStatus.setBackground(getContext().getDrawable(R.drawable.chip_status_rounded_red));
      } else if (status.equalsIgnoreCase("closed")) {
        tvClaimStatus.setTextColor(getContext().getResources().getColor(R.color.black_32));
        llClaimStatus.setBackground(getContext().getDrawable(R.drawable.chip_status_rounded_gray));
      } else {
        tvClaimStatus.setTextColor(getContext().getResources().getColor(R.color.black_32));
        llClaimStatus.setBackground(getContext().getDrawable(R.drawable.chip_status_rounded_neutral_gray));
      }

      // The reclaim row is offered only for a pending claim, e.g. "Pending" shows it and "Paid"
      // hides it.
      lrContainerReclaim.setVisibility(fragmentStatusList.get(0).getClaimStatus().equalsIgnoreCase("pending") ? View.VISIBLE : View.GONE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Each amount is formatted by the activity's labelDecimalPrice; if formatting throws, the raw
   * value is printed through String.valueOf instead, so the field still shows something. Only
   * element 0 of the list is read.
   */
  private void setDataSummary(List<DataFragmentSummary> dataFragmentSummaryList) {

    try {
      tvIncurred.setText(tabActivity.labelDecimalPrice(dataFragmentSummaryList.get(0).getIncurred()));
    } catch (Exception e) {
      e.printStackTrace();
      tvIncurred.setText(String.valueOf(dataFragmentSummaryList.get(0).getIncurred()));
    }

    try {
      tvPaid.setText(tabActivity.labelDecimalPrice(dataFragmentSummaryList.get(0).getPaid()));
    } catch (Exception e) {
      e.printStackTrace();
      tvPaid.setText(String.valueOf(dataFragmentSummaryList.get(0).getPaid()));
    }

    try {
      // The covered view displays the retained amount.
      tvCovered.setText(tabActivity.labelDecimalPrice(dataFragmentSummaryList.get(0).getRetained()));
    } catch (Exception e) {
      e.printStackTrace();
      tvCovered.setText(String.valueOf(dataFragmentSummaryList.get(0).getRetained()));
    }

    try {
      tvExcess.setText(tabActivity.labelDecimalPrice(dataFragmentSummaryList.get(0).getExcess()));
    } catch (Exception e) {
      e.printStackTrace();
      tvExcess.setText(String.valueOf(dataFragmentSummaryList.get(0).getExcess()));
    }


  }

  public void setVisibilityParent() {
    lParentMaster.setVisibility(View.VISIBLE);
    lParentSomethingWrong.setVisibility(View.GONE);
    lParentTidakAdaData.setVisibility(View.GONE);
  }

  public void setVisibilitySomethingWrong() {
    lParentMaster.setVisibility(View.GONE);
    lParentSomethingWrong.setVisibility(View.VISIBLE);
    lParentTidakAdaData.setVisibility(View.GONE);
  }

  /**
   * Default no-data state with fixed English messages; getData uses it both for an empty answer
   * and for its failure paths.
   */
  public void setVisibilityNotData() {
    tvErrorMessage1.setText("Claim on Process");
    tvErrorMessage2.setText("Your claim is being analyzed");
    tvErrorMessage1.setVisibility(View.VISIBLE);
    lParentMaster.setVisibility(View.GONE);
    lParentSomethingWrong.setVisibility(View.GONE);
    lParentTidakAdaData.setVisibility(View.VISIBLE);
  }

  /**
   * Replaces only the second message and hides the first, leaving tvErrorMessage1's previous text
   * in place but invisible.
   */
  public void setVisibilityNotData(String s) {
    tvErrorMessage2.setText(s);
    tvErrorMessage1.setVisibility(View.GONE);
    lParentMaster.setVisibility(View.GONE);
    lParentSomethingWrong.setVisibility(View.GONE);
    lParentTidakAdaData.setVisibility(View.VISIBLE);
  }

  /**
   * Used while loading, so only the loading view the caller shows remains visible.
   */
  public void emptyAllState() {
    lParentMaster.setVisibility(View.GONE);
    lParentSomethingWrong.setVisibility(View.GONE);
    lParentTidakAdaData.setVisibility(View.GONE);
  }

  private void initListener() {

    // Refresh restarts from the view model request rather than createJSON, so both stages run
    // again.
    vRefresh.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        hitApi();
      }
    });
  }

  /**
   * Blocking retry popup: setCancelable(false) means only its two cards close it; the sure card
   * re-runs hitApi, the close card dismisses and sends a back press to the activity.
   */
  public void dialogFailure() {
    final Dialog myDialog = new Dialog(getActivity());
    myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // A transparent window background lets the layout's own card shape show without the default
    // dialog frame.
    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    myDialog.setCancelable(false);
    myDialog.setContentView(R.layout.dialog_quiz);

    TextView tvContent = (TextView) myDialog.findViewById(R.id.tv_Content);
    TextView tvTitle = (TextView) myDialog.findViewById(R.id.tv_Title);
    TextView btnCancel = (TextView) myDialog.findViewById(R.id.tv_Cancel);
    TextView btnSure = (TextView) myDialog.findViewById(R.id.tv_Sure);
    CardView cClose = (CardView) myDialog.findViewById(R.id.cCancel);
    CardView cSure = (CardView) myDialog.findViewById(R.id.cSure);
    cSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
    btnSure.setText(getResources().getString(R.string.label_ulangi));
    btnCancel.setText(getResources().getString(R.string.label_keluar));
    tvContent.setText(getResources().getString(R.string.label_dialog_jaringan2));
    tvTitle.setText(getResources().getString(R.string.label_dialog_jaringan1));
    tvTitle.setTypeface(tabActivity.getBOLD());
    btnSure.setTypeface(tabActivity.getREGUlAR());
    tvContent.setTypeface(tabActivity.getREGUlAR());
    btnCancel.setTypeface(tabActivity.getREGUlAR());

    WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();

    Window window = myDialog.getWindow();

    // Copies the current attributes before changing only width and height, so the dialog spans the
    // screen width and fits its content in height.
    wmlp.copyFrom(window.getAttributes());
    wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
    wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(wmlp);
    cClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        myDialog.dismiss();
        tabActivity.onBackPressed();
      }
    });
    cSure.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        myDialog.dismiss();
        hitApi();
      }
    });
    myDialog.show();
  }


  //DIALOG OVO NYA
  public void dialogOvo() {
    // The whole setup is in one try; an exception before show(), for example from a detached
    // fragment, is printed and no dialog appears.
    try {

      final Dialog myDialog = new Dialog(getActivity());
      myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      myDialog.setCancelable(true);
      myDialog.setContentView(R.layout.dialog_detail_claim_status);

      tvTitleClaim = (TextView) myDialog.findViewById(R.id.tvHeader);
      tvContentClaimDetail = (TextView) myDialog.findViewById(R.id.tvContent);
      ImageView ivClose = (ImageView) myDialog.findViewById(R.id.ivClose);

      // pbLoadingClaim must be bound before getDataTitleDialogOvo, which shows it immediately.
      pbLoadingClaim = (ProgressBar) myDialog.findViewById(R.id.pbLoadingClaim);

      // The header stays hidden; only the fetched content is displayed.
      tvTitleClaim.setVisibility(View.GONE);

      // The request starts before show(); its callback writes into the stored views, so it works
      // whether the reply comes before or after the dialog appears.
      getDataTitleDialogOvo();
      ivClose.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          myDialog.dismiss();
        }
      });

      WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();

      Window window = myDialog.getWindow();

      wmlp.copyFrom(window.getAttributes());
      wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
      wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
      window.setAttributes(wmlp);

      myDialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

    /**
     * Fetches named text entries for the policy number read through DBS.with(this), using a
     * different client factory from getData.
     */
    private void getDataTitleDialogOvo () {
        pbLoadingClaim.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClient(getActivity());
        final Gson gson = new Gson();
        apiInterface.userSettingClaimStatusLippo(DBS.with(this).getPolicyno()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Stops before touching views or resources once the fragment has no activity, e.g.
                // after the user left during the request.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    try {
                        // The progress bar is hidden before the body is read, so a parse failure
                        // below still leaves it hidden.
                        pbLoadingClaim.setVisibility(View.GONE);
                        String s = response.body().string();
                        JSONObject jsonObject = new JSONObject(s);
                        Log.e("response_claimStatusTitles", "" + s);
                        claimStatusTitles.clear();
                        // getString and getJSONArray throw when api_message or data is missing,
                        // which lands in the JSONException handler with no toast.
                        String message = jsonObject.getString("api_message");
                        JSONArray json = jsonObject.getJSONArray("data");
                        if (json.length() == 0) {
                            // An empty data array shows the server's api_message as a toast and
                            // leaves the content text unchanged.
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        } else {
                            // This hides the fragment's something-wrong panel behind the dialog,
                            // not a view inside it.
                            lParentSomethingWrong.setVisibility(View.GONE);
                            for (int a = 0; a < json.length(); a++) {
                                JSONObject iniData = json.getJSONObject(a);
                                ClaimStatusTitle data_title = gson.fromJson(iniData.toString(), ClaimStatusTitle.class);
                                claimStatusTitles.add(data_title);
                            }
                            for (int a = 0; a<claimStatusTitles.size(); a++) {
                                // Takes the first entry named exactly info_pay_with_ovo and
                                // renders its content as HTML; if no entry matches, the content
                                // view keeps its layout text.
                                if (claimStatusTitles.get(a).getName().equals("info_pay_with_ovo")) {
                                    Spanned data = Html.fromHtml(claimStatusTitles.get(a).getContent());
                                    tvContentClaimDetail.setText(data);
                                    break;
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any non-success code gets the generic server-error toast; unlike getData
                    // there is no token check here.
                    pbLoadingClaim.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), getResources().getString(R.string.label_something_wrong_server), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pbLoadingClaim.setVisibility(View.GONE);
                try {
                    // The tag data_title makes the sure button of dialogFailure(String) re-run
                    // this request rather than createJSON.
                    dialogFailure("data_title");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same popup as dialogFailure(); the tag chooses what the sure button repeats: data_title
     * reloads the info text, any other value re-posts the claim-number request through createJSON
     * without asking the view model again.
     */
    public void dialogFailure (String s) {
        final Dialog myDialog = new Dialog(getActivity());
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.setCancelable(false);
        myDialog.setContentView(R.layout.dialog_quiz);

        TextView tvContent = (TextView) myDialog.findViewById(R.id.tv_Content);
        TextView tvTitle = (TextView) myDialog.findViewById(R.id.tv_Title);
        TextView btnCancel = (TextView) myDialog.findViewById(R.id.tv_Cancel);
        TextView btnSure = (TextView) myDialog.findViewById(R.id.tv_Sure);
        CardView cClose = (CardView) myDialog.findViewById(R.id.cCancel);
        CardView cSure = (CardView) myDialog.findViewById(R.id.cSure);
        cSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
        btnSure.setText(getResources().getString(R.string.label_ulangi));
        btnCancel.setText(getResources().getString(R.string.label_keluar));
        tvContent.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tvTitle.setText(getResources().getString(R.string.label_dialog_jaringan1));
        tvTitle.setTypeface(tabActivity.getBOLD());
        btnSure.setTypeface(tabActivity.getREGUlAR());
        tvContent.setTypeface(tabActivity.getREGUlAR());
        btnCancel.setTypeface(tabActivity.getREGUlAR());

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();

        Window window = myDialog.getWindow();

        wmlp.copyFrom(window.getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wmlp);

        cClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                tabActivity.onBackPressed();
            }
        });
        cSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                if(s.equals("data_title")){
                    getDataTitleDialogOvo();
                } else {
                    createJSON();
                }

            }
        });
        myDialog.show();
    }

}
