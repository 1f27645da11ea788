/*
 * Declares the HTTP endpoints the app calls, as a Retrofit service interface in which each method
 * describes one request and returns a Call for it. A Retrofit instance turns the interface into a
 * proxy, and callers execute or enqueue the returned Call to send the request. Requests carry data
 * in five ways: query parameters, form-encoded fields, a prebuilt OkHttp RequestBody or Gson
 * JsonObject, path placeholders, and headers. Most methods return a raw ResponseBody that the
 * caller parses, while a few return typed models that need a matching converter on the Retrofit
 * instance. Methods share no state, and each returned Call can be executed only once; calling
 * clone() on it makes a fresh one for a retry.
 */
package com.alvilin.eBenefit.service;

import com.google.gson.JsonObject;
import com.alvilin.eBenefit.model.appointment.HospitalModel;
import com.alvilin.eBenefit.model.appointment.ResponseAppointmentApiModel;
import com.alvilin.eBenefit.model.care_plus.CarePlusTokenResponseModel;
import com.alvilin.eBenefit.model.care_plus.CarePlusUserTokenResponseModel;
import com.alvilin.eBenefit.model.claimprocedure.ClaimFormModel;
import com.alvilin.eBenefit.model.claimprocedure.ResponseClaimFormApiModel;
import com.alvilin.eBenefit.model.common.ResponseApiModel;
import com.alvilin.eBenefit.model.faq.FaqModel;
import com.alvilin.eBenefit.model.faq.ResponseFaqApiModel;
import com.alvilin.eBenefit.model.privacy_policy.ResponseCheckPrivacyPolicy;
import com.alvilin.eBenefit.model.profile.ProfileModel;
import com.alvilin.eBenefit.model.submit_claim.add.Diagnose;
import com.alvilin.eBenefit.model.submit_claim.add.DocumentList;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Every path here is relative with no leading slash, so it is appended to the base URL of the
 * Retrofit instance that builds the proxy. That base must end in a slash, and the same interface
 * can be bound to different bases. Query and field arguments passed as null are left out of the
 * request rather than sent empty.
 */
public interface ApiInterface {

    /**
     * Sends a GET whose three arguments all become query parameters. Item is a primitive int, so
     * it is always sent; for example, 10 appends item=10. The two strings are dropped when they
     * are null.
     */
    @GET("list_appointment_siloam")
    Call<ResponseBody> appointmentList(@Query("email_login") String emailLogin,
                                       @Query("filter") String filter,
                                       @Query("item") int item
    );

    /**
     * FormUrlEncoded sends the fields as an application/x-www-form-urlencoded body, and each Field
     * maps one argument to its snake_case form key. Argument order therefore matters only to
     * callers, and any null argument is omitted from the body.
     */
    @FormUrlEncoded
    @POST("appointment_siloam")
    Call<ResponseBody> appointmentSubmit(@Field("email_login") String emailLogin,
                                         @Field("channel_id") String channelId,
                                         @Field("appointment_date") String appointmentDate,
                                         @Field("appointment_time") String appointmentTime,
                                         @Field("schedule_id") String scheduleId,
                                         @Field("hospital_id") String hospitalId,
                                         @Field("doctor_id") String doctorId,
                                         @Field("user_id") String userId,
                                         @Field("name") String name,
                                         @Field("birthdate") String birthdate,
                                         @Field("phone_number") String phoneNumber,
                                         @Field("email") String email,
                                         @Field("source") String source,
                                         @Field("username") String userName,
                                         @Field("doctor_specialis") String doctorSpecialis
    );

    /**
     * Sends a cancellation as form fields. The name key here is user_name, not the username key
     * used by the submit call above, so the two requests cannot share one field map.
     */
    @FormUrlEncoded
    @POST("cancel_siloam")
    Call<ResponseBody> cancelBookingSiloam(@Field("user_id") String userId,
                                           @Field("source") String source,
                                           @Field("user_name") String userName,
                                           @Field("appointment_id") String appointmentId
    );

