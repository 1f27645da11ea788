/*
 * Shows the claim summaries for the claim held by the host TabActivity, with paid and eligible
 * totals summed over all entries. onCreateView takes a ViewModel that belongs to the host
 * activity, finds the views, wires the refresh tap, observes the loading, list and error LiveData,
 * and then calls hitPma with the host's claimStatus. A posted list is totalled and handed to a
 * RecyclerView adapter. Errors open a retry dialog or show an empty-data panel. Retry and refresh
 * both call hitPma again with the same claimStatus, and their results arrive through the same
 * observers.
 */
package com.alvilin.eBenefit.activity.claimstatus.update_design.fragment.summary_claims;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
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
import com.alvilin.eBenefit.activity.claimstatus.TabActivity;
import com.alvilin.eBenefit.activity.claimstatus.update_design.ClaimStatusTabActivity;
import com.alvilin.eBenefit.adapter.claimstatus.update_design.summary_claims.new_design.SummaryClaimsListAdapter;
import com.alvilin.eBenefit.model.claimstatus.summary_claims.SummaryClaims;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.List;

public class SummaryClaimsFragment extends BaseFragment implements View.OnClickListener {

    RecyclerView rvList;
    SummaryClaimsViewModel viewModel;
    ClaimStatusTabActivity activity;
    SummaryClaimsListAdapter adapterClaimStatus;
    String items, extrases;
    ProgressBar pbLoadingClaim;

    TextView tvTitleClaim, tvContentClaimDetail;
    /**
     * The host activity is stored here; Cancel backs out through the currently attached activity.
     */
    public static SummaryClaimsFragment newInstance(ClaimStatusTabActivity activity, String title) {
        SummaryClaimsFragment listFragment = new SummaryClaimsFragment();
        listFragment.setTitle(title);
        listFragment.activity = activity;
        return listFragment;
    }

    MKLoader pbLoading, pbLoadingSomething;
    LinearLayout lParentSomethingWrong, vRefresh;
    /**
     * Set when a refresh tap starts a request and cleared when loading ends, so taps during a
     * running request are ignored.
     */
    boolean isTouchRefresh = false;

