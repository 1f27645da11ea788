/*
 * Shows a paged list of providers from a remote API in two RecyclerViews: a main list, and a
 * search list that is filled by name or city keyword. Each createJSON builder writes the JSON
 * request body into the shared field items and then calls getData or getDataSearch. Those methods
 * send items, turn each returned row into a DataProvider with a rounded distance from the user's
 * last position, append it to the backing list and hand the list to addNewData or addNewDataSearch
 * for sorting. A location fix, the refresh view, scrolling to the bottom of the NestedScrollView
 * and the retry dialog each start a request. The flags isLoading, isLoadingSearch and isTouch stop
 * overlapping requests from these triggers.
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
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.provider_new_design.TabActivity;
import com.alvilin.eBenefit.adapter.providers.recycler.ProviderListAdapter;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.model.provider.DataProvider;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.See;
import com.tuyenmonkey.mkloader.MKLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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

/**
 * Implements the location-services connection and location callbacks itself, so it passes this to
 * GoogleApiClient.Builder and to FusedLocationApi instead of separate listener objects.
 */
public class Providers_Fragment_Recycler extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener{
    Spinner spTypeSearch,spSortingBy;
    /**
     * Current value of the search-type spinner, either "Name" or "City". The delayed keyword
     * handler reads it to choose which search builder to call. It starts as "Name" to match the
     * first entry added to listSearch.
     */
    String str_selected_search_type = "Name";
    /**
     * isSearch decides which request vRefresh repeats. isSearchName and isSearchCity decide which
     * search builder paging and retry use. isLoading and isLoadingSearch block bottom-of-scroll
     * paging while a request is in flight. isTouch is set when a refresh starts or a non-empty
     * page arrives, and cleared on empty, failed or error responses. vRefresh acts only while it
     * is false.
     */
    boolean isSearch = false,isSearchName = false, isSearchCity = false, isTouch = false,isLoading = false, isLoadingSearch = false;
    /**
     * loading_bottom is shown for follow-up pages (isLoad true). The loader passed into the
     * request methods is shown for a first or repeated page.
     */
    MKLoader loading_bottom, pb_LoadingSearch, pbLoadingSomething;
    ArrayAdapter<String> spinnerAdapterSorting;
    NestedScrollView nestedScrollView;
    TabActivity tabActivity;
    LinearLayoutManager lLayoutManagerList,lLayoutManagerListSearch;
    /**
     * items carries the JSON body from the createJSON builders to getData and getDataSearch, so
     * every builder must write it right before its get call. The two location strings stay null
     * until onLocationChanged first runs, and distances are computed only once they are set.
     */
    String str_location_latitude, str_location_longitude, items, extrases;
    EditText etKeyword;
    Location mLastLocation;
    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    LinearLayout vRefresh, vRefreshBack,lParentSomethingWrong,lParentTidakAdaData;
    /**
     * Row offsets sent with main and search requests. Bottom-of-scroll paging sets them from the
     * adapter count, and a new keyword or the retry dialog resets them to 0.
     */
    int skip = 0,skip_search = 0;
    /**
     * The same list objects are handed to the two ProviderListAdapters in initAdapter and
     * initAdapterSearch. Later code appends to and sorts these lists in place and then calls
     * notifyDataSetChanged on the matching adapter.
     */
    List<DataProvider> dataProvidersNotSearch = new ArrayList<>();
    List<DataProvider> dataProvidersSearch = new ArrayList<>();
    ProviderListAdapter adapterProvidersNotSearch,adapterProvidersSearch;
    RecyclerView list_item, list_item_search;
    /**
     * Set to true by the first non-empty keyword and not assigned anywhere else in this class.
     * From then on, the sorting spinner always re-sorts the search list rather than the main list.
     */
    boolean bSearch = false;
    View rootViewPublic;
    /**
     * Default sort "Near Me" matches the first entry added to listSorting. str_Search keeps the
     * last keyword so refresh, paging and retry can repeat that search.
     */
    String str_selected_sorting_by = "Near Me", str_Search;
    /**
     * Both spinner lists are filled by add calls in setSpinnerSelectedItemSorting and
     * setSpinnerAdapterSearchType. Running either method twice on the same instance would list
     * every option twice.
     */
    List<String> listSorting = new ArrayList<>();
    List<String> listSearch = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views must all be looked up before setSpinnerSelectedItemSorting runs, because that
        // method builds adapters and layout managers on list_item, list_item_search and
        // nestedScrollView.
        View view = inflater.inflate(R.layout.fragment_providers_collapsing_recycler, container, false);
        rootViewPublic = view;
        // The cast requires the host to be a TabActivity; any other host throws ClassCastException
        // here. tabActivity supplies onBackPressed and the typefaces used by dialogFailure.
        tabActivity = (TabActivity) getActivity();
        nestedScrollView = view.findViewById(R.id.nestedScrollView);
        loading_bottom =view.findViewById(R.id.loading_bottom);
        pb_LoadingSearch =view.findViewById(R.id.pb_LoadingSearch);
        spTypeSearch = view.findViewById(R.id.spTypeSearch);
        spSortingBy = view.findViewById(R.id.spSortingBy);
        etKeyword = view.findViewById(R.id.etKeyword);
        list_item = view.findViewById(R.id.list_item);
        list_item_search = view.findViewById(R.id.list_item_search);
        lParentTidakAdaData = view.findViewById(R.id.lParentTidakAdaData);
        lParentSomethingWrong = view.findViewById(R.id.lParentSomethingWrong);
        vRefreshBack = view.findViewById(R.id.vRefreshBack);
        vRefresh = view.findViewById(R.id.vRefresh);
        pbLoadingSomething = view.findViewById(R.id.pbLoadingSomething);


        // Besides the sorting spinner, this call creates both list adapters and may start the
        // location client, so it must come before anything that touches lLayoutManagerList or
        // lLayoutManagerListSearch.
        setSpinnerSelectedItemSorting();
        setSpinnerAdapterSearchType();

