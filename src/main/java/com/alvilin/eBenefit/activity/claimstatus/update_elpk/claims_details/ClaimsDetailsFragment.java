/*
 * Shows the signed-in member's claim list in a ListView, loaded through an activity-scoped
 * ClaimsDetailsViewModel and optionally narrowed by a receive-date range chosen in a
 * DialogFilterReceiveDate sheet. Every load goes through hitClaimStatus. Its four LiveData outputs
 * are observed here: the loading flag toggles the spinner, the claim lists rebuild the adapter,
 * and the error code shows the not-found panel or a retry dialog. The chosen start and end dates
 * are held in fields shared by the filter button, the submit callback, the clear button and the
 * retry button, so a retry reuses the current range. The initial load and the refresh view load
 * without a date filter. Tapping a claim opens TabActivity with that claim serialized as JSON.
 */
package com.alvilin.eBenefit.activity.claimstatus.update_elpk.claims_details;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseFragment;
import com.alvilin.eBenefit.activity.claimstatus.TabActivity;
import com.alvilin.eBenefit.activity.claimstatus.update_elpk.ClaimStatusTabActivity;
import com.alvilin.eBenefit.adapter.claimstatus.update_elpk.ClaimsDetailsAdapter;
import com.alvilin.eBenefit.dialog.claimstatus.DialogFilterReceiveDate;
import com.alvilin.eBenefit.helper.DateHelper;
import com.alvilin.eBenefit.model.claimstatus.ClaimStatus;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.List;

public class ClaimsDetailsFragment extends BaseFragment implements View.OnClickListener, DialogFilterReceiveDate.OnSubmitCallback {

    MKLoader pbLoading, pbLoadingSomething;
    ClaimsDetailsAdapter adapterClaimStatus;
    LinearLayout lParentSomethingWrong, vRefresh;
    TextView tvContentClaimDetail, tvTitleClaim;
    ProgressBar pbLoadingClaim;
    String items, extrases;
    ListView list_item;
    /**
     * Set to true when a refresh tap starts a request and cleared when vLoadClaims turns false, so
     * repeated taps cannot start overlapping refreshes.
     */
    boolean isTouchRefresh = false;
    /**
     * Assigned in newInstance and again in onCreateView from getActivity(); the failure dialog
     * uses it for fonts and for back navigation.
     */
    ClaimStatusTabActivity activity;
    ClaimsDetailsViewModel viewModel;

    private DialogFilterReceiveDate dialogFilterReceiveDate;
    private Boolean isShowReceiveDateDialog = true;
    /**
     * The chosen range as strings that onSubmit parses with the pattern yyyy-MM-dd; an empty pair
     * means no filter is applied.
     */
    private String selectedStartDate = "";
    private String selectedEndDate = "";
    private Button btnReceiveDate, btnClearFilter;
    private LinearLayout linearLayoutReceiveDate;
    private TextView tvReceiveDate;
    private CardView cardViewClearFilter;

    /**
     * Stores the title and host activity; because onCreateView replaces the activity reference, a
     * fragment recreated by the system without this factory still finds its host.
     */
    public static ClaimsDetailsFragment newInstance(ClaimStatusTabActivity activity, String title) {
        ClaimsDetailsFragment f = new ClaimsDetailsFragment();
        f.setTitle(title);
        f.activity = activity;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View views = inflater.inflate(R.layout.fragment_claims_details, container, false);
        // The ViewModel is scoped to the host activity rather than this fragment, so its LiveData
        // values outlive the fragment's view, and the observers below are tied to the view's
        // lifecycle.
        viewModel = ViewModelProviders.of(getActivity()).get(ClaimsDetailsViewModel.class);
        // The cast requires the host to be a ClaimStatusTabActivity, otherwise it throws
        // ClassCastException.
        activity = (ClaimStatusTabActivity) getActivity();
        // Views must be bound first, because the bottom sheet, the listeners, the observers and
        // setupView all use these fields.
        initView(views);
        initBottomSheet();
        initListener();
        attachModel();
        // The first load sends empty StartDate and EndDate, matching the empty selected range.
        viewModel.hitClaimStatus(getActivity(), "", "");

        setupView();
        return views;
    }