    /**
     * The host screen; its claimStatus is the argument for every request this fragment makes.
     */
    TabActivity tabActivity;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_summary_details, container, false);
        // Scoped to the activity, so the ViewModel and its last values outlive this fragment's
        // view and are redelivered to new observers.
        viewModel = ViewModelProviders.of(getActivity()).get(SummaryClaimsViewModel.class);
        // The cast throws ClassCastException if the host is not a TabActivity, so this fragment
        // only works inside that screen.
        tabActivity = (TabActivity) getActivity();
        initView(view);
        initListener();
        attachModel();
        // Every creation of the view starts a new request, even if a list is already held by the
        // ViewModel.
        viewModel.hitPma(getActivity(), tabActivity.claimStatus);
        return view;
    }

    private void initView(View view) {
        rvList = view.findViewById(R.id.rvList);
        pbLoading = view.findViewById(R.id.pbLoading);
        lParentSomethingWrong = view.findViewById(R.id.lParentSomethingWrong);
        pbLoadingSomething = view.findViewById(R.id.pbLoadingSomething);
        vRefresh = view.findViewById(R.id.vRefresh);

    }

    private void attachModel() {
        // The fragment view is the owner, so these observers are removed with the view, and a new
        // observer gets the last posted value immediately.
        viewModel.vLoadClaims.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    pbLoading.setVisibility(View.VISIBLE);
                } else {
                    pbLoading.setVisibility(View.GONE);
                    // Clearing the guard here is what re-enables the refresh tap once the request
                    // ends.
                    isTouchRefresh = false;
                }
            }
        });

        viewModel.vClaims.observe(getViewLifecycleOwner(), new Observer<List<SummaryClaims>>() {
            @Override
            public void onChanged(List<SummaryClaims> epolicyModels) {
                // Hides the empty-data panel before drawing the new list.
                lParentSomethingWrong.setVisibility(View.GONE);
                // A parse error while totalling, such as an entry with fewer than three fields or
                // a non-numeric field, is caught here, and the list keeps its previous adapter.
                try {
                    initAdapter(epolicyModels);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        viewModel.vErrorClaims.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String error) {
                // Network and server errors open the same retry dialog tagged "claim_list", while
                // "empty data" only shows the panel; any other string is ignored.
                switch (error) {
                    case "error network":
                        dialogFailure("claim_list");
                        break;
                    case "empty data":
                        setVisibleDataNotFound();
                        break;
                    case "error server":
                        dialogFailure("claim_list");
                        break;
                }
            }
        });
    }

    /**
     * The totals are computed before the adapter is built, and the adapter receives this fragment
     * along with both sums. A new adapter and layout manager are created each time a list is
     * posted.
     */
    public void initAdapter(final List<SummaryClaims> list) {
        // Each data entry is ";"-separated; fields 1 and 2 are summed over all claims
        double paidSum = 0, eligibleSum = 0;
        for(int i=0; i<list.size(); i++) {
            SummaryClaims sc = list.get(i);
            for(int j=0; j<sc.getData().size(); j++) {
                // For example, entries "a;100;250" and "b;50;80" give paidSum 150 and eligibleSum
                // 330; an entry with fewer than three fields throws
                // ArrayIndexOutOfBoundsException.
                String[] toIsi = sc.getData().get(j).split(";");
                paidSum += Double.parseDouble(toIsi[1]);
                eligibleSum += Double.parseDouble(toIsi[2]);
            }
        }

        adapterClaimStatus = new SummaryClaimsListAdapter(getActivity(), list, this, paidSum, eligibleSum);
        rvList.setAdapter(adapterClaimStatus);
        LinearLayoutManager layoutManagerVertical = new LinearLayoutManager(getActivity());
        rvList.setLayoutManager(layoutManagerVertical);
        rvList.setNestedScrollingEnabled(false);
    }

    /**
     * The dialog cannot be cancelled with back or an outside touch, so only its buttons close it.
     * It keeps the default typefaces and reads the activity through getActivity() instead of a
     * stored field.
     */
    public void dialogFailure(String from) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);
        final TextView tv_Content = (TextView) dialog.findViewById(R.id.tv_Content);
        final TextView tv_Title = (TextView) dialog.findViewById(R.id.tv_Title);
        final TextView tv_Cancel = (TextView) dialog.findViewById(R.id.tv_Cancel);
        final TextView tv_Sure =  dialog.findViewById(R.id.tv_Sure);
        final CardView cCancel = (CardView) dialog.findViewById(R.id.cCancel);
        final CardView cSure = (CardView) dialog.findViewById(R.id.cSure);

        cSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
        tv_Sure.setText(getResources().getString(R.string.label_ulangi));
        tv_Cancel.setText(getResources().getString(R.string.label_keluar));
        tv_Content.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tv_Title.setText(getResources().getString(R.string.label_dialog_jaringan1));

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // The window's own attributes are copied first, so only the width and height change: full
        // screen width and only as tall as the content.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        cCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the fragment is detached when Cancel is tapped, getActivity() returns null
                // and the resulting exception is only printed.
                try {
                    dialog.dismiss();
                    getActivity().onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        cSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (from.equals("claim_list")) {
                    // Only the "claim_list" tag triggers a new request, using the same claimStatus
                    // as the first load.
                    viewModel.hitPma(getActivity(), tabActivity.claimStatus);
                }
            }
        });
        dialog.show();
    }

    public void setVisibleDataNotFound() {
        // The panel stays visible until the next posted list hides it.
        lParentSomethingWrong.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        vRefresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vRefresh:
                // Reloads only when mobile or Wi-Fi is CONNECTED. The flag is set first and
                // cleared when loading ends, so taps during a running request are ignored.
                if (!(isTouchRefresh)) {
                    // Only the mobile and Wi-Fi network types are checked; if neither is
                    // CONNECTED, the tap does nothing and the guard stays clear.
                    ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                            (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
                        isTouchRefresh = true;
                        viewModel.hitPma(getActivity(), tabActivity.claimStatus);
                    }
                }
                break;
        }
    }
}
