/*
 * Shows the providers covered by the user's policy in two paged lists: a master list loaded 1000
 * rows at a time, and a search list loaded 100 rows at a time by provider name or by city. Each
 * load builds a JSON body into the shared items field and posts it through
 * ApiInterface.userListProvidersLippo. Every returned row becomes a DataProvider that carries a
 * rounded distance from the user's last location fix, and the list goes to the endless list view
 * with the sort key picked in the spinner. A fused location request fills in the user's
 * coordinates, triggers the master load and then stops. Flags such as isSearch, bSearch,
 * isLoading, isLoadingSearch and isTouch decide which list is visible, which list the spinner
 * sorts, and whether scroll, refresh and retry may start a new request.
 */
package com.alvilin.eBenefit.activity.providers;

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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.adapter.providers.AdapterProviders;
import com.alvilin.eBenefit.adapter.providers.AdapterProvidersSearch;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.model.nearme.DataNearMe;
import com.alvilin.eBenefit.model.provider.DataProvider;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.EndlessListView;
import com.alvilin.eBenefit.util.EndlessListViewSearch;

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

/**
 * The activity is its own GoogleApiClient connection callback and location listener, so this
 * instance is what gets registered with FusedLocationApi and later removed from it.
 */
public class ProvidersCustomActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * isSearch is the toolbar search mode, entered with iv_Search and left in onBackPressed.
     * isSearchName and isSearchCity record which field drove the last search; loadData and the
     * retry dialog read isSearchName to choose between the name request and the city request.
     */
    boolean isSearchName = false,isSearchCity=false,isSearch = false;
    ImageView ivClose,ivCloseCity;
    ImageView iv_Search;
    ProgressBar pbLoadingSomething;
    EditText et_SearchCity;
    /**
     * items holds the JSON body built by the createJSON* methods and read by getData or
     * getDataSearch in the same call. str_location_latitude and str_location_longitude stay null
     * until the first location fix.
     */
    String items,extrases,str_location_latitude,str_location_longitude;
    EndlessListView list_item;
    EndlessListViewSearch list_item_search;
    Spinner spinner;
    TextView tv_Title;
    View vView;
    LinearLayout vRefresh,vRefreshBack;
    LinearLayout lParentTidakAdaData,lParentSomethingWrong;
    ArrayAdapter<String> adapterspinner;
    AdapterProviders adapterProviders;
    AdapterProvidersSearch adapterProvidersSearch;
    ProgressBar loading_bottom;
    RelativeLayout rEditCity,rEditName;
    ProgressBar loading_bottom_search;
    EditText et_Search;
    /**
     * isLoading and isLoadingSearch are set while a master or search request is in flight. While
     * set, they stop that list's endless-scroll callback from firing a second page request.
     */
    boolean  isLoading = false,isLoadingSearch = false,isSuccessSearch=false;
    /**
     * Incremented for every search request; a search response whose captured id no longer equals
     * this value is discarded. For example, typing "a" then "ab" sends requests 1 and 2, and a
     * late reply to request 1 is dropped.
     */
    int searchRequestId = 0;
    /**
     * skip and skip_search are the paging offsets sent to the server. They are reset to 0 for a
     * fresh load and set to the adapter count plus one by the endless-scroll callbacks.
     */
    int skip = 0;
    int skip_search = 0;
    Marker mUserLokasi;
    ProgressBar pb_LoadingSearch;
    List<DataNearMe> dataNearMeList = new ArrayList<>();
    String str_Search;
    List<DataProvider> dataProviders = new ArrayList<>();
    List<DataProvider> dataProvidersSearch = new ArrayList<>();
    List<String> list = new ArrayList<>();
    /**
     * Current sort key from the spinner. It is compared with equals against the three strings
     * added to list, so they must match exactly. It is also passed to addNewData, so new pages
     * keep the chosen order.
     */
    String str_pilihan = "Near Me";
    /**
     * bSearch selects which list the spinner re-sorts. It is set when search opens or text is
     * typed, and cleared by the close icons and by onBackPressed.
     */
    boolean bSearch = false;
    /**
     * isTouch gates the refresh panel: a tap starts a request only while it is false. It becomes
     * true on a tap with a connection or after a non-empty result, and false again after an empty,
     * failed or unreadable response.
     */
    boolean isTouch=false;
    boolean isTouchName=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_providers_custom);
        pbLoadingSomething = (ProgressBar) findViewById(R.id.pbLoadingSomething);
        // initToolbar gets an empty title, so the custom action-bar view shows no text, only the
        // back arrow.
        initToolbar("");
        list_item =  findViewById(R.id.list_item);
        list_item_search =  findViewById(R.id.list_item_search);
        spinner = (Spinner) findViewById (R.id.spinner);
        tv_Title =  findViewById(R.id.tv_Title);
        et_Search =  findViewById(R.id.et_Search);
        iv_Search =  findViewById(R.id.iv_Search);
        pb_LoadingSearch = (ProgressBar) findViewById(R.id.pb_LoadingSearch);
        ivClose =  findViewById(R.id.ivClose);
        vView =  findViewById(R.id.vView);
        rEditCity =  findViewById(R.id.rEditCity);
        et_SearchCity =  findViewById(R.id.et_SearchCity);
        ivCloseCity =  findViewById(R.id.ivCloseCity);
        rEditName =  findViewById(R.id.rEditName);
        rEditCity =  findViewById(R.id.rEditCity);
        list_item.setVisibility(View.VISIBLE);
        list_item_search.setVisibility(View.GONE);
        lParentTidakAdaData=(LinearLayout)findViewById(R.id.lParentTidakAdaData);
        lParentSomethingWrong=(LinearLayout)findViewById(R.id.lParentSomethingWrong);
        vRefreshBack = (LinearLayout)findViewById(R.id.vRefreshBack);
        vRefresh = (LinearLayout)findViewById(R.id.vRefresh);
        // Location updates are set up only when fine-location permission is already granted, and
        // this method does not request it. Without it, str_location_* stay null and every row gets
        // the fallback distance.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            buildGoogleApiClient();
        }

        // Refresh tap. It repeats the master load, or the last search when search mode is on. It
        // acts only while isTouch is false and a mobile or Wi-Fi network reports CONNECTED;
        // otherwise the tap does nothing.
        vRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isSearch){
                    if(!isTouch) {
                        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        // Network types 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI;
                        // either one being connected is enough.
                        NetworkInfo mobileInfo = connMgr.getNetworkInfo(0);
                        NetworkInfo wifiInfo = connMgr.getNetworkInfo(1);
                        if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
                            isTouch = true;
                            createJSON(false, false,pbLoadingSomething);
                        }
                    }
                }else{
                    if(!isTouch) {
                        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo mobileInfo = connMgr.getNetworkInfo(0);
                        NetworkInfo wifiInfo = connMgr.getNetworkInfo(1);
                        if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
                            isTouch = true;
                            // In search mode the refresh always goes through createJSONSearchName,
                            // using str_Search and the current skip_search.
                            createJSONSearchName(false,false,str_Search,pbLoadingSomething);
                        }
                    }
                }
            }
        });

        // The status panel's back control routes through onBackPressed, so in search mode it first
        // leaves search instead of closing the screen.
        vRefreshBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rEditName.setVisibility(View.GONE);
        rEditCity.setVisibility(View.GONE);

        // Opening search swaps the title and icon for the two input rows and shows the search
        // list. isSearch and bSearch then make back, refresh and the spinner act on the search
        // side.
        iv_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSearch=true;
                tv_Title.setVisibility(View.GONE);
                iv_Search.setVisibility(View.GONE);
                rEditName.setVisibility(View.VISIBLE);
                rEditCity.setVisibility(View.VISIBLE);
                bSearch = true;
                list_item.setVisibility(View.GONE);
                list_item_search.setVisibility(View.VISIBLE);
            }
        });

        // Clearing the name field also fires its TextWatcher with empty text, which clears the
        // results and hides the search list again.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataProvidersSearch.clear();
                bSearch = false;
                list_item_search.setVisibility(View.GONE);
                et_Search.setText("");
            }
        });
        ivCloseCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataProvidersSearch.clear();
                bSearch = false;
                list_item_search.setVisibility(View.GONE);
                et_SearchCity.setText("");
            }
        });

        // The two fields exclude each other: editing the name empties the city field first. The
        // request body then carries only one term, so each search filters by name or by city,
        // never both.
        et_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(et_SearchCity.getText().toString().length()>0){
                    et_SearchCity.setText("");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                String strSearch = String.valueOf(s);
               // Empty text ends the search result view without sending a request.
               if (strSearch.length() == 0) {
                    dataProvidersSearch.clear();
                    list_item_search.setVisibility(View.GONE);
                }else {
                    // Every keystroke starts a new first page. The results and skip_search are
                    // reset, and the term is kept in str_Search for paging and retries.
                    // pb_LoadingSearch is shown rather than the footer because isLoad is false.
                    bSearch = true;
                   // The scroll-to-top is posted, so it runs on a later pass of the main thread's
                   // queue rather than inside the text callback.
                   list_item_search.post(new Runnable() {
                       @Override
                       public void run() {
                           list_item_search.setSelection(0);
                       }
                   });
                   dataProvidersSearch.clear();
                   skip_search = 0;
                   str_Search = strSearch;
                   isSearchName = true;
                   isSearchCity = false;
                   createJSONSearchName(false,false,strSearch,pb_LoadingSearch);
                }
            }
        });

        // Mirror of the name watcher for the city field: it empties the name field first and sends
        // a city search.
        et_SearchCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(et_Search.getText().toString().length()>0){
                    et_Search.setText("");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {

                String strSearch = String.valueOf(s);
               if (strSearch.length() == 0) {
                    dataProvidersSearch.clear();
                    list_item_search.setVisibility(View.GONE);
                }else {
                    bSearch = true;
                   list_item_search.post(new Runnable() {
                       @Override
                       public void run() {
                           list_item_search.setSelection(0);
                       }
                   });
                   dataProvidersSearch.clear();
                   isSearchName = false;
                   isSearchCity = true;
                   str_Search = strSearch;
                   skip_search = 0;
                   createJSONSearchCity(false,false,strSearch,pb_LoadingSearch);

                }
            }
        });
        // Both adapters must exist before any response arrives, because the empty-result branches
        // and the loadData callbacks read their counts.
        initAdapter(dataProviders);
        initAdapterSearch(dataProvidersSearch);

        // These three strings serve both as the spinner labels and as the sort keys passed to
        // setDataFilter and addNewData.
        list.add("Near Me");
        list.add("Provider Name A to Z");
        list.add("Provider Name Z to A");

        // Add spinner
        adapterspinner = new MySpinnerAdapter(getApplicationContext(), R.layout.spinner_item, list);
        // Set drop down view resource
        adapterspinner.setDropDownViewResource(R.layout.spinner_dropdown_item);
        // Set the ArrayAdapter (ad) data on the Spinner which binds data to spinner
        spinner.setAdapter(adapterspinner);

        // Spinner click listener
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Android normally reports the initial selection once the adapter is set. The size
            // checks below skip the filter while the lists are still empty.
            @Override
            public void onItemSelected(AdapterView<?> arg0, View view, int arg2, long arg3) {

                str_pilihan = list.get(arg2);

                // In search mode only the search list is re-sorted. The master list keeps its old
                // order until setCollectionFilterSpinnerDataMaster runs on leaving search.
                if(bSearch){
                    if(str_pilihan.equals("Near Me")){
                        if(dataProvidersSearch.size()!=0){
                            // Posting setSelection(0) defers it to the main thread's queue, so it
                            // runs after setDataFilter below even though it is written first.
                            list_item_search.post(new Runnable() {
                                @Override
                                public void run() {
                                    list_item_search.setSelection(0);
                                }
                            });
                            list_item_search.setDataFilter(dataProvidersSearch,"Near Me");
                        }
                    }else if(str_pilihan.equals("Provider Name A to Z")){
                        if(dataProvidersSearch.size()!=0){
                            list_item_search.post(new Runnable() {
                                @Override
                                public void run() {
                                    list_item_search.setSelection(0);
                                }
                            });
                            list_item_search.setDataFilter(dataProvidersSearch,"Provider Name A to Z");
                        }
                    }else if(str_pilihan.equals("Provider Name Z to A")){
                        if(dataProvidersSearch.size()!=0){
                            list_item_search.post(new Runnable() {
                                @Override
                                public void run() {
                                    list_item_search.setSelection(0);
                                }
                            });
                            list_item_search.setDataFilter(dataProvidersSearch,"Provider Name Z to A");
                        }
                    }
                }else{
                    if(str_pilihan.equals("Near Me")){
                        if(dataProviders.size()!=0){
                            list_item.setDataFilter(dataProviders,"Near Me");
                            list_item.post(new Runnable() {
                                @Override
                                public void run() {
                                    list_item.setSelection(0);
                                }
                            });
                        }
                    }else if(str_pilihan.equals("Provider Name A to Z")){
                        if(dataProviders.size()!=0){
                            list_item.post(new Runnable() {
                                @Override
                                public void run() {
                                    list_item.setSelection(0);
                                }
                            });
                            list_item.setDataFilter(dataProviders,"Provider Name A to Z");
                        }
                    }else if(str_pilihan.equals("Provider Name Z to A")){
                        if(dataProviders.size()!=0){
                            list_item.post(new Runnable() {
                                @Override
                                public void run() {
                                    list_item.setSelection(0);
                                }
                            });
                            list_item.setDataFilter(dataProviders,"Provider Name Z to A");
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });
    }

    /**
     * Master load request. take is fixed at 1000, and name and city are empty, so the body asks
     * for the unfiltered list for the policy number read from DBS. skip comes from the field, so
     * callers set it first.
     */
    public  void createJSON(boolean isLoad,boolean isFailure,ProgressBar pbLoadingSomething) {

        try {

            extrases = "";

            JSONObject objPersonaldata = new JSONObject();

            objPersonaldata.put("skip", String.valueOf(skip));
            objPersonaldata.put("take", "1000");
            objPersonaldata.put("policyno", DBS.with(this).getPolicyno());
            objPersonaldata.put("name", "");
            objPersonaldata.put("city", "");

            // getData sends this field, so it must be written just before the call; the search
            // builders reuse the same field.
            items = objPersonaldata.toString();

            Log.e("items Array", "" + items);
            getData(skip,isLoad,isFailure,pbLoadingSomething);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage().toString());

        }
    }

    /**
     * The skip parameter shadows the field and is used only for the query argument and the log,
     * because the body already carries skip. The progress bar parameter also shadows a field, so
     * the bar the caller passed is the one shown and hidden.
     */
    private void getData(final int skip, final boolean isLoad,final boolean isFailure,final ProgressBar pbLoadingSomething) {

        // Set before the call, so the endless list's loadData cannot queue a second page while
        // this one is pending.
        isLoading = true;
        list_item_search.setVisibility(View.GONE);
        list_item.setVisibility(View.VISIBLE);
        // isLoad separates a next-page load, which shows the list footer, from a first load or
        // retry, which shows the passed progress bar.
        if(isLoad){
            loading_bottom.setVisibility(View.VISIBLE);
        }else{
            pbLoadingSomething.setVisibility(View.VISIBLE);
        }

        final Gson gson = new Gson();
        ApiInterface apiInterface = ApiClient.getClientLippo(ProvidersCustomActivity.this);
        // The page size of 1000 is sent both as the query argument and as take in the body.
        Call<ResponseBody> call = apiInterface.userListProvidersLippo(skip,1000,RequestBody.create(MediaType.parse("application/json"),items));
        Log.e("skip",""+skip);
        Log.e("call",""+call.request());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // Shows the master list and hides both status panels before parsing, so a
                        // later empty result can bring a panel back.
                        setVisibleParentMaster();
                        String strResponse = response.body().string();
                        Log.e("response_providers", strResponse);
                        // The body must be a JSON array; anything else throws JSONException and
                        // ends in stopLoadingMaster.
                        JSONArray jsonArray = new JSONArray(strResponse);
                        if (jsonArray.length() != 0) {

                            // A non-empty page locks the refresh tap and reopens paging.
                            isTouch=true;
                            isLoading = false;
                            if(isLoad){
                                loading_bottom.setVisibility(View.GONE);
                            }else{
                                pbLoadingSomething.setVisibility(View.GONE);
                            }

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject objJsonObject = jsonArray.getJSONObject(i);
                                // Gson maps each row to a DataProvider only so its fields can be
                                // read. A new DataProvider is then built with the trimmed name and
                                // a distance.
                                DataProvider provider = gson.fromJson(objJsonObject.toString(), DataProvider.class);

                                Log.e("dataProviders",""+dataProviders.size());
                                // Only rows with both coordinates present and non-empty, once the
                                // user's position is known, take the distance path. The user's
                                // side comes from str_location_latitude and
                                // str_location_longitude, which stay null until
                                // onLocationChanged has run.
                                if(provider.getLat()!=null&&provider.getLng()!=null&&!provider.getLat().equals("")&&!provider.getLng().equals("")&&str_location_latitude!=null&&str_location_longitude!=null) {
                                    String latitude_ = str_location_latitude;
                                    String longitude_ = str_location_longitude;
                                    Location selected_location=new Location("");
                                    // All four coordinate strings must parse as doubles; the
                                    // parsed values feed distance().
                                    selected_location.setLatitude(Double.parseDouble(latitude_));
                                    selected_location.setLongitude(Double.parseDouble(longitude_));
                                    String latitude_db = provider.getLat();
                                    String longitude_db = provider.getLng();
                                    Location near_locations=new Location("");
                                    near_locations.setLatitude(Double.parseDouble(latitude_db));
                                    near_locations.setLongitude(Double.parseDouble(longitude_db));
                                    String distance= String.valueOf(selected_location.distanceTo(near_locations));
                                    Log.e("distance",""+distance);

                                    double dbdistanceToMeter = Double.parseDouble(distance);

                                    double dbdistanceToKM =  distance(Double.parseDouble(latitude_),Double.parseDouble(longitude_),Double.parseDouble(latitude_db),Double.parseDouble(longitude_db));
                                    // Math.round returns a long, which is cast to int. For
                                    // example, 12.49 gives 12 and 12.5 gives 13.
                                    int hasil= (int) Math.round(dbdistanceToKM);
                                    Log.e("hasil",""+hasil);
                                    distance = String.valueOf(dbdistanceToKM);
                                    // The rebuilt row carries the rounded distance as its last
                                    // argument. Every other field passes through unchanged apart
                                    // from the trimmed name.
                                    DataProvider dataProvidersz = new DataProvider(provider.getpNO(),
                                            provider.getProviderType(),
                                            provider.getName().trim(),
                                            provider.getAddress(),
                                            provider.getProvince(),
                                            provider.getCity(),provider.getRow(),provider.getLat(),provider.getLng(),provider.getMemo(),hasil);

                                    dataProviders.add(dataProvidersz);
                                }else{
                                    Log.e("data_lat_null","jalan");
                                    // Rows lacking coordinates, or parsed before the first
                                    // location fix, get the constant 900000000 instead of a
                                    // measured distance.
                                    DataProvider dataProvidersz = new DataProvider(provider.getpNO(),
                                            provider.getProviderType(),
                                            provider.getName().trim(),
                                            provider.getAddress(),
                                            provider.getProvince(),
                                            provider.getCity(),provider.getRow(),provider.getLat(),provider.getLng(),provider.getMemo(),900000000);
                                    dataProviders.add(dataProvidersz);
                                }
                            }

                            try {
                                // The whole accumulated dataProviders list is handed over with the
                                // current sort key, not only the rows of this page.
                                list_item.addNewData(dataProviders,str_pilihan);
                                if (isLoad) {
                                    loading_bottom.setVisibility(View.GONE);
                                }
                                // After a retry from the failure dialog, the list is scrolled back
                                // to its first row.
                                if(isFailure){
                                    list_item.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            list_item.setSelection(0);
                                        }
                                    });
                                }

                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // An empty page ends paging for now and unlocks refresh. The not-found
                            // panel appears only when the adapter holds no rows, so an empty later
                            // page leaves the rows already shown.
                            isTouch=false;
                            isLoading = false;
                            pbLoadingSomething.setVisibility(View.GONE);
                            if (adapterProviders.getCount() == 0) {
                                setVisibleDataNotFoundMaster();
                            }
                            try {
                                loading_bottom.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        stopLoadingMaster(pbLoadingSomething);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        stopLoadingMaster(pbLoadingSomething);
                    }
                } else {
                    isTouch=false;
                    isLoading = false;
                    pbLoadingSomething.setVisibility(View.GONE);
                    try {
                        loading_bottom.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(ProvidersCustomActivity.this, "Something Wrong,Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            // A network or conversion failure hides the master list and both panels, then offers
            // the retry dialog in Master mode.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pbLoadingSomething.setVisibility(View.GONE);
                setVisibleDataFailureDataMaster();
                isLoading = false;
                isTouch=false;
                try{
                    dialogFailure("Master");
                }catch (Exception e){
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
     * Great-circle distance by the spherical law of cosines: the angle between the points in
     * degrees, times 60 and 1.1515. Two points one degree of latitude apart on the same meridian
     * give acos(cos 1°) = 1°, so the result is 1 × 60 × 1.1515 = 69.09. Identical points give a
     * cosine of 1, an angle of 0 and a result of 0.
     */
    private double distance(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1))
                * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1))
                * Math.cos(deg2rad(lat2))
                * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;
        return (dist);
    }

    /**
     * Creates the master adapter and wires the endless list's next-page callback. It must run
     * after onCreate finds the views and before any response uses adapterProviders.
     */
    public void initAdapter(final List<DataProvider> dataProviders){

        adapterProviders = new AdapterProviders(this,dataProviders);
        // The loading layout is set before loading_bottom is looked up through the activity's
        // findViewById.
        list_item.setLoadingView(R.layout.loading_layout);
        loading_bottom = (ProgressBar) findViewById(R.id.loading_bottom);

        list_item.setListener(new EndlessListView.EndlessListener() {
            @Override
            public void loadData() {
                // Skipped while a master request is pending. Otherwise skip becomes the adapter
                // count plus one, so 1000 rows shown give skip 1001, and the next page is
                // requested with the footer visible.
                if(!isLoading){

                    int count =  adapterProviders.getCount();
                    skip = count+1;
                    Log.e("adapter_count",""+count);
                    Log.e("skip",""+skip);
                    createJSON(true,false,pb_LoadingSearch);
                }
            }
        });

        list_item.setAdapter(adapterProviders);
    }

    /**
     * Search counterpart of initAdapter. Its next-page request follows isSearchName, repeating
     * either the name search or the city search for str_Search.
     */
    public void initAdapterSearch(final List<DataProvider> dataProvidersSearch){

        adapterProvidersSearch = new AdapterProvidersSearch(this,dataProvidersSearch);
        list_item_search.setLoadingView(R.layout.loading_layout);
        // Resolved with the same id, R.id.loading_bottom, as the master footer.
        loading_bottom_search = (ProgressBar) findViewById(R.id.loading_bottom);

        list_item_search.setListener(new EndlessListViewSearch.EndlessListener() {
            @Override
            public void loadData() {
                if(!isLoadingSearch){
                    if(isSearchName){
                        int count =  adapterProvidersSearch.getCount();
                        skip_search = count+1;
                        Log.e("adapter_count_search",""+count);
                        Log.e("skip_search",""+skip_search);
                        createJSONSearchName(true,false,str_Search,pb_LoadingSearch);
                    }else{
                        int count =  adapterProvidersSearch.getCount();
                        skip_search = count+1;
                        Log.e("adapter_count_search",""+count);
                        Log.e("skip_search",""+skip_search);
                        createJSONSearchCity(true,false,str_Search,pb_LoadingSearch);
                    }
                }
            }
        });

        list_item_search.setAdapter(adapterProvidersSearch);
    }

    /**
     * Retry dialog shown after a failed request. Type "Master" reloads the master list from the
     * start; any other value repeats the current search from the start.
     */
    public void dialogFailure(final String type) {
        final Dialog dialog = new Dialog(ProvidersCustomActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog cannot be cancelled, so the user must choose to leave or to retry.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);
        final TextView tv_Content = dialog.findViewById(R.id.tv_Content);
        final TextView tv_Title = dialog.findViewById(R.id.tv_Title);
        final TextView tv_Cancel = dialog.findViewById(R.id.tv_Cancel);
        final TextView tv_Sure = dialog.findViewById(R.id.tv_Sure);
        final CardView cCancel = dialog.findViewById(R.id.cCancel);
        final CardView cSure = dialog.findViewById(R.id.cSure);
        cSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
        tv_Sure.setText(getResources().getString(R.string.label_ulangi));
        tv_Cancel.setText(getResources().getString(R.string.label_keluar));
        tv_Content.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tv_Title.setText(getResources().getString(R.string.label_dialog_jaringan1));
        tv_Title.setTypeface(getBOLD());
        tv_Sure.setTypeface(getREGUlAR());
        tv_Content.setTypeface(getREGUlAR());
        tv_Cancel.setTypeface(getREGUlAR());
        // Attributes are copied from the dialog window, then widened to the full screen width with
        // wrapped height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Leaving dismisses the dialog and goes through onBackPressed, so in search mode it only
        // exits search.
        cCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                onBackPressed();

            }
        });

        cSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each retry resets the offset and drops the rows held so far, then reloads with
                // isFailure true, which scrolls the list to the top once rows arrive.
                if (type.equals("Master")) {
                    dialog.dismiss();
                    skip=0;
                    dataProviders.clear();
                    createJSON(false,true,pb_LoadingSearch);
                }else{
                    if (isSearchName) {
                        dialog.dismiss();
                        skip_search=0;
                        dataProvidersSearch.clear();
                        createJSONSearchName(false,true,str_Search,pb_LoadingSearch);
                    }else{
                        dialog.dismiss();
                        skip_search=0;
                        dataProvidersSearch.clear();
                        createJSONSearchCity(false,true,str_Search,pb_LoadingSearch);
                    }
                }

            }
        });

        try {
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Name search request: page size 100, the term in name and an empty city. Like createJSON, it
     * writes items and reads skip_search, so the caller sets skip_search first.
     */
    public   void createJSONSearchName(boolean isLoad, boolean isFailure, String strSearch, ProgressBar pbLoadingSomething) {

        try {

            extrases = "";

            JSONObject objPersonaldata = new JSONObject();

            objPersonaldata.put("skip", String.valueOf(skip_search));
            objPersonaldata.put("take", "100");
            objPersonaldata.put("policyno", DBS.with(this).getPolicyno());
            objPersonaldata.put("name", strSearch);
            objPersonaldata.put("city", "");

            items = objPersonaldata.toString();

            Log.e("items Array", "" + items);
            getDataSearch(skip_search,isLoad,isFailure,pbLoadingSomething);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage().toString());

        }
    }

    /**
     * City search request; it matches createJSONSearchName except that the term goes into city and
     * name is empty.
     */
    public   void createJSONSearchCity(boolean isLoad, boolean isFailure, String strSearch, ProgressBar pbLoadingSomething) {

        try {

            extrases = "";

            JSONObject objPersonaldata = new JSONObject();

            objPersonaldata.put("skip", String.valueOf(skip_search));
            objPersonaldata.put("take", "100");
            objPersonaldata.put("policyno", DBS.with(this).getPolicyno());
            objPersonaldata.put("name", "");
            objPersonaldata.put("city", strSearch);

            items = objPersonaldata.toString();

            Log.e("items Array", "" + items);
            getDataSearch(skip_search, isLoad, isFailure, pbLoadingSomething);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage().toString());

        }
    }

    /**
     * Replaces the default action-bar title with an inflated custom view centred in the bar. The
     * view uses the typeface from getBOLD and the blue back icon.
     */
    public void initToolbar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LayoutInflater mInflater = getLayoutInflater();
        // Inflated without a parent; setCustomView applies the layout params built below.
        View mCustomView = mInflater.inflate(R.layout.toolbar_layout, null);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.actionbar_textview);
        mTitleTextView.setText(title);
        mTitleTextView.setTypeface(getBOLD());
        getSupportActionBar().setCustomView(mCustomView, layoutParams);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_blue);
    }

    /**
     * Search counterpart of getData, with page size 100. Each keystroke starts another search, so
     * every call takes a new request id and only the newest request's response updates the list.
     */
    private  void getDataSearch(final int skip, final boolean isLoad, final boolean isFailure, final ProgressBar pbLoadingSomething) {
        isLoadingSearch = true;
        final int requestId = ++searchRequestId;
        list_item_search.setVisibility(View.VISIBLE);
        list_item.setVisibility(View.GONE);
        if(isLoad){
            loading_bottom_search.setVisibility(View.VISIBLE);
        }else{
            pbLoadingSomething.setVisibility(View.VISIBLE);
        }

        final Gson gson = new Gson();
        ApiInterface apiInterface = ApiClient.getClientLippo(ProvidersCustomActivity.this);
        Call<ResponseBody> call = apiInterface.userListProvidersLippo(skip,100,RequestBody.create(MediaType.parse("application/json"),items));
        Log.e("skip",""+skip);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Returning here leaves isLoadingSearch and the progress bars as the newer request
                // set them.
                if (requestId != searchRequestId) {
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        // A first page or retry replaces the search results: earlier rows are
                        // cleared here before this response's rows are appended, even when the
                        // array turns out empty.
                        if(!isLoad){
                            dataProvidersSearch.clear();
                        }
                        // Shows the search list and hides both status panels before parsing.
                        setVisibleParent();
                        String strResponse = response.body().string();
                        Log.e("response_providers_search", strResponse);
                        JSONArray jsonArray = new JSONArray(strResponse);
                        if (jsonArray.length() != 0) {
                            isTouch=true;
                            isLoadingSearch = false;
                            if(isLoad){
                                loading_bottom_search.setVisibility(View.GONE);
                            }else{
                                pbLoadingSomething.setVisibility(View.GONE);
                            }
                            isLoadingSearch = false;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject objJsonObject = jsonArray.getJSONObject(i);
                                DataProvider provider = gson.fromJson(objJsonObject.toString(), DataProvider.class);
                                Log.e("dataProvidersSearch",""+dataProvidersSearch.size());
                                // Same distance rule as the master load. A row gets a measured,
                                // rounded distance only when both its coordinates are present and
                                // a location fix exists; otherwise it gets the constant 900000000.
                                if(provider.getLat()!=null&&provider.getLng()!=null&&!provider.getLat().equals("")&&!provider.getLng().equals("")&&str_location_latitude!=null&&str_location_longitude!=null) {
                                    String latitude_ = str_location_latitude;
                                    String longitude_ = str_location_longitude;
                                    Location selected_location=new Location("");
                                    selected_location.setLatitude(Double.parseDouble(latitude_));
                                    selected_location.setLongitude(Double.parseDouble(longitude_));
                                    String latitude_db = provider.getLat();
                                    String longitude_db = provider.getLng();
                                    Location near_locations=new Location("");
                                    near_locations.setLatitude(Double.parseDouble(latitude_db));
                                    near_locations.setLongitude(Double.parseDouble(longitude_db));
                                    String distance= String.valueOf(selected_location.distanceTo(near_locations));
                                    Log.e("distance",""+distance);

                                    double dbdistanceToMeter = Double.parseDouble(distance);

                                    double dbdistanceToKM = distance(Double.parseDouble(latitude_),Double.parseDouble(longitude_),Double.parseDouble(latitude_db),Double.parseDouble(longitude_db));
                                    int hasil= (int) Math.round(dbdistanceToKM);
                                    Log.e("hasil",""+hasil);
                                    distance = String.valueOf(dbdistanceToKM);
                                    DataProvider dataProvidersz = new DataProvider(provider.getpNO(),
                                            provider.getProviderType(),
                                            provider.getName().trim(),
                                            provider.getAddress(),
                                            provider.getProvince(),
                                            provider.getCity(),provider.getRow(),provider.getLat(),provider.getLng(),provider.getMemo(),hasil);

                                    dataProvidersSearch.add(dataProvidersz);
                                }else{
                                    Log.e("data_lat_null","jalan");
                                    DataProvider dataProvidersz = new DataProvider(provider.getpNO(),
                                            provider.getProviderType(),
                                            provider.getName().trim(),
                                            provider.getAddress(),
                                            provider.getProvince(),
                                            provider.getCity(),provider.getRow(),provider.getLat(),provider.getLng(),provider.getMemo(),900000000);
                                    dataProvidersSearch.add(dataProvidersz);
                                }
                            }

                            try {
                                // The search list gets the accumulated results together with the
                                // current sort key.
                                list_item_search.addNewData(dataProvidersSearch,str_pilihan);
                                if (isLoad) {
                                    loading_bottom_search.setVisibility(View.GONE);
                                }
                                if(isFailure){
                                    list_item_search.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            list_item_search.setSelection(0);
                                        }
                                    });
                                }

                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // An empty page shows the not-found panel only if the search adapter
                            // is empty, so rows from earlier pages stay visible.
                            isTouch=false;
                            isLoadingSearch = false;
                            pbLoadingSomething.setVisibility(View.GONE);
                            if (adapterProvidersSearch.getCount() == 0) {
                                setVisibleDataNotFound();
                            }
                            try {
                                loading_bottom_search.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        stopLoadingSearch(pbLoadingSomething);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        stopLoadingSearch(pbLoadingSomething);
                    }
                } else {
                    isTouch=false;
                    isLoadingSearch = false;
                    pbLoadingSomething.setVisibility(View.GONE);
                    try {
                        loading_bottom.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(ProvidersCustomActivity.this, "Something Wrong,Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            // A failure hides the master list and both panels, then offers the retry dialog in
            // search mode.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pbLoadingSomething.setVisibility(View.GONE);
                setVisibleDataFailureDataMaster();
                isLoadingSearch = false;
                isTouch=false;
                try{
                    dialogFailure("Search");
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    loading_bottom_search.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Resets the master request state after an unreadable body or invalid JSON, so scrolling and
     * refresh can start requests again. It hides both the passed bar and the footer.
     */
    private void stopLoadingMaster(ProgressBar pbLoadingSomething) {
        isTouch = false;
        isLoading = false;
        pbLoadingSomething.setVisibility(View.GONE);
        loading_bottom.setVisibility(View.GONE);
    }

    /**
     * Search counterpart of stopLoadingMaster; it clears isLoadingSearch and hides the search
     * footer.
     */
    private void stopLoadingSearch(ProgressBar pbLoadingSomething) {
        isTouch = false;
        isLoadingSearch = false;
        pbLoadingSomething.setVisibility(View.GONE);
        loading_bottom_search.setVisibility(View.GONE);
    }

    /**
     * The status helpers switch between a list, the lParentTidakAdaData panel and the
     * lParentSomethingWrong panel. This one hides the search list and shows lParentTidakAdaData.
     */
    public void setVisibleDataNotFound(){
        list_item_search.setVisibility(View.GONE);
        lParentTidakAdaData.setVisibility(View.VISIBLE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    /**
     * Master variant: hides the master list and shows lParentTidakAdaData.
     */
    public void setVisibleDataNotFoundMaster(){
        list_item.setVisibility(View.GONE);
        lParentTidakAdaData.setVisibility(View.VISIBLE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    /**
     * Shows lParentSomethingWrong in place of the search list.
     */
    public void setVisibleDataSomethingWrong(){
        list_item_search.setVisibility(View.GONE);
        lParentTidakAdaData.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the search list and both panels.
     */
    public void setVisibleDataFailure(){
        list_item_search.setVisibility(View.GONE);
        lParentTidakAdaData.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    /**
     * Hides the master list and both panels; both onFailure handlers call it before the retry
     * dialog appears.
     */
    public void setVisibleDataFailureDataMaster(){
        list_item.setVisibility(View.GONE);
        lParentTidakAdaData.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    /**
     * Shows the search list over both panels and leaves the master list's visibility as it is.
     */
    public void setVisibleParent(){
        list_item_search.setVisibility(View.VISIBLE);
        lParentTidakAdaData.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    /**
     * Shows the master list and hides the search list and both panels.
     */
    public void setVisibleParentMaster(){
        list_item.setVisibility(View.VISIBLE);
        list_item_search.setVisibility(View.GONE);
        lParentTidakAdaData.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    /**
     * The toolbar up arrow behaves like the back button, so it also leaves search mode first.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Spinner adapter that applies one typeface from the app's font assets to the closed spinner
     * and to its drop-down rows.
     */
    private static class MySpinnerAdapter extends ArrayAdapter<String> {

        /**
         * Field initializers run after the ArrayAdapter constructor returns, so getContext()
         * already yields the context passed in. The font is loaded once per adapter.
         */
        Typeface BOLD = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/HelveticaNeueLTStd_Th.otf");

        private MySpinnerAdapter(Context context, int textViewResourceId, List<String> objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ArrayAdapter's default view is the layout's root, which must be a TextView for this
            // cast. The typeface is set on every bind because views are recycled.
            TextView view = (TextView) super.getView(position, convertView, parent);
            view.setTypeface(BOLD);
            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getDropDownView(position, convertView, parent);
            view.setTypeface(BOLD);
            return view;
        }
    }

    /**
     * Re-applies the current sort key to the master list when leaving search mode; if
     * dataProviders is empty, nothing changes.
     */
    public void setCollectionFilterSpinnerDataMaster() {
        if (str_pilihan.equals("Near Me")) {
            if (dataProviders.size() != 0) {
                list_item.setDataFilter(dataProviders, "Near Me");
                list_item.post(new Runnable() {
                    @Override
                    public void run() {
                        list_item.setSelection(0);
                    }
                });
            }
        } else if (str_pilihan.equals("Provider Name A to Z")) {
            if (dataProviders.size() != 0) {
                list_item.post(new Runnable() {
                    @Override
                    public void run() {
                        list_item.setSelection(0);
                    }
                });
                list_item.setDataFilter(dataProviders, "Provider Name A to Z");
            }
        } else if (str_pilihan.equals("Provider Name Z to A")
                ) {
            if (dataProviders.size() != 0) {
                list_item.post(new Runnable() {
                    @Override
                    public void run() {
                        list_item.setSelection(0);
                    }
                });
                list_item.setDataFilter(dataProviders, "Provider Name Z to A");
            }
        }
    }

    /**
     * In search mode, back exits search instead of closing the screen. It clears the results and
     * both fields, hides the keyboard, shows the master list again and re-sorts it with the
     * spinner's current choice.
     */
    @Override
    public void onBackPressed() {
        if (isSearch) {
            dataProvidersSearch.clear();
            bSearch = false;
            list_item.setVisibility(View.VISIBLE);
            list_item_search.setVisibility(View.GONE);
            tv_Title.setVisibility(View.VISIBLE);
            iv_Search.setVisibility(View.VISIBLE);
            rEditName.setVisibility(View.GONE);
            rEditCity.setVisibility(View.GONE);
            // Clearing the fields fires their watchers with empty text, which hide the search list
            // as well.
            et_Search.setText("");
            et_SearchCity.setText("");
            // The keyboard helper call is wrapped, so any exception it throws is only logged.
            try {
                Companion.hideKeyboardwithoutPopulate(ProvidersCustomActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            isSearch=false;
            setVisibleParentMaster();
            setCollectionFilterSpinnerDataMaster();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Builds a client for the location API and starts connecting; onConnected runs once the
     * connection is up.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    /**
     * The client is null when permission was missing in onCreate. Updates are removed only while
     * the client is connected, and then it is disconnected before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    Location mLastLocation;
    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;

    /**
     * Requests updates at a 1000 ms interval with balanced power accuracy. The permission is
     * checked again because requestLocationUpdates needs it at call time.
     */
    @Override
    public void onConnected(Bundle bundle) {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * A suspended or failed connection is ignored, so no fix arrives and rows keep the fallback
     * distance.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * On a fix, stores the coordinates as strings and reloads the master list so rows can get a
     * distance. It then removes the updates, so further fixes stop arriving.
     */
    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = location;
        if (mUserLokasi != null) {
            Log.e("remove if", "jalan");
            mUserLokasi.remove();
        }
        Log.e("onLocationChanged", "jalan");
        str_location_latitude = String.valueOf(location.getLatitude());
        str_location_longitude = String.valueOf(location.getLongitude());
        Log.e("latitude lokasi user", "" + str_location_latitude);
        Log.e("longitude lokasi user", "" + str_location_longitude);
        // Rows built before this point lack the user's position, so they are dropped before the
        // reload.
        dataProviders.clear();
        createJSON(false,false,pb_LoadingSearch);
        if (mGoogleApiClient != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    /**
     * Degrees to radians with π written out; 180 gives π.
     */
    private double deg2rad(double deg2rad) {
        return (deg2rad * 3.141592653589793d) / 180.0d;
    }

    /**
     * Radians to degrees, the inverse of deg2rad; π gives 180.
     */
    private double rad2deg(double rad) {
        return (rad * 180.0d / 3.141592653589793d);
    }
}