    //RequestChat
    @POST("auth.php")
    Call<ResponseBody> authChat(@Body RequestBody Authchat);

    /**
     * The RequestBody is sent exactly as the caller built it, including its media type, so the
     * caller decides whether the payload is JSON or something else.
     */
    @POST("member/benefit-limit-summary")
    Call<ResponseBody> benefitLimitSummary(@Body RequestBody paramBenefitLimitSummary);

    @POST("member/member-menu")
    Call<ResponseBody> memberMenu(@Body RequestBody Id);

    /**
     * Like the other ResponseBody calls, this one returns the response unparsed. The caller must
     * read or close the body so the underlying connection is released.
     */
    @POST("getdate")
    Call<ResponseBody> getTimeUpdate(@Body RequestBody Id);

    /**
     * This call and the one below post to the same endpoint. This one sends only the body, so any
     * operation selector must be carried inside the body itself.
     */
    @POST("WSMeditap.asmx")
    Call<ResponseBody> scanHospital(@Body RequestBody param);

    /**
     * Adds an op query parameter to the same endpoint; for example, op "X" gives
     * WSMeditap.asmx?op=X. A null op is left out, which makes the request identical to
     * scanHospital's.
     */
    @POST("WSMeditap.asmx")
    Call<ResponseBody> scanHospitalSubmit(@Query("op") String ClaimsubmitScan,@Body RequestBody param);

    @POST("provider/providerexclusion")
    Call<ResponseBody> providerExclusion(@Body RequestBody notlaporkan);

    /**
     * Returns a typed model, so the converter parses the JSON instead of handing it back raw. A
     * response that cannot be converted is reported through the Call's failure path, not as a
     * successful response.
     */
    @POST("member/check-privacy-policy")
    Call<ResponseCheckPrivacyPolicy> checkPrivacyPolicy(@Body RequestBody body);

    /**
     * This call and the prelogin call below take the same kind of body and differ only in path.
     */
    @POST("member/postlogin-privacy-policy")
    Call<ResponseBody> postPrivacyPolicy(@Body RequestBody body);

    @POST("member/prelogin-privacy-policy")
    Call<ResponseBody> postPrivacyPolicyRegister(@Body RequestBody body);

    /**
     * Retrofit reads the method's full generic return type, so the converter knows to build
     * FaqModel elements inside the wrapper. A null title drops the query and requests plain faq.
     */
    @GET("faq")
    Call<ResponseFaqApiModel<List<FaqModel>>> faq(@Query("title") String titleFaq);

    @GET("hospital_list")
    Call<ResponseAppointmentApiModel<List<HospitalModel>>> hospitalList();

    /**
     * A JsonObject body is serialized by the converter rather than passed through like a
     * RequestBody, so this call needs a converter that accepts Gson tree types.
     */
    @POST("member/member-profile")
    Call<ResponseApiModel<List<ProfileModel>>> memberProfile(@Body JsonObject body);

    @POST("Provider/Special-Condition")
    Call<ResponseBody> getSpecialCondition(@Body RequestBody body);

    @POST("api.asmx")
    Call<ResponseBody> getPma(@Body RequestBody body);

    @POST("claim/claimsummary")
    Call<ResponseBody> getAnnualSummary(@Body RequestBody body);

    @POST("member/member-eclaim")
    Call<ResponseBody> memberEclaim(@Body RequestBody body);

    @POST("member/memberclaim")
    Call<ResponseBody> memberClaim(@Body RequestBody body);

    /**
     * The operation is fixed in the relative URL as a static query string, which Retrofit keeps as
     * written. getSummaryClaims below posts to the identical URL.
     */
    @POST("API.ASMX?op=EB_ClaimSummaryJSON")
    Call<ResponseBody> summaryClaim(@Body RequestBody params);

    /**
     * The id placeholder fills only part of a path segment, and take=20 is fixed. For example,
     * claim 3 yields Provider/provider3?take=20. The int is converted to text before it is
     * substituted.
     */
    @POST("Provider/provider{id}?take=20")
    Call<ResponseBody> userPath(@Path("id") int claim, @Body RequestBody params);

