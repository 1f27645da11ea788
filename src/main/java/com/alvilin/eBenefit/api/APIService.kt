/*
 * Declares the Retrofit contract for the app's HTTP calls, along with a factory that turns it into
 * a working client. Each method maps one endpoint to a Call<ResponseBody>. It passes data as query
 * parameters, form fields, path segments, a header or a caller-built RequestBody, and nothing is
 * sent until the caller executes or enqueues the Call. The factory builds an OkHttpClient with
 * long timeouts and an interceptor that reads stored values from DBS on every request, then binds
 * the interface to one base URL. Responses are returned as raw bodies for callers to parse.
 */
package com.alvilin.eBenefit.api

import android.content.Context
import com.alvilin.eBenefit.db.DBS
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Retrofit generates the implementation at runtime through create in the companion object.
 * Annotation paths without a leading slash are resolved under the base URL's path, so they all
 * share its host, port and path prefix.
 */
interface APIService {
    @GET("slider")
    fun slider(): Call<ResponseBody>

    @POST("information")
    fun userInformation(): Call<ResponseBody>

    @POST("handbook")
    fun userHandbook(
        @Query("golongan") golongan: String,
        @Query("policy_no") policy_no: String
    ):Call<ResponseBody>

    @POST("say_hello")
    fun userSayHello():Call<ResponseBody>

    @POST("promo_user_detail")
    fun userPromoDetail(
        @Query("id") id: Int
    ):Call<ResponseBody>

    /**
     * The same endpoint is also reached by userSettingNotParam, which omits the policyno query
     * parameter entirely.
     */
    @POST("setting")
    fun userSettingClaimStatusLippo(
        @Query("policyno") policyno: String
    ):Call<ResponseBody>

    @FormUrlEncoded
    @POST("quiz_add")
    fun userQuizAdd(
        @Field("id_survey") id_survey: Int,
        @Field("email_user") email_user: String,
        @Field("result") result: String
    ):Call<ResponseBody>

    @GET("quiz_winner")
    fun userWinnerDetail(
        @Query("id") id: Int
    ):Call<ResponseBody>

    @POST("quiz")
    fun userQuiz(@Query("email_user") email_user: String):Call<ResponseBody>

    @POST("promo_list")
    fun userPromo(@Query("email_user") email_user: String?):Call<ResponseBody>

    @POST("setting")
    fun userSettingNotParam():Call<ResponseBody>

    @POST("handbook_video")
    fun getHandbookVideo():Call<ResponseBody>

    @POST("promo_redeem")
    fun userRedeemPromo(@Query("id") id: Int):Call<ResponseBody>

    /**
     * Either argument may be null, and each null one is dropped from the query string
     * independently.
     */
    @POST("user_attribute")
    fun userAtribute(
        @Query("email") email: String?,
        @Query("regid") regid: String?
    ):Call<ResponseBody>

    @POST("winner_detail")
    fun userWinnerQuizDetail(@Query("id") id: Int):Call<ResponseBody>

    @FormUrlEncoded
    @POST("edit-image")
    fun UserUpdatePhoto(
        @Field("id_event") id_event: Int,
        @Field("id_event") id_event2: Int,
        @Field("id_member") id_member: Int,
        @Field("image") image: String
    ):Call<ResponseBody>

    /**
     * The caller builds the RequestBody, including its media type. Retrofit passes a RequestBody
     * parameter through without any converter.
     */
    @POST("auth.php")
    fun authChat(@Body body: RequestBody): Call<ResponseBody>

    /**
     * The query string is written into the relative path, so op is fixed for this method.
     * summaryClaim below targets the same URL with the same body shape.
     */
    @POST("API.ASMX?op=EB_ClaimSummaryJSON")
    fun getSummaryClaims(@Body body: RequestBody): Call<ResponseBody>

    @POST("EB_getDateAsAtJSON")
    fun getTimeUpdate(@Body body: RequestBody): Call<ResponseBody>

    @POST("member/memberclaim")
    fun memberClaim(@Body body: RequestBody): Call<ResponseBody>

