package com.alvilin.eBenefit.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.util.Cons;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * One Retrofit client for each base URL (util/Cons) and header choice. Clients that send the
 * session headers ("token" = stored access token, "username" = stored policy number) read them
 * when the client is built, as UnsafeOkHttpClientWithHeader does.
 *
 * Stand-in server: when the system property {@value #STANDIN_PROPERTY} holds a URL (for example
 * "http://localhost:8080/", the local stubs.server.HostServer), every base URL is pointed at it
 * under the path prefix that server gives it (BASE_URL -> api/, FIX_BASE_URL -> fix/,
 * BASE_URL_DOWNLOAD -> download/, BASE_URL_PROVIDER_XML -> soap/, BASE_URL_SCAN_MEDITAP -> scan/,
 * BASE_URL_SILOAM -> siloam/, BASE_URL_SILOAM_DEMO -> siloamdemo/, BASE_URL_GOOD_DOCTOR ->
 * gooddoctor/, BASE_URL_CHATBOT -> chat/, BASE_URL_AIDO -> aido/, the DalleFen base -> dallefen/,
 * BASE_URL_MYPRO -> mypro/);
 * any other URL keeps its host and path under it ("https://h:1/p/" -> "<stand-in>/h:1/p/").
 * Without the property the URLs stay those the code names. Runs and tests set it
 * (System.setProperty) before the clients are built.
 */
public class ApiClient {

    public static final String STANDIN_PROPERTY = "ebenefit.api.standin";

    private static final Map<String, String> STANDIN_PREFIX = new HashMap<>();

    static {
        STANDIN_PREFIX.put(Cons.BASE_URL, "api/");
        STANDIN_PREFIX.put(Cons.FIX_BASE_URL, "fix/");
        STANDIN_PREFIX.put(Cons.BASE_URL_DOWNLOAD, "download/");
        STANDIN_PREFIX.put(Cons.BASE_URL_PROVIDER_XML, "soap/");
        STANDIN_PREFIX.put(Cons.BASE_URL_SCAN_MEDITAP, "scan/");
        STANDIN_PREFIX.put(Cons.BASE_URL_SILOAM, "siloam/");
        STANDIN_PREFIX.put(Cons.BASE_URL_SILOAM_DEMO, "siloamdemo/");
        STANDIN_PREFIX.put(Cons.BASE_URL_GOOD_DOCTOR, "gooddoctor/");
        STANDIN_PREFIX.put(Cons.BASE_URL_CHATBOT, "chat/");
        STANDIN_PREFIX.put(Cons.BASE_URL_AIDO, "aido/");
        STANDIN_PREFIX.put(Cons.BASE_URL_TPA_INTEGRATION, "dallefen/");
        STANDIN_PREFIX.put(Cons.BASE_URL_MYPRO, "mypro/");
    }

    /** The base URL actually used for {@code url}: itself, or under the stand-in when one is set. */
    public static String baseUrl(String url) {
        String standIn = System.getProperty(STANDIN_PROPERTY);
        if (standIn == null || standIn.isEmpty()) return url;
        String base = standIn.endsWith("/") ? standIn : standIn + "/";
        String prefix = STANDIN_PREFIX.get(url);
        if (prefix != null) return base + prefix;
        HttpUrl original = HttpUrl.get(url);
        String hostPart = original.host() + (original.port() == HttpUrl.defaultPort(original.scheme())
                ? "" : ":" + original.port());
        return base + hostPart + original.encodedPath();
    }

