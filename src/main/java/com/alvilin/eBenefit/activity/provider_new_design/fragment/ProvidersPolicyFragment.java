/*
 * Shows the providers available under a chosen membership as a paged list, and runs a debounced
 * keyword search by city or name that fills a second list. Startup fetches the user's memberships
 * by email and checks them against a card-number scan service. The memberships that pass fill the
 * member spinner, and choosing one resets paging and loads the first provider page. Every provider
 * request is built by a createJSON method into the shared items string and sent at once by getData
 * or getDataSearch. Their callbacks turn each row into a DataProvider with a distance from the
 * last device fix, then hand the accumulated list to the matching endless list. The flags
 * isLoading, isLoadingSearch and isTouch hold off overlapping loads and repeated refresh taps, and
 * a retry dialog reruns requests after transport failures.
 */
package com.alvilin.eBenefit.activity.provider_new_design.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.provider_new_design.TabActivity;
import com.alvilin.eBenefit.activity.telemedicine.TelemedicineViewModel;
import com.alvilin.eBenefit.adapter.providers.AdapterProviders;
import com.alvilin.eBenefit.adapter.providers.AdapterProvidersSearch;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.model.membership.Membership;
import com.alvilin.eBenefit.model.provider.DataProvider;
import com.alvilin.eBenefit.model.scan.cardno.CardNo;
import com.alvilin.eBenefit.model.spinner.SpinnerData;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.EndlessListView;
import com.alvilin.eBenefit.util.EndlessListViewSearch;
import com.alvilin.eBenefit.util.See;
import com.tuyenmonkey.mkloader.MKLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The fragment implements the Play services connection callbacks and the location listener itself,
 * so buildGoogleApiClient registers this instance and onLocationChanged receives the device fix
 * directly.
 */