    /**
     * The id fills the last path segment; 42 yields Provider/providerdetail/42.
     */
    @GET("Provider/providerdetail/{id}")
    Call<ResponseBody> providerDetail(@Path("id") int idProvider);

    @POST("Member/member")
    Call<ResponseBody> userMembershipLippo(@Body RequestBody paramUserMembershipLippo);

    @POST("Member/memberprovider")
    Call<ResponseBody> userMembershipLippoProvider(@Body RequestBody paramMembershipLippoProvider);

    /**
     * Skip and take go into the query string alongside the posted body; 40 and 20 give
     * ?skip=40&take=20. Both are primitive ints, so neither can ever be omitted.
     */
    @POST("Provider/provider")
    Call<ResponseBody> userListProvidersLippo(
            @Query("skip") int skipProvider,
            @Query("take") int takeProvider,
            @Body RequestBody paramUserListProvidersLippo
    );

    @POST("Login/login")
    Call<ResponseBody> userLoginLippo(@Body RequestBody paramUserLoginLippo);

    @POST("Login/newregister")
    Call<ResponseBody> userRegisterLippo(@Body RequestBody paramUserRegisterLippo);

    @POST("Login/changepassword")
    Call<ResponseBody> userChangePasswordLippo(@Body RequestBody paramUserForgotPasswordLippo);

    @POST("Login/forgotpassword")
    Call<ResponseBody> userForgotPasswordLippo(@Body RequestBody paramUserForgotPasswordLippo);

    @POST("Login/resendactivation")
    Call<ResponseBody> userResendActivationLippo(@Body RequestBody paramUserResendActivationLippo);

    @GET("slider")
    Call<ResponseBody> slider();

    /**
     * Each of the four form values is a string, and any that is null is simply left out of the
     * form body.
     */
    @FormUrlEncoded
    @POST("login_token")
    Call<ResponseBody> loginToken(@Field("username") String username,
                                  @Field("email") String email,
                                  @Field("token") String token,
                                  @Field("name") String name);

    /**
     * This is a POST with no body argument, so Retrofit sends it with an empty request body.
     */
    @POST("say_hello")
    Call<ResponseBody> userSayHello();

    /**
     * This overload and the next post to the same path. This one sends only email and regid, which
     * matches calling the four-argument form with null fullname and policyno.
     */
    @POST("user_attribute")
    Call<ResponseBody> userAtribute(@Query("email") String email,
                                    @Query("regid") String regid
    );

    @POST("user_attribute")
    Call<ResponseBody> userAtribute(@Query("email") String email,
                                    @Query("regid") String regid,
                                    @Query("fullname") String fullname,
                                    @Query("policyno") String policyno

    );

    @POST("Claim/claim")
    Call<ResponseBody> userClaimStatusLippo(@Body RequestBody paramUserMembershipLippo);

    @POST("member_card")
    Call<ResponseBody> getMemberCardList(@Query("email") String email);

    @POST("member_card_master")
    Call<ResponseBody> getMemberCardListMaster();

    /**
     * The card number is dropped when it is null, but id_card is a primitive int and always sent.
     */
    @POST("member_card_set_default")
    Call<ResponseBody> setMemberCardDefault(@Query("card_no") String cardNo,
                                            @Query("id_card") int id_card);

    /**
     * The Boolean vip is sent as true or false, and a null Boolean leaves the parameter out. The
     * other four are strings with the same null rule.
     */
    @POST("member_card_detail")
    Call<ResponseBody> getMemberCardDetail(@Query("card_no") String cardNumber,
                                           @Query("email") String email,
                                           @Query("vip") Boolean isVip,
                                           @Query("card_type") String typeCardMember,
                                           @Query("memberno") String memberNo);

    /**
     * Sends a single form field, id; a null id produces an empty form body.
     */
    @FormUrlEncoded
    @POST("check")
    Call<ResponseBody> checkFilename(@Field("id") String id);

    @POST("information")
    Call<ResponseBody> userInformation();