    private static Retrofit build(String url, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl(url))
                .client(client)
                // answers on the main thread, as Retrofit does on Android (also when it runs on a JVM)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private static ApiInterface create(String url, OkHttpClient client) {
        return build(url, client).create(ApiInterface.class);
    }

    private static OkHttpClient.Builder plainBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS);
    }

    /** A client sending only the stored policy number as "username". */
    private static OkHttpClient usernameClient(Context context) {
        String username = DBS.with(context).getPolicyno();
        return plainBuilder().addInterceptor(chain -> {
            Request request = chain.request().newBuilder().addHeader("username", username).build();
            return chain.proceed(request);
        }).build();
    }

    // ------------------------------ BASE_URL ------------------------------ //

    public static ApiInterface getClientWithHeader(Context context) {
        return create(Cons.BASE_URL, UnsafeOkHttpClientWithHeader.getUnsafeOkHttpClient(context));
    }

    public static ApiInterface getClient(Context context) {
        return create(Cons.BASE_URL, UnsafeOkHttpClientWithoutHeader.getUnsafeOkHttpClient(context));
    }

    /** A client without headers on the given base URL. */
    public static ApiInterface getClient(String url) {
        return create(url, plainBuilder().build());
    }

    /** Live chat (faq, send_message, end_session), with the session headers. */
    public static ApiInterface getClientMars(Context context) {
        return create(Cons.BASE_URL, UnsafeOkHttpClientWithHeader.getUnsafeOkHttpClient(context));
    }

    /** Member card, card number and handbook video, with the session headers. */
    public static ApiInterface getClientCrocodic(Context context) {
        return create(Cons.BASE_URL, UnsafeOkHttpClientWithHeader.getUnsafeOkHttpClient(context));
    }

    /** Member card and handbook video, without headers. */
    public static ApiInterface getClientCrocodicApi(Context context) {
        return create(Cons.BASE_URL, UnsafeOkHttpClientWithoutHeader.getUnsafeOkHttpClient(context));
    }

    // ------------------------------ FIX_BASE_URL ------------------------------ //

    public static ApiInterface getClientLippo(Context context) {
        return create(Cons.FIX_BASE_URL, UnsafeOkHttpClientWithHeader.getUnsafeOkHttpClient(context));
    }

    /** Login: a refused login comes back as HTTP 421, which AuthInterceptor turns into 200 to read its body. */
    public static ApiInterface getClientLippoLogin(Context context) {
        return create(Cons.FIX_BASE_URL, plainBuilder().addInterceptor(new AuthInterceptor()).build());
    }

    public static ApiInterface getClientLippoHeaderUsername(Context context) {
        return create(Cons.FIX_BASE_URL, usernameClient(context));
    }

    public static ApiInterface getFixBaseWithOutHeader(Context context) {
        return create(Cons.FIX_BASE_URL, UnsafeOkHttpClientWithoutHeader.getUnsafeOkHttpClient(context));
    }

    // ------------------------------ SOAP (XML text in, XML text out) ------------------------------ //

    public static ApiInterface getClientProviderXml() {
        return create(Cons.BASE_URL_PROVIDER_XML, plainBuilder().build());
    }

    public static ApiInterface getClientScanXml(Context context) {
        return create(Cons.BASE_URL_SCAN_MEDITAP, plainBuilder().build());
    }

    // ------------------------------ APPOINTMENT ------------------------------ //

    public static ApiInterface getClientSiloam(Context context) {
        return create(Cons.BASE_URL_SILOAM, UnsafeOkHttpClientWithHeader.getUnsafeOkHttpClient(context));
    }

    public static ApiInterface getClientSiloamWithOutHeader(Context context) {
        return create(Cons.BASE_URL_SILOAM, UnsafeOkHttpClientWithoutHeader.getUnsafeOkHttpClient(context));
    }

    /** Booking list and cancel: HTTP 421 replies carry a readable body (AuthInterceptorAppointmentSubmit). */
    public static ApiInterface getClientSiloamDemo(Context context) {
        OkHttpClient client = UnsafeOkHttpClientWithHeader.getUnsafeOkHttpClient(context).newBuilder()
                .addInterceptor(new AuthInterceptorAppointmentSubmit()).build();
        return create(Cons.BASE_URL_SILOAM_DEMO, client);
    }

    // ------------------------------ PARTNERS ------------------------------ //

    public static ApiInterface getClientGoodDoctor(Context context) {
        return create(Cons.BASE_URL_GOOD_DOCTOR, UnsafeOkHttpClientWithHeader.getUnsafeOkHttpClient(context));
    }

    public static ApiInterface getClientChat(Context context) {
        return create(Cons.BASE_URL_CHATBOT, plainBuilder().build());
    }

    public static ApiInterface getClientAido() {
        return create(Cons.BASE_URL_AIDO, plainBuilder().build());
    }

    /** Care plus (DalleFen) tokens: gettoken and DalleFen-Token on the TPA integration API. */
    public static ApiInterface getClientDalleFen(Context context) {
        return create(Cons.BASE_URL_TPA_INTEGRATION, plainBuilder().build());
    }
}