    @POST("EB_ProviderFacilityJSON")
    fun hospitalSubmitClaim(@Body body: RequestBody): Call<ResponseBody>

    /**
     * Every argument is nullable. Any null one is left out of the URL rather than sent as the text
     * null.
     */
    @POST("send_message")
    fun sendMessage(
        @Query("nama_user") nama_user: String?,
        @Query("policyno") policyno: String?,
        @Query("email_user") email_user: String?,
        @Query("message") message: String?,
        @Query("created_at") created_at: String?
    ):Call<ResponseBody>

    @POST("check_version")
    fun checkVersion():Call<ResponseBody>

    /**
     * This and benefitNewParam post to the same member_benefit endpoint with different sets of
     * query keys.
     */
    @POST("member_benefit")
    fun benefit(
        @Query("pno") pno: String?,
        @Query("memberno") memno: String?,
        @Query("policyno") policyno: String?,
        @Query("benefit") benefit: String?
    ):Call<ResponseBody>

    @POST("member_benefit")
    fun benefitNewParam(
        @Query("policyno") policyno: String?,
        @Query("golongan") golongan: String?,
        @Query("benefit") benefit: String?):Call<ResponseBody>

    @POST("end_session")
    fun endSession(@Query("id_session") id_session: String?):Call<ResponseBody>

    @POST("member_card_master")
    fun getMemberCardListMaster():Call<ResponseBody>

    @POST("get_card_no")
    fun getCardNoScan(@Query("cardno") cardno: String?):Call<ResponseBody>

    @POST("member_card")
    fun getMemberCardList(@Query("email") email: String?):Call<ResponseBody>

    @FormUrlEncoded
    @POST("list_submit_claim")
    fun listClaimSubmit(
        @Field("policyno") policyno: String?,
        @Field("email") email: String?
    ):Call<ResponseBody>

    @POST("member_card_detail")
    fun getMemberCardDetail(
        @Query("card_no") cardno: String?,
        @Query("email") email: String?
    ):Call<ResponseBody>

    /**
     * id_card is a non-null Int, so it is always sent, while a null cardno drops card_no.
     */
    @POST("member_card_set_default")
    fun setMemberCardDefault(
        @Query("card_no") cardno: String?,
        @Query("id_card") id_card: Int
    ):Call<ResponseBody>

    @POST("Login/login")
    fun userLoginLippo(@Body body: RequestBody): Call<ResponseBody> // data Login

    @POST("Login/forgotpassword")
    fun userForgotPasswordLippo(@Body body: RequestBody): Call<ResponseBody> // Lupa Password

    @POST("Login/changepassword")
    fun userChangePasswordLippo(@Body body: RequestBody): Call<ResponseBody> // Ganti Password berdasarkan Lupa Password

    @POST("Login/newregister")
    fun userRegisterLippo(@Body body: RequestBody): Call<ResponseBody> // Email Verifikasi

    @POST("Login/resendactivation")
    fun userResendActivationLippo(@Body body: RequestBody): Call<ResponseBody> // Kirim ulang Email Register

    @POST("Member/member")
    fun userMembershipLippo(@Body body: RequestBody): Call<ResponseBody>  // Informasi Keanggotaan

    @POST("Member/memberdetail")
    fun userFragmentDataMember(@Body body: RequestBody): Call<ResponseBody>  // data Member

    @POST("Member/memberbenefit")
    fun userFragmentDataBenefit(@Body body: RequestBody): Call<ResponseBody>  // data Benefit

    @POST("Member/memberbankaccount")
    fun userFragmentDataAccount(@Body body: RequestBody): Call<ResponseBody>  // data Account

    @POST("Claim/claim")
    fun userClaimStatusLippo(@Body body: RequestBody): Call<ResponseBody> // status claim

    @POST("Claim/claimdetail")
    fun userFragmentStatusclaim(@Body body: RequestBody): Call<ResponseBody>  // data claim

    @POST("Claim/elpksummary")
    fun userFragmentSummaryclaim(@Body body: RequestBody): Call<ResponseBody>  // data elpk atau elpk

