package com.alvilin.eBenefit.activity.provider_new_design.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.provider_new_design.TabActivity;
import com.alvilin.eBenefit.adapter.providers.recycler.ProviderListAdapter;
import com.alvilin.eBenefit.activity.telemedicine.TelemedicineViewModel;
import com.alvilin.eBenefit.adapter.providers.AdapterProvidersSearch;
import com.alvilin.eBenefit.adapter.providers.SpinnerBenefitTypeAdapter;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.dialog.provider.DialogFilterProviderType;
import com.alvilin.eBenefit.dialog.provider.DialogFilterSearchCityNameProvider;
import com.alvilin.eBenefit.dialog.provider.DialogFilterSortByProvider;
import com.alvilin.eBenefit.model.membership.Membership;
import com.alvilin.eBenefit.model.provider.DataProvider;
import com.alvilin.eBenefit.model.scan.cardno.CardNo;
import com.alvilin.eBenefit.model.spinner.SpinnerData;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.EndlessListViewSearch;
import com.alvilin.eBenefit.util.See;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own Google Play services connection listener and location listener, so
 * buildGoogleApiClient and requestLocationUpdates pass this and the callbacks below receive the
 * results.
 */
public class ProvidersPolicyPagingFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Holds the RecyclerView that displays dataProviders through the adapter that initAdapter
     * creates.
     */
    RecyclerView list_item;
    /**
     * Hidden in onCreateView; provider results are shown in list_item.
     */
    EndlessListViewSearch list_item_search;
    EditText etKeyword;

    Spinner spMember, spTypeSearch, spSortingBy;
    String str_Search;
    /**
     * lParentTidakAdaData is the panel shown when a provider request returns an empty array, and
     * lParentSomethingWrong is the error panel; the setVisible helpers keep at most one of them
     * visible.
     */
    LinearLayout vRefresh, vRefreshBack, lParentSomethingWrong, lParentTidakAdaData;
    AdapterProvidersSearch adapterProvidersSearch;
    TabActivity tabActivity;
    ProgressBar pb_LoadingSearch;


    String str_selected_search_type = "City";
    /**
     * Set from the chosen spMember entry and sent as policyno; it stays empty until the policy
     * spinner reports a selection.
     */
    String strSelectedPolicy = "";



    boolean isSearch = false;
    boolean isSearchName = false;
    boolean isSearchCity = false;
    /**
     * Blocks repeated refresh taps. It is set true when a tap starts a request or when results
     * arrive, and set back to false on an empty result, an error status or a network failure.
     */
    boolean isTouch = false;
    /**
     * Set true when getDataProvider starts, and set back to false on each response path and after
     * the distance sort.
     */
    boolean isLoading = false;
    boolean isLoadingSearch = false;
    /**
     * Reset to 1 when the retry button of the provider failure dialog is pressed.
     */
    int skip = 1;
    int take = 10;
    /**
     * Device position as text, parsed with Double.parseDouble when distances are computed. It
     * stays "0.0" until onLocationChanged delivers a fix, so distances worked out before then are
     * measured from latitude 0, longitude 0.
     */
    String str_location_latitude = "0.0";
    String str_location_longitude = "0.0";
    /**
     * Created in onCreateView and cancelled in onDestroyView.
     */
    Timer timer;
    ProgressBar  loading_bottom, loading_bottom_search;
    ProgressBar pbLoadingSomething,pbLoadingMember,pbLoadingList ;

    /**
     * Shared request body, overwritten by getData, getCardNo and createJSONProvider just before
     * each of their calls.
     */
    String items;

    //location
    GoogleApiClient mGoogleApiClient;
    /**
     * Last fix received in onLocationChanged.
     */
    Location mLastLocation;
    LocationRequest mLocationRequest;


    NestedScrollView nestedscrollview;
    /**
     * Full parsed result of the latest provider request, each entry carrying its distance; it is
     * cleared and rebuilt on every successful response.
     */
    List<DataProvider> dataProvidersNotSearch = new ArrayList<DataProvider>();
    /**
     * The list the adapter displays. In the unfiltered case it grows by one window of
     * dataProvidersNotSearch per scroll to the bottom.
     */
    List<DataProvider> dataProviders = new ArrayList<DataProvider>();

    ProviderListAdapter adapterProvidersNotSearch;
    boolean bSearch = false;
    String extrases;

    ArrayAdapter<String> spinnerAdapterSorting;
    /**
     * Empty means the default order. Otherwise it holds one of "Near Me", "Provider Name A to Z"
     * or "Provider Name Z to A", which createJSONProvider maps to the SortBy field and initAdapter
     * uses to decide whether to sort by distance.
     */
    String str_selected_sorting_by = "";
    List<String> listSorting = new ArrayList<String>();
    List<String> listSearch = new ArrayList<>();
    private SpinnerBenefitTypeAdapter spinnerBenefitTypeAdapter;
    private Spinner spinnerBenefitType;
    private CardView cvBenefitType, cvProviderType, cvClearFilter, cvSearch, cvSortBy;
    private Button btnSearch, btnSortBy, btnProviderType, btnClearFilter;
    private ImageView icSearch, icArrowSortBy, icArrowProviderType;
    private TextView tvProviderType, tvSortBy, tvSearch;
    private DialogFilterSearchCityNameProvider dialogFilterSearchCityNameProvider;
    private DialogFilterSortByProvider dialogFilterSortByProvider;
    private DialogFilterProviderType dialogFilterProviderType;
    /**
     * The search dialog sets at most one of keywordCity and keywordName, and it clears both before
     * setting either.
     */
    private String keywordCity = "";
    private String keywordName = "";
    /**
     * Either "YES" or empty. The benefit spinner resets keyIp and keyOp together, so at most one
     * of them is "YES".
     */
    private String keyIp = "";

    private String keyOp = "";

    /**
     * Raw selection from the provider type dialog, which may be a comma-separated list;
     * createJSONProvider sends "All" as an empty string.
     */
    private String providerTypeState = "";

    /**
     * Each flag becomes false once its dialog is submitted or dismissed, and true again when its
     * button re-shows the dialog; onResume hides any dialog whose flag is false.
     */
    private Boolean isShowSearchNameCityDialog = true;
    private Boolean isShowSortbyDialog = true;
    private Boolean isShowProviderTypeDialog = true;


    /**
     * Memberships from the latest getData response, matched against the card-number response in
     * getCardNo.
     */
    ArrayList<Membership> dataMemberships = new ArrayList<Membership>();

    /**
     * Backs the policy spinner. Each entry is built from a membership that passed the card-number
     * match.
     */
    ArrayList<SpinnerData> spinnerMembers = new ArrayList<SpinnerData>();

    /**
     * Inclusive start index of the window that initAdapter copies from dataProvidersNotSearch into
     * dataProviders.
     */
    int pageStart = 0;


    /**
     * Exclusive end index of that window. Starting at 9, the first page shows indices 0 to 8, and
     * each scroll to the bottom moves the window to 9–18, then 19–28, and so on.
     */
    int pageEnd = 9;

    View rootViewPublic;

    TelemedicineViewModel viewModel;
    /**
     * Label of the chosen benefit type, or empty when the spinner is on its placeholder; it counts
     * toward isFilter.
     */
    private String benefitSelectedState = "";



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_providers_nested, container, false);
        // The view model is scoped to this fragment, so its membership data and observers live as
        // long as the fragment does.
        viewModel = ViewModelProviders.of(this).get(TelemedicineViewModel.class);


        rootViewPublic = rootView;

        timer = new Timer();
        // The host activity must be a TabActivity, or this cast throws. It is used for back
        // navigation, token checks, fonts and getInt.
        tabActivity = ((TabActivity) getActivity());

        nestedscrollview = rootView.findViewById(R.id.nestedscrollview);

        pb_LoadingSearch = rootView.findViewById(R.id.pb_LoadingSearch);
        // Binds the same view id as pb_LoadingSearch, so both fields refer to one ProgressBar.
        loading_bottom_search = rootView.findViewById(R.id.pb_LoadingSearch);

        spTypeSearch = rootView.findViewById(R.id.spTypeSearch);
        spMember = rootView.findViewById(R.id.spMember);

        spSortingBy = rootView.findViewById(R.id.spSortingBy);

        spinnerBenefitType = rootView.findViewById(R.id.spinnerBenefitType);
        etKeyword = rootView.findViewById(R.id.etKeyword);

        list_item = rootView.findViewById(R.id.list_item);
        list_item_search = rootView.findViewById(R.id.list_item_search);
        list_item_search.setVisibility(View.GONE);

        lParentTidakAdaData = rootView.findViewById(R.id.lParentTidakAdaData);
        lParentSomethingWrong = rootView.findViewById(R.id.lParentSomethingWrong);
        vRefreshBack = rootView.findViewById(R.id.vRefreshBack);
        vRefresh = rootView.findViewById(R.id.vRefresh);

        pbLoadingSomething = rootView.findViewById(R.id.pbLoadingSomething);
        pbLoadingMember = rootView.findViewById(R.id.pbLoadingMember);
        pbLoadingList = rootView.findViewById(R.id.pbLoadingList);
        cvBenefitType = rootView.findViewById(R.id.cvBenefitType);
        tvSearch = rootView.findViewById(R.id.tvSearch);
        tvSortBy = rootView.findViewById(R.id.tvSortBy);
        tvProviderType = rootView.findViewById(R.id.tvProviderType);
        icSearch = rootView.findViewById(R.id.icSearch);
        icArrowSortBy = rootView.findViewById(R.id.icArrowSortBy);
        icArrowProviderType = rootView.findViewById(R.id.icArrowProviderType);
        cvSearch = rootView.findViewById(R.id.cvSearch);
        cvSortBy = rootView.findViewById(R.id.cvSortBy);
        cvProviderType = rootView.findViewById(R.id.cvProviderType);
        btnSearch = rootView.findViewById(R.id.btnSearch);
        btnSortBy = rootView.findViewById(R.id.btnSortBy);
        btnProviderType = rootView.findViewById(R.id.btnProviderType);
        btnClearFilter = rootView.findViewById(R.id.btnClearFilter);
        cvClearFilter = rootView.findViewById(R.id.cvClearFilter);

        return rootView;
    }

    /**
     * Setup runs in a fixed order. The dialogs must exist before the chip listeners can use them,
     * and the adapter must exist before any filter clears it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Builds the location client here only when permission is already granted, so the first
        // provider fetch may still measure distances from 0,0.
        initGoogleApiClient();
        initUi();
        // Running initAdapter on the empty lists installs an adapter and the scroll listener.
        // Without it, clearAdapterProvider would have no adapter to notify when a filter fires
        // before the first response arrives.
        initAdapter();




        // Must run before the button listeners below, which dereference the three dialog fields.
        initBottomSheet();
        // When the spinner reports its first item, position 0, only the chip colour resets and no
        // request is sent.
        setSpinnerBenefitType();

        observeData();

        vRefreshBack.setVisibility(View.GONE);

        setInactiveSearchFilterUi();

        // Starts the membership chain, whose result fills the policy spinner. Selecting a policy
        // in that spinner triggers the first provider request.
        hitApi();




        // Both branches do the same thing. A request starts only when isTouch is false and a
        // mobile or wifi network is connected, and isTouch is set before the call so further taps
        // are ignored until a response resets it.
        vRefresh.setOnClickListener(v -> {
            if (!isSearch) {
                if (!isTouch) {
                    ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mobileInfo = cm.getNetworkInfo(0);
                    NetworkInfo wifiInfo = cm.getNetworkInfo(1);
                    // Network types 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI, so
                    // other connection types do not count here.
                    if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
                        isTouch = true;
                        try {
                            createJSONProvider(false, false, pbLoadingSomething);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                if (!isTouch) {
                    ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mobileInfo = cm.getNetworkInfo(0);
                    NetworkInfo wifiInfo = cm.getNetworkInfo(1);
                    if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
                        isTouch = true;
                        try {
                            createJSONProvider(false, false, pbLoadingSomething);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });


        vRefreshBack.setOnClickListener(v -> {
            tabActivity.onBackPressed();
        });

        //button filter
        btnClearFilter.setOnClickListener(v -> {
            clearFilter();
            setInactiveSearchFilterUi();
            setInactiveSortByFilterUi();
            setInactiveProviderTypeFilterUi();
            setInactiveSortByFilterUi();
            setInactiveProviderTypeFilterUi();
            spinnerBenefitType.setSelection(0);
            // clearFilter builds its request before benefitSelectedState is cleared, so isFilter
            // can still be true at that point. Hiding the chip here makes the screen show no
            // filter.
            cvClearFilter.setVisibility(View.GONE);
            // A DialogFragment has no Dialog until it has been shown once, so resetData is skipped
            // for a dialog the user never opened.
            if (dialogFilterSearchCityNameProvider.getDialog() != null) {
                dialogFilterSearchCityNameProvider.resetData();
            }

            if (dialogFilterSortByProvider.getDialog() != null) {
                dialogFilterSortByProvider.resetData();
            }
        });
        // The first tap adds the dialog through the child fragment manager. Later taps reuse it,
        // load the current keyword and show its Dialog again.
        btnSearch.setOnClickListener(v -> {
            if (dialogFilterSearchCityNameProvider.isAdded()) {
                if (dialogFilterSearchCityNameProvider.getDialog() == null) {
                    // The dialog has been added but its Dialog is not built yet, so the tap is
                    // ignored.
                    return;
                }
                // The city keyword takes priority over the name keyword. For keywordName "abc" and
                // an empty keywordCity, loadState receives true and "abc".
                String keyword = keywordCity.isEmpty() ? keywordName : keywordCity;
                dialogFilterSearchCityNameProvider.loadState(!keywordName.isEmpty(), keyword);
                dialogFilterSearchCityNameProvider.getDialog().show();
                isShowSearchNameCityDialog = true;
            } else {
                dialogFilterSearchCityNameProvider.show(getChildFragmentManager(), "dialog_search_name_city");
            }
        });
        // Follows the same add-once, then re-show pattern as the search chip, but loads no state.
        btnSortBy.setOnClickListener(v -> {
            if (dialogFilterSortByProvider.isAdded()) {
                if (dialogFilterSortByProvider.getDialog() == null) {
                    return;
                }
                dialogFilterSortByProvider.getDialog().show();
                isShowSortbyDialog = true;
            } else {
                dialogFilterSortByProvider.show(getChildFragmentManager(), "dialog_sort_by_provider");
            }
        });

        // Follows the same pattern, passing providerTypeState so the dialog shows the current
        // selection.
        btnProviderType.setOnClickListener(v -> {
            if (dialogFilterProviderType.isAdded()) {
                if (dialogFilterProviderType.getDialog() == null) {
                    return;
                }
                dialogFilterProviderType.loadState(providerTypeState);
                dialogFilterProviderType.getDialog().show();
                isShowProviderTypeDialog = true;
            } else {
                dialogFilterProviderType.show(getChildFragmentManager(), "dialog_provider_type");
            }
        });


    }

    private void initUi() {
        cvClearFilter.setVisibility(View.GONE);
    }

    /**
     * Each dialog callback updates its filter field and chip, clears both lists and refetches
     * using pbLoadingList. Each dismiss callback only clears the matching show flag.
     */
    private void initBottomSheet() {

        dialogFilterSearchCityNameProvider = new DialogFilterSearchCityNameProvider(new DialogFilterSearchCityNameProvider.OnSearchCallback() {
            @Override
            public void onSearch(String type, String keyword) {
                // Both keywords are cleared first, so only one is sent. A type of "city" fills
                // keywordCity and any other type fills keywordName.
                keywordCity = "";
                keywordName = "";
                if (type.equals("city")) {
                    keywordCity = keyword;
                } else {
                    keywordName = keyword;
                }
                // An empty keyword resets the chip but still refetches with both keywords empty.
                if (!keyword.isEmpty()) {
                    setActiveSearchFilterUi(keyword);
                } else {
                    setInactiveSearchFilterUi();
                }


                clearAdapterProvider();
                createJSONProvider(false, false, pbLoadingList);
            }
        }, new DialogFilterSearchCityNameProvider.OnDismissCallback() {
            @Override
            public void onDismiss() {
                isShowSearchNameCityDialog = false;
            }
        });

        dialogFilterSortByProvider = new DialogFilterSortByProvider(new DialogFilterSortByProvider.OnSubmitCallback() {
            @Override
            public void onSubmit(String sortBy) {
                isShowSortbyDialog = false;
                // Choosing the same sort again sends no request. Any sort other than the two name
                // sorts is labelled with the near-me string.
                if (!str_selected_sorting_by.equals(sortBy)) {
                    str_selected_sorting_by = sortBy;
                    String setTextOnUi = str_selected_sorting_by.equals("Provider Name A to Z") ? requireContext().getString(R.string.sort_by_a_to_z) : str_selected_sorting_by.equals("Provider Name Z to A") ? requireContext().getString(R.string.sort_by_z_to_a) : requireContext().getString(R.string.sort_by_near_me);
                    setActiveSortByFilterUi(setTextOnUi);
                    clearAdapterProvider();
                    createJSONProvider(false, false, pbLoadingList);
                }
            }
        }, new DialogFilterSortByProvider.OnDismissCallback() {
            @Override
            public void onDismiss() {
                isShowSortbyDialog = false;
            }
        });

        dialogFilterProviderType = new DialogFilterProviderType(new DialogFilterProviderType.OnSearchCallback() {
            @Override
            public void onSearch(String state) {
                providerTypeState = state;
                Log.d("provider type state", "onSearch: " + providerTypeState);
                if (!state.isEmpty()) {
                    String text = state;
                    // A comma list is shown as a count. For example, "A,B,C" has two commas and is
                    // shown as the provider_type label followed by " (3)".
                    text = countCommasOrReturnOriginal(text);
                    // A single "Optic" selection is labelled "Optics"; the request still uses the
                    // raw state.
                    if (text.equals("Optic")) {
                        text = "Optics";
                    }
                    setActiveProviderTypeFilterUi(text);
                } else {
                    setInactiveProviderTypeFilterUi();
                }
                clearAdapterProvider();
                createJSONProvider(false, false, pbLoadingList);
            }
        }, new DialogFilterProviderType.OnDismissCallback() {
            @Override
            public void onDismiss() {
                isShowProviderTypeDialog = false;
            }
        });
    }

    /**
     * Counts commas and returns the provider_type label with the number of items, which is the
     * comma count plus one. Input without a comma, including an empty string, is returned
     * unchanged. A trailing comma still counts, so "A," gives (2).
     */
    private String countCommasOrReturnOriginal(String input) {
        if (input.contains(",")) {
            int commaCount = 0;
            char[] characters = input.toCharArray();
            for (char c : characters) {
                if (c == ',') {
                    commaCount++;
                }
            }
            return requireContext().getString(R.string.provider_type) + " (" + (commaCount + 1) + ")";
        }
        return input;
    }

    /**
     * Resets every filter field except benefitSelectedState, then starts a fresh first-page
     * request.
     */
    private void clearFilter() {
        keyOp = "";
        keyIp = "";
        keywordName = "";
        keywordCity = "";
        str_selected_sorting_by = "";
        providerTypeState = "";
        clearAdapterProvider();
        createJSONProvider(false, false, pbLoadingList);
    }

    /**
     * Index 0 is a placeholder that does not count as a choice; indices 1 to 3 are All, Inpatient
     * and Outpatient.
     */
    private void setSpinnerBenefitType() {
        List<String> items = Arrays.asList("Benefit type", "All", "Inpatient", "Outpatient");
        spinnerBenefitTypeAdapter = new SpinnerBenefitTypeAdapter(requireContext(), items);
        spinnerBenefitType.setAdapter(spinnerBenefitTypeAdapter);
        spinnerBenefitType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinnerBenefitTypeAdapter.setSelectedPosition(position);
                String selected = items.get(position);
                // Both flags are cleared before one is set, so switching from Inpatient to
                // Outpatient never sends both as "YES". "All" leaves both flags empty.
                keyIp="";
                keyOp="";
                if(position != 0 ){
                    benefitSelectedState=selected;
                    if(selected.equals("Inpatient")){
                        keyIp="YES";

                    }else if(selected.equals("Outpatient")){
                        keyOp="YES";
                    }else{
                        spinnerBenefitTypeAdapter.setSelectedPosition(1);
                    }
                    cvBenefitType.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.blueFF));


                    clearAdapterProvider();
                    createJSONProvider(false,false,pbLoadingList);

                }else{
                    benefitSelectedState="";
                    cvBenefitType.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white));

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Both observers use the fragment as lifecycle owner, so they detach when it is destroyed.
     */
    private void observeData(){

        tabActivity.viewModelBase.isRenewSuccess().observe(this, isSuccess -> {
        });
        viewModel.getMemberships().observe(this, memberships -> {
        });
    }



    /**
     * Builds the provider request body from the current filters and passes the paging flags
     * through to getDataProvider. For an A to Z sort, no type and no keyword, the body holds
     * SortBy "ASC", empty ProviderType, IP, OP, name and city, and the chosen policyno.
     */
    private void createJSONProvider(boolean isNextPage, boolean isFailure, ProgressBar pb) {
        try {

            extrases = "";
            String sortBy = "";

            if(str_selected_sorting_by.equals("Provider Name A to Z")){
                sortBy = "ASC";
            }else if(str_selected_sorting_by.equals("Provider Name Z to A")){
                sortBy = "DESC";
            }else{
                // Near Me and the default both send an empty SortBy, and initAdapter then orders
                // the results by distance on the device.
                sortBy = "";
            }

            String ProviderTypeFix = providerTypeState.equals("All") ? "" : providerTypeState;

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ProviderType", ProviderTypeFix);
            jsonObject.put("IP", keyIp);
            jsonObject.put("OP", keyOp);
            jsonObject.put("SortBy", sortBy);
            jsonObject.put("policyno", strSelectedPolicy);
            jsonObject.put("name", keywordName);
            jsonObject.put("city", keywordCity);
            items = jsonObject.toString();

            Log.e("items Array",""+items);

            // The clear-filter chip follows isFilter each time a request is built.
            if(isFilter()){
                cvClearFilter.setVisibility(View.VISIBLE);
            }else{
                cvClearFilter.setVisibility(View.GONE);
            }

            try {
                getDataProvider(isNextPage, isFailure,pb);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error",e.getMessage().toString());
        }
    }

    /**
     * Empties both lists and returns the window to 0–9. adapterProvidersNotSearch must already
     * exist, which initAdapter in onViewCreated ensures.
     */
    private void clearAdapterProvider(){
        dataProviders.clear();
        dataProvidersNotSearch.clear();
        pageStart = 0;
        pageEnd = 9;
        adapterProvidersNotSearch.notifyDataSetChanged();
    }

    /**
     * Sends the body in items with its two int arguments fixed at 1 and 1000, whatever page is on
     * screen. Paging happens on the device in initAdapter over the full parsed result.
     */
    private void getDataProvider(boolean isNextPage, boolean isFailure, ProgressBar pb){
        try {
            isLoading = true;
            pb.setVisibility(View.VISIBLE);
            // Only a fresh first-page request hides the list and both panels while loading.
            // Next-page and retry requests leave the current list visible.
            if (!isNextPage && !isFailure) {
                setVisibleDataFailureDataMaster();
            }
            Gson gson = new Gson();
            ApiInterface client = ApiClient.getClientLippo(requireContext());
            client.userListProvidersLippo(1,1000, RequestBody.create(MediaType.parse("application/json"),items)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    pb.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        isLoading = false;
                        try {
                            setVisibleParentMaster();
                            String result = response.body().string();
                            Log.e("response_providers", result);
                            JSONArray msg = new JSONArray(result);
                            // Entries from the previous response are removed here. dataProviders
                            // is not cleared here, so a next-page response appends to what is
                            // already shown.
                            dataProvidersNotSearch.clear();
                            if (msg.length() != 0) {
                                isTouch = true;
                                isLoading = false;
                                for (int a = 0; a < msg.length(); a++) {
                                    JSONObject j = msg.getJSONObject(a);
                                        DataProvider item = gson.fromJson(j.toString(), DataProvider.class);
                                    // Providers with missing or empty coordinates get 900000000
                                    // metres, which is larger than any distance on Earth, so they
                                    // sort after every located provider.
                                    if(item.getLat()== null || item.getLng() == null || item.getLat().equals("") || item.getLng().equals("")){
                                        DataProvider add = new DataProvider(item.getpNO(), item.getProviderType(), item.getName().trim(),
                                                item.getAddress(), item.getProvince(), item.getCity(), item.getRow(), item.getLat(), item.getLng(), item.getMemo(), 900000000);
                                        dataProvidersNotSearch.add(add);

                                    }else{
                                        String latSelf = str_location_latitude;
                                        String lngSelf = str_location_longitude;
                                        Location locationBefore = new Location("");
                                        locationBefore.setLatitude(Double.parseDouble(latSelf));
                                        locationBefore.setLongitude(Double.parseDouble(lngSelf));
                                        // Commas are removed before parsing, so a value such as
                                        // "1,234.5" parses as 1234.5.
                                        String latTarget = item.getLat().replace(",", "");
                                        String lngTarget = item.getLng().replace(",", "");
                                        Location locationAfter = new Location("");
                                        // Location.distanceTo returns metres as a float, and
                                        // Math.round turns it into the int stored on DataProvider.
                                        // For example, 1234.6 m becomes 1235. A coordinate that is
                                        // not a number gets the no-coordinate distance.
                                        int calculatedDistance;
                                        try {
                                            locationAfter.setLatitude(Double.parseDouble(latTarget));
                                            locationAfter.setLongitude(Double.parseDouble(lngTarget));
                                            calculatedDistance = Math.round(locationBefore.distanceTo(locationAfter));
                                        } catch (NumberFormatException e) {
                                            calculatedDistance = 900000000;
                                        }
                                        DataProvider add = new DataProvider(item.getpNO(), item.getProviderType(), item.getName().trim(),
                                                item.getAddress(), item.getProvince(), item.getCity(), item.getRow(), item.getLat(), item.getLng(), item.getMemo(), calculatedDistance);
                                        dataProvidersNotSearch.add(add);
                                    }
                                }
                                try {
                                    list_item.setVisibility(View.VISIBLE);
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                try {
                                    // Rebuilds the adapter from the new dataProvidersNotSearch,
                                    // appending the current window to dataProviders.
                                    initAdapter();
                                    if (isFailure) {
                                        list_item.post(new Runnable() {
                                            @Override
                                            public void run() {
                                            }
                                        });
                                    }
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // An empty array resets isTouch so the refresh tap can retry,
                                // hides both spinners and shows the not-found panel.
                                isTouch = false;
                                isLoading = false;
                                pb_LoadingSearch.setVisibility(View.GONE);
                                pbLoadingList.setVisibility(View.GONE);
                                if (dataProvidersNotSearch.size() == 0) {
                                    setVisibleDataNotFoundMaster();
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // On a non-success status the progress bar is already hidden. The toast is
                        // skipped when tabActivity.isTokenExpired returns true for the code.
                        Log.e("responseError", response.message());
                        isTouch = false;
                        isLoading = false;
                        if (!tabActivity.isTokenExpired(response.code())) {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.label_something_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    pb.setVisibility(View.GONE);
                    setVisibleDataFailureDataMaster();
                    isLoading = false;
                    isTouch = false;
                    try {
                        dialogFailure("Master");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * No permission request is made here. Without ACCESS_FINE_LOCATION no client is built and
     * distances stay measured from 0,0.
     */
    private void initGoogleApiClient() {
        //Location Google API
        int hasPermissionLocation = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasPermissionLocation == PackageManager.PERMISSION_GRANTED) {
            buildGoogleApiClient();
        }
    }

    /**
     * Rebuilds the adapter, builds another location client if permission is granted and fills the
     * sort spinner. listSorting is not cleared first, so a second call appends the three labels
     * again.
     */
    public void setSpinnerSelectedItemSorting() {
        initAdapter();

        int hasPermissionLocation = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasPermissionLocation == PackageManager.PERMISSION_GRANTED) {
            buildGoogleApiClient();
        }

        listSorting.add("Near Me");
        listSorting.add("Provider Name A to Z");
        listSorting.add("Provider Name Z to A");

        spinnerAdapterSorting = new MySpinnerAdapter(getActivity(), R.layout.spinner_item_1, listSorting);
        spinnerAdapterSorting.setDropDownViewResource(R.layout.spinner_dropdown_item1);
        spSortingBy.setAdapter(spinnerAdapterSorting);

        spSortingBy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {
                str_selected_sorting_by = listSorting.get(position);
                Log.e("str_selected_sorting_by",""+str_selected_sorting_by);
                Log.e("bSearch",""+bSearch);
                // Each branch clears dataProviders and reruns initAdapter, which sorts by distance
                // only for Near Me and then re-copies the current window.
                if (str_selected_sorting_by.equals("Near Me")) {
                    dataProviders.clear();
                    initAdapter();
                    dataProvidersNotSearch.size();

                } else if (str_selected_sorting_by.equals("Provider Name A to Z")) {


                    dataProviders.clear();
                    initAdapter();
                    dataProvidersNotSearch.size();

                } else if (str_selected_sorting_by.equals("Provider Name Z to A")) {

                    dataProviders.clear();
                    initAdapter();
                    dataProvidersNotSearch.size();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    /**
     * Sorts by distance when the sort is empty or Near Me, and leaves the order unchanged for the
     * name sorts. getDistance must return a Comparable, because compareTo is called on it.
     */
    private void setFilterData(){
        if(!str_selected_sorting_by.isEmpty()) {
            if (!str_selected_sorting_by.equals("Near Me")) {
                return;
            }
        }
        Collections.sort(dataProvidersNotSearch, new Comparator<DataProvider>() {
            @Override
            public int compare(DataProvider o1, DataProvider o2) {
                Double distance1 = Double.valueOf(Double.parseDouble(String.valueOf(o1.getDistance())));
                Double distance2 = Double.valueOf(Double.parseDouble(String.valueOf(o2.getDistance())));
                return o1.getDistance().compareTo(o2.getDistance());
            }
        });
        isLoading = false;
    }

    /**
     * A new adapter is installed on each membership load. When the spinner reports its initial
     * selection, the first policy is fetched without a tap.
     */
    public void setSpinnerAdapterPrivacyPolicy() {
        PolicySpinnerAdapter spinnerAdapter = new PolicySpinnerAdapter(getActivity(), R.layout.spinner_item_1, spinnerMembers);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item1);
        spMember.setAdapter(spinnerAdapter);
        spMember.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {
                // A new policy discards the current list and starts again from the first window.
                strSelectedPolicy = spinnerMembers.get(position).getMemberCard();

                clearAdapterProvider();
                createJSONProvider(false,false,pbLoadingList);
                See.logE( "strSelectedPolicy", "" + strSelectedPolicy);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    /**
     * Loads the typeface from assets once per adapter and applies it to both the closed and
     * drop-down rows. Both row layouts must have a TextView as their root, or the casts throw.
     */
    class PolicySpinnerAdapter extends ArrayAdapter<SpinnerData> {

        Typeface BOLD;

        PolicySpinnerAdapter(Context contextd, int textViewResourceId, List<SpinnerData> objects) {
            super(contextd, textViewResourceId, objects);
            BOLD = Typeface.createFromAsset(getContext().getAssets(), "fonts/HelveticaNeueLTStd_Th.otf");
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = ((TextView) super.getView(position, convertView, parent));
            textView.setTypeface(BOLD);
            return textView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView textView = ((TextView) super.getDropDownView(position, convertView, parent));
            textView.setTypeface(BOLD);
            return textView;
        }
    }

    /**
     * Applies the same typeface to string rows. It is used by the sort spinner.
     */
    class MySpinnerAdapter extends ArrayAdapter<String> {

        Typeface BOLD;

        MySpinnerAdapter(Context contextd, int textViewResourceId, List<String> objects) {
            super(contextd, textViewResourceId, objects);
            BOLD = Typeface.createFromAsset(getContext().getAssets(), "fonts/HelveticaNeueLTStd_Th.otf");
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = ((TextView) super.getView(position, convertView, parent));
            textView.setTypeface(BOLD);
            return textView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView textView = ((TextView) super.getDropDownView(position, convertView, parent));
            textView.setTypeface(BOLD);
            return textView;
        }
    }

    /**
     * Sorts the full result, copies the current window, or the whole result when a keyword is set,
     * into dataProviders, and installs a new adapter and scroll listener.
     */
    public void initAdapter() {

        setFilterData();

        Log.e("dataProvidersNotSearch",""+dataProvidersNotSearch.size());

        list_item.setNestedScrollingEnabled(true);
        // The distance sort repeats the one in setFilterData and applies to the same two cases.
        if (str_selected_sorting_by.isEmpty() || str_selected_sorting_by.equals("Near Me")) {
            Collections.sort(dataProvidersNotSearch, new Comparator<DataProvider>() {
                @Override
                public int compare(DataProvider o1, DataProvider o2) {
                    return o1.getDistance().compareTo(o2.getDistance());
                }
            });
            isLoading = false;
        }


        if (dataProvidersNotSearch.size() != 0) {
            // A single result replaces whatever dataProviders holds.
            if (dataProvidersNotSearch.size() > 1) {
                Log.e("masuk sini","lebih dari 1");
                // Without a keyword, results are paged by window. For 25 results the windows copy
                // indices 0–8, then 9–18, then 19–24, and a further scroll copies nothing. With a
                // keyword, the whole result replaces the list.
                if(keywordName.isEmpty() && keywordCity.isEmpty()){
                    for (int i = pageStart; i < Math.min(pageEnd, dataProvidersNotSearch.size()); i++) {
                        dataProviders.add(dataProvidersNotSearch.get(i));
                    }
                }else{
                    dataProviders.clear();
                    for (int i = 0; i < dataProvidersNotSearch.size(); i++) {
                        dataProviders.add(dataProvidersNotSearch.get(i));
                    }

                }

            } else {
                dataProviders.clear();
                dataProviders.add(dataProvidersNotSearch.get(0));
            }
        }

        // A fresh adapter is created on each call rather than notifying the old one, and
        // clearAdapterProvider later notifies this newest instance.
        adapterProvidersNotSearch = new ProviderListAdapter(getActivity(), dataProviders);
        list_item.setAdapter(adapterProvidersNotSearch);
        list_item.setLayoutManager(new LinearLayoutManager(getActivity() ));
        Log.d("size dataprovider", "initAdapter: " + dataProviders.size());

        // Replaced on each initAdapter call. It fires when scrollY equals the content height minus
        // the viewport height, which is the exact bottom of the scroll view.
        nestedscrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    // Moves the window forward by 10 before the next-page fetch, so the response
                    // appends the next slice.
                    pageStart = pageEnd;
                    pageEnd+=10;

                    // A next-page fetch is sent as long as the list shown is no longer than the
                    // full result. For 25 of 25, the check still holds.
                    if(dataProviders.size() <= dataProvidersNotSearch.size()){
                        createJSONProvider(true,false,pb_LoadingSearch);
                    }

                }
            }
        });

    }

    /**
     * connect is asynchronous, and onConnected runs once the client is ready.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    /**
     * Requests high-accuracy fixes at one-second intervals. Permission is checked again because it
     * can change between the build and the connect.
     */
    @Override
    public void onConnected(Bundle bundle) {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        int hasPermissionLocation = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasPermissionLocation == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Keeps the first fix and then stops updates, so later positions are not tracked. Lists
     * already loaded keep their old distances, and the next fetch uses the new coordinates.
     */
    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = location;
        See.logE( "onLocationChanged", "jalan");
        str_location_latitude = String.valueOf(mLastLocation.getLatitude());
        str_location_longitude = String.valueOf(mLastLocation.getLongitude());

        See.logE( "latitude lokasi user", "" + str_location_latitude);
        See.logE( "longitude lokasi user", "" + str_location_longitude);
        if (mGoogleApiClient != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    public void setVisibleDataNotFound() {
        lParentTidakAdaData.setVisibility(View.VISIBLE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    /**
     * The "Master" variants also toggle list_item, while the plain ones change only the two
     * panels.
     */
    public void setVisibleDataNotFoundMaster() {
        list_item.setVisibility(View.GONE);
        lParentTidakAdaData.setVisibility(View.VISIBLE);
        lParentSomethingWrong.setVisibility(View.GONE);

    }

    public void setVisibleDataSomethingWrong() {
        lParentTidakAdaData.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.VISIBLE);
    }

    public void setVisibleDataFailure() {
        lParentTidakAdaData.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.GONE);

    }

    /**
     * Used while a fresh request loads and after a network failure, leaving nothing but the
     * progress bar visible.
     */
    public void setVisibleDataFailureDataMaster() {
        list_item.setVisibility(View.GONE);
        lParentTidakAdaData.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    public void setVisibleParent() {
        lParentTidakAdaData.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    public void setVisibleParentMaster() {
        list_item.setVisibility(View.VISIBLE);
        lParentTidakAdaData.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    /**
     * Shows a non-cancelable network-error dialog. Cancel leaves the screen through onBackPressed,
     * and retry clears the result and refetches. "Master" resets skip and refetches providers;
     * any other value refetches the memberships.
     */
    public void dialogFailure(String str) {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // Not cancelable, so the user must choose either retry or leave.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_quiz);
            TextView et_content = (TextView) dialog.findViewById(R.id.tv_Content),
                    tv_BTNTitle = (TextView) dialog.findViewById(R.id.tv_Title),
                    tv_cancel = (TextView) dialog.findViewById(R.id.tv_Cancel),
                    tv_sure = (TextView) dialog.findViewById(R.id.tv_Sure);
            CardView btn_cancel = (CardView) dialog.findViewById(R.id.cCancel),
                    btn_sure = (CardView) dialog.findViewById(R.id.cSure);

            btn_sure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));

            tv_sure.setText(getResources().getString(R.string.label_ulangi));
            tv_cancel.setText(getResources().getString(R.string.label_keluar));
            et_content.setText(getResources().getString(R.string.label_dialog_jaringan2));
            tv_BTNTitle.setText(getResources().getString(R.string.label_dialog_jaringan1));
            tv_BTNTitle.setTypeface(tabActivity.getBOLD());
            tv_sure.setTypeface(tabActivity.getREGUlAR());
            et_content.setTypeface(tabActivity.getREGUlAR());
            tv_cancel.setTypeface(tabActivity.getREGUlAR());
            // full-width dialog
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Leaving dismisses the dialog and then navigates back through the host
                    // activity.
                    tabActivity.onBackPressed();
                }
            });

            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (str.equals("Master")) {
                        dialog.dismiss();
                        skip = 1;
                        dataProvidersNotSearch.clear();
                        try {
                            // isFailure true skips the loading-state reset in getDataProvider, and
                            // the request shows pb_LoadingSearch.
                            createJSONProvider(false, true, pb_LoadingSearch);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        dialog.dismiss();
                        dataProvidersNotSearch.clear();
                        try {
                            // Reloads memberships, which chains into getCardNo and refills the
                            // policy spinner.
                            getData(pbLoadingMember);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // dialog.show can throw, for example when the host window is gone, and the exception
            // is only logged.
            try {
                dialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }catch (Exception e1){
            e1.printStackTrace();
        }
    }


    /**
     * Converts degrees to radians; for example, 180 becomes π.
     */
    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Spherical law of cosines on degree inputs. The arc in degrees times 60 gives nautical miles,
     * and times 1.1515 gives statute miles, so one degree of arc is about 69.09 miles.
     */
    private double distance(double lat1, double lon1, double lat2, double lon2) {

        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math
                .cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;

        return dist;
    }

    /**
     * True when any filter or sort is set. It drives the clear-filter chip.
     */
    private boolean isFilter(){
        return !keywordCity.isEmpty() || !keywordName.isEmpty() || !keyIp.isEmpty() || !keyOp.isEmpty() || !str_selected_sorting_by.isEmpty() || !benefitSelectedState.isEmpty() || !providerTypeState.isEmpty();
    }

    /**
     * Starts two membership loads. The local getData chain fills the policy spinner, and
     * hitMemberShip feeds the view model observed in observeData.
     */
    private void hitApi(){
        getData(pbLoadingMember);
        viewModel.hitMemberShip(tabActivity);
    }
     /**
      * Posts the stored email and fills dataMemberships. A non-empty result chains into getCardNo.
      * An empty result, an error status or a failure only hides the progress bar, so the policy
      * spinner stays empty and no provider request is made.
      */
     private  void getData(ProgressBar pb) {

         JSONObject jsonObject = new JSONObject();
         try {
             jsonObject.put("email", DBS.with(getActivity()).getEmail());

         } catch (JSONException e) {
             e.printStackTrace();
         }
         // Overwrites the shared body. Any provider request built later sets it again.
         items = jsonObject.toString();
         pb.setVisibility(View.VISIBLE);
         Gson gson = new Gson();
         ApiInterface client = ApiClient.getClientLippo(requireContext());
         client.userMembershipLippoProvider(RequestBody.create(MediaType.parse("application/json"), items)).enqueue(new Callback<ResponseBody>() {
             @Override
             public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                 if (response.isSuccessful()) {
                     try {
                         String result = response.body().string();
                         Log.e("response_membership", result);
                         dataMemberships.clear();
                         JSONArray msg = new JSONArray(result);

                         if (msg.length() != 0) {
                             pb.setVisibility(View.GONE);
                             for (int a = 0; a < msg.length(); a++) {
                                 JSONObject j = msg.getJSONObject(a);
                                 Membership memberShip = gson.fromJson(j.toString(), Membership.class);
                                 dataMemberships.add(memberShip);
                                 Log.e("dataMemberships",""+dataMemberships.size());
                             }

                                 // Passes the same progress bar on, so it stays tied to the whole
                                 // membership chain.
                                 getCardNo(pb);


                         } else {
                             pb.setVisibility(View.GONE);
                         }
                     } catch (IOException e) {
                         e.printStackTrace();
                     } catch (JSONException e) {
                         e.printStackTrace();
                     }
                 } else {
                     pb.setVisibility(View.GONE);
                 }
             }

             @Override
             public void onFailure(Call<ResponseBody> call, Throwable t) {
                 pb.setVisibility(View.GONE);
             }
         });


    }

    /**
     * Sends each membership's card number and name, then keeps the memberships the response
     * confirms by matching both card number and name, and rebuilds the policy spinner from them.
     */
    private void getCardNo(ProgressBar pb) {

        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < dataMemberships.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("cardno", dataMemberships.get(i).getCardNo());
                jsonObject.put("name", dataMemberships.get(i).getMemberName());
                jsonArray.put(jsonObject);
            }
            // The card list is sent as a string through the header client, unlike the provider and
            // membership calls.
            items = jsonArray.toString();
            Log.e("items Array",""+items);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error",e.getMessage().toString());
        }

        pb.setVisibility(View.VISIBLE);
        ApiInterface client = ApiClient.getClientWithHeader(requireContext());
        Gson gson = new Gson();
        client.getCardNoScan(items).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pb.setVisibility(View.GONE);

                if (response.isSuccessful()) {
                    try {
                        String responseCardnoList = response.body().string();
                        JSONObject obj = new JSONObject(responseCardnoList);

                        Log.e("response_cardno_list", responseCardnoList);
                        ArrayList<CardNo> cardNoList = new ArrayList<>();
                        cardNoList.clear();
                        // Reading api_message first means a response without that key throws a
                        // JSONException, which is caught and logged, so the spinner is not
                        // rebuilt.
                        String apiMessage = obj.getString("api_message");
                        // The status counts as success only when getInt returns 1.
                        boolean apiStatus = tabActivity.getInt(obj, "api_status") == 1;
                        if (apiStatus) {
                            JSONArray transPaidArray = obj.getJSONArray("data");
                            if (transPaidArray.length() != 0) {
                                for (int a = 0; a < transPaidArray.length(); a++) {
                                    JSONObject j = transPaidArray.getJSONObject(a);
                                    CardNo cardNo = gson.fromJson(j.toString(), CardNo.class);
                                    cardNoList.add(cardNo);
                                }

                                ArrayList<Membership> memberships = new ArrayList<>();

                                // With equal sizes, row i is compared only with membership i, so a
                                // reordered response keeps fewer entries. Otherwise every returned
                                // card is compared with every membership.
                                if(cardNoList.size() == dataMemberships.size()){
                                    for (int i = 0; i < cardNoList.size(); i++) {
                                        Membership memberShip = dataMemberships.get(i);
                                        CardNo cardno = cardNoList.get(i);
                                        if(cardno.getCardno().equals(memberShip.getCardNo()) &&   cardno.getName().equals(memberShip.getMemberName())){
                                            memberships.add(memberShip);
                                        }
                                    }
                                }else{
                                    for (int i = 0; i < cardNoList.size(); i++) {
                                        CardNo cardno = cardNoList.get(i);
                                        for (int j = 0; j < dataMemberships.size(); j++) {
                                            Membership memberShip = dataMemberships.get(j);
                                            if(cardno.getCardno().equals(memberShip.getCardNo()) &&   cardno.getName().equals(memberShip.getMemberName())){
                                                memberships.add(memberShip);
                                            }
                                        }
                                    }
                                }


                                spinnerMembers.clear();
                                for (Membership memberShip : memberships){
                                    // Each row is labelled "policy - member name" and carries the
                                    // policy number.
                                    spinnerMembers.add(new SpinnerData(1, memberShip.getPolicyNo() + " - " + memberShip.getMemberName(), memberShip.getPolicyNo()));
                                }
                                setSpinnerAdapterPrivacyPolicy();
                                try {
                                    String itemViewModPolicy = new Gson().toJson(memberships);
                                    Log.e("itemViewModPolicy", itemViewModPolicy);

                                } catch (NullPointerException ex) {
                                    ex.printStackTrace();
                                }
                            } else {
                                pb.setVisibility(View.GONE);
                            }
                        } else {
                            pb.setVisibility(View.GONE);
                            // A status other than 1 shows the server's api_message as a toast.
                            See.toast(getActivity(), apiMessage);
                        }


                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Both failure paths offer the same retry dialog, and its retry reloads the
                    // memberships.
                    pb.setVisibility(View.GONE);
                    dialogFailure("listMembership");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pb.setVisibility(View.GONE);
                try {
                    dialogFailure("listMembership");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getData(int page,boolean isLoadingSearch, boolean isLoadingSwipe, ProgressBar pb) {}

    public static ProvidersPolicyPagingFragment newInstance() {
        return new ProvidersPolicyPagingFragment();
    }




    /**
     * Marks the search chip active with blue colours and a medium font, and shows the clear chip
     * if it is hidden.
     */
    private void setActiveSearchFilterUi(String keyword) {
        tvSearch.setText(keyword);
        cvSearch.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.blueFF));
        tvSearch.setTextColor(ContextCompat.getColor(requireContext(), R.color.blueD6));
        icSearch.setColorFilter(ContextCompat.getColor(requireContext(), R.color.blueD6));
        if(!isCvClearFilterShow()){
            cvClearFilter.setVisibility(View.VISIBLE);
        }
        setTypeFaceFont("medium", tvSearch);
    }
    /**
     * Same active styling for the sort chip, which has no icon to tint.
     */
    private void setActiveSortByFilterUi(String setTextOnUi) {
        tvSortBy.setText(setTextOnUi);
        cvSortBy.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.blueFF));
        tvSortBy.setTextColor(ContextCompat.getColor(requireContext(), R.color.blueD6));
        if(!isCvClearFilterShow()){
            cvClearFilter.setVisibility(View.VISIBLE);
        }
        setTypeFaceFont("medium", tvSortBy);
    }
    private void setActiveProviderTypeFilterUi(String text) {
        tvProviderType.setText(text);
        cvProviderType.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.blueFF));
        tvProviderType.setTextColor(ContextCompat.getColor(requireContext(), R.color.blueD6));
        if(!isCvClearFilterShow()){
            cvClearFilter.setVisibility(View.VISIBLE);
        }
        setTypeFaceFont("medium", tvProviderType);
    }



    /**
     * Restores the default search label, colours and regular font. It does not hide the clear
     * chip.
     */
    private void setInactiveSearchFilterUi() {
        cvSearch.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white));
        tvSearch.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_32));
        icSearch.setColorFilter(ContextCompat.getColor(requireContext(), R.color.black_32));
        tvSearch.setText(requireContext().getString(R.string.search));
        setTypeFaceFont("regular", tvSearch);
    }



    /**
     * The inactive label is the near-me string, matching how an empty sort is ordered by distance.
     */
    private void setInactiveSortByFilterUi() {
        tvSortBy.setText(requireContext().getString(R.string.sort_by_near_me));
        cvSortBy.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white));
        tvSortBy.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_32));
        setTypeFaceFont("regular", tvSortBy);
    }
    private void setInactiveProviderTypeFilterUi() {
        tvProviderType.setText(requireContext().getString(R.string.provider_type));
        cvProviderType.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white));
        tvProviderType.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_32));
        setTypeFaceFont("regular", tvProviderType);
    }

    /**
     * Loads both fonts on each call. A type other than "medium" or "regular" leaves the typeface
     * unchanged.
     */
    private void setTypeFaceFont(String type, TextView textView) {
        Typeface satoshiMedium = ResourcesCompat.getFont(requireContext(), R.font.satoshi_medium);
        Typeface satoshiRegular = ResourcesCompat.getFont(requireContext(), R.font.satoshi_regular);
        if(type.equals("medium")){
            textView.setTypeface(satoshiMedium);
        }else if(type.equals("regular")){
            textView.setTypeface(satoshiRegular);
        }
    }

    /**
     * A DialogFragment shows its Dialog again when it starts, so a filter dialog the user already
     * submitted or dismissed would reappear on return. The flags record which ones to hide again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(!isShowSearchNameCityDialog){
            if(dialogFilterSearchCityNameProvider.getDialog() != null)
                dialogFilterSearchCityNameProvider.getDialog().hide();
        }
        if (!isShowSortbyDialog) {
            if(dialogFilterSortByProvider.getDialog() != null)
                dialogFilterSortByProvider.getDialog().hide();
        }
        if (!isShowProviderTypeDialog) {
            if(dialogFilterProviderType.getDialog() != null)
                dialogFilterProviderType.getDialog().hide();
        }
    }
    /**
     * Location updates are removed only while connected, and the client is disconnected before
     * super.onDestroyView.
     */
    @Override
    public void onDestroyView() {
        timer.cancel();
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            mGoogleApiClient.disconnect();
        }
        super.onDestroyView();
    }
    /**
     * Lets the active-chip setters show the clear chip only when it is not already visible.
     */
    private boolean isCvClearFilterShow(){
        return cvClearFilter.getVisibility() == View.VISIBLE;
    }

}
