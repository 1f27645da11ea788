/*
 * Loads provider records for the user's policy number from a paged web endpoint, works out each
 * one's distance from the device, and shows them in one of two endless lists: a master list, or a
 * search list filtered by name or city. A single fix from the fused location client starts the
 * first master load. Typing in the keyword box starts a search after a three-second pause, and the
 * sort spinner re-sorts whichever list is active. Request bodies reach the fetch methods through
 * the shared items field, isLoading and isLoadingSearch keep page requests from overlapping, and
 * isTouch gates the refresh button. Network failures open a retry dialog that restarts the
 * matching load from offset zero.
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

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.provider_new_design.TabActivity;
import com.alvilin.eBenefit.adapter.providers.AdapterProviders;
import com.alvilin.eBenefit.adapter.providers.AdapterProvidersSearch;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.model.provider.DataProvider;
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
import retrofit2.Response;

/**
 * Implements the Play services connection and location callbacks itself, so this fragment is
 * passed as the listener when the client is built and when updates are requested or removed.
 */
public class Providers_Fragment extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    public Providers_Fragment() {
        // Required empty public constructor
    }

    ArrayAdapter<String> spinnerAdapterSorting;
    Spinner spSortingBy, spTypeSearch;
    EditText etKeyword;
    /**
     * Holds the search type chosen in spTypeSearch. Its default "City" matches the first entry
     * that setSpinnerAdapterSearchType adds, and the debounced search compares it with the literal
     * "Name".
     */
    String str_selected_search_type = "City";
    /**
     * isSearch picks which request the refresh button repeats. isSearchName and isSearchCity
     * record the kind of search str_Search was sent as, and load-more, refresh and the retry
     * dialog read them rather than the live spinner value.
     */
    boolean isSearch = false, isSearchName = false, isSearchCity = false;
    /**
     * isTouch blocks the refresh button while true: it is set before a refresh request and after
     * any non-empty response, and cleared on empty, failed or unreadable responses. isLoading and
     * isLoadingSearch stop the endless lists from starting a second page request while one is
     * running.
     */
    boolean isTouch = false, isLoading = false, isLoadingSearch = false;
    EndlessListView list_item;
    EndlessListViewSearch list_item_search;
    /**
     * Offsets sent both as a query argument and as the skip body field. Each starts at 0, and
     * load-more sets it to the adapter count plus one.
     */
    int skip = 0, skip_search = 0;
    /**
     * items carries the JSON body from the createJSON methods to getData or getDataSearch, so each
     * builder calls its fetch right after storing the body.
     */
    String items, extrases;
    /**
     * These list objects are handed to the adapters in initAdapter and initAdapterSearch and
     * filled by the response handlers. getData never clears the master list, so callers clear it
     * before a fresh load, while load-more appends to it.
     */
    List<DataProvider> dataProvidersNotSearch = new ArrayList<>();
    List<DataProvider> dataProvidersSearch = new ArrayList<>();
    AdapterProviders adapterProvidersNotSearch;
    AdapterProvidersSearch adapterProvidersSearch;
    /**
     * Set together with isSearch by the keyword watcher. The sort spinner reads this flag to
     * decide which list to re-sort.
     */
    boolean bSearch = false;
    NestedScrollView nestedscrollview;
    /**
     * Debounce timer that the text watcher replaces on every edit.
     */
    Timer timer;
    MKLoader loading_bottom, loading_bottom_search;
    /**
     * searchString is the raw text at the last edit, while str_Search keeps the keyword actually
     * sent, which refresh, load-more and retry reuse.
     */
    String searchString;
    String str_Search;
    View rootViewPublic;
    Location mLastLocation;
    LocationRequest mLocationRequest;
    GoogleApiClient mGoogleApiClient;
    /**
     * Device coordinates as strings. Both stay null until onLocationChanged runs, and while they
     * are null every row gets the fixed fallback distance.
     */
    String str_location_latitude, str_location_longitude;
    /**
     * Matches the first listSorting entry. It is passed to addNewData with every page, so new rows
     * follow the current sort.
     */
    String str_selected_sorting_by = "Near Me";
    TabActivity tabActivity;
    LinearLayout lParentTidakAdaData , lParentSomethingWrong;
    MKLoader pb_LoadingSearch, pbLoadingSomething;
    LinearLayout vRefresh, vRefreshBack;
    List<String> listSorting = new ArrayList<>();
    List<String> listSearch = new ArrayList<>();
    AppBarLayout appBarLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every findViewById below depends on this view, and initAdapter and initAdapterSearch
        // read rootViewPublic, so it has to be assigned first.
        rootViewPublic = inflater.inflate(R.layout.fragment_providers_collapsing, container, false);
        // Created before the text watcher is attached, because afterTextChanged cancels the
        // current timer before making a new one.
        timer = new Timer();
        // The cast assumes the host activity is TabActivity, whose helpers later supply fonts,
        // token checks and back navigation.
        tabActivity = ((TabActivity) getActivity());
        nestedscrollview = rootViewPublic.findViewById(R.id.nestedscrollview);
        appBarLayout = rootViewPublic.findViewById(R.id.appBarLayout);
        pb_LoadingSearch =  rootViewPublic.findViewById(R.id.pb_LoadingSearch);
        spTypeSearch =  rootViewPublic.findViewById(R.id.spTypeSearch);
        spSortingBy =  rootViewPublic.findViewById(R.id.spSortingBy);
        etKeyword =  rootViewPublic.findViewById(R.id.etKeyword);
        list_item =  rootViewPublic.findViewById(R.id.list_item);
        list_item_search =  rootViewPublic.findViewById(R.id.list_item_search);
        lParentTidakAdaData =  rootViewPublic.findViewById(R.id.lParentTidakAdaData);
        lParentSomethingWrong =  rootViewPublic.findViewById(R.id.lParentSomethingWrong);
        vRefreshBack = rootViewPublic.findViewById(R.id.vRefreshBack);
        vRefresh = rootViewPublic.findViewById(R.id.vRefresh);
        pbLoadingSomething = rootViewPublic.findViewById(R.id.pbLoadingSomething);
        // Runs only after all views are bound: it builds both adapters, starts location if
        // permitted and wires the sort spinner. The next call wires the search type spinner.
        setSpinnerSelectedItemSorting();
        setSpinnerAdapterSearchType();
        observeData();


        // Fires on every collapse change. When the bar is fully collapsed, the absolute offset
        // equals the scroll range and the scroll view is moved to offset + 20; for a range of 300
        // the offset is -300 and setScrollY gets -280. Both branches turn nested scrolling on for
        // the two lists.
        appBarLayout.addOnOffsetChangedListener(  (appBarLayout12, verticalOffset) -> {
            if (Math.abs(verticalOffset) - appBarLayout12.getTotalScrollRange() == 0)
            {
                nestedscrollview.setScrollY(verticalOffset  + 20);
                list_item.setNestedScrollingEnabled(true);
                list_item_search.setNestedScrollingEnabled(true);
            }else{
                list_item.setNestedScrollingEnabled(true);
                list_item_search.setNestedScrollingEnabled(true);
            }

        });


        vRefresh.setOnClickListener(view -> {
            // The refresh button repeats the master load when no search is active, and the name
            // or city search with str_Search otherwise.
            if(!isSearch)
            {
                // A press while isTouch is true does nothing. Because a non-empty response also
                // sets isTouch, refresh works again only after an empty, failed or unreadable
                // response.
                if(!isTouch)
                {
                    // The device counts as online only if the mobile or Wi-Fi network reports
                    // CONNECTED. Otherwise the click is dropped without any message.
                    ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {
                        // Set before the request so that a second tap while it runs is ignored.
                        isTouch = true;
                        try {
                            createJSON(false,false, pbLoadingSomething);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }else{

                if(!isTouch)
                {
                    ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {
                        isTouch = true;
                        try {
                            // Picks the request from the type recorded when str_Search was sent,
                            // not from the spinner's current value.
                            if (isSearchName) {
                                createJSONSearchName(false, false,str_Search, pbLoadingSomething);
                            } else {
                                createJSONSearchCity(false, false,str_Search, pbLoadingSomething);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // Leaves through the host activity's back handling, the same action as the retry dialog's
        // exit button.
        vRefreshBack.setOnClickListener(view -> tabActivity.onBackPressed());


        etKeyword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Stored in a field so the delayed task reads the text as it stood after this last
                // edit.
                searchString = etKeyword.getText().toString();

                // restart the delay so the search only runs after typing pauses
                timer.cancel();
                // A cancelled Timer accepts no new tasks, so a fresh one is created. Because the
                // 3000 ms delay below restarts with each edit, typing "abc" quickly sends a single
                // request for "abc".
                timer = new Timer();
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {

                                // The task runs on the timer thread, so view changes are pushed to
                                // the UI thread. getActivity() returns null once the fragment is
                                // detached, and the surrounding catch then swallows the failed
                                // call.
                                if(searchString.length()==0)
                                {
                                    try{
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                // Clearing the box leaves search mode: the search
                                                // results are dropped and the master list, still
                                                // filled, is shown again without a new request.
                                                nestedscrollview.setScrollY(nestedscrollview.getChildAt(0).getHeight());
                                                bSearch = false;
                                                isSearch = false;
                                                dataProvidersSearch.clear();
                                                list_item_search.setVisibility(View.GONE);
                                                list_item.setVisibility(View.VISIBLE);
                                            }
                                        });
                                    }catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }else{
                                    // These flags and the fields below are written from the timer
                                    // thread, while the list reset is posted to the UI thread.
                                    bSearch = true;
                                    isSearch = true;
                                    list_item_search.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            nestedscrollview.setScrollY(nestedscrollview.getChildAt(0).getHeight());
                                            dataProvidersSearch.clear();
                                            list_item_search.setSelection(0);
                                        }
                                    });
                                    // A new keyword always starts from offset 0.
                                    skip_search = 0;
                                    str_Search = searchString;
                                    // Any type other than "Name" is sent as a city search.
                                    isSearchName = str_selected_search_type.equals("Name");
                                    isSearchCity = !isSearchName;
                                    if(str_selected_search_type.equals("Name"))
                                    {
                                        try{
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try{
                                                        // isLoad is false, so the central pb_LoadingSearch
                                                        // loader is shown and getDataSearch replaces the
                                                        // search list with the first page.
                                                        createJSONSearchName(false, false,searchString, pb_LoadingSearch);
                                                    }catch (Exception e)
                                                    {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        }catch (Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }else{
                                        try{
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try{
                                                        createJSONSearchCity(false, false,searchString, pb_LoadingSearch);
                                                    }catch (Exception e)
                                                    {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        }catch (Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        },
                        3000
                );

            }
        });


        return rootViewPublic;
    }

    private void observeData() {

        tabActivity.viewModelBase.isRenewSuccess().observe(this, isSuccess -> {

        });

    }

    /**
     * Builds the master request body with offset skip, page size 1000, the stored policy number,
     * and empty name and city fields, stores it in items, then fetches. Exceptions from the fetch
     * are logged and dropped.
     */
    public void createJSON(boolean isLoad, boolean isFailure,MKLoader mkLoader)
    {
        try{

            extrases = "";
            final JSONObject items = new JSONObject();
            // skip and take go into the body as strings, and getData also passes skip and a page
            // size of 1000 as call arguments.
            items.put("skip",  String.valueOf(skip));
            items.put("take", "1000");
            items.put("policyno", DBS.with(getActivity()).getPolicyno());
            items.put("name", "");
            items.put("city", "");
            this.items = items.toString();
            Log.e("items Array",""+this.items);
            try{
                getData(skip,isLoad,isFailure,mkLoader);
            }catch (Exception e){
                e.printStackTrace();
            }
        }catch (JSONException js){
            js.printStackTrace();
            Log.e("error",js.getMessage().toString());
        }
    }

    /**
     * Sends one page request for the master list and fills dataProvidersNotSearch from the reply.
     * Retrofit delivers both callbacks on the main thread, so views are changed directly. isLoad
     * picks the indicator: the bottom loader for a load-more page, the passed mkLoader otherwise.
     */
    private void getData(final int skip, final boolean isLoad, final boolean isFailure,MKLoader mkLoader) {
        try {
            // Raised before the call is queued, so the endless list's loadData ignores scrolls
            // until a response or failure clears it.
            isLoading = true;
            // Any master load switches the screen back to the master list, even if search results
            // were showing.
            list_item_search.setVisibility(View.GONE);
            list_item.setVisibility(View.VISIBLE);
            if(isLoad)
            {
                loading_bottom.setVisibility(View.VISIBLE);
            }else{
                mkLoader.setVisibility(View.VISIBLE);
            }
            final Gson gson = new Gson();
            ApiInterface apiService = ApiClient.getClientLippo(getActivity());
            // The body built by createJSON is read from the items field. The same endpoint serves
            // searches with different body fields.
            Call<ResponseBody> call = apiService.userListProvidersLippo(skip,1000,
                    RequestBody.create(MediaType.parse("application/json"), this.items));
            Log.e("skip",""+skip);
            Log.e("call",""+call.request());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try{
                            setVisibleParentMaster();
                            // The body can be read only once. A reply that is not a JSON array
                            // throws JSONException and lands in the catch below, which only resets
                            // the flags and loaders.
                            String str_response = response.body().string();
                            Log.e("response_providers",str_response);
                            final JSONArray jsonArray = new JSONArray(str_response);

                            // A non-empty page ends loading and sets isTouch, which blocks the
                            // refresh button until a later empty or failed load.
                            if(jsonArray.length()!=0)
                            {
                                isTouch = true;
                                isLoading = false;
                                if(isLoad)
                                {
                                    loading_bottom.setVisibility(View.GONE);
                                }else{
                                    mkLoader.setVisibility(View.GONE);
                                }
                                for(int i = 0; i < jsonArray.length();i++)
                                {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    DataProvider data = gson.fromJson(jsonObject.toString(), DataProvider.class);
                                    Log.e("dataProviders",""+dataProvidersNotSearch.size());
                                    // Coordinates count only when both latitude and longitude are
                                    // non-null and non-empty and the user location is known.
                                    // Anything else takes the placeholder-distance branch below.
                                    if(data.getLat()!=null&&data.getLng()!=null&&!data.getLat().equals("")&&!data.getLng().equals("")&&str_location_latitude!=null&&str_location_longitude!=null)
                                    {
                                        final String user_location_latitude = str_location_latitude;
                                        final String user_location_longitude = str_location_longitude;
                                        Location locationUser = new Location("");
                                        locationUser.setLatitude(Double.parseDouble(user_location_latitude));
                                        locationUser.setLongitude(Double.parseDouble(user_location_longitude));

                                        final String latitude = data.getLat();
                                        final String longitude = data.getLng();
                                        Location selected_location = new Location("");
                                        Log.e("datas",new Gson().toJson(data));
                                        selected_location.setLatitude(Double.parseDouble(latitude));
                                        selected_location.setLongitude(Double.parseDouble(longitude));

                                        String distance = String.valueOf(locationUser.distanceTo(selected_location));
                                        Log.e("distance",""+distance);
                                        Double hitung = Double.parseDouble(distance);
                                        // The distance kept on the row comes from distance() in
                                        // statute miles and is rounded to an int. The user
                                        // coordinates used here are set only in onLocationChanged,
                                        // so rows parsed before the first fix take the
                                        // placeholder branch below.
                                        double hasil_double = distance(Double.parseDouble(user_location_latitude), Double.parseDouble(user_location_longitude), Double.parseDouble(latitude), Double.parseDouble(longitude));
                                        // Rounded to the nearest whole mile. For a user at 0,0 and
                                        // a provider at 0,1, distance() returns about 69.09 and
                                        // hasil becomes 69.
                                        int hasil = (int) Math.round(hasil_double);
                                        Log.e("hasil", "" + hasil);
                                        String distance_non_round = String.valueOf(hasil_double);

                                        // A new DataProvider is built so that the name is trimmed
                                        // and the computed mile distance is attached. The other
                                        // fields are copied from the parsed row.
                                        final DataProvider dataProvider = new DataProvider(data.getpNO(),data.getProviderType(), data.getName().trim(),
                                                data.getAddress(), data.getProvince(), data.getCity(), data.getRow(), data.getLat(), data.getLng(),data.getMemo(),hasil);

                                        dataProvidersNotSearch.add(dataProvider);
                                    }else{

                                        Log.e("data_lat_null","jalan");

                                        // Rows without usable coordinates, or parsed before the
                                        // first fix, get the fixed distance 900000000 instead of a
                                        // computed one.
                                        final DataProvider dataProvider = new DataProvider(data.getpNO(),data.getProviderType(), data.getName().trim(),
                                                data.getAddress(), data.getProvince(), data.getCity(), data.getRow(), data.getLat(), data.getLng(),data.getMemo(),900000000);
                                        dataProvidersNotSearch.add(dataProvider);
                                    }
                                }
                                try{

                                    // The whole accumulated list, not just the new page, is handed
                                    // over with the current sort label each time.
                                    list_item.addNewData(dataProvidersNotSearch, str_selected_sorting_by);
                                    if(isLoad)
                                    {
                                        loading_bottom.setVisibility(View.GONE);
                                    }
                                    // isFailure is true only for the retry dialog's reload, which
                                    // scrolls the list back to the top once the new rows are in.
                                    if(isFailure)
                                    {
                                        list_item.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                list_item.setSelection(0);
                                            }
                                        });
                                    }
                                }catch (NullPointerException n)
                                {
                                    n.printStackTrace();
                                }
                            }else{
                                // An empty page stops paging and clears isTouch so refresh works
                                // again. The not-found panel appears only if the adapter holds no
                                // rows, so an empty later page keeps the rows already shown.
                                isTouch = false;
                                isLoading = false;
                                mkLoader.setVisibility(View.GONE);
                                if(adapterProvidersNotSearch.getCount()==0)
                                {
                                    setVisibleDataNotFoundMaster();
                                }

                                try{
                                    loading_bottom.setVisibility(View.GONE);
                                }catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }catch (IOException | JSONException js)
                        {
                            js.printStackTrace();
                            isTouch = false;
                            isLoading = false;
                            mkLoader.setVisibility(View.GONE);
                            loading_bottom.setVisibility(View.GONE);
                        }
                    }else{
                        Log.e("responseError",response.message());
                        isTouch = false;
                        isLoading = false;
                        mkLoader.setVisibility(View.GONE);
                        try{
                            loading_bottom.setVisibility(View.GONE);
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        // The error toast is skipped when tabActivity.isTokenExpired treats the
                        // status code as an expired token.
                        if (!tabActivity.isTokenExpired(response.code())) {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.label_something_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    // On a transport failure, the master list and both message panels are hidden,
                    // the flags are cleared and the retry dialog is opened for the master load.
                    mkLoader.setVisibility(View.GONE);
                    setVisibleDataFailureDataMaster();
                    isLoading = false;
                    isTouch = false;
                    try{
                        dialogFailure("Master");
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    try{
                        loading_bottom.setVisibility(View.GONE);
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds a search body filtered by name with offset skip_search, page size 100, the policy
     * number and an empty city field. The body reaches getDataSearch through the items field.
     */
    public void createJSONSearchName(boolean isLoad, boolean isFailure, String keyword,MKLoader mkLoader)
    {
        try{

            extrases = "";
            final JSONObject items = new JSONObject();
            items.put("skip",  String.valueOf(skip_search));
            items.put("take", "100");
            items.put("policyno", DBS.with(getActivity()).getPolicyno());
            items.put("name", keyword);
            items.put("city", "");
            this.items = items.toString();
            Log.e("items Array",""+this.items);
            try{
                getDataSearch(skip_search,isLoad,isFailure,mkLoader);
            }catch (Exception e){
                e.printStackTrace();
            }
        }catch (JSONException js){
            js.printStackTrace();
            Log.e("error",js.getMessage().toString());
        }
    }

    /**
     * Search counterpart of getData, using the search list, the search adapter and
     * isLoadingSearch, with a page size of 100.
     */
    private void getDataSearch(final int skip, final boolean isLoad, final boolean isFailure,MKLoader mkLoader) {
        try {
            isLoadingSearch = true;
            list_item_search.setVisibility(View.VISIBLE);
            list_item.setVisibility(View.GONE);
            if(isLoad)
            {
                loading_bottom_search.setVisibility(View.VISIBLE);
            }else{
                mkLoader.setVisibility(View.VISIBLE);
            }
            final Gson gson = new Gson();
            ApiInterface apiService = ApiClient.getClientLippo(getActivity());
            Call<ResponseBody> call = apiService.userListProvidersLippo(skip,100,
                    RequestBody.create(MediaType.parse("application/json"), this.items));
            Log.e("skip",""+skip);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try{

                            // A first-page search (isLoad false) replaces earlier results, while a
                            // load-more page appends to them.
                            if(!isLoad)
                            {
                                dataProvidersSearch.clear();
                            }
                            // Shows the search list and hides both message panels before the body
                            // is parsed, even if the reply turns out to be empty.
                            setVisibleParent();
                            String str_response = response.body().string();
                            Log.e("response_providers_search",str_response);
                            final JSONArray jsonArray = new JSONArray(str_response);

                            if(jsonArray.length()!=0)
                            {
                                isTouch = true;
                                isLoadingSearch = false;
                                if(isLoad)
                                {
                                    loading_bottom_search.setVisibility(View.GONE);
                                }else{
                                    mkLoader.setVisibility(View.GONE);
                                }
                                isLoadingSearch = false;
                                for(int i = 0; i < jsonArray.length();i++)
                                {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    DataProvider data = gson.fromJson(jsonObject.toString(), DataProvider.class);

                                    Log.e("dataProvidersSearch",""+dataProvidersSearch.size());

                                    // Same coordinate rule as the master path: a distance is
                                    // computed only when the row has non-empty lat and lng and a
                                    // device fix exists.
                                    if(data.getLat()!=null&&data.getLng()!=null&&!data.getLat().equals("")&&!data.getLng().equals("")&&str_location_latitude!=null&&str_location_longitude!=null)
                                    {

                                        final String user_location_latitude = str_location_latitude;
                                        final String user_location_longitude = str_location_longitude;
                                        Location locationUser = new Location("");
                                        locationUser.setLatitude(Double.parseDouble(user_location_latitude));
                                        locationUser.setLongitude(Double.parseDouble(user_location_longitude));

                                        final String latitude = data.getLat();
                                        final String longitude = data.getLng();
                                        Location selected_location = new Location("");
                                        selected_location.setLatitude(Double.parseDouble(latitude));
                                        selected_location.setLongitude(Double.parseDouble(longitude));

                                        String distance = String.valueOf(locationUser.distanceTo(selected_location));
                                        Log.e("distance",""+distance);
                                        Double hitung = Double.parseDouble(distance);
                                        double hasil_double = distance(Double.parseDouble(user_location_latitude), Double.parseDouble(user_location_longitude), Double.parseDouble(latitude), Double.parseDouble(longitude));
                                        int hasil = (int) Math.round(hasil_double);
                                        Log.e("hasil", "" + hasil);
                                        String distance_non_round = String.valueOf(hasil_double);

                                        final DataProvider dataProvider = new DataProvider(data.getpNO(),data.getProviderType(), data.getName().trim(),
                                                data.getAddress(), data.getProvince(), data.getCity(), data.getRow(), data.getLat(), data.getLng(),data.getMemo(),hasil);
                                        dataProvidersSearch.add(dataProvider);

                                    }else{

                                        Log.e("data_lat_null","jalan");

                                        final DataProvider dataProvider = new DataProvider(data.getpNO(),data.getProviderType(), data.getName().trim(),
                                                data.getAddress(), data.getProvince(), data.getCity(), data.getRow(), data.getLat(), data.getLng(),data.getMemo(),900000000);
                                        dataProvidersSearch.add(dataProvider);
                                    }
                                }
                                try{
                                    // As with the master list, the full search list and the
                                    // current sort label are passed on every page.
                                    list_item_search.addNewData(dataProvidersSearch, str_selected_sorting_by);
                                    if(isLoad)
                                    {
                                        loading_bottom_search.setVisibility(View.GONE);
                                    }
                                    if(isFailure)
                                    {
                                        list_item_search.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                list_item_search.setSelection(0);
                                            }
                                        });
                                    }
                                }catch (NullPointerException n)
                                {
                                    n.printStackTrace();
                                }
                            }else{
                                isTouch = false;
                                isLoadingSearch = false;
                                mkLoader.setVisibility(View.GONE);
                                // The not-found panel shows only when the search adapter has no
                                // rows at all.
                                if(adapterProvidersSearch.getCount()==0)
                                {
                                    setVisibleDataNotFound();
                                }

                                try{
                                    loading_bottom_search.setVisibility(View.GONE);
                                }catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }catch (IOException | JSONException js)
                        {
                            js.printStackTrace();
                            isTouch = false;
                            isLoadingSearch = false;
                            mkLoader.setVisibility(View.GONE);
                            loading_bottom_search.setVisibility(View.GONE);
                        }
                    }else{
                        // On an error status, the flags are reset and the central loader is
                        // hidden. The toast again depends on isTokenExpired.
                        isTouch = false;
                        isLoadingSearch = false;
                        mkLoader.setVisibility(View.GONE);
                        try{
                            loading_bottom.setVisibility(View.GONE);
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        if (!tabActivity.isTokenExpired(response.code())) {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.label_something_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    // A search transport failure hides the search list and both panels, then
                    // offers a retry through dialogFailure with a tag other than "Master".
                    mkLoader.setVisibility(View.GONE);
                    setVisibleDataFailure();
                    isLoadingSearch = false;
                    isTouch = false;
                    try{
                        dialogFailure("Search");
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    try{
                        loading_bottom_search.setVisibility(View.GONE);
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }
            });

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Besides the sort spinner, this builds both list adapters and starts the location client. It
     * must run only once, because each call appends the three sort labels again.
     */
    public void setSpinnerSelectedItemSorting() {

        initAdapter(dataProvidersNotSearch);
        initAdapterSearch(dataProvidersSearch);

        // The location client is built only if fine location is already granted. Without it no fix
        // arrives, and onLocationChanged is the only place in this class that starts the first
        // master load by itself.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            buildGoogleApiClient();
        }


        // These labels are compared as exact strings in the listener below and passed to
        // setDataFilter and addNewData, so renaming one means changing every comparison.
        listSorting.add("Near Me");
        listSorting.add("Provider Name A to Z");
        listSorting.add("Provider Name Z to A");

        spinnerAdapterSorting = new MySpinnerAdapter(getActivity(), R.layout.spinner_item_1, listSorting);
        spinnerAdapterSorting.setDropDownViewResource(R.layout.spinner_dropdown_item1);
        spSortingBy.setAdapter(spinnerAdapterSorting);

        spSortingBy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // bSearch picks the list to re-sort. An empty list is left alone, so a sort chosen
                // before data arrives only updates str_selected_sorting_by, which the next
                // addNewData call applies.
                str_selected_sorting_by = listSorting.get(position);
                if(bSearch)
                {
                    if(str_selected_sorting_by.equals("Near Me"))
                    {
                        if(dataProvidersSearch.size()!=0)
                        {
                            // post defers the scroll to a later UI message, so in every branch it
                            // runs after setDataFilter, even where it is written first.
                            list_item_search.post(new Runnable() {
                                @Override
                                public void run() {

                                    list_item_search.setSelection(0);
                                }
                            });
                            list_item_search.setDataFilter(dataProvidersSearch,  "Near Me");
                        }
                    }else if(str_selected_sorting_by.equals("Provider Name A to Z"))
                    {
                        if(dataProvidersSearch.size()!=0)
                        {
                            list_item_search.post(new Runnable() {
                                @Override
                                public void run() {

                                    list_item_search.setSelection(0);
                                }
                            });
                            list_item_search.setDataFilter(dataProvidersSearch,  "Provider Name A to Z");
                        }
                    }else if(str_selected_sorting_by.equals("Provider Name Z to A"))
                    {
                        if(dataProvidersSearch.size()!=0)
                        {
                            list_item_search.post(new Runnable() {
                                @Override
                                public void run() {

                                    list_item_search.setSelection(0);
                                }
                            });
                            list_item_search.setDataFilter(dataProvidersSearch,  "Provider Name Z to A");
                        }
                    }
                }else{
                    if(str_selected_sorting_by.equals("Near Me"))
                    {
                        if(dataProvidersNotSearch.size()!=0)
                        {
                            list_item.setDataFilter(dataProvidersNotSearch,  "Near Me");
                            list_item.post(new Runnable() {
                                @Override
                                public void run() {

                                    list_item.setSelection(0);
                                }
                            });
                        }
                    }else if(str_selected_sorting_by.equals("Provider Name A to Z"))
                    {
                        if(dataProvidersNotSearch.size()!=0)
                        {
                            list_item.post(new Runnable() {
                                @Override
                                public void run() {

                                    list_item.setSelection(0);
                                }
                            });
                            list_item.setDataFilter(dataProvidersNotSearch,  "Provider Name A to Z");
                        }
                    }else if(str_selected_sorting_by.equals("Provider Name Z to A"))
                    {
                        if(dataProvidersNotSearch.size()!=0)
                        {
                            list_item.post(new Runnable() {
                                @Override
                                public void run() {

                                    list_item.setSelection(0);
                                }
                            });
                            list_item.setDataFilter(dataProvidersNotSearch,  "Provider Name Z to A");
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Fills the search type spinner with "City" then "Name". Choosing a type only records it, and
     * the choice takes effect with the next debounced keyword.
     */
    public void setSpinnerAdapterSearchType() {

        listSearch.add("City");
        listSearch.add("Name");

        MySpinnerAdapter spinnerAdapter = new MySpinnerAdapter(getActivity(), R.layout.spinner_item_1, listSearch);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item1);
        spTypeSearch.setAdapter(spinnerAdapter);

        spTypeSearch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                str_selected_search_type = listSearch.get(position);
                See.logE("str_selected_search_type",""+str_selected_search_type);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Creates the master adapter over the given list object and attaches the load-more listener.
     * It must run before any createJSON call, because getData reads adapterProvidersNotSearch and
     * loading_bottom.
     */
    public void initAdapter(List<DataProvider> datas)
    {

        adapterProvidersNotSearch = new AdapterProviders(getActivity(),datas);

        list_item.setLoadingView(R.layout.loading_layout_mkloader);
        list_item.setNestedScrollingEnabled(true);
        loading_bottom = rootViewPublic.findViewById(R.id.loading_bottom);
        list_item.setListener(new EndlessListView.EndlessListener() {
            @Override
            public void loadData() {

                // Requests the next page only when no master load is running. skip becomes the row
                // count plus one, so with 1000 rows loaded the next request sends skip 1001.
                if(!isLoading)
                {
                    int count = adapterProvidersNotSearch.getCount();
                    skip = count+1;
                    Log.e("adapter_count",""+count);
                    Log.e("skip",""+skip);
                    try{
                        // isLoad is true, so getData shows the bottom loader instead of the
                        // pb_LoadingSearch passed here.
                        createJSON(true,false, pb_LoadingSearch);
                    }catch (Exception e)
                    {
                        e.printStackTrace();

                    }

                }
            }
        });

        list_item.setAdapter(adapterProvidersNotSearch);


    }

    public void initAdapterSearch(List<DataProvider> datas)
    {

        adapterProvidersSearch = new AdapterProvidersSearch(getActivity(),datas);

        list_item_search.setLoadingView(R.layout.loading_layout_mkloader);
        list_item_search.setNestedScrollingEnabled(true);
        // Looked up with the same id as loading_bottom, so both fields refer to one bottom loader
        // view.
        loading_bottom_search = rootViewPublic.findViewById(R.id.loading_bottom);
        list_item_search.setListener(new EndlessListViewSearch.EndlessListener() {
            @Override
            public void loadData() {

                if(!isLoadingSearch)
                {

                    // The follow-up page repeats the kind of search recorded in isSearchName with
                    // the last sent keyword str_Search, not the text currently in the box.
                    if(!isSearchName)
                    {
                        // Same offset rule as the master list: with 100 rows loaded, skip_search
                        // becomes 101.
                        int count = adapterProvidersSearch.getCount();
                        skip_search = count+1;
                        Log.e("adapter_count_search",""+count);
                        Log.e("skip_search",""+skip_search);
                        try{
                            createJSONSearchCity(true,false,str_Search, pb_LoadingSearch);
                        }catch (Exception e)
                        {
                            e.printStackTrace();

                        }
                    }else{
                        int count = adapterProvidersSearch.getCount();
                        skip_search = count+1;
                        Log.e("adapter_count_search",""+count);
                        Log.e("skip_search",""+skip_search);
                        try{
                            createJSONSearchName(true,false,str_Search, pb_LoadingSearch);
                        }catch (Exception e)
                        {
                            e.printStackTrace();

                        }
                    }
                }
            }
        });

        list_item_search.setAdapter(adapterProvidersSearch);
    }

    /**
     * City form of createJSONSearchName: the keyword goes into the city field and name is left
     * empty.
     */
    public void createJSONSearchCity(boolean isLoad, boolean isFailure, String cityName,MKLoader mkLoader)
    {
        try{

            extrases = "";
            final JSONObject items = new JSONObject();
            items.put("skip",  String.valueOf(skip_search));
            items.put("take", "100");
            items.put("policyno", DBS.with(getActivity()).getPolicyno());
            items.put("name", "");
            items.put("city", cityName);
            this.items = items.toString();
            Log.e("items Array",""+this.items);
            try{
                getDataSearch(skip_search,isLoad,isFailure,mkLoader);
            }catch (Exception e){
                e.printStackTrace();
            }
        }catch (JSONException js){
            js.printStackTrace();
            Log.e("error",js.getMessage().toString());
        }
    }

    /**
     * Creating google api client object
     * */
    protected synchronized void buildGoogleApiClient() {
        // The connection result arrives in onConnected or onConnectionFailed, both implemented by
        // this fragment.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Asks for updates every second at balanced power accuracy. The permission is checked
        // again because it can be revoked after the client was built.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        int permissionLocation = ContextCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
            // Only the first fix is used, since onLocationChanged removes the updates right after
            // handling it.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onDestroy() {
        // Updates are removed only while connected, since that call needs a live client.
        // disconnect runs either way, before the superclass teardown.
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Handles the device fix: stores the coordinates as strings for the distance code, empties the
     * master list and reloads it so rows get computed distances, then stops further updates. The
     * reload uses the current skip, which is 0 unless load-more has already moved it.
     */
    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = location;
        See.logE("onLocationChanged", "jalan");
        str_location_latitude = String.valueOf(location.getLatitude());
        str_location_longitude = String.valueOf(location.getLongitude());
        See.logE("latitude lokasi user", "" + str_location_latitude);
        See.logE("longitude lokasi user", "" + str_location_longitude);
        // Clearing first keeps the reload from adding the same providers a second time.
        dataProvidersNotSearch.clear();

        try{
            createJSON(false,false, pb_LoadingSearch);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        if (mGoogleApiClient != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    /**
     * These helpers set which list and which of the two message panels are visible. The search
     * variants touch only the search list and the Master variants only the master list, except
     * setVisibleParentMaster, which also hides the search list.
     */
    public void setVisibleDataNotFound(){
        list_item_search.setVisibility(View.GONE);
        lParentTidakAdaData.setVisibility(View.VISIBLE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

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

    /**
     * The failure layouts hide the list and both panels, leaving the retry dialog as the only
     * prompt.
     */
    public void setVisibleDataFailure(){
        list_item_search.setVisibility(View.GONE);
        lParentTidakAdaData.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    public void setVisibleDataFailureDataMaster(){
        list_item.setVisibility(View.GONE);
        lParentTidakAdaData.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    public void setVisibleParent(){
        list_item_search.setVisibility(View.VISIBLE);
        lParentTidakAdaData.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    /**
     * Called at the start of each successful master reply, so search results are hidden whenever
     * master data arrives.
     */
    public void setVisibleParentMaster(){
        list_item.setVisibility(View.VISIBLE);
        list_item_search.setVisibility(View.GONE);
        lParentTidakAdaData.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }



    /**
     * Shows a network-error dialog with exit and retry buttons. which is "Master" for the master
     * load, and any other value means a search.
     */
    public void dialogFailure(String which)
    {
        try{
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so back presses and outside taps cannot close it; the user must pick
            // exit or retry.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_quiz);
            TextView tvContent, tvTitle, tvCancel,tvSure;
            tvContent = dialog.findViewById(R.id.tv_Content);
            tvTitle = dialog.findViewById(R.id.tv_Title);
            tvCancel = dialog.findViewById(R.id.tv_Cancel);
            tvSure = dialog.findViewById(R.id.tv_Sure);
            CardView cCancel = dialog.findViewById(R.id.cCancel);
            CardView cSure = dialog.findViewById(R.id.cSure);

            // Texts come from string resources and fonts from tabActivity, so the dialog_quiz
            // layout must contain all six looked-up views.
            cSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
            tvSure.setText(getResources().getString(R.string.label_ulangi));
            tvCancel.setText(getResources().getString(R.string.label_keluar));
            tvContent.setText(getResources().getString(R.string.label_dialog_jaringan2));
            tvTitle.setText(getResources().getString(R.string.label_dialog_jaringan1));
            tvTitle.setTypeface(tabActivity.getBOLD());
            tvSure.setTypeface(tabActivity.getREGUlAR());
            tvContent.setTypeface(tabActivity.getREGUlAR());
            tvCancel.setTypeface(tabActivity.getREGUlAR());

            // Copying the window's current attributes before changing width and height keeps its
            // other settings while the dialog spans the full width.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            cCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Exit dismisses the dialog, then leaves through the host activity's back
                    // handling.
                    dialog.dismiss();
                    tabActivity.onBackPressed();
                }
            });
            cSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(which.equals("Master"))
                    {
                        dialog.dismiss();
                        // Retry starts over with offset 0, an emptied list, and isFailure true, so
                        // the list scrolls to the top once rows arrive.
                        skip = 0;
                        dataProvidersNotSearch.clear();
                        try{
                            createJSON(false,true, pb_LoadingSearch);
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }else{
                        // A search retry repeats the last sent keyword with the type recorded in
                        // isSearchName.
                        if(isSearchName)
                        {
                            dialog.dismiss();
                            skip_search = 0;
                            dataProvidersSearch.clear();
                            try{
                                createJSONSearchName(false,true, str_Search, pb_LoadingSearch);
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }else{
                            dialog.dismiss();
                            skip_search = 0;
                            dataProvidersSearch.clear();
                            try{
                                createJSONSearchCity(false,true, str_Search, pb_LoadingSearch);
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

            // show() is wrapped separately, so a failure to display is only logged.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    // great-circle distance between two coordinates, in statute miles
    private double distance(double lat1, double lon1, double lat2, double lon2) {

        // Spherical law of cosines: the sum is the cosine of the central angle, acos gives the
        // angle, rad2deg turns it into degrees, and each degree becomes 60 nautical miles times
        // 1.1515 statute miles. For 0,0 to 0,1 the angle is 1 degree, giving 69.09. If rounding
        // leaves the sum just above 1, acos returns NaN and the caller's Math.round yields 0.
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;

        return (dist);
    }

    /*::	This function converts decimal degrees to radians						 :*/
    private double deg2rad(double deg) {
        // For example, 180 becomes pi and 90 becomes pi/2.
        return (deg * Math.PI / 180.0);
    }

    /*::	This function converts radians to decimal degrees						 :*/
    private double rad2deg(double rad) {
        return (rad * 180 / Math.PI);
    }

    /**
     * Factory used in place of the public constructor; it sets no arguments.
     */
    public static Providers_Fragment newInstance() {
        return new Providers_Fragment();
    }


    /**
     * Spinner adapter that applies one font asset to both the closed spinner view and each
     * drop-down row.
     */
    class MySpinnerAdapter extends ArrayAdapter<String> {

        Typeface BOLD;

        MySpinnerAdapter(Context context, int textviewId, List<String> list) {

            super(context, textviewId, list);
            // The typeface is loaded once in the constructor and shared by every row this adapter
            // draws.
            this.BOLD = Typeface.createFromAsset(getContext().getAssets(), "fonts/HelveticaNeueLTStd_Th.otf");
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The cast holds because an ArrayAdapter built with only a layout id expects that
            // layout's root to be a TextView.
            TextView textView = (TextView) super.getView(position, convertView, parent);
            textView.setTypeface(BOLD);
            return textView;

        }
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
            textView.setTypeface(BOLD);

            return textView;
        }
    }

}