    @POST("Claim/elpkdetail")
    fun userFragmentDetailsclaim(@Body body: RequestBody): Call<ResponseBody>  // data detailclaim

    @POST("claim_procedure")
    fun userClaimProcedure(): Call<ResponseBody> // prosedur claim


    @POST("Doc/doc")
    fun userHandbookDoc(@Body body: RequestBody): Call<ResponseBody> // Doc

    /**
     * skip and take are appended as query parameters alongside the posted body. For example,
     * skip=20 and take=20 would page past the first twenty entries if the server pages that way.
     */
    @POST("Provider/provider")
    fun userListProvidersLippo(
        @Query("skip") skip: Int,
        @Query("take") take: Int,
        @Body body: RequestBody
    ): Call<ResponseBody> // Cari rumah sakit baru

    /**
     * The {id} placeholder sits directly after "provider" with take fixed at 20 in the path
     * string. Passing skip = 40 therefore yields Provider/provider40?take=20 relative to the base
     * URL.
     */
    @POST("Provider/provider{id}?take=20")
    fun userPath(
        @Path("id") skip: Int,
        @Body body: RequestBody
    ): Call<ResponseBody>

    @POST("ContactUs/contactus")
    fun userContactusLippo(@Body body: RequestBody): Call<ResponseBody> // Hubungi Kami baru

    @POST("API.ASMX?op=EB_ClaimSummaryJSON")
    fun summaryClaim(@Body body: RequestBody): Call<ResponseBody>

    /**
     * All thirteen fields are non-null Strings, so every key is always present in the form body,
     * even when a value is empty.
     */
    @POST("submit_claim")
    @FormUrlEncoded
    fun addSubmitClaim(
        @Field("policyno") policyno: String,
        @Field("memberno") memberno: String,
        @Field("lossdate") lossdate: String,
        @Field("file_lampiran") file_lampiran: String,
        @Field("nominal") nominal: String,
        @Field("name") name: String,
        @Field("card_no") card_no: String,
        @Field("email") email: String,
        @Field("benefit") benefit: String,
        @Field("diagnosa") diagnosa: String,
        @Field("created_at") created_at: String,
        @Field("period_start") period_start: String,
        @Field("period_end") period_end: String
    ): Call<ResponseBody>

    /**
     * The id is substituted into the path segment and percent-encoded by Retrofit.
     */
    @GET("Provider/providerdetail/{id}")
    fun providerDetail(@Path("id") id: Int):Call<ResponseBody>

    @POST("login_token")
    @FormUrlEncoded
    fun loginToken(
        @Field("username") username: String,
        @Field("email") email: String,
        @Field("token") token: String,
        @Field("name") name: String
    ): Call<ResponseBody>

    @POST("profile/register")
    @FormUrlEncoded
    fun registerPrixa(
        @Header("Authorization") authorization: String,
        @Field("card_number") cardNumber: String,
        @Field("user_pah_first_name") userPahFirstName: String,
        @Field("user_pah_last_name") userPahLastName: String,
        @Field("user_pah_gender") userPahGender: String,
        @Field("user_pah_dob") userPahDob: String,
        @Field("user_pah_organization") userPahOrganization: String,
        @Field("user_pah_phone_number") userPahPhoneNumber: String,
        @Field("user_pah_email") userPahEmail: String,
        @Field("user_pah_vip_status") userPahVipStatus: String,
        @Field("user_pah_insurance_class") userPahInsuranceClass: String,
        @Field("user_pah_has_dependency") userPahHasDependency: String,
        @Field("user_pah_bearer") userPahBearer: String
    ): Call<ResponseBody>

    @GET
    @Streaming
    fun downloadFileWithDynamicUrlAsync(@Url fileUrl: String): Call<ResponseBody>

    @POST("api.asmx")
    fun getPma(@Body body: RequestBody): Call<ResponseBody>

    /**
     * The op value goes in the query string, so one SOAP-style endpoint serves several operations.
     * scanHospital posts to the same path without op.
     */
    @POST("WSMeditap.asmx")
    fun scanHospitalSubmit(
        @Query("op") op: String,
        @Body body: RequestBody
    ): Call<ResponseBody>