    @POST("Claim/Claim-ELPK")
    Call<ResponseBody> downloadELPKPDF(@Body RequestBody body);

    @POST("handbook")
    Call<ResponseBody> userHandbook(@Query("golongan") String golongan,
                                    @Query("policy_no") String policyno);

    @POST("Doc/doc")
    Call<ResponseBody> userHandbookDoc(@Body RequestBody paramHandbookDoc);

    @POST("Claim/elpkdetail")
    Call<ResponseBody> userFragmentDetailsclaim(@Body RequestBody paramClaimDetails);

    @POST("Claim/claimdetail")
    Call<ResponseBody> userFragmentStatusclaim(@Body RequestBody paramUserMembershipLippo);

    @POST("Claim/elpksummary")
    Call<ResponseBody> userFragmentSummaryclaim(@Body RequestBody paramUserMembershipLippo);

    @POST("claim_procedure")
    Call<ResponseBody> userClaimProcedure();

    @POST("quiz")
    Call<ResponseBody> userQuiz(@Query("email_user") String Iduser);

    /**
     * All five values, including the message text, are query parameters on a POST. They are
     * URL-encoded into the request line rather than the body, so long messages lengthen the URL.
     */
    @POST("send_message")
    Call<ResponseBody> sendMessage(@Query("nama_user") String Iduser,
                                   @Query("policyno") String policyno,
                                   @Query("email_user") String email_user,
                                   @Query("message") String message,
                                   @Query("created_at") String created_at);

    /**
     * This uses GET on quiz_winner, while userWinnerQuizDetail below uses POST on a different
     * path. Both send the id as an always-present int query.
     */
    @GET("quiz_winner")
    Call<ResponseBody> userWinnerDetail(@Query("id") int id);

    @POST("winner_detail")
    Call<ResponseBody> userWinnerQuizDetail(@Query("id") int id);

    @POST("promo_user_detail")
    Call<ResponseBody> userPromoDetail(@Query("id") int id);

    @POST("promo_redeem")
    Call<ResponseBody> userRedeemPromo(@Query("id") int id);

    @POST("promo_list")
    Call<ResponseBody> userPromo(@Query("email_user") String Iduser);

    /**
     * Sends an int survey id and two strings as form fields; id_survey is always present.
     */
    @FormUrlEncoded
    @POST("quiz_add")
    Call<ResponseBody> userQuizAdd(@Field("id_survey") int id_survey,
                                   @Field("email_user") String status_user,
                                   @Field("result") String result);

    /**
     * This call and the next post to the same path. This one adds policyno, and a null value makes
     * it identical to userSettingNotParam.
     */
    @POST("setting")
    Call<ResponseBody> userSettingClaimStatusLippo(@Query("policyno") String policyno);

    @POST("setting")
    Call<ResponseBody> userSettingNotParam();

    @POST("Member/memberdetail_v2")
    Call<ResponseBody> userFragmentDataMember(@Body RequestBody paramFragmentDataMember);

    @POST("Member/memberbankaccount")
    Call<ResponseBody> userFragmentDataAccount(@Body RequestBody paramFragmentDataAccount);

    @POST("Member/memberbenefit")
    Call<ResponseBody> userFragmentDataBenefit(@Body RequestBody paramFragmentDataBenefit);

    @POST("Member/memberbenefitall")
    Call<ResponseBody> userFragmentDataBenefitV2(@Body RequestBody paramFragmentDataBenefit);

    @POST("provider/providerfacility")
    Call<ResponseBody> hospitalSubmitClaim(@Body RequestBody paramHospitalSubmitClaim);

    @POST("ContactUs/contactus")
    Call<ResponseBody> userContactusLippo(@Body RequestBody paramUserContactUs);

    /**
     * Sends two form fields. The token travels in the form body, not in a header.
     */
    @FormUrlEncoded
    @POST("list_submit_claim")
    Call<ResponseBody> listClaimSubmit(@Field("policyno") String policyNo, @Field("token") String Token);

