/*
 * Drives the claims summary screen from an activity-scoped SummaryClaimsViewModel. onCreateView
 * binds views, registers observers, then asks the view model to load through hitPma. Each claims
 * emission replaces summaryList, and initAdapter sums it into family incurred and paid totals
 * before building the list adapter. Loading flags toggle the loader, and error strings either
 * reveal the not-found layout or open a retry dialog. Retries from the dialog and from the refresh
 * view both call viewModel.getMember; the refresh view does so only while a network is connected
 * and only once per fragment instance.
 */
package com.alvilin.eBenefit.activity.claimstatus.update_elpk.summary_claims;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseFragment;
import com.alvilin.eBenefit.activity.claimstatus.update_elpk.ClaimStatusTabActivity;
import com.alvilin.eBenefit.adapter.claimstatus.update_elpk.SummaryClaimsListAdapter;
import com.alvilin.eBenefit.model.claimstatus.summary_claims.SummaryClaims;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the annual claims summary. It observes the activity-scoped SummaryClaimsViewModel, fills
 * rvList with one SummaryClaimsListAdapter row per member, and offers a retry dialog on failure.
 */
public class SummaryClaimsFragment extends BaseFragment implements View.OnClickListener {
    ClaimStatusTabActivity tabActivity, activity;
    SummaryClaimsViewModel viewModel;
    TextView tvContentClaimDetail, tvTitleClaim;
    /**
     * This single list instance is handed to the adapter and is cleared and refilled rather than
     * replaced.
     */
    ArrayList<SummaryClaims> summaryList = new ArrayList<>();
    String extrases, items;
    ProgressBar pbLoadingClaim;
    MKLoader pbLoading, pbLoadingSomething;
    RecyclerView rvList;
    SummaryClaimsListAdapter adapterClaimStatus;
    LinearLayout lParentSomethingWrong;
    LinearLayout vRefresh;
    /**
     * Set true on the first accepted refresh tap and never reset in this class, so later taps are
     * ignored.
     */
    boolean isTouchRefresh = false;

