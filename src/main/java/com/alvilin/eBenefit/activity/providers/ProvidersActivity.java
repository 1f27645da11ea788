/*
 * Shows a paged list of providers for the policy number read from DBS, as a master list or as a
 * name or city search, sorted by the spinner's choice. Requests start in createJSON,
 * createJSONSearchName or createJSONSearchCity, which write the JSON body into the shared items
 * field and then call getData or getDataSearch. Those post the body, parse each returned object
 * and attach a distance computed from the user's first location update. Master rows pile up in
 * dataProviders and search rows in dataProvidersSearch, while the isLoading and isLoadingSearch
 * flags and the skip offsets drive the endless lists' load-more. Failures show a panel, a toast or
 * a retry dialog that repeats the last request.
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
 * The activity registers itself with the GoogleApiClient built in buildGoogleApiClient, so the
 * location services call onConnected, onConnectionSuspended, onConnectionFailed and
 * onLocationChanged below on this instance.
 */
public class ProvidersActivity extends BaseActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {
    RelativeLayout rEditName;
    RelativeLayout rEditCity;
    /**
     * isSearchName and isSearchCity record which field started the last search; the load-more
     * listener, the refresh panel and the retry dialog read them to repeat the same kind of
     * request with str_Search.
     */
    boolean isSearchName = false;
    boolean isSearchCity = false;
    /**
     * isSearch is set when the search fields are opened and cleared only by onBackPressed; it
     * decides whether back leaves search mode or the screen, and which request the refresh panel
     * repeats.
     */
    boolean isSearch = false;
    EditText et_Search;
    ImageView iv_Search, ivClose;
    EditText et_SearchCity;
    ImageView ivCloseCity;
    EndlessListView list_item;
    EndlessListViewSearch list_item_search;
    AdapterProviders adapterProviders;
    AdapterProvidersSearch adapterProvidersSearch;
    /**
     * isLoading is true while a master-list request is in flight, and the load-more listener
     * ignores scroll events while it is set, so pages are fetched one at a time. isLoadingSearch
     * plays the same part for the search list.
     */
    boolean isLoading = false;
    boolean isLoadingSearch = false;
    boolean isSuccessSearch = false;
    /**
     * items holds the JSON body written by the last createJSON* call and read by getData or
     * getDataSearch, so each builder must run right before its fetch; whichever builder runs later
     * overwrites it.
     */
    String items;
    String extrases;
    /**
     * skip is the master list offset and skip_search the search list offset; the load-more
     * listeners set them to the adapter count plus one, and a new search or a retry resets them to
     * 0.
     */
    int skip = 0;
    int skip_search = 0;
    ArrayAdapter<String> adapterspinner;
    /**
     * dataProviders collects every page of the master list; getData only appends to it, and only
     * onLocationChanged and the master retry clear it. dataProvidersSearch holds the search rows
     * in the same way.
     */
    List<DataProvider> dataProviders = new ArrayList<>();
    List<DataProvider> dataProvidersSearch = new ArrayList<>();
    List<DataNearMe> dataNearMeList = new ArrayList<>();
    TextView tv_Title;
    ProgressBar loading_bottom;
    List<String> list = new ArrayList<String>();
    Spinner spinner;
    Location mLastLocation;
    Marker mUserLokasi;
    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    /**
     * Both coordinate strings stay null until the first location update arrives; while they are
     * null, every parsed provider gets the placeholder distance.
     */
    String str_location_latitude;
    String str_location_longitude;
    View vView;
    ProgressBar pb_LoadingSearch;
    ProgressBar pbLoadingSomething;
    LinearLayout lParentTidakAdaData, lParentSomethingWrong;
    LinearLayout vRefresh, vRefreshBack;
    /**
     * bSearch selects which list the spinner sorts: true sorts dataProvidersSearch in place, false
     * hands the master list to list_item.setDataFilter. ivClose and ivCloseCity clear it while
     * isSearch stays set.
     */
    boolean bSearch = false;
    boolean isTouch = false;
    /**
     * str_pilihan starts as "Near Me", the first spinner entry, and has to match one of the three
     * spinner strings exactly, since the sort branches compare against those texts and it is
     * passed to both list views with new pages.
     */
    String str_pilihan = "Near Me";
    boolean isTouchName = false;
    /**
     * str_Search is the last non-empty text typed in either search field; load-more, the refresh
     * panel and the retry dialog reuse it.
     */
    String str_Search;