    @POST("WSMeditap.asmx")
    fun scanHospital(@Body body: RequestBody): Call<ResponseBody>

    /**
     * onImplementation is a nullable Boolean. Passing null omits the key, while true or false is
     * written as its text form.
     */
    @GET("api/v2/hospitals?")
    fun hospitalDoctor(
        @Query("areaId") areaId: String,
        @Query("onImplementation") onImplementation: Boolean?
    ): Call<ResponseBody>


    /**
     * This is the same hospitals endpoint as hospitalDoctor, with the areaId query key left out
     * entirely.
     */
    @GET("api/v2/hospitals?")
    fun hospitalDoctorWithoutAreaId(
        @Query("onImplementation") onImplementation: Boolean?
    ): Call<ResponseBody>

    /**
     * All four parameters are non-null Strings, so an empty string is still sent as an empty
     * value, for example name= with nothing after it.
     */
    @GET("api/v2/doctors/withavailability")
    fun resultSearchDoctor(
        @Query("hospitalId") hospitalId: String,
        @Query("specialityId") specialityId: String,
        @Query("name") name: String,
        @Query("specializationId") specializationId: String
    ): Call<ResponseBody>

    /**
     * doctorId is percent-encoded into the path, so a value containing "/" is encoded instead of
     * adding a path segment.
     */
    @GET("api/v2/schedules/withavailability/doctor/{doctorId}?")
    fun scheduleDate(
        @Path("doctorId") doctorId: String,
        @Query("hospitalId") hospitalId: String
    ): Call<ResponseBody>

    /**
     * The three values fill three separate path segments in order. dateBooking is inserted as
     * given apart from percent-encoding, so its text format reaches the server unchanged.
     */
    @GET("api/v2/schedules/time-slot/hospital-id/{hospitalId}/doctor-id/{doctorId}/appointment-date/{dateBooking}")
    fun timeSlotDoctor(
        @Path("hospitalId") hospitalId: String,
        @Path("doctorId") doctorId: String,
        @Path("dateBooking") dateBooking: String
    ): Call<ResponseBody>

    @GET("api/v2/mobile/doctors/leave/hospital/{hospitalId}")
    fun doctorLeave(
        @Path("hospitalId") hospitalId: String,
        @Query("doctorId") doctorId: String
    ): Call<ResponseBody>

    /**
     * A null isValidate removes the query key rather than sending false.
     */
    @GET("admin/v1/doctor-info/internal/{doctorId}")
    fun doctorInfo(
        @Path("doctorId") doctorId: String,
        @Query("isValidate") isValidate: Boolean?
    ): Call<ResponseBody>

    /**
     * The Kotlin return type is nullable only at the type level. Retrofit's generated
     * implementation returns a Call here just as it does for the other methods, but callers still
     * have to handle the nullable type.
     */
    @POST("appointment_siloam")
    @FormUrlEncoded
    fun appointmentSubmit(
        @Field("email_login") email_login: String,
        @Field("channel_id") channel_id: String,
        @Field("appointment_date") appointment_date: String,
        @Field("appointment_time") appointment_time: String,
        @Field("schedule_id") schedule_id: String,
        @Field("hospital_id") hospital_id: String,
        @Field("doctor_id") doctor_id: String,
        @Field("user_id") user_id: String,
        @Field("name") name: String,
        @Field("birthdate") birthdate: String,
        @Field("phone_number") phone_number: String,
        @Field("email") email: String,
        @Field("source") source: String,
        @Field("username") username: String,
        @Field("doctor_specialis") doctor_specialis: String
    ): Call<ResponseBody?>?

    @POST("appointments")
    @FormUrlEncoded
    fun appointmentSubmitNew(
        @Field("channelId") channelId: String,
        @Field("appointmentDate") appointmentDate: String,
        @Field("appointmentFromTime") appointmentFromTime: String,
        @Field("scheduleId") scheduleId: String,
        @Field("hospitalId") hospitalId: String,
        @Field("doctorId") doctorId: String,
        @Field("userId") userId: String,
        @Field("name") name: String,
        @Field("birthDate") birthDate: String,
        @Field("phoneNumber1") phoneNumber1: String,
        @Field("emailAddress") emailAddress: String,
        @Field("source") source: String,
        @Field("userName") userName: String,
        @Field("isWaitingList") isWaitingList: Boolean?
    ): Call<ResponseBody?>?

