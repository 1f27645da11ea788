/*
 * Shows a list of healthcare providers for a policy chosen in a spinner, with a delayed keyword
 * search, a sort choice, a provider-type filter and a distance from the device's location. After
 * the view is created, the fragment fetches the user's memberships by email. It then checks their
 * card numbers, fills the policy spinner from the memberships that match, and each spinner
 * selection loads the provider list for that policy. Keyword edits, sort and filter submissions,
 * and the clear-filter button reload through getDataNewPma (no keyword) or getNewDataPmaSearch
 * (keyword present). Both methods read the shared filter fields, keyword, selected policy and last
 * known coordinates. Both refill their own backing list and swap in a new adapter. A single Google
 * Play services location fix, taken only when fine-location permission is already granted,
 * supplies the coordinates used to compute each provider's distance.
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
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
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
import com.alvilin.eBenefit.adapter.providers.pma.ProviderPmaAdapter;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.dialog.provider.DialogFilterProviderTypeSpecialCondition;
import com.alvilin.eBenefit.dialog.provider.DialogFilterSortBySpecialCondition;
import com.alvilin.eBenefit.model.membership.Membership;
import com.alvilin.eBenefit.model.pma.SoapHeader;
import com.alvilin.eBenefit.model.pma.list.PmaListXml;
import com.alvilin.eBenefit.model.scan.cardno.CardNo;
import com.alvilin.eBenefit.model.spinner.SpinnerData;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.See;
import com.tuyenmonkey.mkloader.MKLoader;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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
 * Implements the GoogleApiClient connection callbacks and LocationListener so that this fragment
 * instance receives both the connection events and the location fixes for the client built in
 * buildGoogleApiClient.
 */
