/*
 * Holds the app's shared constants in one interface: server base URLs, preference and bundle keys,
 * broadcast actions, request and result codes, JSON field names and user-facing strings. Interface
 * fields are implicitly public, static and final, so the explicit modifiers on some of them change
 * nothing. String and int constants are compile-time constants copied into each caller when it is
 * compiled. The Integer ones are read at run time.
 */
package com.alvilin.eBenefit.util;

import android.content.Context;

public interface Cons {
    /**
     * Used as the log tag by LogScheduler. PREF_NAME holds the same string.
     */
    String TAG = "Lippo Health";
    String PREF_NAME="Lippo Health";
    String BASE_URL_DOWNLOAD = "https://api.insurer.example:4460/public/";
    /**
     * Same host and port as BASE_URL_DOWNLOAD with api/ appended. Retrofit requires a base URL to
     * end in '/' so that relative endpoint paths join after it.
     */
    String BASE_URL ="https://api.insurer.example:4460/public/api/";

    String BASE_URL_CHATBOT = "https://client.botmaster2.botika.online/tmp/lgi/";
    String BASE_CHATBOX = "https://client.botika.online/lgi/";

    String BASE_URL_AIDO ="https://aido.id/";
    String EBENEFIT_PRIVACY_URL ="https://portal.insurer.example/health/privacy";

    String BASE_URL_PRIXA = "https://dev.api.core.prixa.ai/api/v2/";

    /**
     * Keys for area, doctor, hospital and speciality values. Each ID key pairs with a NAME key.
     */
    String KEY_AREA_ID = "area_id";
    String KEY_AREA_NAME = "area_name";
    String KEY_NAME_DOCTOR = "name_doctor";
    String KEY_HOSPITAL_ID = "hospital_id";
    String KEY_HOSPITAL_NAME = "hospital_name";
    String KEY_RS = "key_rs";
    String KEY_SPECIALITY_NAME = "speciality_name";
    String KEY_SPECIALITY_ID = "speciality_id";
    String KEY_NAME = "key_name";

    /**
     * Unlike the base URLs, this carries a query string selecting one operation. It is a full
     * endpoint, not a prefix for paths.
     */
    String BASE_URL_SUMMARY_CLAIM = "http://legacy-api.insurer.example/API.ASMX?op=EB_ClaimSummaryJSON";


    /**
     * Differs from BASE_URL in both port and path, so the two are not interchangeable.
     */
    String FIX_BASE_URL = "https://api.insurer.example:4450/api/";
    /**
     * Plain http, like the map URL below. From API level 28, Android blocks cleartext traffic
     * unless the network security configuration allows it.
     */
    String BASE_URL_HOSPITAL = "http://legacy-api.insurer.example/api.asmx/";
    String BASE_URL_PROVIDER_XML = "http://legacy-api.insurer.example/";
    String BASE_URL_MAP = "http://maps.googleapis.com/maps/api/directions/";
    String BASE_URL_MEDIVAC = "https://portal.insurer.example/medivac/";
    String BASE_URL_OP365 = "https://portal.insurer.example/op365/";
    String BASE_URL_HALODOC = "https://portal.insurer.example/halodoc/";
    String BASE_URL_SCAN_MEDITAP = "https://tpa-wsmeditap.meditap.id/";
    String BASE_URL_MYPRO = "https://mypro.co.id/api/v2/";

    String BASE_URL_SILOAM = "https://mysiloam-api.siloamhospitals.com/";
    String BASE_URL_SILOAM_DEMO = "https://demo.insurer.example:4442/public/api/";

    //telemedicine siloam
    String BASE_URL_SILOAM_TELECONSULTATION = "https://portal.insurer.example/siloam-teleconsultation";

    /**
     * Has no path and no trailing slash. Retrofit still accepts a host-only base, resolving paths
     * from the root.
     */
    String BASE_URL_DALLEFEN = "https://apis.carevoiceos.com";

    String BASE_URL_EAP = "https://portal.insurer.example/eap/";

    /**
     * Ends in '?', so anything appended becomes the query string.
     */
    String BASE_URL_LGI_FLEX = "https://portal.insurer.example/lgiflex?";

    String BASE_URL_LGI_FIT = "https://api.insurer.example:4460/public/";