    /**
     * Each argument maps to one form key. The JSONArray is turned into text with toString, so the
     * whole array travels as its JSON string in the single foto_claim field. A null Integer count
     * drops count_image. The key long needs a differently named argument because long is a Java
     * keyword.
     */
    @FormUrlEncoded
    @POST("submit_claim")
    Call<ResponseBody> addSubmitClaim(@Field("policyno") String policyNo,
                                      @Field("memberno") String memberNo,
                                      @Field("lossdate") String loss_date,
                                      @Field("nominal") String nominal,
                                      @Field("name") String name,
                                      @Field("card_no") String card_no,
                                      @Field("token") String token,
                                      @Field("benefit") String benefit,
                                      @Field("diagnosa") String diagnosa,
                                      @Field("created_at") String created_at,
                                      @Field("period_start") String period_start,
                                      @Field("period_end") String period_end,
                                      @Field("foto_claim") JSONArray imageToString,
                                      @Field("hospital_name") String hospital_name,
                                      @Field("gp_bills") String gp_bills,
                                      @Field("special_bills") String special_bills,
                                      @Field("medicine_bills") String medicine_bills,
                                      @Field("lab_bills") String lab_bills,
                                      @Field("other_bills") String other_bills,
                                      @Field("purchased_date") String purchased_date,
                                      @Field("merchant_name") String merchant_name,
                                      @Field("desc_flexi") String desc_flexi,
                                      @Field("price_flexi") String price_flexi,
                                      @Field("version") String version,
                                      @Field("remarks") String remarks,
                                      @Field("diagnose_code") String diagnose_code,
                                      @Field("count_image") Integer itemCount,
                                      @Field("eyeglass_frame_bills") String eyeglass_frame_bills,
                                      @Field("eyeglass_lens_bills") String eyeglass_lens_bills,
                                      @Field("contact_lens_bills") String contact_lens_bills,
                                      @Field("general_dental_bills") String general_dental_bills,
                                      @Field("preventive_dental_bills") String preventive_dental_bills,
                                      @Field("denture_bills") String denture_bills,
                                      @Field("special_dental_bills") String special_dental_bills,
                                      @Field("normal_maternity_bills") String normal_maternity_bills,
                                      @Field("caesarean_maternity_bills") String caesarean_maternity_bills,
                                      @Field("miscarriage_bills") String miscarriage_bills,
                                      @Field("maternity_care_bills") String maternity_care_bills,
                                      @Field("lat") String lat,
                                      @Field("long") String lng
    );


    /**
     * Both overloads post to member_benefit with different query sets, so the server receives
     * whichever parameters the chosen overload declares, minus any nulls.
     */
    @POST("member_benefit")
    Call<ResponseBody> benefitNewParam(@Query("policyno") String policyno,
                                       @Query("golongan") String golongan,
                                       @Query("benefit") String benefit
    );

    @POST("member_benefit")
    Call<ResponseBody> benefit(@Query("pno") String pno,
                                       @Query("memberno") String memberno,
                                       @Query("policyno") String policyno,
                                       @Query("benefit") String benefit
    );

    @POST("get_card_no")
    Call<ResponseBody> getCardNoScan(@Query("cardno") String policyno);

    /**
     * Posts to the same static-query URL as summaryClaim and likewise sends the caller's body
     * unchanged.
     */
    @POST("API.ASMX?op=EB_ClaimSummaryJSON")
    Call<ResponseBody> getSummaryClaims(@Body RequestBody paramSummaryClaims);

    @POST("handbook_video")
    Call<ResponseBody> getHandbookVideo();

    @POST("check_version")
    Call<ResponseBody> checkVersion();

    @POST("edit-image")
    @FormUrlEncoded
    Call<ResponseBody> UserUpdatePhoto(
            @Field("id_event") int id_event,
            @Field("id_event") int id_event2,
            @Field("id_member") int id_member,
            @Field("image") String image
    );

