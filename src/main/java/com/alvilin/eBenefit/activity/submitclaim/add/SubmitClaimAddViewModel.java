/*
 * Backs the add-claim screen by loading the data its form needs and then submitting the claim,
 * each through an asynchronous Retrofit call. Most requests follow the same pattern: set a loading
 * flag, build a JSON body or a query argument, enqueue the call, then clear the flag and publish
 * either a parsed list or an error string to LiveData that the screen observes. The error string
 * is one of the literals "empty data", "error server" or "error network", or a message sent by the
 * server. No method returns a value. hitSubmitAdd sends the whole form and calls itself again when
 * the base activity reports a renewed token. The consent text falls back to rows stored locally
 * through SugarRecord.
 */
package com.alvilin.eBenefit.activity.submitclaim.add;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.model.claim_status_title.ClaimStatusTitle;
import com.alvilin.eBenefit.model.claimprocedure.ResponseClaimFormApiModel;
import com.alvilin.eBenefit.model.membership.DataFragmentBenefit;
import com.alvilin.eBenefit.model.membership.Membership;
import com.alvilin.eBenefit.model.scan.cardno.CardNo;
import com.alvilin.eBenefit.model.submit_claim.add.Diagnose;
import com.alvilin.eBenefit.model.submit_claim.add.DocumentList;
import com.alvilin.eBenefit.model.submit_claim.add.Hospital;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.DateTimeMasker;
import com.alvilin.eBenefit.util.See;
import com.orm.SugarRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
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
 * Each request method takes its activity or context as an argument, and the callbacks capture it
 * to reach stored user data and token handling, so the ViewModel keeps no field for it.
 */
public class SubmitClaimAddViewModel extends ViewModel {

    /**
     * Each request has its own group of a loading flag, a result and an error LiveData. The flag
     * is set true when the call starts and false when a result or an error is published, so the
     * screen can hide its spinner on any outcome.
     */
    public MutableLiveData<Boolean> vLoadMembership = new MutableLiveData<>();
    public MutableLiveData<List<Membership>> vMembership = new MutableLiveData<>();
    public MutableLiveData<String> vErrorMembership = new MutableLiveData<>();

    /**
     * Filled by hitPolicyNo. It calls the same endpoint as hitMembership but sends only the stored
     * email.
     */
    public MutableLiveData<Boolean> vLoadPolicyNo = new MutableLiveData<>();
    public MutableLiveData<List<Membership>> vPolicyNo = new MutableLiveData<>();
    public MutableLiveData<String> vErrorPolicyNo = new MutableLiveData<>();

    /**
     * Filled by hitCardNo with the card list the server returns for the members that were sent.
     */
    public MutableLiveData<Boolean> vLoadCardo = new MutableLiveData<>();
    public MutableLiveData<List<CardNo>> vCardno = new MutableLiveData<>();
    public MutableLiveData<String> vErrorCardno = new MutableLiveData<>();

    /**
     * getSettingConsentPage first sets vConsentEclaim to the placeholder "Loading..." and then
     * replaces it with content from the server or from the local table.
     */
    public MutableLiveData<Boolean> vLoadSetting = new MutableLiveData<>();
    public MutableLiveData<List<ClaimStatusTitle>> vSetting = new MutableLiveData<>();
    public MutableLiveData<String> vConsentEclaim = new MutableLiveData<>();

    /**
     * vClaimAdd is only ever set to true, and only after vApiTitle and vApiMessage, when the
     * server accepts a claim. A rejection goes to vErrorClaimAdd instead.
     */
    public MutableLiveData<Boolean> vLoadClaimAdd = new MutableLiveData<>();
    public MutableLiveData<Boolean> vClaimAdd = new MutableLiveData<>();
    public MutableLiveData<String> vErrorClaimAdd = new MutableLiveData<>();

    public MutableLiveData<Boolean> vLoadBenefit = new MutableLiveData<>();
    public MutableLiveData<List<DataFragmentBenefit>> vBenefit = new MutableLiveData<>();
    public MutableLiveData<String> vErrorBenefit = new MutableLiveData<>();

    public MutableLiveData<Boolean> vLoadHospital = new MutableLiveData<>();
    public MutableLiveData<List<Hospital>> vHospital = new MutableLiveData<>();
    public MutableLiveData<String> vErrorHospital = new MutableLiveData<>();