    // Good Doctor
    String BASE_URL_GOOD_DOCTOR = "https://portal.insurer.example/good-doctor-api/api/";
    String BASE_WEBVIEW_URL_GOOD_DOCTOR = "https://www.test.gooddoctor.co.id/";

    String BASE_URL_TPA_INTEGRATION = "https://tpa-integration.insurer.example/api/";

    String BASE_URL_RS_APPOINTMENT = "https://portal.insurer.example/appointment/";


    // ------- Ebenefit Data Sesson User ------- //

    String PREF_LOGIN="login";
    /**
     * Preference keys for the user session. Each must stay unique within one preferences file, or
     * two values overwrite each other.
     */
    String PREF_CHANGE_POIN_R="poinr";
    String PREF_ID_USER="iduser";
    String PREF_ISNOTIF="isnotif";
    String PREF_CHANGE_POIN_H="poinh";

    String PREF_FULLNAME="fullname";
    String PREF_EMAIL="email";
    String PREF_GOLONGAN="golongan";
    String PREF_FCMID = "fcmid";
    String PREF_CHAT_PAGE = "chatpage";

    String PREF_LATITUDE="latitude";
    String PREF_LONGITUDE = "longitude";

    String PREF_ACCESSCODE = "accesscode";
    String PREF_EMAIL_LOGIN="emaillogin";
    String PREF_PASSWORD="password";
    String PREF_SESSIONID="sessionid";
    String PREF_POLICYNO = "policyno";
    String PREF_MEMBERNO="pref_memberno";
    String PREF_ID = "id_outlet";
    String PREF_ACCESS_TOKEN = "pref_access_token";
    String PREF_SPLASH = "splash";
    String PREF_CHECKIN = "checkin";
    String PREF_SHOW_UPDATE_APP = "pref_show_update_app";


    // ------- End Ebenefit Data Sesson User ------- //

    String PREF_ACCEPTPOLCY = "AcceptPolcy";
    String PREF_FINGERPRINT = "fingerprint";
    String PREF_FISRT_LOGIN = "first_login";

    String PREF_OPERATION_RESULT = "operationResult";
    String PREF_OPERATION_REASON = "operationReason";

    String REGISTRATION_COMPLETE = "registrationComplete";
    String PREF_TOKEN_EXPIRED = "pref_token_expired";
    String PREF_EXPIRED_LOGIN = "pref_expired_login";

    //dallefen preference
    String PREF_DALLEFEN_REFRESH_TOKEN = "pref_dallefen_refresh_token";
    String PREF_DALLEFEN_ACCESS_TOKEN = "pref_dallefen_access_token";
    String PREF_DALLEFEN_EXPIRES_IN = "pref_dallefen_expires_in";
    String PREF_TIME_AUTH = "pref_time_auth";

    String PREF_DATE_LOGOUT = "date_logout";

    /**
     * A different preferences file name from PREF_NAME, so the same key in the two files holds
     * separate values.
     */
    String SHARED_PREF = "EventyStarternotif";

    /**
     * Both LogScheduler and LogReceiver depend on this action: the scheduler puts it on its alarm
     * intents, and the receiver ignores any broadcast without it. It is also part of PendingIntent
     * matching, so cancelReminder finds only alarms set with the current value.
     */
    String ACTION_CHAT_EXPIRED_TOKEN = "CHAT_EXPIRED_TOKEN";

    /**
     * Request code shared by both alarm PendingIntents. They stay distinct only through the
     * category on the second intent.
     */
    int REQ_CHAT_EXPIRED_TOKEN = 721;

    /**
     * Same string as MESSAGE and STATUS_MESSAGE. Two equal strings cannot both be case labels in
     * one switch.
     */
    String ACTION_CHAT = "message";
    String ACTION_END_CHAT = "end_chat_action";
    String ACTION_END = "end";
    String ACTION_BADGE = "badge";

    String ACTION_RELOAD_PDF_HANDBOOK = "action_reload_pdf_handbook";

    String PREF_ISUPDATE_FITUR = "isupdate_fitur";

    /**
     * Request and result codes for activity results. With androidx FragmentActivity, a request
     * code must fit in the lower 16 bits. The value 4 is also RES_JAWABAN and REQ_GALLERY, so a
     * handler cannot tell these apart by number alone.
     */
    int REQ_CHOOSE_MEMBER_CARD = 5;
    int RES_CHOOSE_MEMBER_CARD = 4;