    /**
     * Sends four query parameters and one form field in the same request. The Content-Type is
     * passed in by the caller as a header argument rather than fixed here.
     */
    @FormUrlEncoded
    @POST("user/acquireLoginTicketWithExt")
    Call<ResponseBody> loginGoodDoctor(@Header("Content-Type") String contentType,
                                       @Query("p") String p,
                                       @Query("v") String v,
                                       @Query("s") String s,
                                       @Query("h") String h,
                                       @Field("q") String q
    );

    /**
     * The token and email travel as headers; a null Header value is skipped rather than sent
     * empty. The body is sent as built.
     */
    @POST("post_acquire_login_ticket_with_ext")
    Call<ResponseBody> loginGoodDoctors(@Header("token") String token,
                                        @Header("email") String email,
                                        @Header("Content-Type") String contentType,
                                        @Body RequestBody body
    );

    /**
     * The Authorization header is supplied on every call, so nothing in this interface holds
     * credentials between requests. The profile data goes as form fields.
     */
    @FormUrlEncoded
    @POST("profile/register")
    Call<ResponseBody> registerPrixa(@Header("Authorization") String authorization,
                                     @Field("card_number") String card_number,
                                     @Field("user_pah_first_name") String user_pah_first_name,
                                     @Field("user_pah_last_name") String user_pah_last_name,
                                     @Field("user_pah_gender") String user_pah_gender,
                                     @Field("user_pah_dob") String user_pah_dob,
                                     @Field("user_pah_organization") String user_pah_organization,
                                     @Field("user_pah_phone_number") String user_pah_phone_number,
                                     @Field("user_pah_email") String user_pah_email,
                                     @Field("user_pah_insurance_class") String user_pah_insurance_class,
                                     @Field("user_pah_bearer") String user_pah_bearer

    );

    /**
     * The doctorId fills a path segment and must not be null, because Retrofit rejects a null Path
     * value when it builds the request. isValidate is an optional Boolean query.
     */
    @GET("admin/v1/doctor-info/internal/{doctorId}")
    Call<ResponseBody> doctorInfo(@Path("doctorId") String doctorId,
                                  @Query("isValidate") Boolean isValidate
    );

    /**
     * Same endpoint as the next method. Passing a null areaId here drops that parameter and
     * produces the same request as hospitalDoctorWithoutAreaId.
     */
    @GET("api/v2/hospitals?")
    Call<ResponseBody> hospitalDoctor(@Query("areaId") String areaId,
                                      @Query("onImplementation") Boolean onImplementation
    );

    @GET("api/v2/hospitals?")
    Call<ResponseBody> hospitalDoctorWithoutAreaId(@Query("onImplementation") Boolean onImplementation);

    @GET("api/v2/generals/specialities")
    Call<ResponseBody> specialistDoctor();

    /**
     * All four filters are nullable strings, and null ones are dropped, so any subset of them can
     * be sent.
     */
    @GET("api/v2/doctors/withavailability")
    Call<ResponseBody> resultSearchDoctor(@Query("hospitalId") String hospitalId,
                                          @Query("specialityId") String specialityId,
                                          @Query("name") String name,
                                          @Query("specializationId") String areaId);

    @GET("api/v2/schedules/withavailability/doctor/{doctorId}?")
    Call<ResponseBody> scheduleDate(@Path("doctorId") String doctorId,
                                    @Query("hospitalId") String hospitalId
    );

    /**
     * Three path segments are filled from the arguments, each URL-encoded. A null argument fails
     * when the request is built, and the date string is inserted exactly as given.
     */
    @GET("api/v2/schedules/time-slot/hospital-id/{hospitalId}/doctor-id/{doctorId}/appointment-date/{dateBooking}")
    Call<ResponseBody> timeSlotDoctor(@Path("hospitalId") String hospitalId,
                                      @Path("doctorId") String doctorId,
                                      @Path("dateBooking") String dateBooking
    );