        // Refresh repeats the last kind of request: the main list when no search is active,
        // otherwise the last name or city search with str_Search. It does nothing while isTouch is
        // true or when neither the mobile nor the wifi network reports CONNECTED.
        vRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSearch == false){
                    if (isTouch == false){
                        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                        // getNetworkInfo(0) and getNetworkInfo(1) are the platform's TYPE_MOBILE
                        // and TYPE_WIFI network types. Either one may return null on devices
                        // without that radio, hence the null checks below.
                        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(0);
                        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(1);
                        if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
                                || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
                            // Setting isTouch before sending means a second tap before the
                            // response arrives is ignored.
                            isTouch = true;
                            createJSON(false, false, pbLoadingSomething);
                        }
                    }
                }else {
                    if (isTouch == false){
                        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(0);
                        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(1);
                        if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
                                || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
                            isTouch = true;
                            // Chooses between the name search and the city search by isSearchName.
                            // That flag was set when the current keyword was first searched.
                            if (isSearchName) createJSONSearchName(false,false,str_Search,pbLoadingSomething);
                            else createJSONSearchCity(false,false,str_Search,pbLoadingSomething);
                        }
                    }
                }
            }
        });

        vRefreshBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabActivity.onBackPressed();
            }
        });

        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Each text change posts its own five-second delayed run, and later edits do not
                // cancel earlier runs. Every run reads the box's text when it fires, so typing
                // three characters quickly starts three searches, all with the final text.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        String str_keyword = etKeyword.getText().toString();
                        // An empty box clears the search results, hides the search list and
                        // shows the main list again.
                        if (str_keyword.length() == 0) {
                            dataProvidersSearch.clear();
                            isSearch = false;
                            isSearchName = false;
                            isSearchCity = false;
                            list_item_search.setVisibility(View.GONE);
                            list_item.setVisibility(View.VISIBLE);
                        } else {

                            // The refresh, paging and sort handlers all read these flags to treat
                            // the search list as the active one.
                            bSearch = true;
                            isSearch = true;
                            // The scroll is posted so that it runs after the list has handled
                            // pending layout, rather than against stale positions.
                            list_item_search.post(new Runnable() {
                                @Override
                                public void run() {
                                    lLayoutManagerListSearch.scrollToPositionWithOffset(0,0);
                                }
                            });

                            // A new keyword always starts from an empty list and offset 0, so
                            // earlier results never mix with the first page of the new search.
                            dataProvidersSearch.clear();
                            skip_search = 0;
                            str_Search = str_keyword;
                            // The type is read when the delayed run fires, not when the text
                            // changed. A spinner change made during the five-second wait therefore
                            // applies to this search.
                            isSearchName=str_selected_search_type.equals("Name");
                            isSearchCity=!isSearchName;
                            if (str_selected_search_type.equals("Name")) {
                                createJSONSearchName(false, false, str_keyword, pb_LoadingSearch);
                            } else {
                                createJSONSearchCity(false, false, str_keyword, pb_LoadingSearch);
                            }
                        }
                    }
                }, 5000);

            }
        });

        return view;
    }

    /**
     * Builds the main-list body with skip from the field, take 1000, the policy number read
     * through DBS and empty name and city filters, stores it in items and sends it. isLoad selects
     * the bottom loader for a follow-up page, and isFailure makes a successful response scroll
     * back to the top.
     */
    public void createJSON(boolean isLoad, boolean isFailure,MKLoader pb_LoadingSearch) {
        try {
            int take = 1000;
            extrases="";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("skip", String.valueOf(skip));
            jsonObject.put("take", take+"");
            jsonObject.put("policyno", DBS.with(getActivity()).getPolicyno());
            jsonObject.put("name", "");
            jsonObject.put("city", "");

            items = jsonObject.toString();
            Log.e("items Array", "" + items);


            getData(skip, isLoad, isFailure, pb_LoadingSearch);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage().toString());
        }
    }

    /**
     * Switches the screen to the main list, shows a loader and sends items together with skip and
     * take. Retrofit delivers the callback on the main thread, so the view changes inside it run
     * on the UI thread. A successful non-empty array is appended to dataProvidersNotSearch, an
     * empty array ends paging, and HTTP errors, unreadable bodies and network failures each reset
     * the flags and show a message or the retry dialog.
     */
    private void getData(int skip, boolean isLoad, boolean isFailure, MKLoader pb_LoadingSearch) {
        // Raised before sending so the scroll listener will not start a second main-list page
        // until a response clears it.
        isLoading = true;
        list_item_search.setVisibility(View.GONE);
        list_item.setVisibility(View.VISIBLE);
        if (isLoad) loading_bottom.setVisibility(View.VISIBLE);
        else pb_LoadingSearch.setVisibility(View.VISIBLE);
        final Gson gson = new Gson();
        ApiInterface apiInterface = ApiClient.getClientLippo(getActivity());
        int take = 1000;
        // The body is built from items, so this method relies on createJSON having just written
        // it. The take of 1000 here matches the value put into the body.
        Call<ResponseBody> getResponse =apiInterface.userListProvidersLippo(skip,take, RequestBody.create(MediaType.parse("application/json"), items));
        Log.e("skip", "" + skip);
        Log.e("call", "" + getResponse.request());
        getResponse.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                try {
                    // Shows the main list and hides the search list and both message panels before
                    // parsing, so a successful response clears any earlier not-found state.
                    setVisibleParentMaster();
                    // string() reads the whole body once. A read error lands in the IOException
                    // branch below.
                    final String responses = response.body().string();
                    Log.e("response_providers", responses);

                    JSONArray jsonArrayx = new JSONArray(responses);

                    if (jsonArrayx.length() != 0) {
                        // After a non-empty page the refresh view stays inactive until an empty,
                        // failed or error response clears isTouch.
                        isTouch = true;
                        isLoading = false;
                        if (isLoad) loading_bottom.setVisibility(View.GONE);
                        else pb_LoadingSearch.setVisibility(View.GONE);

                        for (int i = 0; i < jsonArrayx.length(); i++) {
                            JSONObject jsonObj = jsonArrayx.getJSONObject(i);
                            // Each array element is turned back into text and mapped by Gson to a
                            // DataProvider. Its fields are then copied into a new DataProvider
                            // that also carries the computed distance.
                            DataProvider jsonAPI = gson.fromJson(jsonObj.toString(), DataProvider.class);
                            Log.e("dataProviders", dataProvidersNotSearch.size()+"");
                            String lat_location = "";
                            String lng_location = "";
                            // Only providers with both coordinates non-null and non-empty get a
                            // computed distance, once onLocationChanged has stored the user's
                            // position.
                            if(str_location_latitude!=null && str_location_longitude!=null && jsonAPI.getLat()!=null && jsonAPI.getLng()!=null && !jsonAPI.getLat().equals("") && !jsonAPI.getLng().equals("")){
                                lat_location = str_location_latitude;
                                lng_location = str_location_longitude;
                                Location startPoint = new Location("");
                                startPoint.setLatitude(Double.parseDouble(lat_location));
                                startPoint.setLongitude(Double.parseDouble(lng_location));
                                String lat = jsonAPI.getLat();
                                String lng = jsonAPI.getLng();
                                Location endPoint = new Location("");
                                endPoint.setLatitude(Double.parseDouble(lat));
                                endPoint.setLongitude(Double.parseDouble(lng));
                                // Location.distanceTo gives metres and is only logged. The value
                                // stored on the row comes from distance() below.
                                String textDari_Ke = String.valueOf(startPoint.distanceTo(endPoint));
                                Log.e("distance", textDari_Ke+"");
                                double distanceMeter = Double.parseDouble(textDari_Ke);
                                double dist = 0;
                                // Provider lat and lng must parse as decimal numbers here. The
                                // result is in miles; for example 2.6 becomes hasil 3 after
                                // Math.round, and anything under 0.5 becomes 0.
                                dist = distance(Double.parseDouble(lat_location), Double.parseDouble(lng_location), Double.parseDouble(lat), Double.parseDouble(lng));
                                int hasil = (int) Math.round(dist);
                                Log.e("hasil", hasil+"");
                                String hasil_String = String.valueOf(dist);

                                // getName() must not be null because of trim(). Trimming drops
                                // leading spaces, which would otherwise sort such names ahead of
                                // letters in the A to Z order.
                                DataProvider data = new DataProvider(
                                        jsonAPI.getpNO(),
                                        jsonAPI.getProviderType(),
                                        jsonAPI.getName().trim(),
                                        jsonAPI.getAddress(),
                                        jsonAPI.getProvince(),
                                        jsonAPI.getCity(),
                                        jsonAPI.getRow(),
                                        jsonAPI.getLat(),
                                        jsonAPI.getLng(),
                                        jsonAPI.getMemo(),
                                        hasil);
                                // Rows are appended, so pages fetched by scrolling accumulate in
                                // the same list that the main adapter displays.
                                dataProvidersNotSearch.add(data);
                            }else {
                                Log.e("data_lat_null", "jalan");
                                // providers without coordinates get a very large distance so they sort last
                                DataProvider data = new DataProvider(
                                        jsonAPI.getpNO(),
                                        jsonAPI.getProviderType(),
                                        jsonAPI.getName().trim(),
                                        jsonAPI.getAddress(),
                                        jsonAPI.getProvince(),
                                        jsonAPI.getCity(),
                                        jsonAPI.getRow(),
                                        jsonAPI.getLat(),
                                        jsonAPI.getLng(),
                                        jsonAPI.getMemo(),
                                        900000000);
                                dataProvidersNotSearch.add(data);
                            }
                        }

                        try {
                            // Re-sorts the whole accumulated list by the current spinner choice. A
                            // new page is therefore merged into the order rather than left at the
                            // end.
                            addNewData(dataProvidersNotSearch, str_selected_sorting_by);

                            if (isLoad) loading_bottom.setVisibility(View.GONE);
                            // isFailure is true only for the retry started from dialogFailure,
                            // which cleared the list. Scrolling to the top shows the fresh first
                            // page from its start.
                            if(isFailure){
                                list_item.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        lLayoutManagerList.scrollToPositionWithOffset(0,0);
                                    }
                                });
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An empty array ends paging and re-enables refresh. The not-found panel
                        // appears only if nothing was loaded before, so an empty later page keeps
                        // the rows already shown.
                        isTouch = false;
                        isLoading = false;
                        pb_LoadingSearch.setVisibility(View.GONE);
                        if ((adapterProvidersNotSearch.getItemCount() == 0)) {
                            setVisibleDataNotFoundMaster();
                        }
                        try {
                            loading_bottom.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (IOException | JSONException e) {
                    // Reached when the body cannot be read or is not a JSON array.
                    e.printStackTrace();
                    isTouch = false;
                    isLoading = false;
                    pb_LoadingSearch.setVisibility(View.GONE);
                    loading_bottom.setVisibility(View.GONE);
                    // The callback may arrive after the fragment has left its activity, so the
                    // toast is shown only while getActivity() is non-null.
                    if (getActivity() != null) Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.label_something_wrong), Toast.LENGTH_SHORT).show();
                }
            }else{
                    // Non-2xx status: the flags and loaders are reset the same way as for an empty
                    // page, but the not-found panel is not shown.
                    isTouch = false;
                    isLoading = false;
                    pb_LoadingSearch.setVisibility(View.GONE);
                    try {
                        loading_bottom.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (getActivity() != null) Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.label_something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network-level failure: the main list is hidden and a retry dialog of type
                // "Master" is offered, which restarts from offset 0.
                pb_LoadingSearch.setVisibility(View.GONE);
                setVisibleDataFailureDataMaster();
                isLoading = false;
                isTouch = false;
                try {
                    dialogFailure("Master");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    loading_bottom.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same body layout as createJSON but with take "100", the name filter set to the keyword and
     * the search offset skip_search. The request is sent through getDataSearch.
     */
    public void createJSONSearchName(boolean isLoad, boolean isFailure, String str_keyword,MKLoader pb_LoadingSearch) {
        try {
            extrases="";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("skip", String.valueOf(skip_search));
            jsonObject.put("take", "100");
            jsonObject.put("policyno", DBS.with(getActivity()).getPolicyno());
            jsonObject.put("name", str_keyword);
            jsonObject.put("city", "");
            items = jsonObject.toString();
            Log.e("items Array", "" + items);
            getDataSearch(skip_search, isLoad, isFailure, pb_LoadingSearch);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage().toString());
        }
    }

    /**
     * Mirror of getData for the search list: shows list_item_search, hides list_item, sends items
     * with take 100 and fills dataProvidersSearch. It uses isLoadingSearch as its in-flight guard.
     */
    private void getDataSearch(int skip, boolean isLoad, boolean isFailure, MKLoader pb_LoadingSearch) {
        isLoadingSearch = true;
        list_item_search.setVisibility(View.VISIBLE);
        list_item.setVisibility(View.GONE);
        if (isLoad) loading_bottom.setVisibility(View.VISIBLE);
        else pb_LoadingSearch.setVisibility(View.VISIBLE);
        final Gson gson = new Gson();
        ApiInterface apiInterface = ApiClient.getClientLippo(getActivity());
        int take = 100;
        final Call<ResponseBody> getResponse =apiInterface.userListProvidersLippo(skip,take, RequestBody.create(MediaType.parse("application/json"), items));
        Log.e("skip", "" + skip);
        getResponse.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // A first-page request (isLoad false), such as a refresh or a retry,
                        // replaces the current search rows. Only bottom-of-scroll pages append.
                        if (!isLoad) dataProvidersSearch.clear();
                        setVisibleParent();
                        final String responses = response.body().string();
                        Log.e("response_providers_search", responses);

                        JSONArray jsonArrayx = new JSONArray(responses);
                        if (jsonArrayx.length() != 0) {
                            isTouch = true;
                            isLoadingSearch = false;
                            if (isLoad) loading_bottom.setVisibility(View.GONE);
                            else pb_LoadingSearch.setVisibility(View.GONE);

                            isLoadingSearch = false;

                            for (int i = 0; i < jsonArrayx.length(); i++) {
                                JSONObject jsonObj = jsonArrayx.getJSONObject(i);
                                DataProvider jsonAPI = gson.fromJson(jsonObj.toString(), DataProvider.class);
                                Log.e("dataProvidersSearch", dataProvidersSearch.size()+"");
                                String lat_location = "";
                                String lng_location = "";
                                if(str_location_latitude!=null && str_location_longitude!=null && jsonAPI.getLat()!=null && jsonAPI.getLng()!=null && !jsonAPI.getLat().equals("") && !jsonAPI.getLng().equals("")){
                                    lat_location = str_location_latitude;
                                    lng_location = str_location_longitude;
                                    Location startPoint = new Location("");
                                    startPoint.setLatitude(Double.parseDouble(lat_location));
                                    startPoint.setLongitude(Double.parseDouble(lng_location));
                                    String lat = jsonAPI.getLat();
                                    String lng = jsonAPI.getLng();
                                    Location endPoint = new Location("");
                                    endPoint.setLatitude(Double.parseDouble(lat));
                                    endPoint.setLongitude(Double.parseDouble(lng));
                                    String textDari_Ke = String.valueOf(startPoint.distanceTo(endPoint));
                                    Log.e("distance", textDari_Ke+"");
                                    double distanceMeter = Double.parseDouble(textDari_Ke);
                                    double dist = 0;
                                    dist = distance(Double.parseDouble(lat_location), Double.parseDouble(lng_location), Double.parseDouble(lat), Double.parseDouble(lng));
                                    int hasil = (int) Math.round(dist);
                                    Log.e("hasil", hasil+"");
                                    String hasil_String = String.valueOf(dist);
                                    DataProvider data = new DataProvider(
                                            jsonAPI.getpNO(),
                                            jsonAPI.getProviderType(),
                                            jsonAPI.getName().trim(),
                                            jsonAPI.getAddress(),
                                            jsonAPI.getProvince(),
                                            jsonAPI.getCity(),
                                            jsonAPI.getRow(),
                                            jsonAPI.getLat(),
                                            jsonAPI.getLng(),
                                            jsonAPI.getMemo(),
                                            hasil);

                                    dataProvidersSearch.add(data);
                                }else {
                                    Log.e("data_lat_null", "jalan");
                                    // providers without coordinates get a very large distance so they sort last
                                    DataProvider data = new DataProvider(
                                            jsonAPI.getpNO(),
                                            jsonAPI.getProviderType(),
                                            jsonAPI.getName().trim(),
                                            jsonAPI.getAddress(),
                                            jsonAPI.getProvince(),
                                            jsonAPI.getCity(),
                                            jsonAPI.getRow(),
                                            jsonAPI.getLat(),
                                            jsonAPI.getLng(),
                                            jsonAPI.getMemo(),
                                            900000000);

                                    dataProvidersSearch.add(data);
                                }
                            }

                            try {
                                // Sorts the accumulated search rows by the current spinner choice
                                // before they are shown.
                                addNewDataSearch(dataProvidersSearch, str_selected_sorting_by);
                                if (isLoad) loading_bottom.setVisibility(View.GONE);

                                if (isFailure){
                                    list_item_search.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            lLayoutManagerListSearch.scrollToPositionWithOffset(0,0);
                                        }
                                    });
                                }

                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        } else {
                            isTouch = false;
                            isLoadingSearch = false;
                            pb_LoadingSearch.setVisibility(View.GONE);
                            // As in the main list, the not-found panel is shown only when the
                            // search adapter holds no rows.
                            if ((adapterProvidersSearch.getItemCount() == 0)) {
                                setVisibleDataNotFound();
                            }
                            try {
                                loading_bottom.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        isTouch = false;
                        isLoadingSearch = false;
                        pb_LoadingSearch.setVisibility(View.GONE);
                        loading_bottom.setVisibility(View.GONE);
                        if (getActivity() != null) Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.label_something_wrong), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    isTouch = false;
                    isLoadingSearch = false;
                    pb_LoadingSearch.setVisibility(View.GONE);
                    try {
                        loading_bottom.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (getActivity() != null) Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.label_something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pb_LoadingSearch.setVisibility(View.GONE);
                // The retry dialog of type "Search" repeats the last keyword search by name or
                // city from offset 0.
                setVisibleDataFailureDataMaster();
                isLoadingSearch = false;
                isTouch = false;
                try {
                    dialogFailure("Search");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    loading_bottom.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Creates both list adapters first, then starts the location client only if fine-location
     * permission is already granted; it never asks for it. It then fills the sorting spinner and
     * installs a handler that re-sorts the active list in place.
     */
    public void setSpinnerSelectedItemSorting() {

        initAdapter(dataProvidersNotSearch);
        initAdapterSearch(dataProvidersSearch);

        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            buildGoogleApiClient();
        }

        // The handler compares these exact strings, so any change to the labels must be made in
        // the comparisons too.
        listSorting.add("Near Me");
        listSorting.add("Provider Name A to Z");
        listSorting.add("Provider Name Z to A");


        spinnerAdapterSorting = new MySpinnerAdapter(
                getActivity(), R.layout.spinner_item, listSorting);

        spinnerAdapterSorting.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spSortingBy.setAdapter(spinnerAdapterSorting);

        spSortingBy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes listSorting directly, so the spinner order and the list order
                // must stay the same.
                str_selected_sorting_by = listSorting.get(i);

                // Once bSearch is true, sorting applies only to the search list, even after the
                // keyword box is emptied again.
                if(bSearch){
                    if(str_selected_sorting_by.equals("Near Me")){
                        // Sorting is skipped for an empty list, so choosing an option before any
                        // rows arrive does nothing until the next page is merged by
                        // addNewDataSearch or addNewData.
                        if(dataProvidersSearch.size()!=0){
                            list_item_search.post(new Runnable() {
                                @Override
                                public void run() {
                                    lLayoutManagerListSearch.scrollToPositionWithOffset(0,0);
                                }
                            });
                            setDataFilterSearch(dataProvidersSearch,"Near Me");
                        }
                    }else if(str_selected_sorting_by.equals("Provider Name A to Z")){
                        if(dataProvidersSearch.size()!=0) {
                            list_item_search.post(new Runnable() {
                                @Override
                                public void run() {
                                    lLayoutManagerListSearch.scrollToPositionWithOffset(0,0);
                                }
                            });
                            setDataFilterSearch(dataProvidersSearch, "Provider Name A to Z");
                        }
                    }else if(str_selected_sorting_by.equals("Provider Name Z to A")){
                        if(dataProvidersSearch.size()!=0){
                            list_item_search.post(new Runnable() {
                                @Override
                                public void run() {
                                    lLayoutManagerListSearch.scrollToPositionWithOffset(0,0);
                                }
                            });
                            setDataFilterSearch(dataProvidersSearch,"Provider Name Z to A");
                        }
                    }
                }else {

                    if(str_selected_sorting_by.equals("Near Me")){
                        if(dataProvidersNotSearch.size()!=0){
                            // The scroll here is posted after the sort, and in the other branches
                            // before it. A posted Runnable runs only after this handler returns,
                            // so in every branch the scroll happens after the sort.
                            setDataFilter(dataProvidersNotSearch,"Near Me");
                            list_item.post(new Runnable() {
                                @Override
                                public void run() {
                                    lLayoutManagerList.scrollToPositionWithOffset(0,0);
                                }
                            });
                        }
                    }else if(str_selected_sorting_by.equals("Provider Name A to Z")){
                        if(dataProvidersNotSearch.size()!=0) {
                            list_item.post(new Runnable() {
                                @Override
                                public void run() {
                                    lLayoutManagerList.scrollToPositionWithOffset(0,0);
                                }
                            });
                            setDataFilter(dataProvidersNotSearch, "Provider Name A to Z");
                        }
                    }else if(str_selected_sorting_by.equals("Provider Name Z to A")){
                        if(dataProvidersNotSearch.size()!=0){
                            list_item.post(new Runnable() {
                                @Override
                                public void run() {
                                    lLayoutManagerList.scrollToPositionWithOffset(0,0);
                                }
                            });
                            setDataFilter(dataProvidersNotSearch,"Provider Name Z to A");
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
     * Only records the chosen search type. The current results are not re-queried; the choice
     * takes effect when the next delayed keyword run fires.
     */
    public void setSpinnerAdapterSearchType() {

        listSearch.add("Name");
        listSearch.add("City");

        MySpinnerAdapter spinnerAdapter = new MySpinnerAdapter(
                getActivity(), R.layout.spinner_item, listSearch);

        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spTypeSearch.setAdapter(spinnerAdapter);
        spTypeSearch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                str_selected_search_type = listSearch.get(i);
                See.logE("str_selected_search_type", "" + str_selected_search_type);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * lLayoutManagerList is kept in a field because several handlers later call
     * scrollToPositionWithOffset(0,0) on it to return the main list to the top.
     */
    public void initAdapter(List<DataProvider> dataProvidersNotSearch) {
        adapterProvidersNotSearch = new ProviderListAdapter(getActivity(), dataProvidersNotSearch);
        list_item.setAdapter(adapterProvidersNotSearch);
        lLayoutManagerList =  new LinearLayoutManager(getActivity());
        list_item.setLayoutManager(lLayoutManagerList);
        list_item.setNestedScrollingEnabled(true);
    }

    /**
     * Besides the search adapter, registers the one scroll listener on nestedScrollView that pages
     * both lists. Which list it pages depends on the search flags at the moment of the scroll.
     */
    public void initAdapterSearch(List<DataProvider> dataProvidersSearch) {
        adapterProvidersSearch = new ProviderListAdapter(getActivity(), dataProvidersSearch);
        lLayoutManagerListSearch =  new LinearLayoutManager(getActivity());
        list_item_search.setLayoutManager(lLayoutManagerListSearch);
        list_item_search.setNestedScrollingEnabled(true);

        nestedScrollView.getViewTreeObserver()
                .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        // totalHeight and scrollY feed only the log line below.
                        int totalHeight = nestedScrollView.getChildAt(0).getHeight();

                        int scrollY = nestedScrollView.getScrollY();

                        // canScrollVertically(1) is true while the view can still move down, so
                        // false here means the bottom has been reached despite the variable's
                        // name.
                        boolean isTopReached = nestedScrollView.canScrollVertically(1);

                        // load the next page once the bottom of the scroll view is reached
                        if (!isTopReached) {
                            // Search paging is chosen if either search flag is set; name is tried
                            // first, otherwise city.
                            if (isSearchName || isSearchCity) {
                                // The in-flight guard matters because scroll events keep firing at
                                // the bottom. Without it each event would send another request for
                                // the same page.
                                if (isLoadingSearch == false && isSearchName == true) {
                                    int adapter_count = adapterProvidersSearch.getItemCount();
                                    // The offset is the adapter count plus one. For example, after
                                    // a first search page of 100 rows the next request is sent
                                    // with skip_search 101.
                                    skip_search = adapter_count + 1;
                                    Log.e("adapter_count_search", "" + adapter_count);
                                    Log.e("skip_search", "" + skip_search);
                                    createJSONSearchName(true, false, str_Search, pb_LoadingSearch);
                                } else if (isLoadingSearch == false) {
                                    int adapter_count = adapterProvidersSearch.getItemCount();
                                    skip_search = adapter_count + 1;
                                    Log.e("adapter_count_search", "" + adapter_count);
                                    Log.e("skip_search", "" + skip_search);
                                    createJSONSearchCity(true, false, str_Search, pb_LoadingSearch);
                                }
                            }else {
                                if (isLoading == false){
                                    int adapter_count = adapterProvidersNotSearch.getItemCount();
                                    // Same rule for the main list: after a first page of 1000 rows
                                    // the next request is sent with skip 1001.
                                    skip = adapter_count + 1;
                                    Log.e("adapter_count", "" + adapter_count);
                                    Log.e("skip", "" + skip);
                                    createJSON(true, false, pb_LoadingSearch);
                                }
                            }
                        }
                        Log.e("position", "totalHeight=" + totalHeight + "scrollY=" + scrollY);
                        Log.e("isTopReached", "" + isTopReached);
                    }
                });

        // The search adapter is attached here, after the layout manager and the scroll listener
        // are set up.
        list_item_search.setAdapter(adapterProvidersSearch);

    }


    /**
     * Same body as createJSONSearchName, except the keyword goes into city and name is left empty.
     */
    public void createJSONSearchCity(boolean isLoad, boolean isFailure, String str_keyword, MKLoader pb_LoadingSearch) {
        try {
            extrases="";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("skip", String.valueOf(skip_search));
            jsonObject.put("take", "100");
            jsonObject.put("policyno", DBS.with(getActivity()).getPolicyno());
            jsonObject.put("name", "");
            jsonObject.put("city", str_keyword);

            items = jsonObject.toString();
            Log.e("items Array", "" + items);


            getDataSearch(skip_search, isLoad, isFailure, pb_LoadingSearch);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage().toString());
        }
    }


    /**
     * Registers this fragment for connection and failure callbacks, adds the location API and
     * connects. Connecting is asynchronous, and onConnected follows once it succeeds.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    @Override
    public void onDestroyView() {
        // Updates can only be removed while connected, so removal is conditional but disconnect
        // always runs. Both happen before super.onDestroyView().
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, (com.google.android.gms.location.LocationListener) this);
            }
            mGoogleApiClient.disconnect();
        }
        super.onDestroyView();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Asks for updates every second at balanced power accuracy. Only the first fix is used,
        // because onLocationChanged removes the updates.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        // The permission is checked again because requestLocationUpdates needs it at the moment of
        // the call.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, (com.google.android.gms.location.LocationListener) this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = location;
        Log.e("onLocationChanged", "jalan");


        str_location_latitude = String.valueOf(location.getLatitude());
        str_location_longitude = String.valueOf(location.getLongitude());

        Log.e("latitude lokasi user", "" + str_location_latitude);
        Log.e("longitude lokasi user", "" + str_location_longitude);


        // Clearing first lets the reload replace, rather than duplicate, rows that were fetched
        // before the position was known.
        dataProvidersNotSearch.clear();
        createJSON(false,false,pb_LoadingSearch);


        if (mGoogleApiClient != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, (com.google.android.gms.location.LocationListener) this);
        }
    }

    /**
     * Not-found state for the search list: the list is hidden, lParentTidakAdaData is shown and
     * lParentSomethingWrong is hidden.
     */
    public void setVisibleDataNotFound(){
        list_item_search.setVisibility(View.GONE);
        lParentTidakAdaData.setVisibility(View.VISIBLE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    /**
     * Same not-found state for the main list.
     */
    public void setVisibleDataNotFoundMaster(){
        list_item.setVisibility(View.GONE);
        lParentTidakAdaData.setVisibility(View.VISIBLE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    /**
     * Hides the search list and the not-found panel and shows lParentSomethingWrong.
     */
    public void setVisibleDataSomethingWrong(){
        list_item_search.setVisibility(View.GONE);
        lParentTidakAdaData.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the search list and both message panels.
     */
    public void setVisibleDataFailure(){
        list_item_search.setVisibility(View.GONE);
        lParentTidakAdaData.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    /**
     * Used by both onFailure handlers: hides list_item and both panels, leaving the screen to the
     * retry dialog.
     */
    public void setVisibleDataFailureDataMaster(){
        list_item.setVisibility(View.GONE);
        lParentTidakAdaData.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    /**
     * Shows the search list and hides both panels. list_item is left as it is; getDataSearch has
     * already hidden it.
     */
    public void setVisibleParent(){
        list_item_search.setVisibility(View.VISIBLE);
        lParentTidakAdaData.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    /**
     * The only helper that sets both lists: the main list is shown and the search list hidden.
     */
    public void setVisibleParentMaster(){
        list_item.setVisibility(View.VISIBLE);
        list_item_search.setVisibility(View.GONE);
        lParentTidakAdaData.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }


    /**
     * Shows a non-cancelable retry dialog built from the dialog_quiz layout. Cancel dismisses it
     * and sends a back press to tabActivity. Confirm clears the matching list, resets its offset
     * to 0 and repeats the request with isFailure true: the main list when type is "Master",
     * otherwise the last search by name or city.
     */
    public void dialogFailure(final String type){
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the layout's own cards define the dialog's
        // visible shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);

        final TextView tvContent = dialog.findViewById(R.id.tv_Content);
        final TextView tvTitle = dialog.findViewById(R.id.tv_Title);

        final TextView tvCancel = dialog.findViewById(R.id.tv_Cancel);
        final TextView tvSure = dialog.findViewById(R.id.tv_Sure);

        CardView cCancel = dialog.findViewById(R.id.cCancel);
        CardView cSure = dialog.findViewById(R.id.cSure);

        cSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
        tvSure.setText(getResources().getString(R.string.label_ulangi));
        tvCancel.setText(getResources().getString(R.string.label_keluar));
        tvContent.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tvTitle.setText(getResources().getString(R.string.label_dialog_jaringan1));
        // tabActivity supplies the typefaces, so the dialog can only be shown while the fragment
        // is attached to its TabActivity.
        tvTitle.setTypeface(tabActivity.getBOLD());
        tvSure.setTypeface(tabActivity.getREGUlAR());
        tvContent.setTypeface(tabActivity.getREGUlAR());
        tvCancel.setTypeface(tabActivity.getREGUlAR());


        // Copies the window's current attributes and then widens the dialog to the full width,
        // with its height following the content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        cCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tabActivity.onBackPressed();

            }
        });


        cSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            if (type.equals("Master")){
                dialog.dismiss();
                skip = 0;
                dataProvidersNotSearch.clear();
                // isFailure true makes the successful response scroll the main list back to the
                // top.
                createJSON(false,true,pb_LoadingSearch);
            }else {
                if (isSearchName==true) {
                    dialog.dismiss();
                    skip_search = 0;
                    dataProvidersSearch.clear();
                    createJSONSearchName(false, true, str_Search, pb_LoadingSearch);
                } else {
                    dialog.dismiss();
                    skip_search = 0;
                    dataProvidersSearch.clear();
                    createJSONSearchCity(false, true, str_Search, pb_LoadingSearch);
                }
            }
            }
        });

        // show() can throw when the host window is no longer valid; the catch only logs it.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner adapter that sets one typeface, loaded from assets, on both the closed spinner view
     * and the dropdown rows. The cast to TextView requires the spinner_item and
     * spinner_dropdown_item layouts to have a TextView as their root.
     */
    class MySpinnerAdapter extends ArrayAdapter<String> {

        /**
         * This field initializer runs after the ArrayAdapter constructor, so getContext() already
         * returns the context passed in. Each adapter instance loads its own copy of the typeface.
         */
        Typeface BOLD = Typeface.createFromAsset(getContext().getAssets(), "fonts/HelveticaNeueLTStd_Th.otf");

        MySpinnerAdapter(Context context, int item, List<String> list) {
            super(context, item, list);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            TextView textView = (TextView) view;
            textView.setTypeface(BOLD);
            return textView; }

        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view = super.getDropDownView(position, convertView, parent);
            TextView textView = (TextView) view;
            textView.setTypeface(BOLD);
            return view; }

    }



    // great-circle distance between two coordinates, in statute miles
    private double distance(double lat1, double lng1, double lat2, double lng2) {

        // theta is the longitude difference in degrees. It is converted to radians below together
        // with the latitudes.
        double theta = lng1 - lng2;

        // Spherical law of cosines: the cosine of the central angle is sin(lat1)sin(lat2) +
        // cos(lat1)cos(lat2)cos(theta).
        double dist = Math.sin(degreesToRadians(lat1)) * Math.sin(degreesToRadians(lat2)) + Math.cos(degreesToRadians(lat1))
                * Math.cos(degreesToRadians(lat2)) * Math.cos(degreesToRadians(theta));

        // acos turns the cosine into the central angle in radians; identical points give cos 1 and
        // angle 0. If rounding pushes the sum just above 1, acos returns NaN, and the callers'
        // Math.round then gives 0.
        dist = Math.acos(dist);

        // The angle goes back to degrees because the next step scales by miles per degree of arc.
        dist = radiansToDegrees(dist);

        // One degree of arc is 60 nautical miles, and 1.1515 converts nautical miles to statute
        // miles. For example, two points one degree of latitude apart give 1 × 60 × 1.1515 = 69.09
        // miles.
        dist = dist * 60 * 1.1515;

        return (dist);

    }

    private double degreesToRadians(double deg) {

        // Example: 180 degrees gives Math.PI.
        return (deg * Math.PI / 180.0);

    }



    private double radiansToDegrees(double rad) {

        // Example: Math.PI gives 180.0.
        return (rad * 180.0 / Math.PI);

    }


    /**
     * Takes no arguments; the fragment reads all its state from its views, DBS and the location
     * callbacks.
     */
    public static Providers_Fragment_Recycler newInstance() {

        return new Providers_Fragment_Recycler();
    }

    /**
     * Sorts the given list in place by the chosen option and refreshes the main adapter. "Provider
     * Name A to Z" and "Z to A" compare names, and any other value sorts by distance, smallest
     * first. Collections.sort is stable, so equal keys keep their previous relative order.
     */
    public void setDataFilter(List<DataProvider> dataProviders,String str_selected_sorting_by) {
        if(str_selected_sorting_by.equals("Provider Name A to Z")){
           Collections.sort(dataProviders, new Comparator<DataProvider>() {
                @Override
                public int compare(DataProvider data1, DataProvider data2)
                {
                    String string1 = data1.getName();
                    String string2 = data2.getName();

                    // String.compareTo compares UTF-16 code units, so the order is case-sensitive:
                    // "Zeta" sorts before "alpha". Null names would throw.
                    return string1.compareTo(string2);
                }
            });
            adapterProvidersNotSearch.notifyDataSetChanged();
        }else if(str_selected_sorting_by.equals("Provider Name Z to A")){
            Collections.sort(dataProviders, new Comparator<DataProvider>() {
                @Override
                public int compare(DataProvider data1, DataProvider data2)
                {
                    String string1 = data1.getName();
                    String string2 = data2.getName();

                    return string2.compareTo(string1);
                }
            });
            adapterProvidersNotSearch.notifyDataSetChanged();
        }else {
            Collections.sort(dataProviders, new Comparator<DataProvider>() {
                @Override
                public int compare(DataProvider data1, DataProvider data2) {
                    String string1 = String.valueOf(data1.getDistance());
                    String string2 = String.valueOf(data2.getDistance());
                    // The distance values' own compareTo decides the order. string1 and string2
                    // are not used in the result.
                    return data1.getDistance().compareTo(data2.getDistance());
                }
            });
            adapterProvidersNotSearch.notifyDataSetChanged();
        }
    }

    /**
     * Same three orders as setDataFilter, applied to the given list and followed by a refresh of
     * the search adapter.
     */
    public void setDataFilterSearch(List<DataProvider> dataProviders,String str_selected_sorting_by) {
        if(str_selected_sorting_by.equals("Provider Name A to Z")){
            Collections.sort(dataProviders, new Comparator<DataProvider>() {
                @Override
                public int compare(DataProvider data1, DataProvider data2)
                {
                    String string1 = data1.getName();
                    String string2 = data2.getName();

                    return string1.compareTo(string2);
                }
            });
            adapterProvidersSearch.notifyDataSetChanged();
        }else if(str_selected_sorting_by.equals("Provider Name Z to A")){
            Collections.sort(dataProviders, new Comparator<DataProvider>() {
                @Override
                public int compare(DataProvider data1, DataProvider data2)
                {
                    String string1 = data1.getName();
                    String string2 = data2.getName();

                    return string2.compareTo(string1);
                }
            });
            adapterProvidersSearch.notifyDataSetChanged();
        }else {
            Collections.sort(dataProviders, new Comparator<DataProvider>() {
                @Override
                public int compare(DataProvider data1, DataProvider data2) {
                    String string1 = String.valueOf(data1.getDistance());
                    String string2 = String.valueOf(data2.getDistance());
                    return data1.getDistance().compareTo(data2.getDistance());
                }
            });
            adapterProvidersSearch.notifyDataSetChanged();
        }

    }

    /**
     * Hides the bottom loader, then sorts and refreshes the main adapter only when the list size
     * equals the adapter's item count; otherwise it just clears isLoading. The mapping differs
     * from setDataFilter: "Near Me" sorts by distance, "Provider Name A to Z" by name ascending,
     * and any other value by name descending.
     */
    public void addNewData(List<DataProvider> dataProviders,String str_selected_sorting_by) {
            loading_bottom.setVisibility(View.GONE);
            if (dataProviders.size() == 0) {
                isLoading = false;
            } else {
                int loadSize = dataProviders.size(); // response data list size
                Log.e("dataproviders_size", loadSize+"");
                // For example, after a first page of 1000 rows the list size and the item count
                // are both 1000, so the sort runs and notifyDataSetChanged shows the new order.
                if (loadSize == adapterProvidersNotSearch.getItemCount()) {
                    if(str_selected_sorting_by.equals("Near Me")){
                        Collections.sort(dataProviders, new Comparator<DataProvider>() {
                            @Override
                            public int compare(DataProvider data1, DataProvider data2)
                            {
                                Double val1 = Double.parseDouble(String.valueOf(data1.getDistance()));
                                Double val2 = Double.parseDouble(String.valueOf(data2.getDistance()));

                                // val1 and val2 are only parsed; the order comes from comparing
                                // the distance values directly, smallest first.
                                return data1.getDistance().compareTo(data2.getDistance());
                            }
                        });
                        adapterProvidersNotSearch.notifyDataSetChanged();
                        isLoading = false;
                    }else if(str_selected_sorting_by.equals("Provider Name A to Z")){
                        Collections.sort(dataProviders, new Comparator<DataProvider>() {
                            @Override
                            public int compare(DataProvider data1, DataProvider data2)
                            {
                                String string1 = data1.getName();
                                String string2 = data2.getName();

                                return string1.compareTo(string2);
                            }
                        });
                        adapterProvidersNotSearch.notifyDataSetChanged();
                        isLoading = false;
                    }else {
                        Collections.sort(dataProviders, new Comparator<DataProvider>() {
                            @Override
                            public int compare(DataProvider data1, DataProvider data2)
                            {
                                String string1 = data1.getName();
                                String string2 = data2.getName();

                                return string2.compareTo(string1);
                            }
                        });
                        adapterProvidersNotSearch.notifyDataSetChanged();
                        isLoading = false;
                    }
                } else {
                    isLoading = false;
                }

            }
    }

    /**
     * Search-list counterpart of addNewData: same size check and the same option mapping, with
     * adapterProvidersSearch refreshed after sorting.
     */
    public void addNewDataSearch(List<DataProvider> dataProviders, String str_selected_sorting_by) {
        loading_bottom.setVisibility(View.GONE);
        if (dataProviders.size() == 0) {
            isLoading = false;
        } else {
            int loadSize = dataProviders.size(); // response data list size
            Log.e("dataproviders_size", loadSize+"");
            // The sort and the refresh run only when the list size matches the search adapter's
            // count.
            if (loadSize == adapterProvidersSearch.getItemCount()) {
                if(str_selected_sorting_by.equals("Near Me")){
                    Collections.sort(dataProviders, new Comparator<DataProvider>() {
                        @Override
                        public int compare(DataProvider data1, DataProvider data2)
                        {
                            Double val1 = Double.parseDouble(String.valueOf(data1.getDistance()));
                            Double val2 = Double.parseDouble(String.valueOf(data2.getDistance()));

                            return data1.getDistance().compareTo(data2.getDistance());
                        }
                    });
                    adapterProvidersSearch.notifyDataSetChanged();
                    isLoading = false;
                }else if(str_selected_sorting_by.equals("Provider Name A to Z")){
                    Collections.sort(dataProviders, new Comparator<DataProvider>() {
                        @Override
                        public int compare(DataProvider data1, DataProvider data2)
                        {
                            String string1 = data1.getName();
                            String string2 = data2.getName();

                            return string1.compareTo(string2);
                        }
                    });
                    adapterProvidersSearch.notifyDataSetChanged();
                    isLoading = false;
                }else {
                    Collections.sort(dataProviders, new Comparator<DataProvider>() {
                        @Override
                        public int compare(DataProvider data1, DataProvider data2)
                        {
                            String string1 = data1.getName();
                            String string2 = data2.getName();

                            return string2.compareTo(string1);
                        }
                    });
                    adapterProvidersSearch.notifyDataSetChanged();
                    isLoading = false;
                }
            } else {
                isLoading = false;
            }

        }
    }
}