    int REQ_SUBMIT_ADD = 10;
    int REQ_UPDATE_APPS = 14;
    int RES_SUBMIT_ADD = 12;

    String ACTION_SHARE_FILE = "ActionShareFile";
    String ACTION_SHARE_FILE_MEMBER = "ActionShareFileMember";
    String ACTION_DOWNLOAD_FILE = "DownloadFile";
    String ACTION_DOWNLOAD_FILE_MEMBER_CARD = "DownloadFileMemberCard";

    String INFO_REGISTER_INFORMATION = "info_register";
    String INFO_REGISTER_EMAIL_NOT_FOUND = "register_response_email_not_found";

    String INFO_EXPIRED_LOGIN = "expired_login";

    String CODE_CLAIM_TYPE = "code_claim_type";

    String LIMIT_PRICE_LEBIH = "lebih";

    String MEMBER_CARD_IMAGE_UPDATE = "member_card_image_update";

    String INVALID_EMAIL_NOT_FOUND = "Email address is not found";
    String INVALID_REGISTER_EMAIL = "Invalid email address";

    String INFO_PMA = "info_pma";

    /**
     * A document URL is appended after url=, so it lands in the query string and needs
     * percent-encoding if it contains & or #. The second prefix uses https.
     */
    String PDF_LOAD_EMBED = "http://docs.google.com/gview?embedded=true&url=";
    String PDF_LOAD_NOT_EMBED = "https://docs.google.com/viewer?embedded=true&url=";

    // ------------------------------ PROVIDER ------------------------------ //
    //KEY SHARE PREFRENCE
    public static final String ERROR_NETWORK = "error network";
    /**
     * Fixed labels. Comparing against them needs equals, which is case-sensitive.
     */
    public static final String ERROR_SERVER = "error server";
    public static final String EMPTY_DATA = "empty data";
    public static final String SOMETHING_WRONG = "Something went wrong";
    public static final String SERVICE_DIRECTORY = "service_directory";
    public static final String DIRECTORY_PDF_SUBMIT_ADD = "Submit Add";
    public static final String PROVIDER_A_Z = "Provider Name A to Z";
    public static final String PROVIDER_Z_A = "Provider Name Z to A";
    /**
     * "Name" appears twice and "City" three times, including PROVIDER_SEARCH_EXCLUSIONS_CITY, so a
     * comparison against the chosen mode cannot tell those constants apart.
     */
    public static final String PROVIDER_SEARCH_NAME = "Name";
    public static final String PROVIDER_SEARCH_CITY_NAME = "City";
    public static final String PROVIDER_SEARCH_PMA_NAME = "Pma";
    public static final String SEARCH_NAME = "Name";
    public static final String SEARCH_CITY = "City";

    // ------------------------------ USER DETAIL ------------------------------ //
    public static final String INFO_CARD_NO = "info_card_no";
    public static final String INFO_CLAIM_STATUS = "info_claim_status";
    public static final String INFO_EXCLUSION = "info_exclusion";
    public static final String INFO_SCAN = "info_scan";
    public static final String INFO_PAY_WITH_OVO = "info_pay_with_ovo";
    String INFO_SUBMIT_CLAIM = "submittion_claim_information";

    // ------------------------------ PROVIDER EXCLUSIONS ------------------------------ //
    public static final String PROVIDER_SEARCH_EXCLUSIONS_ADDRESS = "Address";
    public static final String PROVIDER_SEARCH_EXCLUSIONS_CITY = "City";

    public static final String INFO_PROVIDER = "info_provider";

    int INT_ID = 1;
    int INT_STATUS = 1;
    int INT_ID_CHAT_NOTIF = 86;

    // ------------------------------ SLIDER ------------------------------ //
    public static final String ROUTE = "routes";
    /**
     * Lookups by these keys are exact string matches, so any change in case or spelling finds
     * nothing.
     */
    public static final String SETTING_APP_VERSION = "apps_version";
    public static final String SETTING_DISPLAY_TELEMEDICINE = "menu_telemedicine";
    public static final String SETTING_DISPLAY_APPOINTMENT_SILOAM = "menu_appointment_siloam";
    public static final String SETTING_DISPLAY_SUBMIT_CLAIM = "display_submitted_claim";
    public static final String SETTING_DISPLAY_MENU_EAP = "display_menu_eap";
    public static final String SETTING_DISPLAY_MENU_MEDIVAC = "display_menu_medivac";
    public static final String SETTING_DISPLAY_MENU_op365 = "display_menu_op365";