    /**
     * Binds the views, starts location services only when fine location permission is already
     * granted, and wires every listener. No master-list request is sent here: the first createJSON
     * comes from onLocationChanged, the refresh panel or the list's load-more listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_providers);
        pbLoadingSomething = findViewById(R.id.pbLoadingSomething);

        initToolbar("");
        list_item = findViewById(R.id.list_item);
        list_item_search = findViewById(R.id.list_item_search);
        spinner = findViewById(R.id.spinner);
        tv_Title = findViewById(R.id.tv_Title);
        et_Search = findViewById(R.id.et_Search);
        iv_Search = findViewById(R.id.iv_Search);
        pb_LoadingSearch = findViewById(R.id.pb_LoadingSearch);
        ivClose = findViewById(R.id.ivClose);
        vView = findViewById(R.id.vView);
        rEditCity = findViewById(R.id.rEditCity);
        et_SearchCity = findViewById(R.id.et_SearchCity);
        ivCloseCity = findViewById(R.id.ivCloseCity);
        rEditName = findViewById(R.id.rEditName);
        rEditCity = findViewById(R.id.rEditCity);
        list_item.setVisibility(View.VISIBLE);
        list_item_search.setVisibility(View.GONE);
        lParentTidakAdaData = findViewById(R.id.lParentTidakAdaData);
        lParentSomethingWrong = findViewById(R.id.lParentSomethingWrong);
        vRefreshBack = findViewById(R.id.vRefreshBack);
        vRefresh = findViewById(R.id.vRefresh);

        // Without the permission the client is never built, so no location update arrives, the
        // coordinate strings stay null and every distance is the placeholder.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            buildGoogleApiClient();
        }

        vRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isSearch picks the request: the master list, or the last name or city search
                // with its term. isTouch prevents a second request while one result is held.
                if (!isSearch) {
                    if (!isTouch) {
                        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        // A request is sent only when the mobile or Wi-Fi network reports
                        // CONNECTED; otherwise the tap does nothing and isTouch stays false.
                        if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {
                            isTouch = true;
                            createJSON(false, false, pbLoadingSomething);
                        }
                    }
                } else {
                    if (!isTouch) {
                        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {
                            isTouch = true;
                            // isSearchCity picks the city builder and anything else the name
                            // builder, both with pbLoadingSomething as the bar shown while the
                            // first page loads.
                            if (isSearchCity) {
                                createJSONSearchCity(false, false, str_Search, pbLoadingSomething);
                            } else {
                                createJSONSearchName(false, false, str_Search, pbLoadingSomething);
                            }
                        }
                    }
                }
            }
        });

        vRefreshBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        rEditName.setVisibility(View.GONE);
        rEditCity.setVisibility(View.GONE);
        // Opening search sets both isSearch and bSearch, swaps the title and search icon for the
        // two input rows, and shows the search list in place of the master list; no request goes
        // out until text is typed.
        iv_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSearch = true;
                tv_Title.setVisibility(View.GONE);
                iv_Search.setVisibility(View.GONE);
                rEditName.setVisibility(View.VISIBLE);
                rEditCity.setVisibility(View.VISIBLE);
                bSearch = true;
                list_item.setVisibility(View.GONE);
                list_item_search.setVisibility(View.VISIBLE);
            }
        });
        // Emptying the name field with setText("") also fires its watcher, whose empty branch
        // clears and hides the results again. bSearch goes false so the spinner sorts the master
        // list, while isSearch stays set and the input rows stay open.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataProvidersSearch.clear();
                bSearch = false;
                list_item_search.setVisibility(View.GONE);
                et_Search.setText("");

            }
        });
        // Same as the name close button, for the city field and its watcher.
        ivCloseCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataProvidersSearch.clear();
                bSearch = false;
                list_item_search.setVisibility(View.GONE);
                et_SearchCity.setText("");
            }
        });

        // Only one field holds search text at a time: before the name text changes, a non-empty
        // city field is emptied, which fires the city watcher's empty branch and drops the old
        // results. Each non-empty change then sends a new name search from offset 0.
        et_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (et_SearchCity.getText().toString().length() > 0) {
                    et_SearchCity.setText("");
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String hasil = String.valueOf(editable);
                // An empty field hides the search list and drops its rows without sending a
                // request, so erasing the last character ends the search.
                if (hasil.length() == 0) {
                    dataProvidersSearch.clear();
                    list_item_search.setVisibility(View.GONE);
                } else {
                    // Recording the offset, text and flags before the call lets later load-more
                    // and retry repeat a name search for this text. Typing "ab" sends one request
                    // for "a" and then one for "ab".
                    skip_search = 0;
                    str_Search = hasil;
                    isSearchName = true;
                    isSearchCity = false;
                    createJSONSearchName(false, false, hasil, pb_LoadingSearch);
                }
            }
        });
        // Mirror of the name watcher: it empties the name field before a change and records a city
        // search, so later pages and retries go through createJSONSearchCity.
        et_SearchCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (et_Search.getText().toString().length() > 0) {
                    et_Search.setText("");
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String hasil = String.valueOf(editable);
                if (hasil.length() == 0) {
                    dataProvidersSearch.clear();
                    list_item_search.setVisibility(View.GONE);
                } else {
                    isSearchName = false;
                    isSearchCity = true;
                    str_Search = hasil;
                    skip_search = 0;
                    createJSONSearchCity(false, false, hasil, pb_LoadingSearch);
                }
            }
        });
        // Both lists get their adapters and load-more listeners here; initAdapter also looks up
        // loading_bottom, the footer bar the fetch callbacks show and hide.
        initAdapter(dataProviders);
        initAdapterSearch(dataProvidersSearch);

        // The order of these three strings sets the spinner positions; onItemSelected reads the
        // chosen text back by position, and str_pilihan's starting value matches position 0.
        list.add("Near Me");
        list.add("Provider Name A to Z");
        list.add("Provider Name Z to A");

        adapterspinner = new MySpinnerAdapter(getApplicationContext(), R.layout.spinner_item, list);
        adapterspinner.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner.setAdapter(adapterspinner);
        // A Spinner also reports its initial selection once laid out; with both lists still empty
        // then, every branch below skips its work.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                str_pilihan = list.get(i);

                // While bSearch is set the search rows are sorted here in place and the adapter is
                // notified; otherwise the master list is handed to list_item.setDataFilter with
                // the chosen text. Each branch leaves an empty list alone.
                if (bSearch) {
                    if (str_pilihan.equals("Near Me")) {
                        if (dataProvidersSearch.size() != 0) {
                            // Near Me sorts ascending by getDistance(), so rows carrying the
                            // placeholder for missing coordinates fall to the end: distances 12,
                            // 900000000, 5 become 5, 12, 900000000.
                            Collections.sort(dataProvidersSearch, new Comparator<DataProvider>() {
                                @Override
                                public int compare(DataProvider obj1, DataProvider obj2) {
                                    String string1 = String.valueOf(obj1.getDistance());
                                    String string2 = String.valueOf(obj2.getDistance());
                                    return obj1.getDistance().compareTo(obj2.getDistance());
                                }

                            });
                            adapterProvidersSearch.notifyDataSetChanged();
                            // setSelection is posted so it runs on a later pass of the UI thread,
                            // after the sort and notifyDataSetChanged have been applied, and the
                            // list then shows its first row.
                            list_item_search.post(new Runnable() {
                                @Override
                                public void run() {
                                    list_item_search.setSelection(0);
                                }
                            });
                        }
                    } else if (str_pilihan.equals("Provider Name A to Z")) {
                        if (dataProvidersSearch.size() != 0) {
                            // Posting before the sort still works: the runnable runs only after
                            // this listener returns, by which time the rows are sorted and the
                            // adapter notified.
                            list_item_search.post(new Runnable() {
                                @Override
                                public void run() {
                                    list_item_search.setSelection(0);
                                }
                            });
                            Collections.sort(dataProvidersSearch, new Comparator<DataProvider>() {
                                @Override
                                public int compare(DataProvider obj1, DataProvider obj2) {
                                    // String.compareTo orders by UTF-16 code unit, so names
                                    // starting with an uppercase letter come before lowercase
                                    // ones: "Zeta" sorts ahead of "alpha".
                                    return obj1.getName().compareTo(obj2.getName());
                                }

                            });
                            adapterProvidersSearch.notifyDataSetChanged();
                        }
                    } else if (str_pilihan.equals("Provider Name Z to A")) {
                        if (dataProvidersSearch.size() != 0) {
                            list_item_search.post(new Runnable() {
                                @Override
                                public void run() {
                                    list_item_search.setSelection(0);
                                }
                            });
                            Collections.sort(dataProvidersSearch, new Comparator<DataProvider>() {
                                @Override
                                public int compare(DataProvider obj1, DataProvider obj2) {
                                    String string1 = obj1.getName();
                                    // Swapping the operands of the A to Z comparison gives the
                                    // reverse order.
                                    return obj2.getName().compareTo(string1);
                                }

                            });
                            adapterProvidersSearch.notifyDataSetChanged();
                        }
                    }
                } else {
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
                    } else if (str_pilihan.equals("Provider Name Z to A")) {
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
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Writes the master-list body into items with the current skip, a page size of 20, the policy
     * number from DBS and empty name and city, then calls getData with the same skip. isLoadData
     * marks a load-more page, isFailure a retry that scrolls back to the top, and the bar is the
     * one shown for a first page.
     */
    public void createJSON(boolean isLoadData, boolean isFailure, ProgressBar pb_LoadingSearch) {
        try {

            extrases = "";
            JSONObject jsonArrayData = new JSONObject();
            jsonArrayData.put("skip", skip + "");
            jsonArrayData.put("take", "20");
            jsonArrayData.put("policyno", DBS.with(ProvidersActivity.this).getPolicyno());
            jsonArrayData.put("name", "");
            jsonArrayData.put("city", "");
            items = jsonArrayData.toString();
            Log.e("items Array", "" + items);
            getData(skip, isLoadData, isFailure, pb_LoadingSearch);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage().toString());
        }
    }

    /**
     * Posts items with the given skip and a take of 20, switches the screen to the master list,
     * and reads the reply as a JSON array of provider objects. Rows are appended to dataProviders,
     * never replaced, so callers clear the list first when they want a fresh start.
     */
    private void getData(int skip, boolean isLoadData, boolean isFailure, ProgressBar ppb_LoadingSearch) {

        // Set before the call so the load-more listener skips scroll events until a reply or a
        // failure clears it again.
        isLoading = true;
        list_item_search.setVisibility(View.GONE);
        list_item.setVisibility(View.VISIBLE);
        // A load-more page shows the footer bar loading_bottom; a first page shows the progress
        // bar passed in.
        if (isLoadData) {
            loading_bottom.setVisibility(View.VISIBLE);
        } else {
            ppb_LoadingSearch.setVisibility(View.VISIBLE);
        }

        Gson gson = new Gson();
        ApiInterface apiInterface = ApiClient.getClientLippo(this);

        Call<ResponseBody> call = apiInterface.userListProvidersLippo(skip, 20, RequestBody.create(MediaType.parse("application/json"), items));
        Log.e("skip", "" + skip);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    try {
                        // Reads the whole body into one string; OkHttp lets a response body be
                        // read this way only once.
                        String line = response.body().string();
                        Log.e("response_providers", line);

                        // The reply has to be a top-level JSON array; anything else throws
                        // JSONException and takes the read-error branch below.
                        JSONArray jsonArray = new JSONArray(line);
                        // A non-empty page clears isLoading so the next page can load, and sets
                        // isTouch, which makes the refresh panel ignore taps.
                        if (jsonArray.length() != 0) {
                            isTouch = true;
                            isLoading = false;

                            if (isLoadData) {
                                loading_bottom.setVisibility(View.GONE);
                            } else {
                                ppb_LoadingSearch.setVisibility(View.GONE);
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Each object is parsed into a DataProvider, then rebuilt with the
                                // same fields plus a distance, which the Near Me sort compares.
                                DataProvider cp_home = gson.fromJson(jsonObject.toString(), DataProvider.class);
                                Log.e("dataProviders", "" + dataProviders.size());
                                // Three cases: null coordinates, empty-string coordinates (both
                                // take the 900000000 placeholder), and parseable coordinates,
                                // which get a computed distance once the user's location is
                                // known (until then they also take the placeholder).
                                if (cp_home.getLat() != null && cp_home.getLng() != null) {
                                    if (cp_home.getLat().equals("") || cp_home.getLng().equals("") || str_location_latitude == null || str_location_longitude == null) {
                                        Log.e("data_lat_null", "jalan");
                                        DataProvider provider = new DataProvider(
                                                cp_home.getpNO(),
                                                cp_home.getProviderType(),
                                                cp_home.getName(),
                                                cp_home.getAddress(),
                                                cp_home.getProvince(),
                                                cp_home.getCity(),
                                                cp_home.getRow(),
                                                cp_home.getLat(),
                                                cp_home.getLng(),
                                                cp_home.getMemo(),
                                                900000000);
                                        dataProviders.add(provider);
                                    } else {

                                        // Both ends of the distance are parsed from strings: the
                                        // user's coordinates come from onLocationChanged, the
                                        // provider's from the reply.
                                        String latitude0 = str_location_latitude;
                                        String longitude0 = str_location_longitude;

                                        Location lokasiuser = new Location("");
                                        lokasiuser.setLatitude(Double.parseDouble(latitude0));
                                        lokasiuser.setLongitude(Double.parseDouble(longitude0));

                                        String latitudeString = cp_home.getLat();
                                        String longitudeString = cp_home.getLng();
                                        Location tempatuser = new Location("");
                                        tempatuser.setLatitude(Double.parseDouble(latitudeString));
                                        tempatuser.setLongitude(Double.parseDouble(longitudeString));
                                        String j = String.valueOf(lokasiuser.distanceTo(tempatuser));
                                        Log.e("distance",""+j);
                                        String hasilakhir=String.valueOf(Double.valueOf(j));
                                        double dist = distance(Double.parseDouble(latitude0), Double.parseDouble(longitude0), Double.parseDouble(latitudeString), Double.parseDouble(longitudeString));

                                        // Math.round rounds half up, so 3.5 miles becomes 4 and
                                        // 3.49 becomes 3; the long result is narrowed to int for
                                        // the DataProvider constructor.
                                        long round = Math.round(dist);
                                        int hasil = (int) round;
                                        Log.e("hasil",""+hasil);
                                        String s=String.valueOf(dist);
                                        DataProvider provider = new DataProvider(
                                                cp_home.getpNO(),
                                                cp_home.getProviderType(),
                                                cp_home.getName(),
                                                cp_home.getAddress(),
                                                cp_home.getProvince(),
                                                cp_home.getCity(),
                                                cp_home.getRow(),
                                                cp_home.getLat(),
                                                cp_home.getLng(),
                                                cp_home.getMemo(),
                                                hasil);
                                        dataProviders.add(provider);
                                    }
                                } else {
                                    Log.e("data_lat_null", "jalan");
                                    DataProvider provider = new DataProvider(
                                            cp_home.getpNO(),
                                            cp_home.getProviderType(),
                                            cp_home.getName(),
                                            cp_home.getAddress(),
                                            cp_home.getProvince(),
                                            cp_home.getCity(),
                                            cp_home.getRow(),
                                            cp_home.getLat(),
                                            cp_home.getLng(),
                                            cp_home.getMemo(),
                                            900000000);
                                    dataProviders.add(provider);
                                }
                            }

                            try {
                                // The whole accumulated list, not only this page, is handed to the
                                // list view together with the current spinner choice.
                                list_item.addNewData(dataProviders, str_pilihan);
                                if (isLoadData) {
                                    loading_bottom.setVisibility(View.GONE);
                                }
                                // isFailure is true only for a retry from the failure dialog,
                                // which cleared the list first, so the view returns to its first
                                // row.
                                if (isFailure) {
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
                            // An empty page ends paging: isLoading is cleared, and the not-found
                            // panel is shown only when the adapter holds no rows at all, so an
                            // empty tail page leaves the loaded list on screen.
                            isTouch = false;
                            isLoading = false;
                            ppb_LoadingSearch.setVisibility(View.GONE);
                            if (adapterProviders.getCount() == 0) {
                                setVisibleDataNotFound();
                            }
                            // loading_bottom is assigned only in initAdapter and
                            // initAdapterSearch; the try keeps an exception here from ending the
                            // callback.
                            try {
                                loading_bottom.setVisibility(View.GONE);
                            } catch (Exception es) {
                                es.printStackTrace();
                            }
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        isTouch = false;
                        isLoading = false;
                        if (isLoadData) {
                            loading_bottom.setVisibility(View.GONE);
                        } else {
                            ppb_LoadingSearch.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A response outside the 2xx range clears the flags, hides both bars and shows
                    // a toast; the rows already loaded stay as they were.
                    isTouch = false;
                    isLoading = false;
                    ppb_LoadingSearch.setVisibility(View.GONE);
                    try {
                        loading_bottom.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(ProvidersActivity.this, "Something Wrong,Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ppb_LoadingSearch.setVisibility(View.GONE);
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
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    // Great-circle distance between two coordinates, in statute miles
    private double distance(double lat1, double lon1, double lat2, double lon2) {
        // Spherical law of cosines: acos gives the central angle in radians, which becomes
        // degrees, then 60 nautical miles per degree and 1.1515 statute miles per nautical mile.
        // Two points one degree of latitude apart on one meridian give theta 0, an angle of 1°,
        // and 1 × 60 × 1.1515 = 69.09 miles.
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;

        return (dist);
    }

    /**
     * Creates the master adapter over the given list and installs the load-more listener, which
     * reads the adapter's count to choose the next offset.
     */
    public void initAdapter(final List<DataProvider> model) {

        adapterProviders = new AdapterProviders(this, model);
        list_item.setLoadingView(R.layout.loading_layout);
        loading_bottom = findViewById(R.id.loading_bottom);
        list_item.setListener(new EndlessListView.EndlessListener() {
            @Override
            public void loadData() {
                if (!isLoading) {
                    // With 20 rows in the adapter, skip becomes 21 and the next request asks from
                    // that offset; the isLoading check keeps a second request from starting while
                    // one is pending.
                    final int index = adapterProviders.getCount();
                    skip = index + 1;
                    Log.e("adapter_count", index + "");
                    Log.e("skip", skip + "");
                    createJSON(true, false, pb_LoadingSearch);
                }
            }
        });
        list_item.setAdapter(adapterProviders);
    }

    /**
     * Search counterpart of initAdapter: its load-more listener continues whichever search ran
     * last, by name or by city, using str_Search and the adapter count plus one.
     */
    public void initAdapterSearch(final List<DataProvider> model) {

        adapterProvidersSearch = new AdapterProvidersSearch(this, model);
        list_item_search.setLoadingView(R.layout.loading_layout);
        // Both initializers look up the same footer view, so master and search pages share one
        // loading_bottom.
        loading_bottom = findViewById(R.id.loading_bottom);
        list_item_search.setListener(new EndlessListViewSearch.EndlessListener() {
            @Override
            public void loadData() {
                if (!isLoadingSearch) {
                    if (isSearchName) {
                        final int index = adapterProvidersSearch.getCount();
                        skip_search = index + 1;
                        Log.e("adapter_count_search", index + "");
                        Log.e("skip_search", skip_search + "");
                        createJSONSearchName(true, false, str_Search, pb_LoadingSearch);
                    } else {
                        final int index = adapterProvidersSearch.getCount();
                        skip_search = index + 1;
                        Log.e("adapter_count_search", index + "");
                        Log.e("skip_search", skip_search + "");
                        createJSONSearchCity(true, false, str_Search, pb_LoadingSearch);
                    }
                }
            }
        });
        list_item_search.setAdapter(adapterProvidersSearch);
    }

    /**
     * Shows a non-cancelable dialog after a transport failure, offering exit or retry. A str_role
     * of "Master" retries the master list; any other value retries the last search.
     */
    public void dialogFailure(final String str_role) {
        final Dialog dialog = new Dialog(ProvidersActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // setCancelable(false) means the dialog closes only through one of its two cards.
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
        tv_Title.setTypeface(getBOLD());
        tv_Sure.setTypeface(getREGUlAR());
        tv_Content.setTypeface(getREGUlAR());
        tv_Cancel.setTypeface(getREGUlAR());
        // Copying the window's attributes before setting width and height keeps its other settings
        // while stretching the dialog to the screen width.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        // Exit closes the dialog and then runs onBackPressed, which in search mode returns to the
        // master list and otherwise hands back to the superclass.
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
                // "Master" restarts the master list from offset 0. Any other role clears search
                // results and re-runs the last name or city search with the last str_Search.
                if (str_role.equals("Master")) {
                    dialog.dismiss();
                    skip = 0;
                    dataProviders.clear();
                    createJSON(false, true, pb_LoadingSearch);
                } else {
                    dialog.dismiss();
                    skip_search = 0;
                    dataProvidersSearch.clear();
                    if (isSearchCity) {
                        createJSONSearchCity(false, true, str_Search, pb_LoadingSearch);
                    } else {
                        createJSONSearchName(false, true, str_Search, pb_LoadingSearch);
                    }
                }
            }
        });
        // An exception from show() is logged instead of ending the failure callback that opened
        // the dialog.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Degrees to radians: 90 becomes π/2, about 1.5708.
     */
    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    /**
     * Radians to degrees, the inverse of deg2rad: π/2 gives 90.
     */
    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Writes a name search body with the given name and an empty city, then fetches with
     * skip_search as the offset passed to the call. isLoadData, isFailure and the bar mean the
     * same as in createJSON.
     */
    public void createJSONSearchName(boolean isLoadData, boolean isFailure, String name, ProgressBar pb_LoadingSearch) {
        try {

            extrases = "";
            JSONObject jsonArrayData = new JSONObject();
            jsonArrayData.put("skip", skip + "");
            jsonArrayData.put("take", "20");
            jsonArrayData.put("policyno", DBS.with(ProvidersActivity.this).getPolicyno());
            jsonArrayData.put("name", name);
            jsonArrayData.put("city", "");
            items = jsonArrayData.toString();
            Log.e("items Array", "" + items);
            getDataSearch(skip_search, isLoadData, isFailure, pb_LoadingSearch);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage().toString());
        }
    }

    /**
     * Writes a city search body with empty name and province, the given city and the policy
     * number. It holds no skip or take, so paging here rests on the skip_search and 20 passed to
     * the call.
     */
    public void createJSONSearchCity(boolean isLoadData, boolean isFailure, String city, ProgressBar pb_LoadingSearch) {
        try {

            extrases = "";
            JSONObject jsonArrayData = new JSONObject();
            jsonArrayData.put("name", "");
            jsonArrayData.put("city", city);
            jsonArrayData.put("province", "");
            jsonArrayData.put("policyno", DBS.with(ProvidersActivity.this).getPolicyno());
            items = jsonArrayData.toString();
            Log.e("items Array", "" + items);
            getDataSearch(skip_search, isLoadData, isFailure, pb_LoadingSearch);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage().toString());
        }
    }

    /**
     * Replaces the action bar title with a centered custom view showing Title in getBOLD()'s
     * typeface, and sets the up arrow to ic_back_blue; onCreate passes an empty title.
     */
    public void initToolbar(String Title) {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        View view1 = getLayoutInflater().inflate(R.layout.toolbar_layout, null);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        TextView textView = view1.findViewById(R.id.actionbar_textview);
        textView.setText(Title);
        textView.setTypeface(getBOLD());
        getSupportActionBar().setCustomView(view1, layoutParams);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_blue);
    }

    /**
     * The toolbar's up arrow goes through onBackPressed, so it leaves search mode first just as
     * the back key does.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Search counterpart of getData: it shows the search list, posts items with the given offset
     * and a take of 20, and fills dataProvidersSearch with the same distance rule. Unlike getData
     * it shows panels for an empty first page and for HTTP errors, and retries through the dialog
     * with an empty role.
     */
    private void getDataSearch(int skip, boolean isLoadData, boolean isFailure, ProgressBar pb_LoadingSearch) {
        // While set, the search list's load-more listener ignores scroll events.
        isLoadingSearch = true;
        list_item_search.setVisibility(View.VISIBLE);
        list_item.setVisibility(View.GONE);
        if (isLoadData) {
            loading_bottom.setVisibility(View.VISIBLE);
        } else {
            pb_LoadingSearch.setVisibility(View.VISIBLE);
        }

        final Gson gson = new Gson();

        ApiInterface apiInterface = ApiClient.getClientLippo(this);

        Call<ResponseBody> call = apiInterface.userListProvidersLippo(skip, 20, RequestBody.create(MediaType.parse("application/json"), items));
        Log.e("skip", "" + skip);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    try {
                        // A first page replaces the earlier results; later pages append to them.
                        if (!isLoadData) dataProvidersSearch.clear();
                        String line = response.body().string();
                        Log.e("response_providers_search", line);

                        JSONArray jsonArray = new JSONArray(line);
                        if (jsonArray.length() != 0) {
                            isLoadingSearch = false;
                            isTouch = true;
                            // setVisibleParent shows the search list and hides both message
                            // panels, undoing a not-found or error panel left by an earlier
                            // search.
                            setVisibleParent();
                            isSuccessSearch = true;

                            if (isLoadData) {
                                loading_bottom.setVisibility(View.GONE);
                            } else {
                                pb_LoadingSearch.setVisibility(View.GONE);
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                DataProvider cp_home = gson.fromJson(jsonObject.toString(), DataProvider.class);

                                Log.e("dataProvidersSearch", "" + dataProvidersSearch.size());
                                if (cp_home.getLat() != null && cp_home.getLng() != null) {
                                    if (cp_home.getLat().equals("") || cp_home.getLng().equals("") || str_location_latitude == null || str_location_longitude == null) {
                                        Log.e("data_lat_null", "jalan");
                                        DataProvider provider = new DataProvider(
                                                cp_home.getpNO(),
                                                cp_home.getProviderType(),
                                                cp_home.getName(),
                                                cp_home.getAddress(),
                                                cp_home.getProvince(),
                                                cp_home.getCity(),
                                                cp_home.getRow(),
                                                cp_home.getLat(),
                                                cp_home.getLng(),
                                                cp_home.getMemo(),
                                                900000000);
                                        dataProvidersSearch.add(provider);
                                    } else {

                                        String latitude0 = str_location_latitude;
                                        String longitude0 = str_location_longitude;

                                        Location lokasiuser = new Location("");
                                        lokasiuser.setLatitude(Double.parseDouble(latitude0));
                                        lokasiuser.setLongitude(Double.parseDouble(longitude0));

                                        String latitudeString = cp_home.getLat();
                                        String longitudeString = cp_home.getLng();
                                        Location tempatuser = new Location("");
                                        tempatuser.setLatitude(Double.parseDouble(latitudeString));
                                        tempatuser.setLongitude(Double.parseDouble(longitudeString));
                                        String j = String.valueOf(lokasiuser.distanceTo(tempatuser));
                                        Log.e("distance", "" + j);
                                        // Distance in statute miles from distance(), rounded to
                                        // a whole number as in the master list.
                                        int hasil = (int) Math.round(distance(Double.parseDouble(latitude0), Double.parseDouble(longitude0), Double.parseDouble(latitudeString), Double.parseDouble(longitudeString)));
                                        Log.e("hasil",""+hasil);
                                        DataProvider provider = new DataProvider(
                                                cp_home.getpNO(),
                                                cp_home.getProviderType(),
                                                cp_home.getName(),
                                                cp_home.getAddress(),
                                                cp_home.getProvince(),
                                                cp_home.getCity(),
                                                cp_home.getRow(),
                                                cp_home.getLat(),
                                                cp_home.getLng(),
                                                cp_home.getMemo(),
                                                hasil);
                                        dataProvidersSearch.add(provider);
                                    }
                                } else {
                                    Log.e("data_lat_null", "jalan");
                                    DataProvider provider = new DataProvider(
                                            cp_home.getpNO(),
                                            cp_home.getProviderType(),
                                            cp_home.getName(),
                                            cp_home.getAddress(),
                                            cp_home.getProvince(),
                                            cp_home.getCity(),
                                            cp_home.getRow(),
                                            cp_home.getLat(),
                                            cp_home.getLng(),
                                            cp_home.getMemo(),
                                            900000000);
                                    dataProvidersSearch.add(provider);
                                }
                            }

                            try {
                                // As in getData, the full accumulated search list is handed over
                                // together with the spinner choice.
                                list_item_search.addNewData(dataProvidersSearch, str_pilihan);
                                if (isLoadData) {
                                    loading_bottom.setVisibility(View.GONE);
                                }
                                // isFailure comes only from the retry dialog, which cleared
                                // dataProvidersSearch and reset skip_search, so the list returns
                                // to its first row.
                                if (isFailure) {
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
                            // The search list shows the "not found" panel only for an empty first
                            // page; an empty later page keeps the results already on screen.
                            isLoadingSearch = false;
                            isTouch = false;
                            if (!isLoadData) {
                                setVisibleDataNotFound();
                            }
                            isSuccessSearch = false;
                            pb_LoadingSearch.setVisibility(View.GONE);
                            try {
                                loading_bottom.setVisibility(View.GONE);
                            } catch (Exception es) {
                                es.printStackTrace();
                            }
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        isLoadingSearch = false;
                        isTouch = false;
                        if (isLoadData) {
                            loading_bottom.setVisibility(View.GONE);
                        } else {
                            pb_LoadingSearch.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A response outside the 2xx range clears the flags, shows the error panel in
                    // place of the search list and a toast.
                    isLoadingSearch = false;
                    isTouch = false;
                    setVisibleDataSomethingWrong();
                    isSuccessSearch = false;
                    pb_LoadingSearch.setVisibility(View.GONE);
                    try {
                        loading_bottom.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(ProvidersActivity.this, "Something Wrong,Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure hides the search list and both panels, then opens the dialog
                // with an empty role, so retry repeats the last name or city search from offset 0.
                isLoadingSearch = false;
                pb_LoadingSearch.setVisibility(View.GONE);
                isSuccessSearch = false;
                isTouch = false;
                setVisibleDataFailure();
                try {
                    dialogFailure("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    loading_bottom.setVisibility(View.GONE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the lParentTidakAdaData panel in place of the search list; the master list's
     * visibility is left untouched.
     */
    public void setVisibleDataNotFound() {
        list_item_search.setVisibility(View.GONE);
        lParentTidakAdaData.setVisibility(View.VISIBLE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    /**
     * Shows the lParentSomethingWrong panel in place of the search list.
     */
    public void setVisibleDataSomethingWrong() {
        list_item_search.setVisibility(View.GONE);
        lParentTidakAdaData.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the search list and both panels, leaving the retry dialog as the only prompt.
     */
    public void setVisibleDataFailure() {
        list_item_search.setVisibility(View.GONE);
        lParentTidakAdaData.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    /**
     * Master counterpart of setVisibleDataFailure: hides the master list and both panels.
     */
    public void setVisibleDataFailureDataMaster() {
        list_item.setVisibility(View.GONE);
        lParentTidakAdaData.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    /**
     * Shows the search list and hides both message panels.
     */
    public void setVisibleParent() {
        list_item_search.setVisibility(View.VISIBLE);
        lParentTidakAdaData.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    /**
     * Restores the master layout: master list shown, search list and both panels hidden.
     */
    public void setVisibleParentMaster() {
        list_item.setVisibility(View.VISIBLE);
        list_item_search.setVisibility(View.GONE);
        lParentTidakAdaData.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    /**
     * Reapplies the current spinner choice to the master list after search mode ends, with the
     * same three branches as the spinner listener's master half; an empty list is left alone.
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
        } else if (str_pilihan.equals("Provider Name Z to A")) {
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
     * In search mode, back does not leave the screen: it drops the search rows, empties both
     * fields, hides the keyboard, shows the title and master list again and re-sorts it by the
     * spinner choice. Only outside search mode does it defer to the superclass.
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
            // Emptying the fields fires their watchers' empty branches, which clear
            // dataProvidersSearch and hide the search list, matching what was just done above.
            et_Search.setText("");
            et_SearchCity.setText("");
            try {
                // The try keeps an exception from the keyboard helper from stopping the rest of
                // the reset.
                Companion.hideKeyboardwithoutPopulate(ProvidersActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // isSearch is cleared only after the fields are reset, then the master layout and its
            // sort order are restored.
            isSearch = false;
            setVisibleParentMaster();
            setCollectionFilterSpinnerDataMaster();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds a client for the location services API with this activity as both callback targets
     * and connects it; onConnected then asks for updates.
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
     * Location updates are removed only while the client is connected, then the client is
     * disconnected whether or not it had connected.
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

    /**
     * Asks for updates every 1000 ms at balanced power accuracy. The permission is checked again
     * because requestLocationUpdates needs it granted when called; onLocationChanged removes the
     * updates after the first one.
     */
    @Override
    public void onConnected(Bundle bundle) {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }


    @Override
    public void onLocationChanged(Location location) {
        // Keeps only the first update: it stores the coordinates as strings, reloads the master
        // list so distances can be computed, then removes the updates.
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
        // Clearing first means the reload replaces any rows that were parsed with the placeholder
        // distance before the location was known.
        dataProviders.clear();
        createJSON(false, false, pb_LoadingSearch);

        // stop location updates
        if (mGoogleApiClient != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }


    /**
     * Nothing is done on suspension; if no update has arrived, the coordinates stay null and
     * distances keep the placeholder.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Nothing is done on a failed connection, so no location update arrives and every distance is
     * the placeholder.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Array adapter for the sort spinner that puts one font from the app's assets on the closed
     * spinner view and on each drop-down row. Being static, it reaches resources only through the
     * context it is given.
     */
    private static class MySpinnerAdapter extends ArrayAdapter<String> {
        /**
         * The field initializer runs after the ArrayAdapter constructor, so getContext() already
         * returns the context passed in; the font file is loaded once per adapter.
         */
        Typeface BOLD = Typeface.createFromAsset(getContext().getAssets(), "fonts/HelveticaNeueLTStd_Th.otf");

        private MySpinnerAdapter(Context context, int textViewResourceId, List<String> objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The superclass inflates the row from the layout given at construction, which has to
            // be a TextView for this cast to hold.
            TextView v = (TextView) super.getView(position, convertView, parent);
            v.setTypeface(BOLD);
            return v;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // The drop-down layout set with setDropDownViewResource has to be a TextView as well,
            // or this cast fails.
            TextView v = (TextView) super.getDropDownView(position, convertView, parent);
            v.setTypeface(BOLD);
            return v;
        }
    }
}