public class ProvidersPolicyFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Inflated root, kept so initAdapter and initAdapterSearch can look up the bottom loaders
     * through it. It must be assigned before setSpinnerSelectedItemSorting runs.
     */
    View rootViewPublic;
    TabActivity tabActivity;
    /**
     * Debounce timer for the keyword box. It is replaced on every edit because a cancelled
     * java.util.Timer cannot schedule tasks again.
     */
    Timer timer;
    NestedScrollView nestedscrollview;
    AppBarLayout appBarLayout;
    Spinner spTypeSearch;
    Spinner spMember;
    EditText etKeyword;
    /**
     * Latest keyword text. It is written on the UI thread by afterTextChanged and read on the
     * timer thread when the delayed task fires.
     */
    String searchString;
    /**
     * Must equal an entry of listSearch. The default matches entry 0, which is City, so it agrees
     * with the spinner before any user choice.
     */
    String str_selected_search_type = "City";
    /**
     * Takes no arguments; all state is created in onCreateView.
     */
    public static ProvidersPolicyFragment newInstance() {
        return new ProvidersPolicyFragment();
    }
    //POLICY
    ArrayAdapter<String> spinnerAdapterSorting;
    Spinner spSortingBy;
    /**
     * Empty until a member is picked in spMember. Every provider request sends it as policyno, and
     * onLocationChanged skips its reload while it is still empty.
     */
    String strSelectedPolicy = "";
    String extrases;
    /**
     * Set together with bSearch by the debounce task. Only the refresh button reads it, to choose
     * between rerunning the search and reloading the main list.
     */
    boolean isSearch = false;
    /**
     * Fixed when a search starts, from the search type selected at that moment. Paging, refresh
     * and the Search retry all use it to pick the name or the city request, so changing
     * spTypeSearch later only affects the next keyword.
     */
    boolean isSearchName = false;
    boolean isSearchCity = false;
    /**
     * Blocks repeat taps on vRefresh. It is set when a refresh starts or when a page with rows
     * arrives, and cleared by empty pages, parse errors, HTTP errors and failures.
     */
    boolean isTouch = false;
    /**
     * True from the start of getData until its response or failure arrives. loadData and
     * onLocationChanged skip new main-list requests while it is set.
     */
    boolean isLoading = false;
    boolean isLoadingSearch = false;
    //ENDLESS NOT SEARCH
    EndlessListView list_item;
    /**
     * Paging for the main list. loadData adds 10 to both values, so successive pages ask for skip
     * 1, 11, 21 with take 10, 20, 30. A member change or a location fix resets both values, while
     * the Master retry resets only skip.
     */
    int skip = 1;
    int take = 10;
    //ENDLESS SEARCH
    EndlessListViewSearch list_item_search;
    /**
     * Same scheme for the search list. A new keyword resets them to 1 and 10, while the search
     * retry in dialogFailure sets skip_search to 0.
     */
    int skip_search = 1;
    int take_search = 10;
    //LOCATION
    String str_location_latitude = "0.0";
    String str_location_longitude = "0.0";
    /**
     * Stays null unless fine location was granted when the sorting spinner was set up; onDestroy
     * and onLocationChanged check for that.
     */
    GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    LocationRequest mLocationRequest;
    /**
     * Rows from every loaded main page, appended in arrival order and passed whole to list_item.
     * It is cleared whenever main paging restarts.
     */
    List<DataProvider> dataProvidersNotSearch = new ArrayList<>();
    //Search Variable
    LinearLayout lParentTidakAdaData, lParentSomethingWrong, vRefreshBack;
    /**
     * True while a non-empty keyword is in effect. The sorting listener uses it to pick a list,
     * and onLocationChanged uses it to skip reloading the main list.
     */
    boolean bSearch = false;
    /**
     * Sort key sent with every hand-off of rows to either list. Its values are the literal strings
     * stored in listSorting.
     */
    String str_selected_sorting_by = "Near Me";
    /**
     * Shared request body. Each createJSON method, the membership call and the card-number call
     * overwrite it, and the sending code reads it at once, so it must be written right before each
     * send.
     */
    String items;
    List<String> listSorting = new ArrayList<>();
    List<String> listSearch = new ArrayList<>();
    /**
     * Keyword of the search in effect. It is kept for paging, refresh and retries after
     * searchString has moved on.
     */
    String str_Search;
    LinearLayout vRefresh;
    /**
     * Rows of the current search. The first page of a search replaces them, and each further page
     * appends.
     */
    List<DataProvider> dataProvidersSearch = new ArrayList<>();
    /**
     * Memberships from the email lookup, in response order. getCardNo matches the scanned cards
     * against this list.
     */
    ArrayList<Membership> dataMemberships = new ArrayList<>();
    /**
     * Their getCount() decides whether an empty response page shows the not-found panel.
     */
    AdapterProviders adapterProvidersNotSearch;
    AdapterProvidersSearch adapterProvidersSearch;
    TelemedicineViewModel viewModel;
    /**
     * Entries for spMember. They are built only from memberships whose card number and name
     * matched a scanned card.
     */
    ArrayList<SpinnerData> spinnerMembers = new ArrayList<>();
    /**
     * Binds the views first, then creates the adapters and spinners, then starts the membership
     * fetch. The order matters because initAdapter reads rootViewPublic and the list views, and
     * because provider loading begins only when the member spinner receives entries.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_providers_policy_collapsing, container, false);
        // Scoped to this fragment; hitApi asks it for memberships, and observeData subscribes to
        // its result.
        viewModel = ViewModelProviders.of(this).get(TelemedicineViewModel.class);
        rootViewPublic = view;
        timer = new Timer();
        // The host must be a TabActivity, or this cast throws. Its back handling, token check,
        // fonts and JSON helper are used throughout the class.
        tabActivity = (TabActivity) getActivity();
        nestedscrollview = view.findViewById(R.id.nestedscrollview);
        appBarLayout = view.findViewById(R.id.appBarLayout);
        // Loader fields are declared near the end of the class. All of them except the two bottom
        // loaders are bound here.
        pb_LoadingSearch = view.findViewById(R.id.pb_LoadingSearch);
        spTypeSearch = view.findViewById(R.id.spTypeSearch);
        spMember = view.findViewById(R.id.spMember);
        spSortingBy = view.findViewById(R.id.spSortingBy);
        etKeyword = view.findViewById(R.id.etKeyword);
        list_item = view.findViewById(R.id.list_item);
        list_item_search = view.findViewById(R.id.list_item_search);
        lParentTidakAdaData = view.findViewById(R.id.lParentTidakAdaData);
        lParentSomethingWrong = view.findViewById(R.id.lParentSomethingWrong);
        vRefreshBack = view.findViewById(R.id.vRefreshBack);
        vRefresh = view.findViewById(R.id.vRefresh);
        pbLoadingSomething = view.findViewById(R.id.pbLoadingSomething);
        pbLoadingMember = view.findViewById(R.id.pbLoadingMember);
        pbLoadingList = view.findViewById(R.id.pbLoadingList);
        // Must run after the list views and rootViewPublic are bound, since it creates both list
        // adapters and finds loading_bottom through the root.
        setSpinnerSelectedItemSorting();
        setSpinnerAdapterSearchType();
        observeData();
        // Starts the membership chain; the provider list stays empty until a member is selected
        // from its result.
        hitApi();
        // Fully collapsed means the absolute offset equals the total scroll range, for example
        // offset -300 with range 300. The scroll view is then set to verticalOffset + 20, which is
        // -280 in that example. Both branches leave nested scrolling enabled on both lists.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if ((Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange()) == 0) {
                nestedscrollview.setScrollY(verticalOffset+20);
                list_item.setNestedScrollingEnabled(true);
                list_item_search.setNestedScrollingEnabled(true);
            } else {
                list_item.setNestedScrollingEnabled(true);
                list_item_search.setNestedScrollingEnabled(true);
            }
        });
        // Refresh acts only when no earlier refresh or page result holds isTouch, and when a
        // mobile or Wi-Fi network reports CONNECTED. Otherwise the tap does nothing.
        vRefresh.setOnClickListener(v -> {
            if(isSearch) {
                if (!isTouch) {
                    // getNetworkInfo for a type can return null when the device lacks that
                    // network, hence the null checks that follow.
                    ConnectivityManager conMgr = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mobileInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifiInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
                        // Set before the request so quick repeat taps are ignored. Empty pages,
                        // errors and failures clear it again, but a page with rows keeps it set.
                        isTouch = true;
                        //PANGGIL API
                        try {
                            // A search-mode refresh reruns the name or city search with str_Search.
                            if (isSearchName) {
                                // skip_search is not reset here, so the rerun asks for the page
                                // that search paging last reached.
                                createJSONSearchName(false, false, str_Search, pbLoadingSomething);
                            } else {
                                createJSONSearchCity(false, false, str_Search, pbLoadingSomething);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }else{
                if (!isTouch) {
                    ConnectivityManager conMgr = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mobileInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifiInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
                        isTouch = true;
                        //PANGGIL API
                        try {
                            // createJSON reuses the current skip and take, so a refresh after
                            // paging asks for the latest page again, not the first one.
                            createJSON(false, false, pbLoadingSomething);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // The back button on the status panels leaves the screen through the host activity.
        vRefreshBack.setOnClickListener(v -> tabActivity.onBackPressed());
        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(final Editable editable) {
                // Typing abc in under 3 seconds sends one search, for abc, because each keystroke
                // drops the task scheduled by the keystroke before it.
                searchString = etKeyword.getText().toString();
                // cancel() discards the pending task, and a cancelled Timer cannot schedule again,
                // so a new instance replaces it.
                timer.cancel();
                timer = new Timer();
                // debounce: search runs 3 seconds after the last keystroke
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // This runs on the Timer's own thread, so view changes go through
                        // runOnUiThread. getActivity() is null once the fragment is detached, and
                        // the resulting exception is caught and logged.
                        if (searchString.length() == 0) {
                            bSearch = false;
                            isSearch = false;
                            try {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Scrolls to the bottom of the content, using the height
                                        // of the scroll view's only child.
                                        nestedscrollview.setScrollY(nestedscrollview.getChildAt(0).getHeight());
                                        // An empty keyword ends search mode. The search rows are
                                        // dropped, and the main list, which kept its rows, is
                                        // shown again.
                                        dataProvidersSearch.clear();
                                        list_item_search.setVisibility(View.GONE);
                                        list_item.setVisibility(View.VISIBLE);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            bSearch = true;
                            isSearch = true;
                            try {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        nestedscrollview.setScrollY(nestedscrollview.getChildAt(0).getHeight());
                                        // Cleared on the UI thread. A first response page also
                                        // clears it again before adding rows.
                                        dataProvidersSearch.clear();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // View.post may be called from this timer thread; the selection reset
                            // then runs later on the UI thread.
                            list_item_search.post(new Runnable() {
                                @Override
                                public void run() {
                                    list_item_search.setSelection(0);
                                }
                            });
                            // A new keyword restarts search paging at skip 1 with take 10.
                            skip_search = 1;
                            take_search = 10;
                            str_Search = searchString;
                            // Any type other than Name, including the default City, searches by
                            // city.
                            isSearchName = str_selected_search_type.equals("Name");
                            isSearchCity = !isSearchName;
                            if (str_selected_search_type.equals("Name")) {
                                //PANGGIL API ENDLESS SEARCH NAME
                                try {
                                    // The request is started on the UI thread because
                                    // getDataSearch changes view visibility before it enqueues the
                                    // call.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                createJSONSearchName(false, false, searchString, pb_LoadingSearch);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }else{
                                //PANGGIL API ENDLESS SEARCH CITY
                                try {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                createJSONSearchCity(false, false, searchString, pb_LoadingSearch);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }, 3000);
            }
        });
        return view;
    }
    private void observeData() {
        tabActivity.viewModelBase.isRenewSuccess().observe(this, s -> {
        });
        viewModel.getMemberships().observe(this, s -> {

        });
    }
    /**
     * Builds the main-list body from skip, take and strSelectedPolicy, with name and city empty,
     * stores it in items and sends it through getData. load true means a next page that shows only
     * the bottom loader. failure true scrolls the list to the top once rows arrive. skip goes into
     * the body as text and take as a number, so skip 11 with take 20 gives "skip":"11" and
     * "take":20.
     */
    public void createJSON(final boolean load, final boolean failure, MKLoader pbLoadingSearch) {
        try {
            extrases = "";
                //INSERT NILAI KE JSON
                JSONObject array = new JSONObject();
                array.put("skip", String.valueOf(skip));
                array.put("take", take);
                array.put("policyno", strSelectedPolicy);
                array.put("name", "");
                array.put("city", "");
                items = array.toString();
                Log.e("items Array", "" + items);
                //PANGGIL API
                try {
                    // The same skip value also goes to userListProvidersLippo as a call argument,
                    // next to the body.
                    getData(skip,load,failure,pbLoadingSearch);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        } catch (JSONException e)
        {
            e.printStackTrace();
            Log.e("error", e.getMessage().toString());
        }
    }
    /**
     * Shows a loader and posts items to userListProvidersLippo with skip and take. On a non-empty
     * JSON array it appends one DataProvider per row and hands the whole list to list_item with
     * the current sort key. An empty array ends paging. An HTTP error toasts unless the code
     * counts as an expired token, and a transport failure opens the Master retry dialog. The skip
     * parameter hides the field of the same name.
     */
    private void getData(int skip,final boolean load,final boolean failure, MKLoader pbLoadingSearch) {
        try {
            isLoading = true;
            list_item_search.setVisibility(View.GONE);
            // A first or reloaded page hides the list until rows arrive. A next page keeps the
            // loaded rows in view and shows only the bottom loader.
            if(!load) {
                list_item.setVisibility(View.GONE);
            }
            if(load){
                loading_bottom.setVisibility(View.VISIBLE);
            }else{
                pbLoadingSearch.setVisibility(View.VISIBLE);
                try {
                    pbLoadingList.setVisibility(View.GONE);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            final Gson gson = new Gson();
            ApiInterface api_service = ApiClient.getClientLippo(getActivity());
            // items is read at this point, so it must already hold the body that createJSON just
            // built.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), items);
            Call<ResponseBody> callbacks = api_service.userListProvidersLippo(skip, take, body);
            Log.e("skip",""+skip);
            Log.e("call",""+callbacks.request());
            callbacks.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            // Shows the main list and hides the empty and error panels before
                            // parsing, so a parse error still leaves the list visible.
                            setVisibleParentMaster();
                            String strResponse = response.body().string();
                            Log.e("response_providers", strResponse);
                            JSONArray jsonArray = new JSONArray(strResponse);
                            // A page with rows keeps isTouch set and lets paging continue. An
                            // empty page clears both flags.
                            if (jsonArray.length() != 0) {
                                isTouch = true;
                                isLoading = false;
                                if(load){
                                    loading_bottom.setVisibility(View.GONE);
                                }else{
                                    pbLoadingSearch.setVisibility(View.GONE);
                                }
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject c = jsonArray.getJSONObject(i);
                                    String data_json = c.toString();
                                    // Each array element is turned back into a JSON string and
                                    // parsed by Gson into one DataProvider.
                                    DataProvider datas = gson.fromJson(data_json, DataProvider.class);
                                    Log.e("dataProviders","" + dataProvidersNotSearch.size());
                                    // Only rows with both coordinates present and non-empty get a
                                    // computed distance. The coordinates must parse as decimal
                                    // degrees.
                                    if (datas.getLat() != null && datas.getLng() != null && !datas.getLat().equals("") && !datas.getLng().equals("")) {
                                        //CONVERT LATITUDE AND LONGITUDE
                                        String lat = str_location_latitude;
                                        String lng = str_location_longitude;
                                        //USER LOCATION
                                        Location locationA = new Location("");
                                        locationA.setLatitude(Double.parseDouble(lat));
                                        locationA.setLongitude(Double.parseDouble(lng));
                                        String lat_new = datas.getLat();
                                        String lng_new = datas.getLng();
                                        //PROVIDER LOCATION
                                        Location locationB = new Location("");
                                        Gson gson = new Gson();
                                        String json = gson.toJson(datas);
                                        Log.e("datas",""+json);
                                        locationB.setLatitude(Double.parseDouble(lat_new));
                                        locationB.setLongitude(Double.parseDouble(lng_new));
                                        //DISTANCE BETWEEN 2 POINT LANGITUDE AND LONGITUDE
                                        String distance_result = String.valueOf(locationA.distanceTo(locationB));
                                        Log.e("distance",""+distance_result);
                                        double distance = Double.parseDouble(distance_result);
                                        //GREAT-CIRCLE DISTANCE
                                        double distance_in_km = distance(Double.parseDouble(lat), Double.parseDouble(lng), Double.parseDouble(lat_new), Double.parseDouble(lng_new));
                                        int result = (int) Math.round(distance_in_km);
                                        Log.e("hasil",""+result);
                                        String distance_in_meter = String.valueOf(distance_in_km);
                                        //MASUKIN KE MODEL
                                        DataProvider modelProviders = new DataProvider(datas.getpNO(), datas.getProviderType(), datas.getName().trim(), datas.getAddress(), datas.getProvince(), datas.getCity(), datas.getRow(), datas.getLat(), datas.getLng(), datas.getMemo(), result);
                                        dataProvidersNotSearch.add(modelProviders);
                                    }else{
                                        Log.e("data_lat_null","jalan");
                                        // Rows without coordinates get 900000000 instead of a
                                        // distance. The formula can return at most 180 degrees,
                                        // and 180 × 60 × 1.1515 rounds to 12436, so this number is
                                        // larger than any computed value.
                                        DataProvider modelProviders = new DataProvider(datas.getpNO(), datas.getProviderType(), datas.getName().trim(), datas.getAddress(), datas.getProvince(), datas.getCity(), datas.getRow(), datas.getLat(), datas.getLng(), datas.getMemo(),  900000000);
                                        dataProvidersNotSearch.add(modelProviders);
                                    }
                                    Log.e("providersDatasSize","" + dataProvidersNotSearch.size());
                                }
                                try {
                                    list_item_search.setVisibility(View.GONE);
                                    list_item.setVisibility(View.VISIBLE);
                                    pbLoadingList.setVisibility(View.GONE);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                try {
                                    // Passes the whole accumulated list, not just this page,
                                    // together with the current sort key.
                                    list_item.addNewData(dataProvidersNotSearch,str_selected_sorting_by);
                                    if(load){
                                        loading_bottom.setVisibility(View.GONE);
                                    }
                                    // failure is true only for the Master retry, which scrolls
                                    // back to the top once rows are in.
                                    if(failure){
                                        list_item.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                list_item.setSelection(0);
                                            }
                                        });
                                    }

                                }catch (NullPointerException e){
                                    e.printStackTrace();
                                }
                            } else {
                                isTouch = false;
                                isLoading = false;
                                pbLoadingSearch.setVisibility(View.GONE);
                                pbLoadingList.setVisibility(View.GONE);
                                // The not-found panel appears only when the adapter holds no rows.
                                // An empty later page keeps the rows already shown.
                                if (adapterProvidersNotSearch.getCount() == 0) {
                                    setVisibleDataNotFoundMaster();
                                }
                                try {
                                    loading_bottom.setVisibility(View.GONE);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            isTouch = false;
                            isLoading = false;
                            pbLoadingSearch.setVisibility(View.GONE);
                            loading_bottom.setVisibility(View.GONE);
                        }
                    }else{
                        Log.e("responseError",response.message());
                        isTouch = false;
                        isLoading = false;
                        pbLoadingSearch.setVisibility(View.GONE);
                        try {
                            loading_bottom.setVisibility(View.GONE);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // isTokenExpired decides from the HTTP status code; the generic toast
                        // shows only when it returns false.
                        if(!tabActivity.isTokenExpired(response.code())) {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.label_something_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    pbLoadingSearch.setVisibility(View.GONE);
                    // Hides the main list and both panels, leaving the retry dialog as the way
                    // forward.
                    setVisibleDataFailureDataMaster();
                    isLoading = false;
                    isTouch = false;
                    try {
                        dialogFailure("Master");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try {
                        loading_bottom.setVisibility(View.GONE);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same body shape as createJSON, but with skip_search, take_search and the keyword as name,
     * sent through getDataSearch. For example, the keyword ann on the first page gives skip "1",
     * take 10, name ann and an empty city.
     */
    public void createJSONSearchName(final boolean load, final boolean failure, final String str_Search, MKLoader pbLoadingSearch) {
        try {
            extrases = "";
                //INSERT NILAI KE JSON
                JSONObject array = new JSONObject();
                array.put("skip", String.valueOf(skip_search));
                array.put("take", take_search);
                array.put("policyno", strSelectedPolicy);
                array.put("name", str_Search);
                array.put("city", "");
                items = array.toString();
                Log.e("items Array", "" + items);
                //PANGGIL API
                try {
                    getDataSearch(skip_search,load,failure,pbLoadingSearch);
                } catch (Exception e) {
                    e.printStackTrace();
                }

        } catch (JSONException e)
        {
            e.printStackTrace();
            Log.e("error", e.getMessage().toString());
        }
    }
    /**
     * Search-list counterpart of getData: it uses the same endpoint and the same row conversion,
     * but fills dataProvidersSearch and list_item_search. Both lists are hidden while it loads, a
     * first page clears earlier results before adding, and a transport failure opens the Search
     * retry dialog.
     */
    private void getDataSearch(int skip,final boolean load,final boolean failure, MKLoader pbLoadingSearch) {
        try {
            isLoadingSearch = true;
            list_item_search.setVisibility(View.GONE);
            list_item.setVisibility(View.GONE);
            if(load) {
                // loading_bottom_search was found by the same R.id.loading_bottom as
                // loading_bottom, so both fields refer to one bottom loader.
                loading_bottom_search.setVisibility(View.VISIBLE);
            }else{
                pbLoadingSearch.setVisibility(View.VISIBLE);
            }
            final Gson gson = new Gson();
            ApiInterface api_service = ApiClient.getClientLippo(getActivity());
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), items);
            // The call argument is take_search even for city searches, whose body carries take
            // 100.
            Call<ResponseBody> callbacks = api_service.userListProvidersLippo(skip, take_search, body);
            Log.e("skip",""+skip);
            callbacks.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            // The first page of a search replaces earlier results; next pages
                            // (load true) append to them.
                            if(!load) {
                                dataProvidersSearch.clear();
                            }
                            // Shows the search list and hides both panels before parsing the body.
                            setVisibleParent();
                            String strResponse = response.body().string();
                            Log.e("response_providers_search", strResponse);
                            JSONArray jsonArray = new JSONArray(strResponse);
                            if (jsonArray.length() != 0) {
                                isTouch = true;
                                isLoadingSearch = false;
                                if(load){
                                    loading_bottom_search.setVisibility(View.GONE);
                                }else{
                                    pbLoadingSearch.setVisibility(View.GONE);
                                }
                                isLoadingSearch = false;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject c = jsonArray.getJSONObject(i);
                                    String data_json = c.toString();
                                    DataProvider datas = gson.fromJson(data_json, DataProvider.class);
                                    Log.e("dataProvidersSearch","" + dataProvidersSearch.size());
                                    if (datas.getLat() != null && datas.getLng() != null && !datas.getLat().equals("") && !datas.getLng().equals("")) {
                                        //CONVERT LATITUDE AND LONGITUDE
                                        String lat = str_location_latitude;
                                        String lng = str_location_longitude;
                                        //USER LOCATION
                                        Location locationA = new Location("");
                                        locationA.setLatitude(Double.parseDouble(lat));
                                        locationA.setLongitude(Double.parseDouble(lng));
                                        String lat_new = datas.getLat();
                                        String lng_new = datas.getLng();
                                        //PROVIDER LOCATION
                                        Location locationB = new Location("");
                                        locationB.setLatitude(Double.parseDouble(lat_new));
                                        locationB.setLongitude(Double.parseDouble(lng_new));
                                        //DISTANCE BETWEEN 2 POINT LANGITUDE AND LONGITUDE
                                        String distance_result = String.valueOf(locationA.distanceTo(locationB));
                                        Log.e("distance",""+distance_result);
                                        double distance = Double.parseDouble(distance_result);
                                        //GREAT-CIRCLE DISTANCE
                                        double distance_in_km = distance(Double.parseDouble(lat), Double.parseDouble(lng), Double.parseDouble(lat_new), Double.parseDouble(lng_new));
                                        int result = (int) Math.round(distance_in_km);
                                        Log.e("hasil",""+result);
                                        String distance_in_meter = String.valueOf(distance_in_km);
                                        //MASUKIN KE MODEL
                                        DataProvider modelProviders = new DataProvider(datas.getpNO(), datas.getProviderType(), datas.getName().trim(), datas.getAddress(), datas.getProvince(), datas.getCity(), datas.getRow(), datas.getLat(), datas.getLng(), datas.getMemo() ,result);
                                        dataProvidersSearch.add(modelProviders);
                                    }else{
                                        Log.e("data_lat_null","jalan");
                                        DataProvider modelProviders = new DataProvider(datas.getpNO(), datas.getProviderType(), datas.getName().trim(), datas.getAddress(), datas.getProvince(), datas.getCity(), datas.getRow(), datas.getLat(), datas.getLng(), datas.getMemo(), 900000000);
                                        dataProvidersSearch.add(modelProviders);
                                    }
                                }
                                try {
                                    list_item_search.setVisibility(View.VISIBLE);
                                    list_item.setVisibility(View.GONE);
                                    pbLoadingSearch.setVisibility(View.GONE);
                                    pbLoadingList.setVisibility(View.GONE);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                try {
                                    // Hands the whole search result set to the list, together with
                                    // the sort key.
                                    list_item_search.addNewData(dataProvidersSearch,str_selected_sorting_by);
                                    if(load){
                                        loading_bottom_search.setVisibility(View.GONE);
                                    }
                                    if(failure){
                                        list_item_search.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                list_item_search.setSelection(0);
                                            }
                                        });
                                    }
                                }catch (NullPointerException e){
                                    e.printStackTrace();
                                }
                            } else {
                                isTouch = false;
                                isLoadingSearch = false;
                                pbLoadingSearch.setVisibility(View.GONE);
                                // The not-found panel appears only when the search adapter has no
                                // rows at all.
                                if (adapterProvidersSearch.getCount() == 0) {
                                    setVisibleDataNotFound();
                                }
                                try {
                                    loading_bottom_search.setVisibility(View.GONE);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            isTouch = false;
                            isLoadingSearch = false;
                            pbLoadingSearch.setVisibility(View.GONE);
                            loading_bottom_search.setVisibility(View.GONE);
                        }
                    }else{
                        isTouch = false;
                        isLoadingSearch = false;
                        pbLoadingSearch.setVisibility(View.GONE);
                        try {
                            // This is the same view as loading_bottom_search, since both were
                            // found by R.id.loading_bottom.
                            loading_bottom.setVisibility(View.GONE);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        if(!tabActivity.isTokenExpired(response.code())) {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.label_something_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    pbLoadingSearch.setVisibility(View.GONE);
                    // Hides the main list; the search list was already hidden when the request
                    // started.
                    setVisibleDataFailureDataMaster();
                    isLoadingSearch = false;
                    isTouch = false;
                    try {
                        dialogFailure("Search");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try {
                        loading_bottom_search.setVisibility(View.GONE);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Creates both list adapters, starts the location client if fine location is granted, and
     * fills the sorting spinner. listSorting is only appended to, so a second call would add the
     * three keys again.
     */
    public void setSpinnerSelectedItemSorting(){
        initAdapter(dataProvidersNotSearch);
        initAdapterSearch(dataProvidersSearch);
        // If the permission is missing at this point, no client is built and distances stay
        // measured from 0.0, 0.0.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            buildGoogleApiClient();
        }
        listSorting.add("Near Me");
        listSorting.add("Provider Name A to Z");
        listSorting.add("Provider Name Z to A");
        // The sort strings added above are compared literally in the listener below and passed on
        // to the lists, so renaming one means changing each equals() that tests it.
        spinnerAdapterSorting = new MySpinnerAdapter(getActivity(), R.layout.spinner_item_1, listSorting);
        spinnerAdapterSorting.setDropDownViewResource(R.layout.spinner_dropdown_item1);
        spSortingBy.setAdapter(spinnerAdapterSorting);
        spSortingBy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                // A Spinner also reports its initial selection of entry 0 once laid out, which
                // applies Near Me to whatever rows are loaded.
                str_selected_sorting_by = listSorting.get(i);
                Log.e("str_selected_sorting_by",str_selected_sorting_by);
                Log.e("bSearch",""+bSearch);
                // In search mode with no search rows, the sort falls back to the main rows and
                // makes the main list visible.
                if (bSearch) {
                    if (str_selected_sorting_by.equals("Near Me")) {
                        if (dataProvidersSearch.size() != 0) {
                            list_item_search.post(new Runnable() {
                                @Override
                                public void run() {
                                    list_item_search.setSelection(0);
                                }
                            });
                            list_item_search.setDataFilter(dataProvidersSearch, "Near Me");
                        } else {
                            list_item.setVisibility(View.VISIBLE);
                            list_item.post(new Runnable() {
                                @Override
                                public void run() {
                                    list_item.setSelection(0);
                                }
                            });
                            list_item.setDataFilter(dataProvidersNotSearch, "Near Me");
                        }
                    } else if (str_selected_sorting_by.equals("Provider Name A to Z")) {
                        if (dataProvidersSearch.size() != 0) {
                            list_item_search.post(new Runnable() {
                                @Override
                                public void run() {
                                    list_item_search.setSelection(0);
                                }
                            });
                            list_item_search.setDataFilter(dataProvidersSearch, "Provider Name A to Z");
                        } else {
                            list_item.setVisibility(View.VISIBLE);
                            list_item.post(new Runnable() {
                                @Override
                                public void run() {
                                    list_item.setSelection(0);
                                }
                            });
                            list_item.setDataFilter(dataProvidersNotSearch, "Provider Name A to Z");
                        }
                    } else if (str_selected_sorting_by.equals("Provider Name Z to A")) {
                        if (dataProvidersSearch.size() != 0) {
                            list_item_search.post(new Runnable() {
                                @Override
                                public void run() {
                                    list_item_search.setSelection(0);
                                }
                            });
                            list_item_search.setDataFilter(dataProvidersSearch, "Provider Name Z to A");
                        } else {
                            list_item.setVisibility(View.VISIBLE);
                            list_item.post(new Runnable() {
                                @Override
                                public void run() {
                                    list_item.setSelection(0);
                                }
                            });
                            list_item.setDataFilter(dataProvidersNotSearch, "Provider Name Z to A");
                        }
                    }
                } else {
                    // Outside search mode nothing is redrawn while the main list is empty. The key
                    // is still stored and sent with the next page that getData hands over.
                    if (str_selected_sorting_by.equals("Near Me")) {
                        if (dataProvidersNotSearch.size() != 0) {
                            list_item.setDataFilter(dataProvidersNotSearch, "Near Me");
                            list_item.post(new Runnable() {
                                @Override
                                public void run() {
                                    list_item.setSelection(0);
                                }
                            });
                            list_item.setDataFilter(dataProvidersNotSearch, "Near Me");
                        }
                    } else if (str_selected_sorting_by.equals("Provider Name A to Z")) {
                        if (dataProvidersNotSearch.size() != 0) {
                            list_item.post(new Runnable() {
                                @Override
                                public void run() {
                                    list_item.setSelection(0);
                                }
                            });
                            list_item.setDataFilter(dataProvidersNotSearch, "Provider Name A to Z");
                        }
                    } else if (str_selected_sorting_by.equals("Provider Name Z to A")) {
                        if (dataProvidersNotSearch.size() != 0) {
                            list_item.post(new Runnable() {
                                @Override
                                public void run() {
                                    list_item.setSelection(0);
                                }
                            });
                            list_item.setDataFilter(dataProvidersNotSearch, "Provider Name Z to A");
                        }
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Fills spTypeSearch with City and Name. The choice is only stored and takes effect at the
     * next debounced search.
     */
    public void setSpinnerAdapterSearchType(){
        listSearch.add("City");
        listSearch.add("Name");
        MySpinnerAdapter dataAdapter = new MySpinnerAdapter(getActivity(), R.layout.spinner_item_1, listSearch);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item1);
        spTypeSearch.setAdapter(dataAdapter);
        spTypeSearch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                str_selected_search_type = listSearch.get(i);
                See.logE("str_selected_search_type",""+str_selected_search_type);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Binds spMember to spinnerMembers. It is called after each successful card match and replaces
     * the previous adapter.
     */
    public void setSpinnerAdapterPrivacyPolicy(){
        PolicySpinnerAdapter dataAdapter = new PolicySpinnerAdapter(getActivity(), R.layout.spinner_item_1, spinnerMembers);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item1);
        spMember.setAdapter(dataAdapter);
        spMember.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                // Choosing a member restarts main paging at skip 1, take 10 and reloads from an
                // empty list. This also runs when the spinner reports its initial entry 0 after
                // being laid out.
                strSelectedPolicy = spinnerMembers.get(i).getMemberCard();
                skip = 1;
                take = 10;
                dataProvidersNotSearch.clear();
                createJSON(false,false,pbLoadingList);
                See.logE("strSelectedPolicy",""+strSelectedPolicy);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Wraps the given list in an AdapterProviders for list_item, finds the bottom loader through
     * rootViewPublic, and installs the paging listener.
     */
    public void initAdapter(List<DataProvider> datas) {
        adapterProvidersNotSearch = new AdapterProviders(getActivity(), datas);
        list_item.setLoadingView(R.layout.loading_layout_mkloader);
        list_item.setNestedScrollingEnabled(true);
        loading_bottom = rootViewPublic.findViewById(R.id.loading_bottom);
        list_item.setListener(new EndlessListView.EndlessListener() {
            @Override
            public void loadData() {
                // The isLoading check keeps a single main page request in flight. From skip 1 and
                // take 10, the next call sends skip 11 and take 20.
                if (!isLoading) {
                    int adapter_count = adapterProvidersNotSearch.getCount();
                    skip = skip + 10;
                    take = take + 10;
                    Log.e("adapter_count",""+adapter_count);
                    Log.e("skip",""+skip);
                    //PANGGIL API ENDLESS
                    try {
                        // A next page shows only the bottom loader; the pb_LoadingSearch loader
                        // passed here is not made visible when load is true.
                        createJSON(true,false,pb_LoadingSearch);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        list_item.setAdapter(adapterProvidersNotSearch);
    }

    /**
     * Same setup for list_item_search with an AdapterProvidersSearch. Its bottom loader is looked
     * up by the same id as the main list's.
     */
    public void initAdapterSearch(List<DataProvider> datas) {
        adapterProvidersSearch = new AdapterProvidersSearch(getActivity(), datas);
        list_item_search.setLoadingView(R.layout.loading_layout_mkloader);
        list_item_search.setNestedScrollingEnabled(true);
        loading_bottom_search = rootViewPublic.findViewById(R.id.loading_bottom);
        list_item_search.setListener(new EndlessListViewSearch.EndlessListener() {
            @Override
            public void loadData() {
                if (!isLoadingSearch) {
                    // Pages with the kind of search in effect: a city request unless isSearchName
                    // is set.
                    if (!isSearchName) {
                        //SEARCH by City
                        int adapter_count = adapterProvidersSearch.getCount();
                        skip_search = skip_search + 10;
                        take_search = take_search + 10;
                        Log.e("adapter_count_search",""+adapter_count);
                        Log.e("skip_search",""+skip_search);
                        //PANGGIL API ENDLESS SEARCH CITY
                        try {
                            createJSONSearchCity(true,false,str_Search,pb_LoadingSearch);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        int adapter_count = adapterProvidersSearch.getCount();
                        skip_search = skip_search + 10;
                        take_search = take_search + 10;
                        Log.e("adapter_count_search",""+adapter_count);
                        Log.e("skip_search",""+skip_search);
                        //PANGGIL API ENDLESS SEARCH NAME
                        try {
                            createJSONSearchName(true,false,str_Search,pb_LoadingSearch);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        list_item_search.setAdapter(adapterProvidersSearch);
    }

    /**
     * Like createJSONSearchName, but the keyword goes in city and the body's take is the text 100,
     * while the call argument stays take_search.
     */
    public void createJSONSearchCity(final boolean load, final boolean failure, final String str_Search,MKLoader pbLoadingSearch) {
        try {
            extrases = "";
                //INSERT NILAI KE JSON
                JSONObject array = new JSONObject();
                array.put("skip", String.valueOf(skip_search));
                array.put("take", "100");
                array.put("policyno", strSelectedPolicy);
                array.put("name", "");
                array.put("city", str_Search);
                items = array.toString();
                Log.e("items Array", "" + items);
                //PANGGIL API
                try {
                    getDataSearch(skip_search,load,failure,pbLoadingSearch);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        } catch (JSONException e)
        {
            e.printStackTrace();
            Log.e("error", e.getMessage().toString());
        }
    }

    /**
     * Builds a Play services client for the location API and connects it. onConnected follows
     * asynchronously, and onDestroy disconnects the client.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    @Override
    public void onDestroy() {
        // The client is null when permission was missing during setup, so only a built client is
        // disconnected.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Requests updates every 1000 ms at balanced power accuracy. The permission is checked again
     * because it can be revoked after the client was built.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, (com.google.android.gms.location.LocationListener) this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Stores the fix as text, which later distance calculations parse again for every row.
     */
    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = location;
        See.logE("onLocationChanged","jalan");
        str_location_latitude = String.valueOf(mLastLocation.getLatitude());
        str_location_longitude = String.valueOf(mLastLocation.getLongitude());
        See.logE("latitude lokasi user",""+str_location_latitude);
        See.logE("longitude lokasi user",""+str_location_longitude);
        // When the main list is idle and shown, its loaded rows are dropped on the fix and
        // refetched from the first page.
        if (!strSelectedPolicy.equals("") && !isLoading && !bSearch) {
            dataProvidersNotSearch.clear();
            skip = 1;
            take = 10;
            createJSON(false, false, pbLoadingList);
        }
        // Removing the updates after the first call makes this a one-shot position, so later
        // movement does not change distances.
        if (mGoogleApiClient != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    /**
     * Search-list empty state: hides the search list and shows the not-found panel.
     */
    public void setVisibleDataNotFound(){
        list_item_search.setVisibility(View.GONE);
        lParentTidakAdaData.setVisibility(View.VISIBLE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    /**
     * Main-list empty state: hides the main list and shows the not-found panel.
     */
    public void setVisibleDataNotFoundMaster(){
        list_item.setVisibility(View.GONE);
        lParentTidakAdaData.setVisibility(View.VISIBLE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    public void setVisibleDataSomethingWrong(){
        list_item_search.setVisibility(View.GONE);
        lParentTidakAdaData.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.VISIBLE);
    }

    public void setVisibleDataFailure(){
        list_item_search.setVisibility(View.GONE);
        lParentTidakAdaData.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    /**
     * Hides the main list and both panels, leaving the retry dialog as the only prompt.
     */
    public void setVisibleDataFailureDataMaster(){
        list_item.setVisibility(View.GONE);
        lParentTidakAdaData.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    /**
     * Shows the search list and hides both panels. The main list keeps the visibility that
     * getDataSearch gave it.
     */
    public void setVisibleParent(){
        list_item_search.setVisibility(View.VISIBLE);
        lParentTidakAdaData.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    /**
     * Shows only the main list, hiding the search list and both status panels.
     */
    public void setVisibleParentMaster(){
        list_item.setVisibility(View.VISIBLE);
        list_item_search.setVisibility(View.GONE);
        lParentTidakAdaData.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    /**
     * Shows a dialog with exit and retry buttons. type selects which request the retry reruns, and
     * any error while building or showing the dialog is caught and logged.
     */
    public void dialogFailure(String type) {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so the user must press exit or retry to close it.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_quiz);
            TextView tv_Content = dialog.findViewById(R.id.tv_Content);
            TextView tv_Title = dialog.findViewById(R.id.tv_Title);
            TextView tv_Cancel = dialog.findViewById(R.id.tv_Cancel);
            TextView tv_Sure = dialog.findViewById(R.id.tv_Sure);
            CardView cCancel = dialog.findViewById(R.id.cCancel);
            CardView cSure = dialog.findViewById(R.id.cSure);
            cSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
            tv_Sure.setText(getResources().getString(R.string.label_ulangi));
            tv_Cancel.setText(getResources().getString(R.string.label_keluar));
            tv_Content.setText(getResources().getString(R.string.label_dialog_jaringan2));
            tv_Title.setText(getResources().getString(R.string.label_dialog_jaringan1));
            tv_Title.setTypeface(tabActivity.getBOLD());
            tv_Sure.setTypeface(tabActivity.getREGUlAR());
            tv_Content.setTypeface(tabActivity.getREGUlAR());
            tv_Cancel.setTypeface(tabActivity.getREGUlAR());
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            // The dialog window spans the full width and wraps its content height.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            cCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Exit also leaves the screen through the host activity.
                    tabActivity.onBackPressed();
                }
            });
            cSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only "Master" retries the main list, from skip 1 with its data cleared.
                    // "listMembership" reloads the memberships. Every other type, including
                    // "Search", reruns the name or city search chosen by isSearchName, with
                    // skip_search 0 and the current str_Search.
                    if(type.equals("Master")){
                        dialog.dismiss();
                        skip = 1;
                        dataProvidersNotSearch.clear();
                        //PANGGIL API
                        try {
                            createJSON(false,true,pb_LoadingSearch);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else if(type.equals("listMembership")){
                        dialog.dismiss();
                        // This one-argument getData overload is the membership fetch, not the
                        // provider pager.
                        getData(pbLoadingMember);
                    }else{
                        if (isSearchName) {
                            dialog.dismiss();
                            skip_search = 0;
                            dataProvidersSearch.clear();
                            try {
                                createJSONSearchName(false,true,str_Search,pb_LoadingSearch);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else{
                            dialog.dismiss();
                            skip_search = 0;
                            dataProvidersSearch.clear();
                            try {
                                createJSONSearchCity(false,true,str_Search,pb_LoadingSearch);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // great-circle distance (spherical law of cosines) in statute miles
    private double distance(double lat1, double lng1, double lat2, double lng2) {
        double theta = lng1 - lng2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        // For two identical points the sum is exactly 1 only in exact arithmetic. If rounding
        // lifts it above 1, Math.acos returns NaN, and Math.round of NaN later yields 0.
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        // Two points one degree apart in latitude on the same meridian give cos 1° as the sum, so
        // acos yields 1° and the result is 1 × 60 × 1.1515 = 69.09.
        return dist * 60.0 * 1.1515;
    }

    /**
     * Converts degrees to radians, for example 180 to π; rad2deg below does the reverse.
     */
    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }
    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Loader views bound in onCreateView and in the two initAdapter methods. The caller of each
     * request chooses which loader it shows.
     */
    MKLoader pbLoadingMember;
    MKLoader pbLoadingSomething;
    MKLoader loading_bottom;
    MKLoader loading_bottom_search;
    MKLoader pb_LoadingSearch;
    MKLoader pbLoadingList;

    /**
     * Starts this fragment's membership chain, which ends in filling spMember, and also asks the
     * view model for memberships.
     */
    private void hitApi() {
        getData(pbLoadingMember);
        viewModel.hitMemberShip(tabActivity);
    }

    /**
     * Posts the stored email to userMembershipLippo and replaces dataMemberships with the returned
     * array. If the array has rows, it continues to getCardNo with the same loader. An empty
     * array, an HTTP error or a failure only hides the loader.
     */
    private void getData(final MKLoader pbLoading) {
        JSONObject jsonValue = new JSONObject();
        try {
            // DBS supplies the stored email. If put fails, the body sent is an empty JSON object.
            jsonValue.put("email", DBS.with(getActivity()).getEmail());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        items = jsonValue.toString();
        pbLoading.setVisibility(View.VISIBLE);
        final Gson gson = new Gson();
        ApiInterface api_service = ApiClient.getClientLippo(getActivity());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), items);
        Call<ResponseBody> callbacks = api_service.userMembershipLippo(body);
        callbacks.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String strResponse = response.body().string();
                        Log.e("response_membership", strResponse);
                        // Cleared before parsing, so a retry replaces the memberships instead of
                        // appending to them.
                        dataMemberships.clear();
                        JSONArray jsonArray = new JSONArray(strResponse);
                        if (jsonArray.length() != 0) {
                            pbLoading.setVisibility(View.GONE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject c = jsonArray.getJSONObject(i);
                                String data_json = c.toString();
                                Membership example = gson.fromJson(data_json, Membership.class);
                                dataMemberships.add(example);
                                Log.e("dataMemberships", "" + dataMemberships.size());
                            }
                            //CEK JIKA DATA MEMBER ADA YANG BELUM DI SCAN
                            getCardNo(pbLoading);
                        } else {
                            pbLoading.setVisibility(View.GONE);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    pbLoading.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pbLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends the card number and name of every membership to getCardNoScan, keeps only the
     * memberships the response confirms, and rebuilds spMember from them. The response must be an
     * object with api_status, api_message and data. Status 1 with rows proceeds, other statuses
     * toast api_message, and HTTP errors or failures open the listMembership retry dialog.
     */
    private void getCardNo(final MKLoader pbLoading) {
        JSONArray jsonValue = new JSONArray();
        try {
            for (int i = 0; i < dataMemberships.size(); i++) {
                JSONObject json = new JSONObject();
                // One object per membership, in dataMemberships order, so the body has as many
                // entries as memberships loaded.
                json.put("cardno", dataMemberships.get(i).getCardNo());
                json.put("name", dataMemberships.get(i).getMemberName());
                jsonValue.put(json);
            }
            items = jsonValue.toString();
            Log.e("items Array", "" + items);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage().toString());
        }
        // Shown again here, after the membership callback hid it when rows arrived.
        pbLoading.setVisibility(View.VISIBLE);
        final ApiInterface api_service = ApiClient.getClientWithHeader(getActivity());
        final Gson gson = new Gson();
        api_service.getCardNoScan(items).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                pbLoading.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    try {
                        String strResponse = response.body().string();
                        JSONObject jsonResponse = new JSONObject(strResponse);
                        Log.e("response_cardno_list", strResponse);
                        List<CardNo> listObject = new ArrayList<>();
                        listObject.clear();
                        String api_message = jsonResponse.getString("api_message");
                        // api_status is read through the host's getInt helper; only the value 1
                        // counts as success.
                        int api_status = tabActivity.getInt(jsonResponse, "api_status");
                        if (api_status == 1) {
                            JSONArray jsonData = jsonResponse.getJSONArray("data");
                            // Status 1 with an empty data array leaves spMember as it was.
                            if (jsonData.length() != 0) {
                                for (int i = 0; i < jsonData.length(); i++) {
                                    JSONObject response_data = jsonData.getJSONObject(i);
                                    String data_row = response_data.toString();
                                    CardNo listScanCardNoId = gson.fromJson(data_row, CardNo.class);
                                    listObject.add(listScanCardNoId);
                                }
                                ArrayList<Membership> itemViewModPolicy = new ArrayList<>();
                                // With equal counts, the lists are compared by index, so
                                // membership i is kept only if scanned card i matches it. For
                                // example, memberships A, B, C against cards B, A, C keep only C.
                                // With different counts, every card is compared with every
                                // membership, so memberships A, B, C against cards A, C keep A and
                                // C.
                                if (listObject.size() == dataMemberships.size()) {
                                    for (int i = 0; i<listObject.size(); i++){
                                        Membership dataMember = dataMemberships.get(i);
                                        CardNo dataCardNo = listObject.get(i);
                                        if (dataCardNo.getCardno().equals(dataMember.getCardNo()) && dataCardNo.getName().equals(dataMember.getMemberName())){
                                            itemViewModPolicy.add(dataMember);
                                        }
                                    }
                                }else{
                                    for (int i = 0; i<listObject.size(); i++){
                                        CardNo dataCardNo = listObject.get(i);
                                        for (int j = 0; j<dataMemberships.size(); j++){
                                            Membership dataMember = dataMemberships.get(j);
                                            if (dataCardNo.getCardno().equals(dataMember.getCardNo()) && dataCardNo.getName().equals(dataMember.getMemberName())){
                                                // A membership that matches two scanned cards is
                                                // added twice.
                                                itemViewModPolicy.add(dataMember);
                                            }
                                        }
                                    }
                                }
                                spinnerMembers.clear();
                                for (Membership data : itemViewModPolicy) {
                                    // The label is the policy number and the member name joined by
                                    // " - ", and the policy number is also passed as the third
                                    // value.
                                    spinnerMembers.add(new SpinnerData(1,data.getPolicyNo()+" - "+data.getMemberName(),data.getPolicyNo()));
                                }
                                setSpinnerAdapterPrivacyPolicy();
                                try {
                                    Gson gson = new Gson();
                                    String json = gson.toJson(itemViewModPolicy);
                                    Log.e("itemViewModPolicy", json);
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }else{
                                pbLoading.setVisibility(View.GONE);
                            }
                        }else{
                            pbLoading.setVisibility(View.GONE);
                            // Any status other than 1 shows the server's api_message as a toast.
                            See.toast(getActivity(),api_message);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    pbLoading.setVisibility(View.GONE);
                    // Both HTTP errors and transport failures offer a retry that restarts the
                    // whole membership chain.
                    dialogFailure("listMembership");
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pbLoading.setVisibility(View.GONE);
                try {
                    dialogFailure("listMembership");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * ArrayAdapter of plain strings that sets one asset font on both the closed spinner view and
     * the dropdown rows. The layout passed in must have a TextView as its root for the casts to
     * hold.
     */
    class MySpinnerAdapter extends ArrayAdapter<String> {
        /**
         * The initializer runs after the super constructor, so getContext() here is the adapter's
         * inherited context. The font is loaded once per adapter instance.
         */
        Typeface BOLD = Typeface.createFromAsset(getContext().getAssets(), "fonts/HelveticaNeueLTStd_Th.otf");

        MySpinnerAdapter(Context ctx, int txtViewResourceId, List<String> objects) {
            super(ctx, txtViewResourceId, objects);
        }
        @Override
        public View getView(int position, View cnvtView, ViewGroup prnt) {
            TextView tv = (TextView) super.getView(position, cnvtView, prnt);
            tv.setTypeface(BOLD);
            return tv;
        }
        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            TextView tv = (TextView) super.getDropDownView(position, cnvtView, prnt);
            tv.setTypeface(BOLD);
            return tv;
        }
    }

    /**
     * Same font handling for SpinnerData entries. The text shown is what ArrayAdapter takes from
     * each entry's toString().
     */
    class PolicySpinnerAdapter extends ArrayAdapter<SpinnerData> {
        Typeface BOLD = Typeface.createFromAsset(getContext().getAssets(), "fonts/HelveticaNeueLTStd_Th.otf");

        PolicySpinnerAdapter(Context ctx, int txtViewResourceId, List<SpinnerData> objects) {
            super(ctx, txtViewResourceId, objects);
        }
        @Override
        public View getView(int position, View cnvtView, ViewGroup prnt) {
            TextView tv = (TextView) super.getView(position, cnvtView, prnt);
            tv.setTypeface(BOLD);
            return tv;
        }
        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            TextView tv = (TextView) super.getDropDownView(position, cnvtView, prnt);
            tv.setTypeface(BOLD);
            return tv;
        }
    }
}
