/*
 * Loads the signed-in user's memberships and shows the ones confirmed by a card-number lookup,
 * plus a per-member barcode dialog. On start, createJSON posts the stored email to the membership
 * service, and getData parses the reply into Membership objects. getCardNo then sends every card
 * number and name pair to a second service and keeps only the memberships that match a returned
 * card. initAdapter lists them, and a tap opens TabActivity. dialogBarcode runs its own chain:
 * createJSONDetail, then getDataDetail, then getDataInfoCardNo, which fills the dialog's views.
 * The request builders share the items field as the pending request body, and any network failure
 * opens a retry dialog that reruns the chain named by its tag.
 */
package com.alvilin.eBenefit.activity.membership.tab_member;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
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
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.membership.TabActivity;
import com.alvilin.eBenefit.adapter.membership.AdapterMembership;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.model.claim_status_title.ClaimStatusTitle;
import com.alvilin.eBenefit.model.membership.DataFragmentData;
import com.alvilin.eBenefit.model.membership.Membership;
import com.alvilin.eBenefit.model.scan.cardno.CardNo;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.See;
import com.tuyenmonkey.mkloader.MKLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Callback;
import retrofit2.Response;

public class MembershipFragment extends Fragment {

    /**
     * Host activity cast from getActivity(); it supplies typefaces, view margins and the page
     * transition, so the fragment must be hosted by a TabMemberActivity or the cast in
     * onCreateView throws.
     */
    TabMemberActivity activity;

    ListView list_item;
    MKLoader pbLoading,pbLoadingSomething;
    /**
     * items holds the JSON body of the next request; createJSON, getCardNo and createJSONDetail
     * each overwrite it just before starting their call, so it only ever reflects the latest
     * request built.
     */
    String items,extrases,strMno;
    List<DataFragmentData> dataFragmentData = new ArrayList<>();
    ArrayList<CardNo> cardNoList = new ArrayList<>();
    /**
     * Every membership returned for the user's email, cleared and refilled on each successful
     * response; getCardNo reads it both to build its request and to filter the reply.
     */
    List<Membership> dataMemberships = new ArrayList<>();
    /**
     * Gates the refresh tap: a tap starts a reload only while this is false. It is set true when a
     * reload starts or memberships arrive, and reset to false on empty results, HTTP errors and
     * parse errors.
     */
    boolean isTouchRefresh = false;
    LinearLayout vRefresh,lParentSomethingWrong;
    AdapterMembership adapterMembership;

    TextView tv_Name,tv_Title,tvInfoCardNo;

    /**
     * Arguments of the last dialogBarcode call, cached so the retry dialog can rerun the detail
     * request without the caller.
     */
    String str_pno,str_memberno,str_policyno,str_namemember,str_cardno;