    /**
     * The activity field is set only here. The exit button in the failure dialog goes back through
     * tabActivity inside a try.
     */
    public static SummaryClaimsFragment newInstance(ClaimStatusTabActivity context, String title) {
        SummaryClaimsFragment fragment = new SummaryClaimsFragment();
        fragment.setTitle(title);
        fragment.activity = context;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_summary_details, container, false);
        // Scoping to getActivity() shares the view model and its last values with the host
        // activity, so a recreated view gets the same instance.
        viewModel =
                ViewModelProviders.of(getActivity()).get(SummaryClaimsViewModel.class);
        // The host must be a ClaimStatusTabActivity, or this cast throws ClassCastException.
        tabActivity = (ClaimStatusTabActivity) getActivity();
        initView(view);
        initListener();
        // Observers are registered before hitPma starts the load, so this view sees the loading
        // flag and the result.
        attachModel();
        viewModel.hitPma(getActivity());
        return view;
    }

    private void initView(View view) {
        rvList = view.findViewById(R.id.rvList);
        pbLoading = view.findViewById(R.id.pbLoading);
        lParentSomethingWrong = view.findViewById(R.id.lParentSomethingWrong);
        pbLoadingSomething = view.findViewById(R.id.pbLoadingSomething);
        vRefresh = view.findViewById(R.id.vRefresh);
        // The loader starts visible, and a false vLoadClaims value hides it.
        pbLoading.setVisibility(View.VISIBLE);
    }

    private void attachModel() {
        // The lifecycle owner is the fragment view, so these observers are removed when the view
        // is destroyed and each onCreateView registers a fresh set.
        viewModel.vClaims.observe(getViewLifecycleOwner(), new Observer<List<SummaryClaims>>() {
            @Override
            public void onChanged(List<SummaryClaims> summaryClaims) {
                // Each emission replaces the previous contents of summaryList, and the adapter is
                // rebuilt over it.
                summaryList.clear();
                summaryList.addAll(summaryClaims);
                Log.e("countSizeSum", "" + summaryList.size());
                initAdapter();
            }
        });
        viewModel.vLoadClaims.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A null Boolean would throw NullPointerException on unboxing here.
                if (aBoolean) {
                    pbLoading.setVisibility(View.VISIBLE);
                } else {
                    pbLoading.setVisibility(View.GONE);
                }
            }
        });
        viewModel.vMembers.observe(getViewLifecycleOwner(), memberships -> {
        });
        viewModel.vErrorClaims.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String string) {
                // Any string other than the three cases is ignored, and server and network errors
                // open the same "claim_list" dialog. A null string throws NullPointerException, as
                // switch on a null String does.
                switch (string) {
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
    }

    /**
     * For example, two members with rows "A;100;80" and "B;50;40" give sumIncured 150 and sumPaid
     * 120. Nothing here catches a parse or index failure, so a row with fewer than three fields or
     * a non-numeric amount throws out of the observer.
     */
    public void initAdapter() {
        // The family totals add fields 1 and 2 of every member's "name;inpatient;outpatient" rows.
        double sumIncured = 0, sumPaid = 0;
        for (int i = 0; i < summaryList.size(); i++) {
            SummaryClaims detail = summaryList.get(i);
            for (int j = 0; j < detail.getData().size(); j++) {
                String[] row = detail.getData().get(j).split(";");
                sumIncured += Double.parseDouble(row[1]);
                sumPaid += Double.parseDouble(row[2]);
            }
        }
        // A new adapter is created on each emission, so the totals passed in match the current
        // summaryList.
        adapterClaimStatus = new SummaryClaimsListAdapter(getActivity(), summaryList, SummaryClaimsFragment.this, sumIncured, sumPaid);
        rvList.setAdapter(adapterClaimStatus);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvList.setLayoutManager(manager);
        rvList.setNestedScrollingEnabled(false);
    }

    public void dialogFailure(final String type) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so back presses and outside taps cannot dismiss it; the user must choose
        // retry or exit.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);
        TextView tvContent = dialog.findViewById(R.id.tv_Content);
        TextView tvTitle = dialog.findViewById(R.id.tv_Title);
        TextView tvCancel = dialog.findViewById(R.id.tv_Cancel);
        TextView tvSure = dialog.findViewById(R.id.tv_Sure);
        final CardView cCancel = dialog.findViewById(R.id.cCancel);
        CardView cSure = dialog.findViewById(R.id.cSure);
        cSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
        tvSure.setText(getResources().getString(R.string.label_ulangi));
        tvCancel.setText(getResources().getString(R.string.label_keluar));
        tvContent.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tvTitle.setText(getResources().getString(R.string.label_dialog_jaringan1));
        // Copying the current attributes first keeps the dialog's other window settings while it
        // is stretched to full width with content height.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        cCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exit dismisses first, then leaves through the host activity. Any exception there
                // is printed and swallowed.
                try {
                    dialog.dismiss();
                    tabActivity.onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        cSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Retry reloads only for "claim_list", which is the only type passed in this
                // class, and it calls getMember rather than hitPma.
                if (type.equals("claim_list")) {
                    viewModel.getMember(getActivity());
                }
            }
        });
        dialog.show();
    }

    public void setVisibleDataNotFound() {
        // Nothing in this class hides this layout again once it is shown.
        lParentSomethingWrong.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        vRefresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vRefresh:
                if (!isTouchRefresh) {
                    // A tap counts only when the mobile or Wi-Fi network reports CONNECTED.
                    // Otherwise the flag stays false, so a later tap can still retry.
                    ConnectivityManager connManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                            (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
                        isTouchRefresh = true;
                        viewModel.getMember(getActivity());
                    }


                }
                break;
        }
    }
}