    private void initView(View views) {
        list_item = views.findViewById(R.id.list_item);
        pbLoading = views.findViewById(R.id.pbLoading);
        lParentSomethingWrong = views.findViewById(R.id.lParentSomethingWrong);
        pbLoadingSomething = views.findViewById(R.id.pbLoadingSomething);
        vRefresh = views.findViewById(R.id.vRefresh);
        btnReceiveDate = views.findViewById(R.id.btnReceiveDate);
        btnClearFilter = views.findViewById(R.id.btnClearFilter);
        cardViewClearFilter = views.findViewById(R.id.cvClearFilter);
        linearLayoutReceiveDate = views.findViewById(R.id.llReceiveDate);
        tvReceiveDate = views.findViewById(R.id.tvReceiveDate);
    }

    /**
     * One dialog instance is built per view creation and reused on every filter tap; its dismiss
     * callback only updates the flag.
     */
    private void initBottomSheet() {
        dialogFilterReceiveDate = new DialogFilterReceiveDate(ClaimsDetailsFragment.this, new DialogFilterReceiveDate.OnDismissCallback() {
            @Override
            public void onDismiss() {
                isShowReceiveDateDialog = false;
            }
        });
    }

    private void setupView() {
        cardViewClearFilter.setVisibility(View.GONE);
        btnReceiveDate.setOnClickListener(view -> {
            // The current range is pushed into the dialog before it appears. An already-added
            // dialog is re-shown through its Dialog, because calling show() again on an added
            // DialogFragment throws IllegalStateException.
            dialogFilterReceiveDate.updateDates(selectedStartDate, selectedEndDate);
            if (dialogFilterReceiveDate.isAdded()) {
                if (dialogFilterReceiveDate.getDialog() != null) {
                    dialogFilterReceiveDate.getDialog().show();
                    isShowReceiveDateDialog = true;
                }
            } else {
                dialogFilterReceiveDate.show(getChildFragmentManager(), "dialog_filter_claim_status");
            }
        });
        // Resets the range fields, the label and the background to the unfiltered state, then
        // reloads with no dates.
        btnClearFilter.setOnClickListener(view -> {
            selectedStartDate = "";
            selectedEndDate = "";
            cardViewClearFilter.setVisibility(View.GONE);
            linearLayoutReceiveDate.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            tvReceiveDate.setText(R.string.filter_by_receive_date);
            viewModel.hitClaimStatus(getContext(), "", "");
        });
    }