    /**
     * Spinners and views of the barcode dialog, bound only in dialogBarcode; the detail and info
     * callbacks use them, so those requests must start after the dialog is built.
     */
    ProgressBar pbImage,pbName,pbTitle;
    View lParentDialogBarCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_membership, container, false);
        activity = (TabMemberActivity)getActivity();
        pbLoading = view.findViewById(R.id.pbLoading);
        list_item = view.findViewById(R.id.list_item);
        lParentSomethingWrong = view.findViewById(R.id.lParentSomethingWrong);
        pbLoadingSomething = view.findViewById(R.id.pbLoadingSomething);
        vRefresh = view.findViewById(R.id.vRefresh);

        // The refresh tap reloads with the smaller pbLoadingSomething spinner rather than the
        // full-screen one, and only when mobile or Wi-Fi reports CONNECTED; with no connection the
        // tap does nothing.
        vRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isTouchRefresh) {
                    ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) || wifi.getState() == NetworkInfo.State.CONNECTED) {
                        isTouchRefresh = true;
                        createJSON(pbLoadingSomething);
                    }
                }
            }
        });
        // The first load uses the full-screen spinner; the same loader is passed down the chain so
        // the step that finishes hides the spinner that was shown.
        createJSON(pbLoading);
        return view;

    }

    /**
     * Builds the body {"email": ...} from the stored email and starts getData; the loader argument
     * shadows the field so callers choose which spinner spins.
     */
    public void createJSON(MKLoader pbLoading) {
        try {
            extrases = "";

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("email", DBS.with(getActivity()).getEmail());

            items = jsonObject.toString();
            Log.e("items Array",""+items);

            getData(pbLoading);
        }catch (JSONException e){
            e.printStackTrace();
            Log.e("error",e.getMessage());
        }
    }

    /**
     * Posts the email body and turns a JSON array reply into Membership objects via Gson. A
     * non-empty array moves on to getCardNo. An empty array, a non-success status or a parse error
     * shows the not-found panel and re-enables refresh.
     */
    private void getData(MKLoader pbLoading) {

        pbLoading.setVisibility(View.VISIBLE);

       Gson gson = new Gson();
        ApiInterface apiInterface = ApiClient.getClientLippo(getActivity());
        retrofit2.Call<ResponseBody> call = apiInterface.userMembershipLippo(RequestBody.create(MediaType.parse("application/json"), items));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                    try {

                        String output = response.body().string();
                        Log.e("response_membership",output);

                        // Cleared before parsing, so a reload replaces the previous memberships
                        // instead of appending to them.
                        dataMemberships.clear();
                        JSONArray jsonArray = new JSONArray(output);
                        if(jsonArray.length() != 0){
                            isTouchRefresh = true;
                            // The spinner is hidden here, but getCardNo shows the same loader
                            // again right away while the second request runs.
                            pbLoading.setVisibility(View.GONE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Membership item = gson.fromJson(jsonObject.toString(), Membership.class);
                                dataMemberships.add(item);
                                Log.e("dataMemberships",""+dataMemberships.size());
                            }

                            // Only reached with at least one membership, so the card lookup never
                            // receives an empty array from this path.
                            getCardNo(pbLoading);

                        }else {
                            setVisibleDataNotFound();
                            isTouchRefresh = false;
                            pbLoading.setVisibility(View.GONE);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        isTouchRefresh = false;
                        pbLoading.setVisibility(View.GONE);
                        setVisibleDataNotFound();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        isTouchRefresh = false;
                        pbLoading.setVisibility(View.GONE);
                        setVisibleDataNotFound();
                    }

                } else {
                    isTouchRefresh = false;
                    pbLoading.setVisibility(View.GONE);
                    setVisibleDataNotFound();

                }

            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                // A transport failure, as opposed to an HTTP error, offers a retry; the "Master"
                // tag makes the retry restart from createJSON.
                pbLoading.setVisibility(View.GONE);
                try {
                    dialogFailure("Master");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends all membership card and name pairs as one JSON array string, for example
     * [{"cardno":"C1","name":"N1"},{"cardno":"C2","name":"N2"}], then keeps only the memberships
     * the reply confirms. The reply is an object whose api_status must be 1 and whose data array
     * lists the confirmed cards.
     */
    private void getCardNo(MKLoader pbLoading){

        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0 ; i < dataMemberships.size() ; i++){
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("cardno",dataMemberships.get(i).getCardNo());
                jsonObject.put("name",dataMemberships.get(i).getMemberName());

                jsonArray.put(jsonObject);
            }
            items=jsonArray.toString();
            Log.e("items Array",""+items);
        }catch (JSONException e){
            e.printStackTrace();
            Log.e("error",e.getMessage());
        }

        // The loader hidden in getData is shown again for this second request and hidden first
        // thing in either callback.
        pbLoading.setVisibility(View.VISIBLE);

        ApiInterface apiInterface = ApiClient.getClientCrocodic(getActivity());
        final Gson gson = new Gson();
        // Unlike the other requests, this call takes the JSON text itself rather than a
        // RequestBody.
        retrofit2.Call<ResponseBody> call1 = apiInterface.getCardNoScan(items);
        call1.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response2) {
                pbLoading.setVisibility(View.GONE);
                if (response2.isSuccessful()) {

                    try {

                        String output = response2.body().string();
                        JSONObject jsonData2 = new JSONObject(output);
                        Log.e("response_cardno_list",output);

                        // Reset on each response so cards from an earlier refresh cannot match
                        // memberships from this one.
                        cardNoList.clear();

                        String api_message = jsonData2.getString("api_message");
                        int api_status = jsonData2.getInt("api_status");
                        if (api_status == 1){
                            JSONArray jsonArray1 = jsonData2.getJSONArray("data");
                            if(jsonArray1.length() != 0) {
                                for (int i = 0; i < jsonArray1.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
                                    CardNo item = gson.fromJson(jsonObject1.toString(), CardNo.class);
                                    cardNoList.add(item);
                                }

                                // Nested match on both card number and member name. For example,
                                // memberships (C1,A) and (C1,B) with one returned card (C1,A) keep
                                // only the first. Results follow the order of the returned cards,
                                // and a card pair returned twice adds its membership twice.
                                List<Membership> filterData = new ArrayList<>();

                                for (int i = 0 ; i < cardNoList.size() ; i++){
                                    CardNo item1 = cardNoList.get(i);
                                    for (int j = 0 ; j < dataMemberships.size() ; j++){
                                        Membership someObject = dataMemberships.get(j);
                                        if (item1.getCardno().equals(someObject.getCardNo()) &&
                                                item1.getName().equals(someObject.getMemberName())){
                                            filterData.add(someObject);
                                        }
                                    }
                                }

                                try {
                                    // A NullPointerException from building the list is caught and
                                    // logged, so the screen stays as it was.
                                    initAdapter(filterData);
                                }catch (NullPointerException e){
                                    e.printStackTrace();
                                }
                            }else{
                                // An empty data array counts as no confirmed memberships: the
                                // not-found panel is shown and refresh re-enabled.
                                setVisibleDataNotFound();
                                isTouchRefresh = false;
                                pbLoading.setVisibility(View.GONE);
                            }

                        }else {
                            // A status other than 1 only shows the service's api_message as a
                            // toast; the list and the not-found panel are left as they were.
                            pbLoading.setVisibility(View.GONE);
                            See.toast(getActivity(),api_message);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    pbLoading.setVisibility(View.GONE);
                    See.toast(getActivity(),getResources().getString(R.string.label_something_wrong));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                pbLoading.setVisibility(View.GONE);
                try {
                    // The "listMembership" tag makes the retry rerun the whole chain from
                    // createJSON, not just this lookup.
                    dialogFailure("listMembership");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Binds the filtered memberships to the list and hides the not-found panel. The click handler
     * indexes the same list given to the adapter, so a tapped position maps to the matching
     * membership.
     */
    public void initAdapter(final List<Membership> list){
        adapterMembership = new AdapterMembership(getActivity(),list,activity,false);
        list_item.setAdapter(adapterMembership);
        lParentSomethingWrong.setVisibility(View.GONE);
        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Membership item = list.get(i);
                Intent intent = new Intent(getActivity(), TabActivity.class);
                // The whole membership travels to TabActivity as a Gson JSON string under the
                // "json" extra.
                intent.putExtra("json", new Gson().toJson(item));
                startActivity(intent);
                activity.setOveridePendingTransisi(activity);
            }
        });
    }

    /**
     * Builds the detail request body from the given member fields and the cached strMno, then
     * starts getDataDetail with the name to display; nameMember is only shown, not sent.
     */
    public void createJSONDetail(String pno, String memberNo, String policyNo, String nameMember) {
        try {
            extrases = "";

            JSONObject jsonObject = new JSONObject();

            jsonObject.put("type", "mno");
            jsonObject.put("pno", memberNo);
            jsonObject.put("mno", strMno);
            jsonObject.put("PolicyNo", policyNo);

            items = jsonObject.toString();
            Log.e("items Array", "" + items);

            getDataDetail(nameMember);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage());
        }
    }

    /**
     * Shows the three dialog spinners, posts the detail body, and parses the reply array into
     * dataFragmentData. The first element supplies the card number shown in the dialog and kept in
     * str_cardno; after that the info-text request runs. An empty array or HTTP error hides the
     * spinners and shows a toast.
     */
    private void getDataDetail(final String nameMember) {

        pbImage.setVisibility(View.VISIBLE);
        pbName.setVisibility(View.VISIBLE);
        pbTitle.setVisibility(View.VISIBLE);

        Gson gson = new Gson();
        ApiInterface apiInterface = ApiClient.getClientLippo(getActivity());
        retrofit2.Call<ResponseBody> call1 = apiInterface.userFragmentDataMember(RequestBody.create(MediaType.parse("application/json"), items));
        call1.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, final Response<ResponseBody> response2) {

                if (response2.isSuccessful()) {

                    try {

                        String output = response2.body().string();
                        Log.e("response_datafragment",""+output);
                        // Cleared so that index 0 below is always from this response.
                        dataFragmentData.clear();
                        JSONArray jsonArray = new JSONArray(output);

                        if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                DataFragmentData item = gson.fromJson(jsonObject.toString(), DataFragmentData.class);
                                dataFragmentData.add(item);
                                Log.e("dataFragmentData", "" + dataFragmentData.size());
                            }

                            try {

                                str_cardno = dataFragmentData.get(0).getCardNo();

                                Log.e("str_cardno", "" + str_cardno);

                                tv_Name.setText(nameMember);
                                tv_Title.setText(dataFragmentData.get(0).getCardNo());

                                // Clears the top margins dialogBarcode set (20, 20, 10) while the
                                // spinners sat in place of the missing text.
                                activity.setMargins(pbImage, 0, 0, 0, 0);
                                activity.setMargins(pbName, 0, 0, 0, 0);
                                activity.setMargins(pbTitle, 0, 0, 0, 0);

                                Handler handler = new Handler();
                                handler.removeCallbacks(mUpdateBarcodeRunnable);
                                handler.postDelayed(mUpdateBarcodeRunnable, 500);

                                // The info request runs only after a non-empty detail reply; it is
                                // the step that hides the spinners and shows the name and title.
                                getDataInfoCardNo();

                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                        } else {
                            pbImage.setVisibility(View.GONE);
                            pbName.setVisibility(View.GONE);
                            pbTitle.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), "Data Member Empty", Toast.LENGTH_SHORT).show();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    pbImage.setVisibility(View.GONE);
                    pbName.setVisibility(View.GONE);
                    pbTitle.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Something Wrong,Please Try Again", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                pbImage.setVisibility(View.GONE);
                pbName.setVisibility(View.GONE);
                pbTitle.setVisibility(View.GONE);
                try {
                    // The "Detail" tag falls through to the retry dialog's final branch, which
                    // reruns createJSONDetail with the cached fields.
                    dialogFailure("Detail");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the settings entries for the stored policy number and shows the one named
     * "info_card_no" as HTML in the dialog. It also reveals the name and title views the detail
     * step filled.
     */
    private void getDataInfoCardNo(){

        final ArrayList<ClaimStatusTitle> claimStatusTitles = new ArrayList<>();

        ApiInterface apiInterface = ApiClient.getClient(getActivity());
        final Gson gson = new Gson();
        retrofit2.Call<ResponseBody> call1 = apiInterface.userSettingClaimStatusLippo(DBS.with(MembershipFragment.this).getPolicyno());
        call1.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {

                    try {
                        // Spinners are hidden and text revealed before the body is read, so the
                        // name and title show even if parsing below fails.
                        pbImage.setVisibility(View.GONE);
                        pbName.setVisibility(View.GONE);
                        pbTitle.setVisibility(View.GONE);
                        tv_Name.setVisibility(View.VISIBLE);
                        tv_Title.setVisibility(View.VISIBLE);

                        String jsonString = response.body().string();
                        JSONObject jsonOBJ = new JSONObject(jsonString);
                        Log.e("response_claimStatusTitles", jsonString);

                        claimStatusTitles.clear();

                        String api_message = jsonOBJ.getString("api_message");
                        JSONArray jsonArray = jsonOBJ.getJSONArray("data");

                        // An empty data array shows the service's message and leaves tvInfoCardNo
                        // hidden.
                        if (jsonArray.length() == 0) {
                            Toast.makeText(getActivity(), api_message, Toast.LENGTH_SHORT).show();
                        } else {

                            lParentSomethingWrong.setVisibility(View.GONE);

                            // Entries are parsed one by one and the loop returns at the first
                            // "info_card_no" match; each entry is added before the check, so
                            // get(i) is the one just parsed.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject objectJSON = jsonArray.getJSONObject(i);
                                ClaimStatusTitle object = gson.fromJson(objectJSON.toString(), ClaimStatusTitle.class);
                                claimStatusTitles.add(object);

                                if (claimStatusTitles.get(i).getName().equals("info_card_no")){
                                    Spanned result = Html.fromHtml(claimStatusTitles.get(i).getContent());
                                    tvInfoCardNo.setText(result);
                                    tvInfoCardNo.setVisibility(View.VISIBLE);
                                    return;
                                }
                            }

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    pbImage.setVisibility(View.GONE);
                    pbName.setVisibility(View.GONE);
                    pbTitle.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), getResources().getString(R.string.label_something_wrong_server), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                pbImage.setVisibility(View.GONE);
                pbName.setVisibility(View.GONE);
                pbTitle.setVisibility(View.GONE);
                try {
                    dialogFailure("data_title");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posted from getDataDetail half a second after the detail data arrives; any earlier pending
     * post is removed first.
     */
    private Runnable mUpdateBarcodeRunnable = new Runnable() {
        @Override
        public void run() {
        }

    };

    /**
     * Opens the barcode dialog for one member. It caches the arguments for retries, binds the
     * dialog's views into fields, shows spinners with top margins in place of the hidden name and
     * title, and starts the detail request before the dialog is shown. The dialog spans the full
     * width and wraps its content in height.
     */
    public void dialogBarcode(String str_pno, String str_memberno, String str_policyno, String str_namemember,String strMno) {

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        dialog.setContentView(R.layout.dialog_barcode);

        this.str_pno = str_pno;
        this.str_memberno = str_memberno;
        this.str_policyno = str_policyno;
        this.str_namemember = str_namemember;
        // The cached strMno must be set before createJSONDetail runs, because that method reads
        // the field, not a parameter.
        this.strMno = strMno;

        tvInfoCardNo = dialog.findViewById(R.id.tvInfoCardNo);
        lParentDialogBarCode = dialog.findViewById(R.id.lParentDialogBarCode);

        TextView tv_Tab = dialog.findViewById(R.id.tv_Tab);
        TextView tvHeader = dialog.findViewById(R.id.tvHeader);
        tv_Name = dialog.findViewById(R.id.tv_Name);
        tv_Title = dialog.findViewById(R.id.tv_Title);

        pbImage = dialog.findViewById(R.id.pbImage);
        pbName = dialog.findViewById(R.id.pbName);
        pbTitle = dialog.findViewById(R.id.pbTitle);

        tv_Name.setTypeface(activity.getSEMILIGHT());
        tv_Tab.setTypeface(activity.getSEMILIGHT());
        tvHeader.setTypeface(activity.getBOLD());

        activity.setMargins(pbImage, 0, 20, 0, 0);
        activity.setMargins(pbName, 0, 20, 0, 0);
        activity.setMargins(pbTitle, 0, 10, 0, 0);

        // Name and title stay hidden until getDataInfoCardNo gets a successful response.
        tv_Name.setVisibility(View.GONE);
        tv_Title.setVisibility(View.GONE);

        createJSONDetail(str_pno,str_memberno,str_policyno,str_namemember);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setAttributes(lp);
        dialog.show();

    }

    /**
     * Shows a non-cancelable network-error dialog with retry and exit buttons. From names the
     * request that failed: "Master" and "listMembership" rerun the full list load, "data_title"
     * and any other tag rerun the detail request with the cached fields.
     */
    public void dialogFailure(final String From) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Not cancelable, so the user must pick retry or exit.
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

        tv_Title.setTypeface(activity.getBOLD());

        tv_Sure.setTypeface(activity.getREGUlAR());
        tv_Content.setTypeface(activity.getREGUlAR());
        tv_Cancel.setTypeface(activity.getREGUlAR());

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setAttributes(lp);

        cCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Exit dismisses the dialog and then sends back to the host activity.
                activity.onBackPressed();
            }
        });

        cSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (From.equals("Master")) {
                    // Retries the list with the fragment's full-screen pbLoading, even when the
                    // failed load had used the refresh spinner.
                    createJSON(pbLoading);
                }else if (From.equals("data_title")) {
                    createJSONDetail(str_pno, str_memberno, str_policyno, str_namemember);
                }else if (From.equals("listMembership")) {
                    createJSON(pbLoading);
                }else {
                    createJSONDetail(str_pno, str_memberno, str_policyno, str_namemember);
                }

            }
        });

        dialog.show();
    }

    /**
     * Reveals the error panel; initAdapter and a non-empty info reply hide it again.
     */
    public void setVisibleDataNotFound(){
        lParentSomethingWrong.setVisibility(View.VISIBLE);
    }


    /**
     * Plain factory; the fragment takes no arguments bundle and loads everything itself in
     * onCreateView.
     */
    public static MembershipFragment newInstance(){
        return new MembershipFragment();
    }
}