    /**
     * Uses camelCase form keys, unlike the older submit call. The Boolean isWaitingList is sent as
     * true or false, or left out when it is null.
     */
    @POST("appointments")
    @FormUrlEncoded
    Call<ResponseBody> appointmentSubmitNew(@Field("channelId") String channelId,
                                            @Field("appointmentDate") String appointmentDate,
                                            @Field("appointmentFromTime") String appointmentTime,
                                            @Field("scheduleId") String scheduleId,
                                            @Field("hospitalId") String hospitalId,
                                            @Field("doctorId") String doctorId,
                                            @Field("userId") String userId,
                                            @Field("name") String name,
                                            @Field("birthDate") String birthdate,
                                            @Field("phoneNumber1") String phoneNumber,
                                            @Field("emailAddress") String email,
                                            @Field("source") String source,
                                            @Field("userName") String userName,
                                            @Field("isWaitingList") Boolean doctorSpecialis
    );

    /**
     * The contact segment of the path is fixed in the string, so only the query values vary. Limit
     * and offset are ints and are always sent; 10 and 20 give limit=10&offset=20.
     */
    @GET("appointments/contact/6f136870-77f6-4551-8f7f-d920b9e651d1?")
    Call<ResponseBody> bookingList(@Query("hospitalId") String userId,
                                   @Query("futureOnly") Boolean source,
                                   @Query("limit") int userName,
                                   @Query("offset") int appointmentId
    );

    @GET("api/v2/generals/areas")
    Call<ResponseBody> doctorArea();

    /**
     * The hospitalId fills the path, and the doctorId is an optional query parameter.
     */
    @GET("api/v2/mobile/doctors/leave/hospital/{hospitalId}")
    Call<ResponseBody> doctorLeave(@Path("hospitalId") String hospitalId,
                                   @Query("doctorId") String doctorId
    );

    /**
     * The Url argument replaces the relative path; an absolute URL ignores the base, while a
     * relative one resolves against it. Streaming stops Retrofit from buffering the whole body in
     * memory, so the caller reads from the stream and must close it.
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlAsync(@Url String fileUrl);

    /**
     * Returns a typed token model and sends no body arguments. A response the converter cannot map
     * fails through the Call's failure path.
     */
    @POST("gettoken")
    Call<CarePlusTokenResponseModel> getTokenDallefen();

    /**
     * The Authorization value is passed in per call. The typed result is produced by the converter
     * from the response JSON.
     */
    @POST("DalleFen-Token")
    Call<CarePlusUserTokenResponseModel> getUserTokenDallefen(@Header("Authorization") String authorization, @Body RequestBody body);

    @POST("jenis_perawatan")
    Call<ResponseBody> getListJenisPerawatan();

    /**
     * Each map entry becomes one request header. Retrofit rejects a null map, key or value when it
     * builds the request.
     */
    @POST("link/apps")
    Call<ResponseBody> linkAppsMypro(@HeaderMap Map<String, String> mapdata, @Body RequestBody body);

    /**
     * This method and the two below return typed wrapper lists. Each list's element type comes
     * from the generic return type, as with the FAQ call.
     */
    @GET("diagnose")
    Call<ResponseClaimFormApiModel<List<Diagnose>>> getDiagnoseList(@Query("benefit") String benefit);

    @GET("document_list")
    Call<ResponseClaimFormApiModel<List<DocumentList>>> getDocumentList(@Query("name") String name);

    @GET("claim_forms")
    Call<ResponseClaimFormApiModel<List<ClaimFormModel>>> getClaimForm();

    /**
     * The token is sent as a query parameter, so it appears in the request URL itself.
     */
    @GET("userauth/Otp")
    Call<ResponseBody> aidoPage(@Query("token") String token);

    /**
     * The path placeholder is the entire relative path. Because it is encoded by default, a slash
     * inside the argument becomes %2F rather than a path separator.
     */
    @GET("{path}")
    Call<ResponseBody> urlChatbot(@Path("path") String path);

    /**
     * Sends the session id as a query parameter on a POST with an empty body.
     */
    @POST("end_session")
    Call<ResponseBody> endSession(@Query("id_session") String id_session);

    // delete account
    @POST("Login/RemoveUser")
    Call<ResponseBody> removeAkun(@Body RequestBody paramRemoveAkun);

}