    @Override
    public void onSubmit(String startDate, String endDate) {
        selectedStartDate = startDate;
        selectedEndDate = endDate;
        Log.d("ClaimsDetailsFragment", "Start: " + selectedStartDate + ", End: " + selectedEndDate);

        // The highlighted label appears only when both ends are set. If either end is empty, the
        // default label comes back.
        if (!selectedEndDate.isEmpty() && !selectedStartDate.isEmpty()) {
            cardViewClearFilter.setVisibility(View.VISIBLE);
            linearLayoutReceiveDate.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blueFF));
            tvReceiveDate.setText(DateHelper.dateChange(selectedStartDate, "yyyy-MM-dd",
                    "dd MMM yyyy") + " - " + DateHelper.dateChange(selectedEndDate,
                    "yyyy-MM-dd", "dd MMM yyyy"));
        } else {
            cardViewClearFilter.setVisibility(View.GONE);
            linearLayoutReceiveDate.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            tvReceiveDate.setText(R.string.filter_by_receive_date);
        }
        // The reload runs in both branches and passes the raw strings, so a single filled end is
        // still sent to the server.
        viewModel.hitClaimStatus(getContext(), selectedStartDate, selectedEndDate);
    }

    private void attachModel() {
        viewModel.vLoadClaims.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // A false value also clears isTouchRefresh, which allows the refresh view to be
                // tapped again.
                if (aBoolean) {
                    pbLoading.setVisibility(View.VISIBLE);
                } else {
                    pbLoading.setVisibility(View.GONE);
                    isTouchRefresh = false;
                }
            }
        });


        viewModel.vClaims.observe(getViewLifecycleOwner(), new Observer<List<ClaimStatus>>() {
            @Override
            public void onChanged(@Nullable List<ClaimStatus> claimStatuses) {
                // Any exception from building the adapter is only printed; the not-found panel is
                // hidden only if the adapter was set without one.
                try {
                    initAdapter(claimStatuses);
                    setHideDataNotFound();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        viewModel.vErrorClaims.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                // The codes are the strings set by ClaimsDetailsViewModel. Server and network
                // errors open the same retry dialog for "claim_list", and any other string is
                // ignored.
                switch (s) {
                    case "empty data":
                        setVisibleDataNotFound();
                        break;
                    case "error server":
                        dialogFailure("claim_list");
                        break;
                    case "error network":
                        dialogFailure("claim_list");
                        break;
                }
            }
        });


        // The view model posts an empty list here when each load starts and when the server
        // returns no claims, so old rows disappear in both cases.
        viewModel.vClaimsEmpty.observe(getViewLifecycleOwner(), new Observer<List<ClaimStatus>>() {
            @Override
            public void onChanged(@Nullable List<ClaimStatus> claimStatuses) {
                initAdapter(claimStatuses);
            }
        });


    }

    /**
     * A new adapter is created on each call. The click listener captures this same list, so a
     * clicked position always indexes the rows being shown.
     */
    public void initAdapter(List<ClaimStatus> list) {
        adapterClaimStatus = new ClaimsDetailsAdapter(getActivity(), list);
        list_item.setAdapter(adapterClaimStatus);
        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClaimStatus models = list.get(position);
                Intent im = new Intent(getActivity(), TabActivity.class);
                // The whole claim is passed to TabActivity as a Gson JSON string under the "json"
                // extra.
                im.putExtra("json", new Gson().toJson(models));
                startActivity(im);

            }
        });
    }

    /**
     * Builds a new non-cancelable dialog on each call, so the user must choose one of the two
     * actions. Cancel dismisses it and calls the host's onBackPressed. The confirm action
     * dismisses it and retries the load matching the given type.
     */
    public void dialogFailure(final String type) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Set background transparent
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        //set the layout
        dialog.setContentView(R.layout.dialog_quiz);

        TextView tv_Content = (TextView) dialog.findViewById(R.id.tv_Content);
        TextView tv_Title = (TextView) dialog.findViewById(R.id.tv_Title);

        TextView tv_Cancell = (TextView) dialog.findViewById(R.id.tv_Cancel);
        TextView tv_Sure = (TextView) dialog.findViewById(R.id.tv_Sure);
        CardView cCancel = (CardView) dialog.findViewById(R.id.cCancel);
        CardView cSure = (CardView) dialog.findViewById(R.id.cSure);
        cSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
        tv_Sure.setText(getResources().getString(R.string.label_ulangi));
        tv_Cancell.setText(getResources().getString(R.string.label_keluar));

        tv_Content.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tv_Title.setText(getResources().getString(R.string.label_dialog_jaringan1));
        tv_Title.setTypeface(activity.getBOLD());
        tv_Sure.setTypeface(activity.getREGUlAR());
        tv_Content.setTypeface(activity.getREGUlAR());
        tv_Cancell.setTypeface(activity.getREGUlAR());
        // The current window attributes are copied so that only the size changes: the dialog fills
        // the screen width and wraps its content height.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        cCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                activity.onBackPressed();

            }
        });

        cSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Retry reloads with the currently selected date range.
                if (type.equals("claim_list")) {
                    viewModel.hitClaimStatus(getActivity(), selectedStartDate, selectedEndDate);
                }

            }
        });

        dialog.show();

    }

    /**
     * Shows the not-found panel and hides the refresh view.
     */
    public void setVisibleDataNotFound() {
        lParentSomethingWrong.setVisibility(View.VISIBLE);
        vRefresh.setVisibility(View.GONE);
    }

    /**
     * Only the panel is hidden; the refresh view's visibility is not changed here.
     */
    public void setHideDataNotFound() {
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    private void initListener() {
        vRefresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only vRefresh is registered with this listener, in initListener.
        switch (view.getId()) {
            case R.id.vRefresh:
                // Once a refresh has started, later taps are ignored until its request ends.
                if (!isTouchRefresh) {
                    // Network types 0 and 1 are ConnectivityManager's mobile and wifi constants.
                    ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    // mobile (0) or wifi (1) info may be missing on devices without that radio
                    NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(0);
                    NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(1);
                    // If neither network is connected, the tap does nothing and isTouchRefresh
                    // stays false, so the user can tap again later.
                    if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                            (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
                        isTouchRefresh = true;
                        // The refresh always reloads without dates; the selected range fields and
                        // the label keep their values.
                        viewModel.hitClaimStatus(getActivity(), "", "");
                    }
                }

                break;

        }

    }
}