    @GET("appointments/contact/6f136870-77f6-4551-8f7f-d920b9e651d1?")
    fun bookingList(
        @Query("hospitalId") hospitalId: String,
        @Query("futureOnly") futureOnly: Boolean?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Call<ResponseBody>


    /**
     * All four form fields are required non-null Strings.
     */
    @POST("cancel_siloam")
    @FormUrlEncoded
    fun cancelBookingSiloam(
        @Field("user_id") userId: String,
        @Field("source") source: String,
        @Field("user_name") userName: String,
        @Field("appointment_id") appointmentId: String
    ): Call<ResponseBody>


    /**
     * page is always sent because it is a non-null Int.
     */
    @GET("list_appointment_siloam")
    fun appointmentList(
        @Query("email_login") emailLogin: String,
        @Query("filter") filter: String,
        @Query("page") page: Int
    ): Call<ResponseBody>


    /**
     * The nullable return type forces callers to null-check even though Retrofit returns a Call.
     */
    @GET("api/v2/generals/specialities")
    fun specialistDoctor(): Call<ResponseBody?>?

    @GET("api/v2/generals/areas")
    fun doctorArea(): Call<ResponseBody?>?

    @POST("jenis_perawatan")
    fun getListJenisPerawatan(): Call<ResponseBody>

    /**
     * Naming the companion Factory lets callers write APIService.create(context) directly on the
     * interface.
     */
    companion object Factory {
        // Each call builds a fresh OkHttpClient and Retrofit instance; nothing is cached between
        // calls. The context is captured by the interceptor and used on every request made through
        // the returned service.
        fun create(context: Context): APIService {

            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.BODY

            // Whatever CustomTrust returns is then given 300-second read, connect and write
            // timeouts. A stalled request can therefore wait up to five minutes in each of those
            // phases before failing.
            val httpClient = SSLCert().CustomTrust(OkHttpClient.Builder())
                .readTimeout(300, TimeUnit.SECONDS)
                .connectTimeout(300, TimeUnit.SECONDS)
                .writeTimeout(300, TimeUnit.SECONDS)

            // Adds the session token and policy number headers to every request
            httpClient.addInterceptor(object : Interceptor {
                // An IOException from chain.proceed propagates out of intercept and reaches the
                // Call as a failure.
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    // The outgoing request is copied with its original method and body, so only
                    // headers change.
                    val original = chain.request()

                    val requestBuilder =
                        original.newBuilder().method(original.method, original.body)

                    // DBS.with(context) is called again on every request rather than once in
                    // create. The username header is filled from the stored policyno value.
                    val username: String = DBS.with(context).policyno
                    val token: String = DBS.with(context).accessToken

                    // addHeader appends rather than replaces. A request that already carried a
                    // token or username header would end up with two values for that name.
                    requestBuilder
                        .addHeader("token", token)
                        .addHeader("username", username)

                    val request = requestBuilder.build()
                    // proceed passes the rebuilt request on to the rest of the chain and returns
                    // the server's response unchanged.
                    return chain.proceed(request)
                }
            })

            // The client is built only after the interceptor is attached. Interceptors registered
            // on the builder after this point would not apply to the returned service.
            val client = httpClient.build()

            // ScalarsConverterFactory handles only String and primitive bodies, while RequestBody
            // and ResponseBody use Retrofit's built-in handling. The RxJava2 adapter only applies
            // to methods returning RxJava types, and every method here returns Call, which uses
            // the default adapter. Retrofit requires the base URL to end with a slash.
            val retrofit = Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("https://api.insurer.example:4460/public/api/")
                .client(client)
                .build()

            // Annotation errors on a method are reported when that method is first invoked, not
            // when create runs.
            return retrofit.create(APIService::class.java)
        }
    }
}