    // ------------------------------ SETTING ------------------------------ //
    public static final String SETTING_ON = "On";
    public static final String SETTING_OFF = "Off";
    public static final String SETTING_ACTIVE = "Active";

    // ------------------------------ HOSPITAL HALODOC ------------------------------ //
    String location= "LOCATION";
    String address= "ADDRESS";
    String lat= "LAT";
    /**
     * These four keys are upper case while most others here are lower case. longitude maps to LNG,
     * pairing with lat.
     */
    String longitude = "LNG";

    // Parameter Dataclaim
    String REIMBURSMENT = "Reimbursement";

    /**
     * Values 1 and 2, separate from REQ_CAMERA (3) and REQ_GALLERY (4) further down, whose names
     * differ only in case and spelling.
     */
    int Requet_Camera = 1;
    int Requet_Gallery = 2;

    String CLASSNO = "classno";
    String STATUS = "status";
    String STATUS_API = "status";
    /**
     * JSON field names LogReceiver reads from the slider response. getInt and getString throw when
     * a field is absent.
     */
    String API_STATUS = "api_status";
    String API_MESSAGE = "api_message";
    int API_STATUS_SUCCESS = 1;
    String PARTNER_ID = "partnerid";
    String MNO = "mno";
    String PNO = "pno";
    String MEMBERNO = "memberno";
    String POLICYNO = "policyno";
    String CARDNO = "cardNo";
    String BUNDLE_MEMBER_CARD_KEY = "bundle_member_card_key";
    String BROADCAST_MEMBER = "broadcast_member";
    String ISACTIVE = "ACTIVE";
    String MESSAGE = "message";
    String IMAGE = "image";
    String FilePhoto = "photo";
    String TOKEN = "token";
    String JWT_TOKEN = "jwt_token";
    String Title = "title";
    String Hari = "hari";
    String Tanggal = "tanggal";
    String Jammulai = "jammulai";
    String JamSelesai = "jamselesai";
    String Deskripsi = "tempat";
    String Tempat = "tempat";
    String DAYLEFT="dayleft";
    String DATA ="data";
    String SENDING = "sending...";

    String SETTING_CHAT_ZENDESK = "setting_chat_to_zendesk";

    String FROM = "from";

    String STATUS_OK = "OK";
    String STATUS_MESSAGE = "message";


    /**
     * Boxed Integer, so not a compile-time constant. It cannot be a switch case label, and it
     * unboxes when passed where an int is expected.
     */
    Integer REQ_DESCRIPTION = 3;
    Integer RES_JAWABAN = 4;

    Integer RES_Camera = 500;

    /**
     * SimpleDateFormat pattern. MM is month and mm is minute; HH is the 0–23 hour.
     */
    String DateFormat = "yyyy-MM-dd HH:mm:ss";

    /**
     * Equals Context.MODE_PRIVATE, the mode for files and preferences visible only to this app.
     * This is why the interface imports Context.
     */
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    String ASSET_FILE_DIRECTORY = "file:///android_asset/fonts/";

    // SHARED PREFRENCE
    public static final String IDSCAN="Idscan";

    // TAG FOR ID_SCAN
    public static final String ID_SCAN = "idscan";

    //KEY SHARE PREFRENCE
    public static final String URL_FILE = "str_url";

    public static final String FILE_DATA = "file_data";

    public static final String TOAST_TEXT_COPY = "Nomor kartu berhasil disalin";

    String DIRECTORY_NAME = "Lippo Health";
    String DIRECTORY_MEMBER_CARD_NAME = "Lippo Health Member Card";

    // Benefit
    String BENEFIT = "benefit";
    String SETTING_GD_TEXT="good_doctor_text";
    String SETTING_GD_TITLE="good_doctor_title";
    String NAME_FILE ="name_file";
    String URI_FILE ="uri_file";
    String FILE_EXT ="file_ext";
    String JSON = "json";