public class Pma_Fragment extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    TabActivity tabActivity;
    /**
     * Debounce timer for keyword input. Each text change replaces it with a new Timer, and
     * onDestroyView cancels it so no pending search runs after the view is gone.
     */
    Timer timer;
    MKLoader pbLoadingList;
    int int_success_search = 0;
    TextView tvJson;
    RecyclerView list_item, list_item_search;
    ProviderPmaAdapter providerPmaAdapter;
    ProviderPmaAdapter providerPmaAdapterSearch;
    EditText etKeyword;
    String str_keyword_search = "";
    /**
     * SOAP request with every filter element empty except isactive set to 1. It is the body
     * getDataPma sends to fetch the unfiltered list over the XML client.
     */
    String header_pma_xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?> \n" +
            "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"> \n" +
            "  <soap:Body> \n" +
            "    <EB_ListPMAJSON xmlns=\"http://tempuri.org/\"> \n" +
            "      <id></id> \n" +
            "      <providerid></providerid> \n" +
            "      <providername></providername> \n" +
            "      <pmaname></pmaname> \n" +
            "      <isactive>1</isactive> \n" +
            "    </EB_ListPMAJSON> \n" +
            "  </soap:Body> \n" +
            "</soap:Envelope>";
    /**
     * Backing list for the adapter on list_item (the unfiltered list). Adapters are built on this
     * list object itself, so it is cleared and refilled in place rather than replaced.
     */
    List<PmaListXml> pmaListXmlList = new ArrayList<PmaListXml>();
    /**
     * Backing list for the adapter on list_item_search. It is filled only by the keyword-search
     * requests and cleared before each refill.
     */
    List<PmaListXml> pmaListXmlListSearch = new ArrayList<PmaListXml>();
    List<String> listSearch = new ArrayList<>();
    String str_selected_search_type = "Name";
    LinearLayout lParentSomethingWrong;
    LinearLayout lrParentTidakAdaData;
    Spinner spMember;
    LinearLayout vRefresh;
    /**
     * Scratch string holding the most recent JSON request body. getDataNewPma, getNewDataPmaSearch
     * and getCardNo each overwrite it just before building their own call.
     */
    String items;
    /**
     * JSON body of the membership request, built by getData as an object with a single email
     * field.
     */
    String itemsMember;
    ProgressBar pbLoadingMember;
    private TextView tvSortBy;
    private TextView tvProviderType;
    private CardView cvSortBy;
    private CardView cvProviderType;
    private Button btnSortBy;
    private Button btnProviderType;
    private Button btnClearFilter;
    private CardView cvClearFilter;
    private DialogFilterSortBySpecialCondition dialogFilterSortBySpecialCondition;
    private DialogFilterProviderTypeSpecialCondition dialogFilterProviderTypeSpecialCondition;
    /**
     * Sort choice from the sort dialog. The empty string means no choice was made. It is compared
     * against "Provider Name A to Z", "Provider Name Z to A" and "Near Me" to pick the server
     * SortBy value and whether the list is sorted locally by distance.
     */
    private String str_selected_sorting_by = "";
    /**
     * Provider-type state string from the filter dialog. Empty means no filter, and "All" is sent
     * as an empty ProviderType. Its commas are counted to build the chip label, so several types
     * arrive comma-separated.
     */
    private String providerTypeState = "";

    String policyno = "";
    GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    LocationRequest mLocationRequest;
    /**
     * Entries shown in spMember, rebuilt from the card-number check in getCardNo. A position in
     * the spinner indexes straight into this list in onItemSelected.
     */
    ArrayList<SpinnerData> spinnerMembers = new ArrayList<SpinnerData>();
    /**
     * Memberships returned for the user's email. getCardNo sends their card numbers and names and
     * then matches the response back against this list.
     */
    ArrayList<Membership> dataMemberships = new ArrayList<Membership>();
    /**
     * Policy number of the spinner entry currently selected. It stays empty until the spinner
     * reports a selection and is passed as policyno to both list requests.
     */
    String strSelectedPolicy = "";
    /**
     * Whether the sort dialog is meant to be visible. Submit and dismiss set it to false,
     * reopening sets it to true, and onResume hides a lingering dialog when it is false.
     */
    private Boolean isShowSortbyDialog = true;
    private Boolean isShowProviderTypeDialog = true;
    /**
     * Device coordinates as text, parsed back with Double.parseDouble when distances are computed.
     * Until onLocationChanged runs, the user position is latitude 0.0 and longitude 0.0.
     */
    String str_location_latitude = "0.0";
    String str_location_longitude = "0.0";

    /**
     * Only inflates the layout and binds views. No listeners or requests are set here, because
     * onViewCreated does that once every field below has been assigned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_pma, container, false);
        timer = new Timer();
        // The host must be a TabActivity, otherwise this cast throws ClassCastException.
        // Token-expiry checks, fonts, the int parser, back navigation and the shared view model
        // all come from it.
        tabActivity = (TabActivity) getActivity();
        pbLoadingList = v.findViewById(R.id.pbLoadingList);
        tvJson = v.findViewById(R.id.tvJson);
        list_item = v.findViewById(R.id.list_item);
        list_item_search = v.findViewById(R.id.list_item_search);
        etKeyword = v.findViewById(R.id.etKeyword);
        lParentSomethingWrong = v.findViewById(R.id.lParentSomethingWrong);
        tvSortBy = v.findViewById(R.id.tvSortBy);
        tvProviderType = v.findViewById(R.id.tvProviderType);
        cvSortBy = v.findViewById(R.id.cvSortBy);
        cvProviderType = v.findViewById(R.id.cvProviderType);
        btnSortBy = v.findViewById(R.id.btnSortBy);
        btnProviderType = v.findViewById(R.id.btnProviderType);
        btnClearFilter = v.findViewById(R.id.btnClearFilter);
        cvClearFilter = v.findViewById(R.id.cvClearFilter);

        vRefresh = v.findViewById(R.id.vRefresh);
        // The refresh view starts hidden and nothing in this fragment shows it again.
        vRefresh.setVisibility(View.GONE);

        //linear data not found
        lrParentTidakAdaData = v.findViewById(R.id.lParentTidakAdaData);

        spMember = (Spinner) v.findViewById(R.id.spMember);
        pbLoadingMember = v.findViewById(R.id.pbLoadingMember);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Setup order matters. The location client starts first so a fix may arrive before the
        // list loads, and the filter dialogs exist before any button can be clicked. The renew
        // observer is registered before the first membership request starts the spinner chain.
        super.onViewCreated(view, savedInstanceState);
        initGoogleApiClient();
        initUi();
        initBottomSheet();
        observeData();
        // Starts the membership, then card number, then spinner chain. The provider list itself is
        // loaded only once the spinner reports a selected policy.
        hitApi();

        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The keyword is stored as it is typed, so the sort and filter callbacks know
                // right away whether to reload through the search path or the full-list path.
                str_keyword_search = etKeyword.getText().toString();
                // A cancelled java.util.Timer cannot schedule new tasks, so a new Timer is created
                // after cancelling the old one. The effect is that only the last edit within 3000
                // ms triggers a request.
                timer.cancel();
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the timer's background thread, so every view change below is
                        // posted to the UI thread. An empty keyword falls back to the full list
                        // for the selected policy.
                        if (str_keyword_search.length() == 0) {
                            // Returns the full list to its top before it is reloaded.
                            list_item.post(new Runnable()
                            {
                                public void run() {
                                    list_item.scrollToPosition(0);
                                }
                            });
                            try {
                                // getActivity() returns null once the fragment is detached, and
                                // the resulting NullPointerException is caught by the surrounding
                                // try so the timer thread does not crash.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Both lists are cleared and their adapters notified
                                        // before the reload, so stale search results do not stay
                                        // on screen while the request is in flight.
                                        pmaListXmlList.clear();
                                        pmaListXmlListSearch.clear();
                                        if (list_item.getAdapter() != null) {
                                            list_item.getAdapter().notifyDataSetChanged();
                                        }
                                        if (list_item_search.getAdapter() != null) {
                                            list_item_search.getAdapter().notifyDataSetChanged();
                                        }
                                        try {
                                            getDataNewPma(strSelectedPolicy);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            // A non-empty keyword searches by provider name within the selected
                            // policy. Only the search list is reset, and the full list is left as
                            // it was.
                            list_item_search.post(new Runnable()
                            {
                                public void run() {
                                    list_item_search.scrollToPosition(0);
                                }
                            });
                            try {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        pmaListXmlListSearch.clear();
                                        if (list_item_search.getAdapter() != null) {
                                            list_item_search.getAdapter().notifyDataSetChanged();
                                        }
                                        try {
                                            getNewDataPmaSearch(strSelectedPolicy);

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
                }, 3000);
            }
        });

        // clearFilter empties both filter fields and reloads first. The chips are then reset, and
        // the clear button is hidden. getDataNewPma and getNewDataPmaSearch also set this card's
        // visibility from isFilter, so it ends up hidden either way.
        btnClearFilter.setOnClickListener(v -> {
                    clearFilter();
                    setInactiveSortByFilterUi();
                    setInactiveProviderTypeFilterUi();
                    cvClearFilter.setVisibility(View.GONE);

                    // resetData is called only when the dialog's Dialog object exists, which
                    // happens after it has been shown at least once.
                    if (dialogFilterSortBySpecialCondition.getDialog() != null) {
                        dialogFilterSortBySpecialCondition.resetData();
                    }
        }
        );

        btnSortBy.setOnClickListener(
                v -> {
                    // Once the DialogFragment has been added, it is already attached and only
                    // hidden, so its Dialog is shown again. Calling show() a second time on an
                    // added DialogFragment throws IllegalStateException.
                    if (dialogFilterSortBySpecialCondition.isAdded()) {
                        if (dialogFilterSortBySpecialCondition.getDialog() != null) {
                            dialogFilterSortBySpecialCondition.getDialog().show();
                            isShowSortbyDialog = true;
                        }
                    } else {
                        dialogFilterSortBySpecialCondition.show(getChildFragmentManager(), "dialog_sort_by_provider_special_condition");
                    }
                }
        );
        btnProviderType.setOnClickListener(
                v -> {
                    if (dialogFilterProviderTypeSpecialCondition.isAdded()) {
                        if (dialogFilterProviderTypeSpecialCondition.getDialog() != null) {
                            // Pushes the current provider-type state into the dialog before
                            // showing it again, so its selections match what the list is filtered
                            // by, including after a clear.
                            dialogFilterProviderTypeSpecialCondition.loadState(providerTypeState);
                            dialogFilterProviderTypeSpecialCondition.getDialog().show();
                            isShowProviderTypeDialog = true;
                        }
                    } else {
                        dialogFilterProviderTypeSpecialCondition.show(getChildFragmentManager(), "dialog_provider_type_special_condition");
                    }
                }
        );
    }
    /**
     * The clear-filter button starts hidden because no sort or provider type is set when the view
     * opens.
     */
    private void initUi() {
        cvClearFilter.setVisibility(View.GONE);
    }
    /**
     * Resets both filter fields and reloads through the same path the keyword selects. The chip
     * labels are not touched here, so the caller resets them.
     */
    private void clearFilter() {
        str_selected_sorting_by = "";
        providerTypeState = "";

        if (!str_keyword_search.isEmpty()) {
            getNewDataPmaSearch(strSelectedPolicy);
        } else {
            getDataNewPma(strSelectedPolicy);
        }
    }

    /**
     * Exceptions thrown while starting the membership request are logged so that view setup can
     * continue.
     */
    private void hitApi() {
        try {
            getData(pbLoadingMember);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds both filter dialogs once per view. Their callbacks write the shared filter fields and
     * reload the list, and the button listeners in onViewCreated show them later.
     */
    private void initBottomSheet() {
        dialogFilterSortBySpecialCondition = new DialogFilterSortBySpecialCondition(new DialogFilterSortBySpecialCondition.OnSubmitCallback() {
            @Override
            public void onSubmit(String sort_selected) {
                isShowSortbyDialog = false;
                // A submit that repeats the current choice leaves the list untouched. Only a
                // different choice reloads it.
                if (!str_selected_sorting_by.equals(sort_selected)) {
                    str_selected_sorting_by = sort_selected;
                    // Picks the chip label: "Provider Name A to Z" gives sort_by_a_to_z, "Provider
                    // Name Z to A" gives sort_by_z_to_a, and any other value gives
                    // sort_by_near_me.
                    String short_name = str_selected_sorting_by.equals("Provider Name A to Z") ? requireContext().getString(R.string.sort_by_a_to_z) : str_selected_sorting_by.equals("Provider Name Z to A") ? requireContext().getString(R.string.sort_by_z_to_a) : requireContext().getString(R.string.sort_by_near_me);
                    setActiveSortByFilterUi(short_name);
                    if (!str_keyword_search.isEmpty()) {
                        getNewDataPmaSearch(strSelectedPolicy);
                    } else {
                        getDataNewPma(strSelectedPolicy);
                    }
                }
            }
        }, new DialogFilterSortBySpecialCondition.OnDismissCallback() {
            @Override
            public void onDismiss() {
                isShowSortbyDialog = false;
            }
        });

        dialogFilterProviderTypeSpecialCondition = new DialogFilterProviderTypeSpecialCondition(new DialogFilterProviderTypeSpecialCondition.OnSearchCallback() {
            @Override
            public void onSearch(String state) {
                // Unlike a sort submit, every provider-type search reloads the list even when the
                // state is unchanged. An empty state resets the chip to its inactive look.
                providerTypeState = state;
                Log.d("provider type state", "onSearch: " + state);
                if (!providerTypeState.isEmpty()) {
                    String title = countCommasOrReturnOriginal(providerTypeState);
                    // A single "Optic" selection is shown on the chip as "Optics". A
                    // multi-selection never reaches this comparison, because it has already become
                    // a count label.
                    if (title.equals("Optic")) {
                        title = "Optics";
                    }
                    setActiveProviderTypeFilterUi(title);
                } else {
                    setInactiveProviderTypeFilterUi();
                }
                if (!str_keyword_search.isEmpty()) {
                    getNewDataPmaSearch(strSelectedPolicy);
                } else {
                    getDataNewPma(strSelectedPolicy);
                }
            }
        }, new DialogFilterProviderTypeSpecialCondition.OnDismissCallback() {
            @Override
            public void onDismiss() {
                isShowProviderTypeDialog = false;
            }
        });

    }

    /**
     * Labels a multi-selection by count. For "A,B,C" there are 2 commas, so it returns the
     * provider_type string followed by " (3)". Input without commas comes back as it is.
     */
    private String countCommasOrReturnOriginal(String input) {
        if (input.contains(",")) {
            int commaCount = 0;
            for (char c : input.toCharArray()) {
                if (c == ',') {
                    commaCount++;
                }
            }
            return requireContext().getString(R.string.provider_type) + " (" + (commaCount + 1) + ")";
        } else {
            return input;
        }
    }


    /**
     * Each value emitted by the activity's renew-success LiveData restarts the membership request.
     * It is scoped to the view lifecycle, so no emissions are delivered after onDestroyView.
     */
    private void observeData() {
        tabActivity.viewModelBase.isRenewSuccess().observe(getViewLifecycleOwner(), isRenewSuccess -> {
            hitApi();
        });
    }

    /**
     * Loads the unfiltered list through the SOAP endpoint. The XML reply is converted to JSON and
     * mapped to SoapHeader. The JSON array text in its result field is parsed into pmaListXmlList,
     * which becomes the adapter on list_item.
     */
    public void getDataPma() {
        try {
            setVisibleListParent();
            pbLoadingList.setVisibility(View.VISIBLE);
            Gson gson = new Gson();
            ApiInterface apiInterface = ApiClient.getClientProviderXml();
            // The SOAP envelope is sent as a text/xml request body through the XML client's getPma
            // call.
            RequestBody reqBodyLoginEnrollment = RequestBody.create(MediaType.parse("text/xml"), header_pma_xml);
            Call call1 = apiInterface.getPma(reqBodyLoginEnrollment);
            Log.e("pmaRes", "" + header_pma_xml);

            See.logE("callResponse", "" + call1.request());
            call1.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    pbLoadingList.setVisibility(View.GONE);

                    if (response.isSuccessful()) {
                        try {
                            String response_pma_xml = response.body().string();
                            See.logE("response_pma_xml", "" + response_pma_xml);
                            // XmlToJson turns the SOAP reply into a JSONObject, whose text Gson
                            // maps into SoapHeader. The list itself is a JSON string inside the
                            // envelope.
                            JSONObject obj = new XmlToJson.Builder(response_pma_xml).build().toJson();
                            String str_json_xml_try = obj.toString();
                            SoapHeader responseModel = gson.fromJson(str_json_xml_try, SoapHeader.class);
                            See.logE("str_json_xml_try", "" + str_json_xml_try);
                            See.logE("soapResult", "" + responseModel.getSoapEnvelope().getSoapBody().getEBListPMAJSONResponse().getEBListPMAJSONResult());

                            See.logE("XML_API", response_pma_xml);
                            See.logE("JSON_API", obj.toString());

                            try {
                                // The result field holds JSON array text, so it is parsed a second
                                // time. Each element becomes a PmaListXml. A malformed array
                                // leaves the rows parsed so far and is only logged.
                                JSONArray array = new JSONArray(responseModel.getSoapEnvelope().getSoapBody().getEBListPMAJSONResponse().getEBListPMAJSONResult());
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    PmaListXml pmaListXml1 = gson.fromJson(jsonObject.toString(), PmaListXml.class);
                                    pmaListXmlList.add(pmaListXml1);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            etKeyword.setError(null);

                            See.logE("pmaListXmlList.size : ", "" + pmaListXmlList.size());
                            JSONObject obj2 = new JSONObject(str_json_xml_try);
                            See.logE("str_json_xml", "" + str_json_xml_try);

                            try {
                                providerPmaAdapter = new ProviderPmaAdapter(getActivity(), pmaListXmlList);
                                list_item.setAdapter(providerPmaAdapter);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        pbLoadingList.setVisibility(View.GONE);
                        // The error toast is skipped when tabActivity.isTokenExpired returns true
                        // for the HTTP status code.
                        if (!tabActivity.isTokenExpired(response.code())) {
                            See.toast(getActivity(), getResources().getString(R.string.label_something_wrong));
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    pbLoadingList.setVisibility(View.GONE);
                    try {
                        // A transport failure offers a retry. The "list" type retries through
                        // getDataNewPma.
                        dialogFailure("list");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The location client is built only when fine-location permission is already granted. Nothing
     * here requests the permission, so without it distances use the 0.0, 0.0 defaults.
     */
    private void initGoogleApiClient() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            buildGoogleApiClient();
        }
    }

    /**
     * SOAP search by keyword. "Name" fills providername and "Pma" fills pmaname. For any other
     * policyType the envelope stays empty, and that empty body is still sent.
     */
    private void getDataPmaSearch(String policyType) {
        try {
            setVisibleListParentSearch();
            pbLoadingList.setVisibility(View.VISIBLE);

            Gson gson = new Gson();
            ApiInterface apiInterface = ApiClient.getClientProviderXml();

            // the keyword is escaped so it cannot break the SOAP envelope
            String keyword = TextUtils.htmlEncode(str_keyword_search);
            String pmaSoap = "";
            // The keyword goes into exactly one element, chosen by policyType. The other filter
            // elements are left empty.
            if (policyType.equals("Name")) {
                pmaSoap = "<?xml version=\"1.0\" encoding=\"utf-8\"?> \n" +
                        "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"> \n" +
                        "  <soap:Body> \n" +
                        "    <EB_ListPMAJSON xmlns=\"http://tempuri.org/\"> \n" +
                        "      <id></id> \n" +
                        "      <providerid></providerid> \n" +
                        "      <providername>" + keyword + "</providername> \n" +
                        "      <pmaname></pmaname> \n" +
                        "      <isactive>1</isactive> \n" +
                        "    </EB_ListPMAJSON> \n" +
                        "  </soap:Body> \n" +
                        "</soap:Envelope>";
            } else if (policyType.equals("Pma")) {
                pmaSoap = "<?xml version=\"1.0\" encoding=\"utf-8\"?> \n" +
                        "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"> \n" +
                        "  <soap:Body> \n" +
                        "    <EB_ListPMAJSON xmlns=\"http://tempuri.org/\"> \n" +
                        "      <id></id> \n" +
                        "      <providerid></providerid> \n" +
                        "      <providername></providername> \n" +
                        "      <pmaname>" + keyword + "</pmaname> \n" +
                        "      <isactive>1</isactive> \n" +
                        "    </EB_ListPMAJSON> \n" +
                        "  </soap:Body> \n" +
                        "</soap:Envelope>";
            }
            // Sent through the same getPma SOAP call as the unfiltered list, so only the envelope
            // contents differ.
            RequestBody reqBodyLoginEnrollment = RequestBody.create(MediaType.parse("text/xml"), pmaSoap);
            Call call1 = apiInterface.getPma(reqBodyLoginEnrollment);

            See.logE("callResponse", "" + call1.request());
            call1.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    pbLoadingList.setVisibility(View.GONE);

                    if (response.isSuccessful()) {
                        try {
                            String response_pma_xml = response.body().string();
                            See.logE("response_pma_xml", "" + response_pma_xml);
                            pmaListXmlListSearch.clear();
                            JSONObject obj = new XmlToJson.Builder(response_pma_xml).build().toJson();
                            String str_json_xml_try = obj.toString();
                            SoapHeader responseModel = gson.fromJson(str_json_xml_try, SoapHeader.class);
                            See.logE("str_json_xml_try", "" + str_json_xml_try);
                            See.logE("soapResult", "" + responseModel.getSoapEnvelope().getSoapBody().getEBListPMAJSONResponse().getEBListPMAJSONResult());

                            See.logE("XML_API", response_pma_xml);
                            See.logE("JSON_API", obj.toString());

                            pmaListXmlListSearch.clear();
                            try {
                                JSONArray array = new JSONArray(responseModel.getSoapEnvelope().getSoapBody().getEBListPMAJSONResponse().getEBListPMAJSONResult());
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    PmaListXml pmaListXml1 = gson.fromJson(jsonObject.toString(), PmaListXml.class);
                                    pmaListXmlListSearch.add(pmaListXml1);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // No matching rows switches the screen to lParentSomethingWrong with
                            // both lists hidden. The empty adapter is still set below.
                            if (pmaListXmlListSearch.size() == 0) {
                                setVisibleDataNotFound();
                            }
                            See.logE("pmaListXmlList.size : ", "" + pmaListXmlListSearch.size());

                            JSONObject obj2 = new JSONObject(str_json_xml_try);
                            See.logE("str_json_xml", "" + str_json_xml_try);
                            providerPmaAdapterSearch = new ProviderPmaAdapter(getActivity(), pmaListXmlListSearch);
                            list_item_search.setAdapter(providerPmaAdapterSearch);

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        pbLoadingList.setVisibility(View.GONE);
                        if (!tabActivity.isTokenExpired(response.code())) {
                            See.toast(getActivity(), getResources().getString(R.string.label_something_wrong));
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    pbLoadingList.setVisibility(View.GONE);
                    dialogFailure("search");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the full list and hides the search list and the error layout. Only the list_item
     * change is wrapped in try, and its exception is logged.
     */
    public void setVisibleListParent() {
        try {
            list_item.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        list_item_search.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    /**
     * Mirror of setVisibleListParent for search results. The search list becomes visible and both
     * the full list and the error layout are hidden.
     */
    public void setVisibleListParentSearch() {
        try {
            list_item.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        list_item_search.setVisibility(View.VISIBLE);
        lParentSomethingWrong.setVisibility(View.GONE);
    }

    /**
     * Used when a request returns zero rows. It hides both lists and shows lParentSomethingWrong.
     */
    private void setVisibleDataNotFound() {
        list_item.setVisibility(View.GONE);
        list_item_search.setVisibility(View.GONE);
        lParentSomethingWrong.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a network-error dialog whose retry button reruns the request named by type. The dialog
     * cannot be dismissed with back or an outside tap, so the user must pick retry or leave. Any
     * failure while building or showing it is only logged.
     */
    public void dialogFailure(String type) {

        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // With cancelling disabled, the two buttons are the only way out of the dialog.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_quiz);

            TextView tvContent = (TextView) dialog.findViewById(R.id.tv_Content);
            TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_Title);
            TextView tvSubmit = (TextView) dialog.findViewById(R.id.tv_Sure);
            TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_Cancel);

            CardView cvSubmit = (CardView) dialog.findViewById(R.id.cSure);
            CardView cvCancel = (CardView) dialog.findViewById(R.id.cCancel);
            cvSubmit.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));

            tvSubmit.setText(getResources().getString(R.string.label_ulangi));
            tvCancel.setText(getResources().getString(R.string.label_keluar));
            tvContent.setText(getResources().getString(R.string.label_dialog_jaringan2));
            tvTitle.setText(getResources().getString(R.string.label_dialog_jaringan1));
            tvTitle.setTypeface(tabActivity.getBOLD());
            tvSubmit.setTypeface(tabActivity.getREGUlAR());
            tvContent.setTypeface(tabActivity.getREGUlAR());
            tvCancel.setTypeface(tabActivity.getREGUlAR());

            // The window attributes are copied first and then widened to full width with wrapped
            // height, so the dialog's other attributes are kept.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            // Leaving dismisses the dialog and passes a back press to the host activity, which
            // navigates away from this screen.
            cvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    tabActivity.onBackPressed();
                }
            });
            cvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Only "list" retries the full list and "listMembership" retries the card
                    // lookup. Every other type, including "search", retries through
                    // getNewDataPmaSearch.
                    if (type.equals("list")) {
                        try {
                            getDataNewPma(strSelectedPolicy);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (type.equals("listMembership")) {
                        try {
                            getCardNo(pbLoadingMember);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            getNewDataPmaSearch(strSelectedPolicy);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // show() can throw when the activity window is already gone, for example after a late
            // network callback. That case is logged.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a location-only GoogleApiClient with this fragment as both connection listener and
     * failure listener, then connects it. onConnected follows asynchronously on success.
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
    public void onConnected(@Nullable Bundle bundle) {
        // Requests high-accuracy fixes every 1000 ms. onLocationChanged removes the request after
        // the first fix, so in practice only one update is used.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Permission is checked again before requesting updates, because requestLocationUpdates
        // needs fine-location permission at the moment it is called.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            //Location Permission already granted
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Stores the fix as text for the distance calculations in the list loads. A list already on
     * screen is not re-sorted. The new coordinates apply from the next load onward.
     */
    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = location;
        See.logE("onLocationChanged", "jalan");
        str_location_latitude = String.valueOf(location.getLatitude());
        str_location_longitude = String.valueOf(location.getLongitude());

        See.logE("latitude lokasi user", "" + str_location_latitude);
        See.logE("longitude lokasi user", "" + str_location_longitude);

        // Updates stop after this first fix, so later movement does not change distances until the
        // view is recreated.
        if (mGoogleApiClient != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    /**
     * No arguments are stored. All state is set up in onCreateView and onViewCreated.
     */
    public static Pma_Fragment newInstance() {
        Pma_Fragment fragment = new Pma_Fragment();

        return fragment;
    }

    /**
     * True when either a sort choice or a provider-type state is set. For example, an empty sort
     * with providerTypeState "All" still counts as filtered.
     */
    private Boolean isFilter() {
        return !(str_selected_sorting_by.isEmpty() && providerTypeState.isEmpty());
    }

    /**
     * Loads the full list for a policy from the JSON special-condition endpoint, using the current
     * sort and provider type. Each row gets a distance in meters from the user's position. Unless
     * a name sort was chosen, the rows are sorted locally by that distance, and list_item gets a
     * new adapter.
     */
    public void getDataNewPma(String policyno) {
        // The clear-filter card follows the filter state on every load, so it appears after any
        // sort or type choice.
        cvClearFilter.setVisibility(isFilter() ? View.VISIBLE : View.GONE);
        setVisibleListParent();
        JSONObject body = new JSONObject();
        try {
            // "Provider Name A to Z" is sent as "ASC" and "Provider Name Z to A" as "DESC". "Near
            // Me" or no choice sends an empty SortBy, and the client then orders the rows by
            // distance.
            String sortBy = str_selected_sorting_by.equals("Provider Name A to Z") ? "ASC" : str_selected_sorting_by.equals("Provider Name Z to A") ? "DESC" : "";
            // "All" is sent as an empty ProviderType, the same as no filter.
            String providerType = providerTypeState.equals("All") ? "" : providerTypeState;

            body.put("id", "");
            body.put("providerid", "");
            body.put("providername", "");
            body.put("pmaname", "");
            body.put("isactive", "1");
            // Unlike the search request, policyno is always included here, even when no spinner
            // entry has been selected and it is empty.
            body.put("policyno", policyno);
            body.put("SortBy", sortBy);
            body.put("ProviderType", providerType);
            items = body.toString();

            try {
                setVisibleListParent();
                pbLoadingList.setVisibility(View.VISIBLE);

                final Gson gson = new Gson();
                // The request goes to the JSON client, created with the activity as its context,
                // and the body is sent as application/json text.
                ApiInterface apiInterface = ApiClient.getClientLippo(getActivity());
                Call call = apiInterface.getSpecialCondition(RequestBody.create(MediaType.parse("application/json"), items));

                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        pbLoadingList.setVisibility(View.GONE);

                        if (response.isSuccessful()) {
                            try {
                                String str_json_xml_try = response.body().string();
                                See.logE("respon", "" + str_json_xml_try);
                                try {
                                    // The list is cleared only once a successful reply arrives, so
                                    // the previous rows stay visible while the request is in
                                    // flight or if it fails.
                                    pmaListXmlList.clear();
                                    JSONArray array = new JSONArray(str_json_xml_try);
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jsonObject = array.getJSONObject(i);
                                        PmaListXml pmaList = gson.fromJson(jsonObject.toString(), PmaListXml.class);
                                        // Distance is computed only when both coordinates are
                                        // present and non-empty. Other rows get the large fallback
                                        // distance in the else branch.
                                        if (pmaList.getLat() != null && pmaList.getLng() != null && !pmaList.getLat().equals("")&& !pmaList.getLng().equals("")) {
                                            // The user side always parses, because these strings
                                            // come from String.valueOf(double) or the "0.0"
                                            // defaults.
                                            String from_lat = str_location_latitude;
                                            String from_long = str_location_longitude;
                                            Location locationUser = new Location("");
                                            locationUser.setLatitude(Double.parseDouble(from_lat));
                                            locationUser.setLongitude(Double.parseDouble(from_long));

                                            // Every comma is removed before parsing.
                                            // Double.parseDouble throws NumberFormatException on
                                            // text it cannot read, so such a provider is given
                                            // the no-coordinate distance below.
                                            String to_lat = pmaList.getLat().replace(",","");
                                            // For example, a latitude of "-6.2,088" becomes
                                            // "-6.2088" before parsing.
                                            String to_long = pmaList.getLng().replace(",","");
                                            Location locationProvider = new Location("");
                                            try {
                                                locationProvider.setLatitude(Double.parseDouble(to_lat));
                                                locationProvider.setLongitude(Double.parseDouble(to_long));
                                            } catch (NumberFormatException e) {
                                                // A provider with unreadable coordinates gets this
                                                // distance. It is larger than any distance in meters
                                                // between two points on Earth, so the distance sort
                                                // puts such providers after all the measured ones.
                                                pmaList.setDistance(900000000);
                                                pmaListXmlList.add(pmaList);
                                                continue;
                                            }

                                            // distanceTo returns meters as a float. For example,
                                            // 1234.6 rounds to 1235 and is stored as an int.
                                            float distanceInMeters = locationUser.distanceTo(locationProvider);
                                            long roundedDistance = Math.round(distanceInMeters);
                                            pmaList.setDistance((int) roundedDistance);
                                        } else {
                                            pmaList.setDistance(900000000);
                                        }
                                        pmaListXmlList.add(pmaList);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // An empty reply shows the error layout. An adapter with no rows
                                // is still attached below.
                                if (pmaListXmlList.size() == 0) {
                                    setVisibleDataNotFound();
                                }

                                etKeyword.setError(null);

                                try {
                                    // With no sort choice or "Near Me", rows are ordered nearest
                                    // first by comparing getDistance. The name sorts keep the
                                    // server's ASC or DESC order.
                                    if (str_selected_sorting_by.isEmpty() || str_selected_sorting_by.equals("Near Me")) {
                                        Collections.sort(pmaListXmlList, new Comparator<PmaListXml>() {
                                            @Override
                                            public int compare(PmaListXml pmaList1, PmaListXml pmaList2) {
                                                return pmaList1.getDistance().compareTo(pmaList2.getDistance());
                                            }
                                        });
                                    }
                                    // A new layout manager and adapter are set on each load
                                    // instead of notifying the old adapter, so list_item always
                                    // shows this refill.
                                    list_item.setLayoutManager(new LinearLayoutManager(requireContext()));
                                    ProviderPmaAdapter mAdapter = new ProviderPmaAdapter(getActivity(), pmaListXmlList);
                                    list_item.setAdapter(mAdapter);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // The progress bar is hidden a second time on this branch, so an error
                            // response leaves no spinner showing.
                            pbLoadingList.setVisibility(View.GONE);
                            if (!tabActivity.isTokenExpired(response.code())) {
                                See.toast(getActivity(), getResources().getString(R.string.label_something_wrong));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        pbLoadingList.setVisibility(View.GONE);
                        try {
                            dialogFailure("list");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keyword counterpart of getDataNewPma. It sends str_keyword_search as providername and uses
     * the same sort and type mapping. It fills pmaListXmlListSearch with distance-tagged rows and
     * sets a new adapter on list_item_search. The policyType argument carries the selected policy
     * number.
     */
    private void getNewDataPmaSearch(String policyType) {

        cvClearFilter.setVisibility(isFilter() ? View.VISIBLE : View.GONE);
        JSONObject body = new JSONObject();

        try {
            setVisibleListParentSearch();
            pbLoadingList.setVisibility(View.VISIBLE);

            Gson gson = new Gson();

            String sortBy = str_selected_sorting_by.equals("Provider Name A to Z") ? "ASC" : str_selected_sorting_by.equals("Provider Name Z to A") ? "DESC" : "";
            String providerType = providerTypeState.equals("All") ? "" : providerTypeState;

            body.put("id", "");
            body.put("providerid", "");
            // The keyword goes into providername as it is, because the JSON body is escaped by
            // JSONObject and needs no XML encoding.
            body.put("providername", str_keyword_search);
            body.put("pmaname", "");
            body.put("isactive", "1");
            // policyno is left out entirely when no policy is selected, whereas the full-list
            // request sends it as an empty string.
            if (!policyType.equals("")) {
                body.put("policyno", policyType);
            }
            body.put("SortBy", sortBy);
            body.put("ProviderType", providerType);
            items = body.toString();

            ApiInterface apiInterface = ApiClient.getClientLippo(getActivity());
            Call call = apiInterface.getSpecialCondition(RequestBody.create(MediaType.parse("application/json"), items));

            See.logE("callResponse", "" + call.request());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    pbLoadingList.setVisibility(View.GONE);

                    if (response.isSuccessful()) {
                        try {
                            String response_pma_xml = response.body().string();
                            See.logE("response_pma_xml", "" + response_pma_xml);
                            // The previous results are cleared only after a successful reply
                            // arrives, and the rows below are appended to the same list object.
                            pmaListXmlListSearch.clear();

                            try {
                                JSONArray array = new JSONArray(response_pma_xml);
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    PmaListXml pmaListXml1 = gson.fromJson(jsonObject.toString(), PmaListXml.class);
                                    // Same distance rule as the full list: both coordinates must
                                    // be present and non-empty, otherwise the fallback distance is
                                    // used.
                                    if (pmaListXml1.getLat() != null && pmaListXml1.getLng() != null && !pmaListXml1.getLat().equals("")&& !pmaListXml1.getLng().equals("")) {
                                        String from_lat = str_location_latitude;
                                        String from_long = str_location_longitude;
                                        Location locationUser = new Location("");
                                        locationUser.setLatitude(Double.parseDouble(from_lat));
                                        locationUser.setLongitude(Double.parseDouble(from_long));

                                        String to_lat = pmaListXml1.getLat().replace(",","");
                                        String to_long = pmaListXml1.getLng().replace(",","");
                                        Location locationProvider = new Location("");
                                        try {
                                            locationProvider.setLatitude(Double.parseDouble(to_lat));
                                            locationProvider.setLongitude(Double.parseDouble(to_long));
                                        } catch (NumberFormatException e) {
                                            // Unparseable provider coordinates get the fallback
                                            // distance, which sorts after every real one, and the
                                            // loop moves on to the next row.
                                            pmaListXml1.setDistance(900000000);
                                            pmaListXmlListSearch.add(pmaListXml1);
                                            continue;
                                        }

                                        float distanceInMeters = locationUser.distanceTo(locationProvider);
                                        long roundedDistance = Math.round(distanceInMeters);
                                        pmaListXml1.setDistance((int) roundedDistance);
                                    } else {
                                        pmaListXml1.setDistance(900000000);
                                    }
                                    pmaListXmlListSearch.add(pmaListXml1);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (pmaListXmlListSearch.size() == 0) {
                                setVisibleDataNotFound();
                            }
                            // Local sorting by distance applies only to the "Near Me" choice or no
                            // choice, as in getDataNewPma.
                            if (str_selected_sorting_by.isEmpty() || str_selected_sorting_by.equals("Near Me")) {
                                Collections.sort(pmaListXmlListSearch, new Comparator<PmaListXml>() {
                                    @Override
                                    public int compare(PmaListXml pmaList1, PmaListXml pmaList2) {
                                        return pmaList1.getDistance().compareTo(pmaList2.getDistance());
                                    }
                                });
                            }
                            See.logE("pmaListXmlList.size : ", "" + pmaListXmlListSearch.size());

                            list_item_search.setLayoutManager(new LinearLayoutManager(requireContext()));
                            providerPmaAdapterSearch = new ProviderPmaAdapter(getActivity(), pmaListXmlListSearch);
                            list_item_search.setAdapter(providerPmaAdapterSearch);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        pbLoadingList.setVisibility(View.GONE);
                        if (!tabActivity.isTokenExpired(response.code())) {
                            See.toast(getActivity(), getResources().getString(R.string.label_something_wrong));
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    pbLoadingList.setVisibility(View.GONE);
                    // A transport failure offers a retry through the search path.
                    dialogFailure("search");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the user's memberships using the email from DBS. When any come back, it continues
     * straight into getCardNo. An empty array, an error response or a failure just hides the
     * progress bar and leaves the spinner as it was.
     */
    private void getData(ProgressBar pbLoading) {
        JSONObject body = new JSONObject();
        try {
            String username = DBS.with(getActivity()).getEmail();
            // If the email cannot be put into the body, the error is logged and an empty JSON
            // object is sent.
            body.put("email", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        itemsMember = body.toString();

        pbLoading.setVisibility(View.VISIBLE);
        final Gson gson = new Gson();
        ApiInterface apiInterface = ApiClient.getClientLippo(getActivity());
        Call call = apiInterface.userMembershipLippoProvider(RequestBody.create(MediaType.parse("application/json"), itemsMember));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String str_json_xml_try = response.body().string();

                        Log.e("response_membership", "" + str_json_xml_try);
                        // Memberships from an earlier call are dropped, so dataMemberships only
                        // holds this reply's rows when getCardNo reads it.
                        dataMemberships.clear();

                        try {
                            JSONArray array = new JSONArray(str_json_xml_try);

                            if (array.length() == 0) {
                                pbLoading.setVisibility(View.GONE);
                            } else {
                                pbLoading.setVisibility(View.GONE);
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject1 = array.getJSONObject(i);
                                    Membership memberships = gson.fromJson(jsonObject1.toString(), Membership.class);
                                    dataMemberships.add(memberships);
                                    Log.e("dataMemberships", "" + dataMemberships.size());
                                }
                                // getCardNo is called only after the whole array is parsed,
                                // because it reads every entry of dataMemberships.
                                getCardNo(pbLoading);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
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
     * Sends every membership's card number and name to the card-number endpoint. Only memberships
     * whose card number and name both appear in the reply are kept, and each kept membership
     * becomes a spinner entry labelled with its policy number.
     */
    private void getCardNo(ProgressBar pbLoading) {
        JSONArray array = new JSONArray();

        try {
            for (int i = 0; i < dataMemberships.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("cardno", dataMemberships.get(i).getCardNo());
                object.put("name", dataMemberships.get(i).getMemberName());
                array.put(object);
            }
            // The JSON array text is stored in the shared items field. An element for two
            // memberships looks like [{"cardno":...,"name":...},{...}].
            items = array.toString();
            Log.e("items Array", "" + items);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage().toString());
        }

        pbLoading.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClientWithHeader(getActivity());
        final Gson gson = new Gson();
        // The array text is passed to getCardNoScan directly as a string, through the client
        // created with a header.
        Call call = apiInterface.getCardNoScan(items);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pbLoading.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    try {
                        String str_json_xml_try = response.body().string();
                        JSONObject jsonObject = new JSONObject(str_json_xml_try);
                        Log.e("response_cardno_list", "" + str_json_xml_try);
                        ArrayList<CardNo> cardNoLists = new ArrayList<>();
                        cardNoLists.clear();
                        // getString throws JSONException when api_message is missing. The catch
                        // below logs it and the spinner stays as it was.
                        String msg = jsonObject.getString("api_message");
                        // api_status is read through tabActivity.getInt. Only 1 continues, and any
                        // other status shows api_message as a toast.
                        int status = tabActivity.getInt(jsonObject, "api_status");
                        if (status == 1) {
                            JSONArray array = jsonObject.getJSONArray("data");
                            // An empty data array stops here, so the spinner keeps its previous
                            // entries.
                            if (array.length() == 0) {
                                pbLoading.setVisibility(View.GONE);
                            } else {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject1 = array.getJSONObject(i);
                                    CardNo cardNoList = gson.fromJson(jsonObject1.toString(), CardNo.class);
                                    cardNoLists.add(cardNoList);
                                }

                                ArrayList<Membership> cardifpolicy = new ArrayList<Membership>();

                                // When both lists are the same length, row i of the reply is
                                // compared only with membership i, so a reply in a different order
                                // keeps fewer memberships.
                                if (cardNoLists.size() == dataMemberships.size()) {
                                    for (int i = 0; i < cardNoLists.size(); i++) {
                                        Membership membership = dataMemberships.get(i);
                                        CardNo cardno = cardNoLists.get(i);

                                        if (cardno.getCardno().equals(membership.getCardNo()) && cardno.getName().equals(membership.getMemberName())) {
                                            cardifpolicy.add(membership);
                                        }
                                    }
                                } else {
                                    // When the lengths differ, every reply row is compared with
                                    // every membership. A membership is added once for each reply
                                    // row that matches it.
                                    for (int j = 0; j < cardNoLists.size(); j++) {
                                        CardNo cardno = cardNoLists.get(j);
                                        for (int y = 0; y < dataMemberships.size(); y++) {
                                            Membership membership = dataMemberships.get(y);
                                            if (cardno.getCardno().equals(membership.getCardNo()) && cardno.getName().equals(membership.getMemberName())) {
                                                cardifpolicy.add(membership);
                                            }
                                        }
                                    }
                                }

                                spinnerMembers.clear();
                                for (Membership membershipGroupEnrollmentData : cardifpolicy) {
                                    // The label is the policy number and member name joined by " -
                                    // ", and the policy number is also stored as the value later
                                    // read by getMemberCard.
                                    SpinnerData sdS = new SpinnerData(1, membershipGroupEnrollmentData.getPolicyNo() + " - " + membershipGroupEnrollmentData.getMemberName(), membershipGroupEnrollmentData.getPolicyNo());
                                    spinnerMembers.add(sdS);
                                }

                                // Setting a new adapter makes the spinner select an entry and call
                                // onItemSelected, which loads the provider list for that policy.
                                setSpinnerAdapterPrivacyPolicy();
                                try {
                                    Log.e("itemViewModPolicy", "" + new Gson().toJson(cardifpolicy));
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            pbLoading.setVisibility(View.GONE);
                            See.toast(getActivity(), msg);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    pbLoading.setVisibility(View.GONE);
                    dialogFailure("listMembership");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pbLoading.setVisibility(View.GONE);
                try {
                    dialogFailure("listMembership");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rebuilds the spinner adapter from spinnerMembers. Every selection stores that entry's policy
     * number and reloads the list through the search path or the full path, depending on the
     * keyword.
     */
    public void setSpinnerAdapterPrivacyPolicy() {
        PolicySpinnerAdapter adapter_id_type = new PolicySpinnerAdapter(getActivity(), R.layout.spinner_item_1, spinnerMembers);
        adapter_id_type.setDropDownViewResource(R.layout.spinner_dropdown_item1);
        spMember.setAdapter(adapter_id_type);
        spMember.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes spinnerMembers directly, so the list must not change
                // between setting the adapter and the callback.
                strSelectedPolicy = spinnerMembers.get(position).getMemberCard();
                if (!str_keyword_search.isEmpty()) {
                    getNewDataPmaSearch(strSelectedPolicy);
                } else {
                    getDataNewPma(strSelectedPolicy);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * ArrayAdapter over plain strings that gives the closed view and each drop-down row a typeface
     * loaded from the app assets.
     */
    class MySpinnerAdapter extends ArrayAdapter<String> {
        /**
         * The font is loaded once per adapter instance when it is created, and createFromAsset
         * throws if the asset file is missing.
         */
        Typeface BOLD = Typeface.createFromAsset(getContext().getAssets(), "fonts/HelveticaNeueLTStd_Th.otf");

        MySpinnerAdapter(Context ctx, int resource, List<String> objects) {
            super(ctx, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The cast assumes the item layout's root is a TextView, which a resource-only
            // ArrayAdapter also requires.
            TextView tv = (TextView) super.getView(position, convertView, parent);
            tv.setTypeface(BOLD);
            return tv;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView tv = (TextView) super.getDropDownView(position, convertView, parent);
            tv.setTypeface(BOLD);
            return tv;
        }

    }

    /**
     * ArrayAdapter over SpinnerData used by spMember. The row text comes from ArrayAdapter, which
     * uses toString for items that are not CharSequence, and this class only changes the typeface.
     */
    class PolicySpinnerAdapter extends ArrayAdapter<SpinnerData> {
        Typeface BOLD = Typeface.createFromAsset(getContext().getAssets(), "fonts/HelveticaNeueLTStd_Th.otf");

        PolicySpinnerAdapter(Context ctx, int resource, List<SpinnerData> objects) {
            super(ctx, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Applying the typeface on every call matters because convertView can be a recycled
            // row.
            TextView tv = (TextView) super.getView(position, convertView, parent);

            tv.setTypeface(BOLD);
            return tv;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView tv = (TextView) super.getDropDownView(position, convertView, parent);

            tv.setTypeface(BOLD);
            return tv;
        }
    }

    /**
     * Marks the sort chip as active, with the given label, a blue card and text colour, and the
     * medium font.
     */
    private void setActiveSortByFilterUi(String data) {
        tvSortBy.setText(data);
        cvSortBy.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.blueFF));
        tvSortBy.setTextColor(ContextCompat.getColor(requireContext(), R.color.blueD6));
        setTypeFaceFont("medium", tvSortBy);
    }

    /**
     * Same active styling as the sort chip, applied to the provider-type chip with the count or
     * single-type label.
     */
    private void setActiveProviderTypeFilterUi(String data) {
        tvProviderType.setText(data);
        cvProviderType.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.blueFF));
        tvProviderType.setTextColor(ContextCompat.getColor(requireContext(), R.color.blueD6));
        setTypeFaceFont("medium", tvProviderType);
    }

    /**
     * Resets the sort chip to the sort_by_near_me label with a white card, dark text and the
     * regular font, matching the state where no sort is chosen.
     */
    private void setInactiveSortByFilterUi() {
        tvSortBy.setText(requireContext().getString(R.string.sort_by_near_me));
        cvSortBy.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white));
        tvSortBy.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_32));
        setTypeFaceFont("regular", tvSortBy);
    }

    /**
     * Resets the provider-type chip to its default label and inactive colours. It is used when the
     * filter is cleared or an empty state is submitted.
     */
    private void setInactiveProviderTypeFilterUi() {
        tvProviderType.setText(requireContext().getString(R.string.provider_type));
        cvProviderType.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white));
        tvProviderType.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_32));
        setTypeFaceFont("regular", tvProviderType);
    }

    /**
     * Both fonts are resolved on every call. Only "medium" and "regular" change the view, and any
     * other string leaves its typeface as it was.
     */
    private void setTypeFaceFont(String typeface, TextView textView) {
        Typeface medium = ResourcesCompat.getFont(requireContext(), R.font.satoshi_medium);
        Typeface regular = ResourcesCompat.getFont(requireContext(), R.font.satoshi_regular);
        if (typeface.equals("medium")) {
            textView.setTypeface(medium);
        } else if (typeface.equals("regular")) {
            textView.setTypeface(regular);
        }
    }
    /**
     * When returning to the fragment, a filter dialog that was submitted or dismissed is hidden
     * again, so it does not reappear.
     */
    @Override
    public void onResume() {
        super.onResume();
        // getDialog() is null until the dialog has been shown once. The check keeps this from
        // failing on a first resume.
        if (!isShowSortbyDialog && dialogFilterSortBySpecialCondition.getDialog() != null) {
            dialogFilterSortBySpecialCondition.getDialog().hide();
        }
        if (!isShowProviderTypeDialog && dialogFilterProviderTypeSpecialCondition.getDialog() != null) {
            dialogFilterProviderTypeSpecialCondition.getDialog().hide();
        }
    }

    /**
     * Cancels any pending keyword search and stops location updates before the client disconnects.
     * Updates are removed only while the client is connected.
     */
    @Override
    public void onDestroyView() {
        if (timer != null) {
            timer.cancel();
        }
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            mGoogleApiClient.disconnect();
        }
        super.onDestroyView();
    }
}