    /**
     * Written only by a successful hitSubmitAdd, so they hold the server's title and message for
     * the claim that was accepted last.
     */
    public MutableLiveData<String> vApiTitle = new MutableLiveData<>();
    public MutableLiveData<String> vApiMessage = new MutableLiveData<>();

    /**
     * The document and diagnose groups are updated with postValue, so their changes are queued to
     * the main thread instead of applied at once.
     */
    public MutableLiveData<Boolean> vLoadDocumentList = new MutableLiveData<>();
    public MutableLiveData<List<DocumentList>> vDocumentList = new MutableLiveData<>();
    public MutableLiveData<String> vErrorDocumentList = new MutableLiveData<>();

    public MutableLiveData<Boolean> vLoadDiagnoseList = new MutableLiveData<>();
    public MutableLiveData<List<Diagnose>> vDiagnoseList = new MutableLiveData<>();
    public MutableLiveData<String> vErrorDiagnoseList = new MutableLiveData<>();

    /**
     * Fetches the member list for the logged-in email alone and publishes it to vPolicyNo. A reply
     * of [] gives "empty data". A reply that is not an array, or an HTTP error, gives "error
     * server", and a network failure gives "error network".
     */
    public void hitPolicyNo(BaseActivity context) {
        vLoadPolicyNo.setValue(true);
        // If building the JSON throws, the catch below only logs it, and the request is sent with
        // this empty string as its body.
        String body = "";
        try {
            JSONObject json = new JSONObject();
            json.put("email", DBS.with(context).getEmail());
            body = json.toString();
            See.logE("items Array", "" + body);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage());
        }
        // Sends the body as application/json through a different ApiClient factory than the one
        // used by getSettingConsentPage, hitCardNo and hitSubmitAdd.
        ApiInterface apiInterface = ApiClient.getClientLippo(context);
        apiInterface.memberEclaim(RequestBody.create(MediaType.parse("application/json"), body)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // An OkHttp response body can be read only once, so its text is kept in
                        // this string and all parsing starts from it.
                        final String responseString1 = response.body().string();
                        See.logE("response_membership_claim", responseString1);
                        // Parsing into a JSONArray first makes any reply that is not an array,
                        // such as an error object, throw JSONException and reach the error branch
                        // before Gson sees it.
                        JSONArray jsonArray = new JSONArray(responseString1);
                        Gson gson = new Gson();
                        // The TypeToken keeps the generic element type, so Gson builds Membership
                        // objects rather than maps.
                        List<Membership> dataList = gson.fromJson(jsonArray.toString(), new TypeToken<LinkedList<Membership>>() {
                        }.getType());
                        // This also treats a null result as empty, so an empty reply ends as
                        // "empty data" rather than a crash.
                        if (dataList == null || dataList.isEmpty()) {
                            // Success and empty results here use postValue, while the failure
                            // callback below uses setValue.
                            vLoadPolicyNo.postValue(false);
                            vErrorPolicyNo.postValue("empty data");
                            return;
                        }
                        vLoadPolicyNo.postValue(false);
                        vPolicyNo.postValue(dataList);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        vLoadPolicyNo.postValue(false);
                        vErrorPolicyNo.postValue("error server");
                    }
                } else {
                    vLoadPolicyNo.postValue(false);
                    vErrorPolicyNo.postValue("error server");
                    // The HTTP status is passed to the base activity, which decides whether the
                    // session token has expired. The error string is published first in either
                    // case.
                    context.isTokenExpired(response.code());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                vLoadPolicyNo.setValue(false);
                vErrorPolicyNo.setValue("error network");
            }
        });
    }

    /**
     * Calls the same endpoint as hitPolicyNo, but the body also carries the chosen policy number,
     * and the results go to the membership group. Updates here use setValue, which LiveData allows
     * only on the main thread, so they take effect at once.
     */
    public void hitMembership(BaseActivity context, String prefPolicyNo) {
        vLoadMembership.setValue(true);
        String body = "";
        try {
            JSONObject json = new JSONObject();
            json.put("policyno", prefPolicyNo);
            json.put("email", DBS.with(context).getEmail());
            body = json.toString();
            See.logE("items Array", "" + body);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage());
        }
        ApiInterface apiInterface = ApiClient.getClientLippo(context);
        apiInterface.memberEclaim(RequestBody.create(MediaType.parse("application/json"), body)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        final String responseString1 = response.body().string();
                        See.logE("response_membership_claim", responseString1);
                        JSONArray jsonArray = new JSONArray(responseString1);
                        Gson gson = new Gson();
                        List<Membership> dataList = gson.fromJson(jsonArray.toString(), new TypeToken<LinkedList<Membership>>() {
                        }.getType());
                        // size() is called directly on the Gson result. A reply of [] gives an
                        // empty list and therefore "empty data".
                        if (dataList.size() != 0) {
                            vLoadMembership.setValue(false);
                            vMembership.setValue(dataList);
                        } else {
                            vLoadMembership.setValue(false);
                            vErrorMembership.setValue("empty data");
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        // Unlike hitPolicyNo, a failed body read here also clears the loading flag
                        // and publishes "error server".
                        vLoadMembership.setValue(false);
                        vErrorMembership.setValue("error server");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        vLoadMembership.setValue(false);
                        vErrorMembership.setValue("error server");
                    }
                } else {
                    vLoadMembership.setValue(false);
                    vErrorMembership.setValue("error server");
                    context.isTokenExpired(response.code());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                vLoadMembership.setValue(false);
                vErrorMembership.setValue("error network");
            }
        });
    }

    /**
     * Loads the consent page text. It first asks the server for the settings of the stored policy
     * number and takes the entry named eclaim_consent_page. When the server gives no usable list,
     * it falls back to getConsentContent: that covers api_status other than 1, an empty data
     * array, an HTTP error and a network failure. For example, data
     * [{name:"x"},{name:"eclaim_consent_page",content:"C"}] sets vConsentEclaim to "C" after
     * checking two entries.
     */
    public void getSettingConsentPage(Context context) {
        vConsentEclaim.setValue("Loading...");
        ArrayList<ClaimStatusTitle> payloadClaimStatusTitles = new ArrayList<>();
        ApiInterface apiInterface = ApiClient.getClientWithHeader(context);
        Gson gson = new Gson();
        // The policy number comes from stored user data, not from the form. It is passed as the
        // request argument.
        String policyNo = DBS.with(context).getPolicyno();
        apiInterface.userSettingClaimStatusLippo(policyNo).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        final String responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        payloadClaimStatusTitles.clear();
                        String apiMessage = jsonObject.getString("api_message");
                        // api_status 1 means the envelope carries a data array. Any other status
                        // uses the locally stored settings instead. api_message is read first, so
                        // a reply without it throws and ends in the catch below.
                        if (jsonObject.getInt("api_status") == 1) {
                            JSONArray data = jsonObject.getJSONArray("data");
                            if (data.length() != 0) {
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject object = data.getJSONObject(i);
                                    ClaimStatusTitle claimStatusTitle = gson.fromJson(object.toString(), ClaimStatusTitle.class);
                                    payloadClaimStatusTitles.add(claimStatusTitle);
                                    // Matching here is exact and case-sensitive, and the loop
                                    // stops at the first match. If there are entries but none
                                    // matches, no fallback runs and vConsentEclaim keeps its
                                    // previous value.
                                    if (claimStatusTitle.getName().equals("eclaim_consent_page")) {
                                        vConsentEclaim.setValue(claimStatusTitle.getContent());
                                        break;
                                    }
                                }
                            } else {
                                getConsentContent();
                            }
                        } else {
                            getConsentContent();
                        }
                    } catch (IOException e1) {
                        // A read or parse error is only logged. No fallback runs, so
                        // vConsentEclaim keeps whatever it held, such as the "Loading..."
                        // placeholder.
                        e1.printStackTrace();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    // An HTTP error goes straight to the local fallback. Token expiry is not
                    // checked here, unlike the other requests.
                    getConsentContent();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                getConsentContent();
            }

        });
    }

    /**
     * Reads every ClaimStatusTitle row stored through SugarRecord and copies the content of rows
     * named eclaim_consent_page, ignoring case. The loop does not stop at a match, so with two
     * matching rows the later one in list order wins. With no match, or an empty table,
     * vConsentEclaim is left unchanged.
     */
    private void getConsentContent() {
        List<ClaimStatusTitle> dataSettingLocal = SugarRecord.listAll(ClaimStatusTitle.class);
        See.logE("dataSettingLocal", "" + dataSettingLocal.size());
        if (dataSettingLocal.size() != 0) {
            for (ClaimStatusTitle i : dataSettingLocal) {
                if (i.getName().equalsIgnoreCase("eclaim_consent_page")) {
                    vConsentEclaim.setValue(i.getContent());
                }
            }
        }
    }

    /**
     * Builds a JSON array with one {cardno, name} object per member, in list order, and sends it
     * as a plain string argument rather than as a JSON RequestBody. For two members the body is
     * [{"cardno":…,"name":…},{"cardno":…,"name":…}], and an empty list sends "[]".
     */
    public void hitCardNo(BaseActivity context, ArrayList<Membership> listMember) {
        vLoadCardo.setValue(true);
        String body = "";
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < listMember.size(); i++) {
                JSONObject json = new JSONObject();
                json.put("cardno", listMember.get(i).getCardNo());
                json.put("name", listMember.get(i).getMemberName());
                jsonArray.put(json);
            }
            body = jsonArray.toString();
            Log.e("items Array", "" + body);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage());
        }
        ApiInterface apiInterface = ApiClient.getClientWithHeader(context);
        apiInterface.getCardNoScan(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The loading flag is cleared before any branch, so every response outcome below
                // hides the spinner.
                vLoadCardo.setValue(false);
                if (response.isSuccessful()) {
                    try {
                        final String responseString1 = response.body().string();
                        JSONObject jsonCard = new JSONObject(responseString1);
                        Log.e("response_cardno_list", responseString1);

                        String apiMessage = jsonCard.getString("api_message");
                        // The reply is an envelope. api_status 1 carries the card list in data;
                        // any other status shows api_message, exactly as the server sent it, as
                        // the error text.
                        if (jsonCard.getInt("api_status") == 1) {
                            JSONArray data = jsonCard.getJSONArray("data");
                            Gson gson = new Gson();
                            List<CardNo> dataCardNo = gson.fromJson(data.toString(), new TypeToken<LinkedList<CardNo>>() {
                            }.getType());
                            // Status 1 with an empty data array gives "empty data" rather than
                            // publishing an empty list.
                            if (dataCardNo.size() != 0) {
                                vCardno.setValue(dataCardNo);
                            } else {
                                vErrorCardno.setValue("empty data");
                            }
                        } else {
                            vErrorCardno.setValue(apiMessage);
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        vErrorCardno.setValue("error server");
                    }
                } else {
                    vLoadCardo.setValue(false);
                    vErrorCardno.setValue("error server");
                    // The error is published before the base activity checks the status code for
                    // an expired token.
                    context.isTokenExpired(response.code());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                vLoadCardo.setValue(false);
                vErrorCardno.setValue("error network");
            }
        });

    }

    /**
     * Asks for the benefits of one member for a given policy and discharge date, and publishes the
     * list to vBenefit.
     */
    public void hitBenefitV2(BaseActivity context, Long policyName, String cardNo, String prefPolicyNo, String lossDate) {
        String body = "";
        vLoadBenefit.setValue(true);

        try {
            JSONObject json = new JSONObject();
            // The JSON keys differ from the parameter names: policyName goes as pno, cardNo as
            // memberno, and lossDate as dischargedate. policyName is a Long, so it goes out as a
            // JSON number.
            json.put("pno", policyName);
            json.put("memberno", cardNo);
            json.put("policyno", prefPolicyNo);
            json.put("dischargedate", lossDate);
            body = json.toString();
            Log.e("items Array", "" + body);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage());
        }
        ApiInterface apiInterface = ApiClient.getClientLippo(context);
        apiInterface.userFragmentDataBenefitV2(RequestBody.create(MediaType.parse("application/json"), body)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                vLoadBenefit.setValue(false);
                if (response.isSuccessful()) {
                    try {
                        final String responseString = response.body().string();
                        Log.e("response_benefit", "" + responseString);
                        // Unlike hitCardNo, this endpoint replies with a bare JSON array, not an
                        // api_status envelope. A reply of [] gives "empty data".
                        JSONArray jsArray = new JSONArray(responseString);
                        Gson gson = new Gson();
                        List<DataFragmentBenefit> dataBenefit = gson.fromJson(jsArray.toString(), new TypeToken<LinkedList<DataFragmentBenefit>>() {
                        }.getType());
                        if (dataBenefit.size() != 0) {
                            vBenefit.setValue(dataBenefit);
                        } else {
                            vErrorBenefit.setValue("empty data");
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        vErrorBenefit.setValue("error server");
                    }

                } else {
                    // For an HTTP error, the status message and code are logged before the error
                    // is published and the token check runs.
                    Log.e("benefitLogError1", response.message());
                    Log.e("benefitLogError", "" + response.code());
                    vLoadBenefit.setValue(false);
                    vErrorBenefit.setValue("error server");
                    context.isTokenExpired(response.code());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("benefitLogError1", "" + t.getMessage());
                Log.e("benefitLogError", "" + t.getLocalizedMessage());
                vLoadBenefit.setValue(false);
                vErrorBenefit.setValue("error network");
            }
        });

    }

    /**
     * Sends the whole claim form to addSubmitClaim as separate arguments and publishes the
     * outcome. Every parameter is logged first. The two period dates are reformatted, and the
     * access token and a creation timestamp are added at call time. If the server refuses the
     * claim but the base activity reports a renewed token, the method calls itself with the same
     * arguments. Each such retry repeats all of these steps.
     */
    public void hitSubmitAdd(BaseActivity context, String policyNo, String memberNo, String lossDate, String filePdf, String nominal, String nameMember, String cardNo, String benefit, String diagnosa, String periodeStart, String periodeEnd, JSONArray jsons, String hospitalName, String gpBill, String specialBill, String medicineBill, String labBill, String otherBill, String selectDateFlexBen, String merchantName, String descFlexBen, String priceFlexBen, String remarks, String diagnoseCode, Integer countImage, String eyeGlassFrameBills, String eyeGlassLensBills, String contactLensBills, String generalDentalBills, String preventiveDentalBills, String dentureBills, String specialDentalBills, String normalMaternityBills, String caeseranMaternityBills, String miscarriageBills, String maternityCareBills, String latitude, String longitude) {
        See.logE("policyNo", "" + policyNo);
        See.logE("memberNo", "" + memberNo);
        See.logE("lossDate", "" + lossDate);
        See.logE("filePdf", "" + filePdf);
        See.logE("nominal", "" + nominal);
        See.logE("nameMember", "" + nameMember);
        See.logE("cardNo", "" + cardNo);
        See.logE("benefit", "" + benefit);
        See.logE("diagnosa", "" + diagnosa);
        See.logE("periodeStart", "" + periodeStart);
        See.logE("periodeEnd", "" + periodeEnd);
        See.logE("hospitalName", "" + hospitalName);
        See.logE("gpBill", "" + gpBill);
        See.logE("specialBill", "" + specialBill);
        See.logE("medicineBill", "" + medicineBill);
        See.logE("labBill", "" + labBill);
        See.logE("otherBill", "" + otherBill);
        See.logE("selectDateFlexBen", "" + selectDateFlexBen);
        See.logE("merchantName", "" + merchantName);
        See.logE("descFlexBen", "" + descFlexBen);
        See.logE("priceFlexBen", "" + priceFlexBen);
        See.logE("remarks", "" + remarks);
        See.logE("diagnoseCode", "" + diagnoseCode);
        See.logE("countImage", "" + countImage);
        See.logE("eyeGlassFrameBills", "" + eyeGlassFrameBills);
        See.logE("eyeGlassLensBills", "" + eyeGlassLensBills);
        See.logE("contactLensBills", "" + contactLensBills);
        See.logE("generalDentalBills", "" + generalDentalBills);
        See.logE("preventiveDentalBills", "" + preventiveDentalBills);
        See.logE("dentureBills", "" + dentureBills);
        See.logE("specialDentalBills", "" + specialDentalBills);
        See.logE("normalMaternityBills", "" + normalMaternityBills);
        See.logE("caeseranMaternityBills", "" + caeseranMaternityBills);
        See.logE("miscarriageBills", "" + miscarriageBills);
        See.logE("maternityCareBills", "" + maternityCareBills);
        See.logE("jsons", "" + jsons);
        See.logE("app version", "android v6.8.0");

        // Both period bounds are converted by DateTimeMasker before sending. The unformatted
        // values stay in the parameters, so a resubmission converts them again from the same
        // input.
        String strPeriodeStartFormat = DateTimeMasker.changePeriodeSubmitClaimApi(periodeStart);
        String strPeriodeEndFormat = DateTimeMasker.changePeriodeSubmitClaimApi(periodeEnd);
        Log.e("strPeriodeStartFormat", strPeriodeStartFormat);

        // The loading flag is raised only after logging and formatting, just before the request is
        // built.
        vLoadClaimAdd.setValue(true);
        ApiInterface apiInterface = ApiClient.getClientWithHeader(context);
        // The argument order must match the parameter order of addSubmitClaim in ApiInterface. The
        // access token is read from DBS on each call, including a resubmission, and
        // DateTimeMasker.createAt() gives each attempt a fresh timestamp.
        apiInterface.addSubmitClaim(policyNo,
                memberNo,
                lossDate,
                nominal,
                nameMember,
                cardNo,
                DBS.with(context).getAccessToken(),
                benefit,
                diagnosa,
                DateTimeMasker.createAt(),
                strPeriodeStartFormat,
                strPeriodeEndFormat,
                jsons,
                hospitalName,
                gpBill,
                specialBill,
                medicineBill,
                labBill,
                otherBill,
                selectDateFlexBen,
                merchantName,
                descFlexBen,
                priceFlexBen,
                "android v6.8.0",
                remarks,
                diagnoseCode,
                countImage,
                eyeGlassFrameBills,
                eyeGlassLensBills,
                contactLensBills,
                generalDentalBills,
                preventiveDentalBills,
                dentureBills,
                specialDentalBills,
                normalMaternityBills,
                caeseranMaternityBills,
                miscarriageBills,
                maternityCareBills,
                latitude,
                longitude).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The flag is cleared first. A resubmission below sets it back to true as
                // hitSubmitAdd starts over.
                vLoadClaimAdd.setValue(false);

                if (response.isSuccessful()) {
                    try {
                        String responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        See.logE("response_claim_add", responseString);
                        String apiMessage = jsonObject.getString("api_message");
                        // The status is read through the activity's getInt helper rather than
                        // JSONObject.getInt. On success the title and message are set before
                        // vClaimAdd, so an observer reacting to vClaimAdd can already read both.
                        if (context.getInt(jsonObject, "api_status") == 1) {
                            vApiTitle.setValue(jsonObject.getString("api_title"));
                            vApiMessage.setValue(apiMessage);
                            vClaimAdd.setValue(true);
                        } else if (context.isRenewTokenBase(jsonObject, context)) {
                            // token was renewed, submit again
                            hitSubmitAdd(context,
                                    policyNo,
                                    memberNo,
                                    lossDate,
                                    filePdf,
                                    nominal,
                                    nameMember,
                                    cardNo,
                                    benefit,
                                    diagnosa,
                                    periodeStart,
                                    periodeEnd,
                                    jsons,
                                    hospitalName,
                                    gpBill,
                                    specialBill,
                                    medicineBill,
                                    labBill,
                                    otherBill,
                                    selectDateFlexBen,
                                    merchantName,
                                    descFlexBen,
                                    priceFlexBen,
                                    remarks,
                                    diagnoseCode,
                                    countImage,
                                    eyeGlassFrameBills,
                                    eyeGlassLensBills,
                                    contactLensBills,
                                    generalDentalBills,
                                    preventiveDentalBills,
                                    dentureBills,
                                    specialDentalBills,
                                    normalMaternityBills,
                                    caeseranMaternityBills,
                                    miscarriageBills,
                                    maternityCareBills,
                                    latitude,
                                    longitude);
                        } else {
                            // Reached when the status is not 1 and no token renewal was reported.
                            // The server's api_message is shown as the error, exactly as it was
                            // sent.
                            vErrorClaimAdd.setValue(apiMessage);
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        // api_message is read before the status check, so a reply that is not a
                        // JSON object, or that lacks api_message, ends here as "error server" even
                        // when its status would have been 1.
                        vErrorClaimAdd.setValue("error server");
                    }

                } else {
                    vLoadClaimAdd.setValue(false);
                    vErrorClaimAdd.setValue("error server");
                    context.isTokenExpired(response.code());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                vLoadClaimAdd.setValue(false);
                vErrorClaimAdd.setValue("error network");
            }
        });
    }

    /**
     * Loads the hospital list for one policy and publishes it to vHospital.
     */
    public void hitHospital(BaseActivity context, String newPolicyNo) {
        vLoadHospital.setValue(true);
        String body = "";
        try {
            JSONObject json = new JSONObject();
            // Type is fixed to "UPLOAD ECLAIM" and the three provider fields are sent empty, so
            // PolicyNo is the only value taken from the caller.
            json.put("Type", "UPLOAD ECLAIM");
            json.put("ProviderID", "");
            json.put("ProviderName", "");
            json.put("Facility", "");
            json.put("PolicyNo", newPolicyNo);
            body = json.toString();
            Log.e("items Array", "" + body);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage());
        }
        ApiInterface apiInterface = ApiClient.getClientLippo(context);
        apiInterface.hospitalSubmitClaim(RequestBody.create(MediaType.parse("application/json"), body)).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                vLoadHospital.setValue(false);
                if (response.isSuccessful()) {
                    // A successful response with no body is treated as "empty data" rather than
                    // parsed.
                    if (response.body() == null) {
                        vErrorHospital.setValue("empty data");
                        return;
                    }
                    try {
                        final String responseString = response.body().string();
                        Log.e("response_hospital", "" + responseString);
                        Gson gson = new Gson();
                        // Gson parses the text directly. Malformed input therefore raises
                        // JsonSyntaxException, caught below, rather than the JSONException the
                        // other methods catch. Gson returns null for an empty string, and the null
                        // check turns that case into "empty data".
                        List<Hospital> hospitalDatas = gson.fromJson(responseString, new TypeToken<LinkedList<Hospital>>() {
                        }.getType());
                        if (hospitalDatas == null || hospitalDatas.isEmpty()) {
                            vErrorHospital.setValue("empty data");
                        } else {
                            vHospital.setValue(hospitalDatas);
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } catch (JsonSyntaxException e1) {
                        e1.printStackTrace();
                        vErrorHospital.setValue("error server");
                    }
                } else {
                    vLoadHospital.setValue(false);
                    vErrorHospital.setValue("error server");
                    context.isTokenExpired(response.code());
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                vLoadHospital.setValue(false);
                vErrorHospital.setValue("error network");
            }
        });
    }

    /**
     * The Retrofit converter already maps the reply to ResponseClaimFormApiModel, so no manual
     * parsing happens here. A result needs HTTP success, a non-null body and api status 1. Every
     * other case publishes "error server" with no token check, for example a status of 0 or a 500
     * response.
     */
    public void hitDocumentList(BaseActivity context, String policyNo) {
        vLoadDocumentList.setValue(true);
        ApiClient.getClient(context).getDocumentList(policyNo).enqueue(new Callback<ResponseClaimFormApiModel<List<DocumentList>>>() {
            @Override
            public void onResponse(Call<ResponseClaimFormApiModel<List<DocumentList>>> call, Response<ResponseClaimFormApiModel<List<DocumentList>>> response) {
                // Every update in this callback uses postValue, so the cleared flag and the result
                // are queued to the main thread rather than set at once.
                vLoadDocumentList.postValue(false);
                ResponseClaimFormApiModel<List<DocumentList>> res = response.body();

                if (response.isSuccessful() && res != null && res.getApiStatus() == 1) {
                    vDocumentList.postValue(res.getData());
                } else {
                    vErrorDocumentList.postValue("error server");
                }
            }

            @Override
            public void onFailure(Call<ResponseClaimFormApiModel<List<DocumentList>>> call, Throwable t) {
                vLoadDocumentList.postValue(false);
                vErrorDocumentList.postValue("error network");
            }
        });
    }

    /**
     * Works like hitDocumentList but for the diagnose list, with the same success rule and the
     * same error strings. The context argument is used only to build the client.
     */
    public void hitDiagnose(BaseActivity context, String policyNo) {
        vLoadDiagnoseList.setValue(true);
        ApiClient.getClient(context).getDiagnoseList(policyNo).enqueue(new Callback<ResponseClaimFormApiModel<List<Diagnose>>>() {
            @Override
            public void onResponse(Call<ResponseClaimFormApiModel<List<Diagnose>>> call, Response<ResponseClaimFormApiModel<List<Diagnose>>> response) {
                vLoadDiagnoseList.postValue(false);
                ResponseClaimFormApiModel<List<Diagnose>> res = response.body();

                if (response.isSuccessful() && res != null && res.getApiStatus() == 1) {
                    vDiagnoseList.postValue(res.getData());
                } else {
                    vErrorDiagnoseList.postValue("error server");
                }
            }

            @Override
            public void onFailure(Call<ResponseClaimFormApiModel<List<Diagnose>>> call, Throwable t) {
                vLoadDiagnoseList.postValue(false);
                vErrorDiagnoseList.postValue("error network");
            }
        });
    }
}