    // ------------------------------ FLAG OPTIONAL CHOOSE ------------------------------ //
    String IS_RECLAIM = "is_reclaim";
    String PATH_NAME_FILE = "path_name_file";

    // Map
    String Map = "http://maps.googleapis.com/maps/api/directions/json?origin=-7.005145300000001,110.43812539999999&destination=-6.990503599999999,110.42295809999999&sensor=false&units=metric&mode=driving&avoid=tolls\n";

    // ------------------------------ CHECK PROVIDER LATITUDE LONGITUDE ------------------------------ //
    String KEY_DATA = "key_data";

    // ------------------------------ RESULT NEAR ME PROVIDER ------------------------------ //
    String NEAR_ME = "Near Me";

    // ------------------------------ LANDING PAGE/ WEBVIEW ------------------------------ //
    String URL_WEBVIEW = "url_webview";

    //Base Url to open Each Social Media
    String FB_URL = "https://www.facebook.com/";
    /**
     * Each ends in '/', so a profile name can follow directly.
     */
    String IG_URL = "https://www.instagram.com/";
    String TWITTER_URL = "https://twitter.com/";

    // ------------------------------ ROUTE MEMBERCARD ------------------------------ //
    String FROM_MEMBERCARD = "from_membercard";

    // ------------------------------ PREF PROVIDER CHECK RECENT-SHOW SAVED ITEM ------------------------------ //
    String MAIN = "main";

    String PREF_DATE_TIME_LOGIN = "date_time_login";

    // KEY AES CIPHER
    String KEY_AES = "AES_KEY_PLACEHOLDER";
    /**
     * Used as raw AES material, the key must be 16, 24 or 32 bytes and a CBC IV 16 bytes.
     */
    String IV_AES = "AES_IV_PLACEHOLDER";

    //Is Encrypt Email
    String isEncryptEmail = "encEmail";
    /**
     * These keys differ from the plain PREF_ keys such as PREF_EMAIL, so entries under the two
     * never overwrite each other.
     */
    String isEncryptPolicyNo = "encPolicyNo";
    String isEncryptMemberNo = "encMemberNo";
    String isEncryptGolongan = "encGolongan";
    String isEncryptName = "encName";
    String isEncryptPrefEmail = "encPrefEmail";

    // ---- FOR CHECKIN BOOKING ---- //
    Integer REQ_CAMERA = REQ_DESCRIPTION;
    /**
     * REQ_CAMERA is 3 and REQ_GALLERY is 4, taken from REQ_DESCRIPTION and RES_JAWABAN. Java
     * allows this because both are declared earlier in the interface.
     */
    Integer REQ_GALLERY = RES_JAWABAN;

    String FROM_MEMBERSHIP = "from_membership";
    String CARDNO_MEMBERSHIP = "cardno_membership";
    String VIP_MEMBER = "vip_member";
    String PRODUCT_MEMBER = "product_member";

    String IS_END_CHAT = "is_end_chat";

    String SETTING_CONSENT_ECLAIM_TEXT="eclaim_consent_page";
    String SETTING_DISPLAY_MEDITAP_ONLY="for_meditap_only";

    String IS_MEMBER_CHANGE = "is_member_change";

    String FILE_SHARE = "file_data_share";
    String ISDOWNLOADFORSHARE = "isDownloadForShare";

    // ------------------------------------- FOR MEMBERSHIP FLOW -------------------------------------- //
    String FROM_BOOKING_APPOINTMENT = "FROM_BOOKING_APPOINTMENT";

    // BUNDLE FOR SHARE APPS
    String BUNDLE_SHARE = "BundleShare";

    // ----------------------------->>>> BUNDLE FOR SHARE APPS
    String BUNDLE_FILE_SHARE = "BundleFileShare";

    String ID_NOTES="ID_NOTES";
    String ID_EVENT="ID_EVENT";

    /**
     * Chains through REQ_CAMERA and REQ_GALLERY, so changing REQ_DESCRIPTION or RES_JAWABAN also
     * changes these two and the check-in codes.
     */
    Integer REQ_SUBMIT_CAMERA_PDF_ORIGINAL_RECEIPT = REQ_CAMERA;
    Integer REQ_SUBMIT_CAMERA_PDF_ADDITIONAL_DOCUMENTS = REQ_GALLERY;

}
