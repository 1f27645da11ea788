/*
 * Loads the claim statuses for the stored member and shows them in a list; tapping a row opens the
 * claim's detail screen. onCreateView takes a ViewModel that belongs to the host activity, finds
 * the views, wires the refresh tap and attaches observers to the ViewModel's loading, list and
 * error LiveData, then asks for the data. A loading flag moves the loader and clears the refresh
 * guard, a list fills the adapter, and an error string either opens a retry dialog or shows the
 * empty-data panel. The retry button and the refresh tap both call hitClaimStatus again and feed
 * the same observers.
 */
package com.alvilin.eBenefit.activity.claimstatus.update_design.fragment.claims_details;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseFragment;
import com.alvilin.eBenefit.activity.claimstatus.TabActivity;
import com.alvilin.eBenefit.activity.claimstatus.update_design.ClaimStatusTabActivity;
import com.alvilin.eBenefit.adapter.claimstatus.update_design.claims_details.ClaimsDetailsAdapter;
import com.alvilin.eBenefit.model.claimstatus.ClaimStatus;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.List;

public class ClaimsDetailsFragment extends BaseFragment implements View.OnClickListener {

    ListView list_item;
    /**
     * Because the ViewModel belongs to the host activity, its LiveData outlives this fragment's
     * view, and a rebuilt view receives the last list or error again.
     */
    ClaimsDetailsViewModel viewModel;
    ClaimStatusTabActivity activity;
    ClaimsDetailsAdapter adapterClaimStatus;
    String items, extrases;
    ProgressBar pbLoadingClaim;

    TextView tvTitleClaim, tvContentClaimDetail;
    /**
     * The host activity is stored here. A fragment created without newInstance takes it from its
     * host in onCreateView, and dialogFailure needs it for fonts and for the Cancel button.
     */
    public static ClaimsDetailsFragment newInstance(ClaimStatusTabActivity activity, String title) {
        ClaimsDetailsFragment listFragment = new ClaimsDetailsFragment();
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_claims_details, container, false);
        // Scoped to getActivity(), so fragments of the same activity that ask for
        // ClaimsDetailsViewModel share one instance and its last posted values.
        viewModel = ViewModelProviders.of(getActivity()).get(ClaimsDetailsViewModel.class);
        if (activity == null) {
            // The cast throws ClassCastException if the host is not a ClaimStatusTabActivity;
            // dialogFailure relies on this field for its typefaces.
            activity = (ClaimStatusTabActivity) getActivity();
        }
        initView(view);
        initListener();
        attachModel();
        // Every creation of the view starts a new request, even when a list from an earlier view
        // is still held by the ViewModel and gets redelivered first.
        viewModel.hitClaimStatus(getActivity());
        return view;
    }

    private void initView(View view) {
        list_item = (ListView) view.findViewById(R.id.list_item);
        pbLoading = view.findViewById(R.id.pbLoading);
        lParentSomethingWrong = view.findViewById(R.id.lParentSomethingWrong);
        pbLoadingSomething = view.findViewById(R.id.pbLoadingSomething);
        vRefresh = view.findViewById(R.id.vRefresh);

    }

    private void attachModel() {
        // The fragment's view is the lifecycle owner, so these observers are removed with the
        // view. A new observer also receives the last posted value straight away.
        viewModel.vLoadClaims.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    pbLoading.setVisibility(View.VISIBLE);
                } else {
                    pbLoading.setVisibility(View.GONE);
                    // Clearing the guard here re-enables the refresh tap; the ViewModel posts
                    // false on success, on HTTP error and on transport failure alike.
                    isTouchRefresh = false;
                }
            }
        });

        viewModel.vClaims.observe(getViewLifecycleOwner(), new Observer<List<ClaimStatus>>() {
            @Override
            public void onChanged(List<ClaimStatus> epolicyModels) {
                // Hides the empty-data panel that an earlier "empty data" error may have shown,
                // before the new list is drawn.
                lParentSomethingWrong.setVisibility(View.GONE);
                // If building the adapter throws, the error is only printed and the list keeps
                // whatever adapter it had before.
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
     * A new adapter is built for every list posted, and the click listener captures that same
     * list, so a row position always indexes into the data the adapter was built from.
     */
    public void initAdapter(final List<ClaimStatus> list) {
        adapterClaimStatus = new ClaimsDetailsAdapter(getActivity(), list);
        list_item.setAdapter(adapterClaimStatus);

        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClaimStatus claimStatus = list.get(position);
                Intent i = new Intent(getActivity(), TabActivity.class);
                // The chosen claim travels to TabActivity as a Gson JSON string under the extra
                // key "json".
                i.putExtra("json", new Gson().toJson(claimStatus));
                startActivity(i);
            }
        });
    }

    /**
     * The dialog cannot be cancelled with back or an outside touch, so one of its two buttons must
     * close it. Each error opens a fresh dialog, so several errors in a row stack several dialogs.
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

        // Uses the stored host's typefaces, so activity must already be set by newInstance or
        // onCreateView.
        tv_Title.setTypeface(activity.getBOLD());
        tv_Sure.setTypeface(activity.getREGUlAR());
        tv_Content.setTypeface(activity.getREGUlAR());
        tv_Cancel.setTypeface(activity.getREGUlAR());

        // The window's own attributes are copied first, so only the width and height change: full
        // screen width and only as tall as the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        cCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Leaving goes through the host's back handling rather than just closing the
                // dialog.
                activity.onBackPressed();
            }
        });

        cSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Only the "claim_list" tag triggers a new request; any other tag just closes the
                // dialog.
                if (from.equals("claim_list")) {
                    viewModel.hitClaimStatus(getActivity());
                }
            }
        });
        dialog.show();
    }

    public void setVisibleDataNotFound() {
        // This only shows the empty-data panel; it is hidden again when claims arrive.
        lParentSomethingWrong.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        vRefresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vRefresh:
                // Refresh fires only when mobile or Wi-Fi reports CONNECTED; otherwise the tap
                // does nothing. isTouchRefresh is set before the request and cleared when loading
                // ends, so taps during a reload are ignored.
                if (!(isTouchRefresh)) {
                    // Only the mobile and Wi-Fi network types are checked, so a link over another
                    // transport counts as offline and the tap does nothing.
                    ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                            (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
                        isTouchRefresh = true;
                        viewModel.hitClaimStatus(getActivity());
                    }
                }
                break;
        }
    }
}
