/*
 * Keeps the app's login, profile and settings values in one private SharedPreferences file, behind
 * a lazily created shared instance. Each setter opens a fresh editor from pref, writes one key
 * (plus a marker key for encrypted fields) and calls apply; each getter reads the key with a fixed
 * default. Several profile fields are encrypted through the activity helper before storage, and
 * their getters decrypt only when the matching marker equals "yes", falling back to the raw stored
 * string otherwise. deletePref either strips a few keys or clears the whole file depending on the
 * fingerprint flag.
 */
package com.alvilin.eBenefit.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.alvilin.eBenefit.activity.BaseActivity;

public class DBS {

    /**
     * Created by the first with call and reused afterwards; the constructor is public, so direct
     * construction yields separate objects that still read the same preferences file.
     */
    private static DBS instance = null;
    private SharedPreferences pref;
    /**
     * Overwritten by every setter with a new editor; it carries no state between calls.
     */
    private SharedPreferences.Editor editor;

    /**
     * Used only for its AESEncrypt and AESEDecrypt methods on the encrypted fields.
     */
    private BaseActivity activity = new BaseActivity();

    public DBS(Context mContext) {
        pref = mContext.getSharedPreferences("Lippo Health",mContext.MODE_PRIVATE);
    }

    /**
     * On the first call the fragment must be attached, because getContext returns null otherwise
     * and the constructor would then fail on getSharedPreferences.
     */
    public static DBS with(Fragment f) {
        if (instance == null)
            instance = new DBS(f.getContext());
        return instance;
    }

    /**
     * Whichever context arrives on the first call is kept; later arguments are ignored, as are
     * calls through the Fragment overload.
     */
    public static DBS with(Context activity) {
        if (instance == null)
            instance = new DBS(activity);
        return instance;
    }

    public void saveFcmId(String fcmid){
        editor = pref.edit();
        editor.putString("fcmid", fcmid);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after a save sees the new value.
        editor.apply();
    }

    public String getFcmId(){
        // The default is the four-letter string "null", not a null reference, so callers must test
        // the text when the key is absent.
        return pref.getString("fcmid", "null");
    }

    // access token
    public void saveAccessToken(String str){
        editor = pref.edit();
        editor.putString("pref_access_token", str);
        editor.apply();
    }

    public String getAccessToken(){
        return pref.getString("pref_access_token", "null");
    }

    // session expired
    public void isTokenExpired(Boolean expired) {
        editor = pref.edit();
        editor.putBoolean("pref_token_expired", expired);
        editor.apply();
    }

    public Boolean isTokenExpired() {
        return pref.getBoolean("pref_token_expired", false);
    }

    //time auth
    public void saveTimeAuth(String str){
        editor = pref.edit();
        editor.putString("pref_time_auth", str);
        editor.apply();
    }

    public String getTimeAuth(){
        return pref.getString("pref_time_auth", "null");
    }

    public void saveLastId(String id_outlet){
        editor = pref.edit();
        editor.putString("id_outlet", id_outlet);
        editor.apply();
    }

    public String getLastId(){
        // Absent here yields an empty string, unlike getters such as getFcmId that return "null"
        // text.
        return pref.getString("id_outlet", "");
    }

    public Boolean isLogin() {
        return pref.getBoolean("login", false);
    }

    public void setLogin(Boolean login) {
        editor = pref.edit();
        editor.putBoolean("login", login);
        editor.apply();
    }

    public Boolean isAcceptPolcy() {
        return pref.getBoolean("AcceptPolcy", false);
    }

    public void setAcceptPolcy(Boolean accept) {
        editor = pref.edit();
        editor.putBoolean("AcceptPolcy", accept);
        editor.apply();
    }

    public Boolean isPageChat() {
        return pref.getBoolean("chatpage", false);
    }

    public void setPageChat(Boolean open) {
        editor = pref.edit();
        editor.putBoolean("chatpage", open);
        editor.apply();
    }

    public void saveIsNotif(Boolean notif) {
        editor = pref.edit();
        editor.putBoolean("isnotif", notif);
        editor.apply();
    }

    public boolean isNotif() {
        return pref.getBoolean("isnotif", false);
    }

    public void setIsUpdateFitur(Boolean fitur) {
        editor = pref.edit();
        editor.putBoolean("isupdate_fitur", fitur);
        editor.apply();
    }

    public boolean isUpdateFitur() {
        // Defaults to true, so this flag reads as set until something stores false.
        return pref.getBoolean("isupdate_fitur", true);
    }


    public void setDateLogout(String waktu) {
        editor = pref.edit();
        editor.putString("date_logout", waktu);
        editor.apply();
    }

    public String dateLogout() {
        return pref.getString("date_logout", "");
    }

    public void setDateTimeLogin(String waktu) {
        editor = pref.edit();
        editor.putString("date_time_login", waktu);
        editor.apply();
    }

    public String dateTimeLogin() {
        return pref.getString("date_time_login", "");
    }

    public void setExpiredLogin(String expired) {
        editor = pref.edit();
        editor.putString("pref_expired_login", expired);
        editor.apply();
    }

    // if no exist, default 7
    public String expiredLogin() {
        return pref.getString("pref_expired_login", "7");
    }

    public void saveEmailLogin(String email) {
        // The ciphertext and the "yes" marker go into one editor, so a single apply stores both
        // together.
        String encMID = activity.AESEncrypt(email);
        editor = pref.edit();
        editor.putString("emaillogin", encMID);
        editor.putString("encPrefEmail","yes");
        editor.apply();
    }

    public String getEmailLogin() {
        Log.e("isEncrypt",pref.getString("encPrefEmail", "null"));
        Log.e("email",pref.getString("emaillogin", "null"));
        // Only a marker of exactly "yes" triggers decryption; an absent marker (default empty
        // here) returns the stored value as is, which covers values saved without encryption.
        if (pref.getString("encPrefEmail","").equals("yes")) {
            return activity.AESEDecrypt(pref.getString("emaillogin", "null"));
        }else {
            return pref.getString("emaillogin", "null");
        }
    }

    public void setFirstLogin(Boolean isFirst) {
        editor = pref.edit();
        editor.putBoolean("first_login", isFirst);
        editor.apply();
    }

    public Boolean getFirstLogin() {
        // First login is assumed true until setFirstLogin stores otherwise, including after
        // deletePref clears the file.
        return pref.getBoolean("first_login", true);
    }

    public void saveIdUser(String id) {
        editor = pref.edit();
        editor.putString("iduser", id);
        editor.apply();
    }

    public String getIdUser() {
        return pref.getString("iduser", "");
    }

    public void saveEmail(String email) {
        String encMID = activity.AESEncrypt(email);
        editor = pref.edit();
        editor.putString("email", encMID);
        editor.putString("encEmail","yes");
        editor.apply();
    }

    public String getEmail() {
        // Example: after saveEmail, encEmail is "yes" and the stored text is decrypted; if only
        // email was ever written without the marker, encEmail reads "null" and the raw value is
        // returned.
        if (pref.getString("encEmail","null").equals("yes")) {
            return activity.AESEDecrypt(pref.getString("email", "null"));
        }else {
            return pref.getString("email", "null");
        }
    }

    /**
     * The argument is encrypted and stored under fullname, with encName as its marker.
     */
    public void saveFullname(String email) {
        String encMID = activity.AESEncrypt(email);
        editor = pref.edit();
        editor.putString("fullname", encMID);
        editor.putString("encName","yes");
        editor.apply();
    }

    public String getFullName() {
        if (pref.getString("encName","null").equals("yes")) {
            return activity.AESEDecrypt(pref.getString("fullname", "null"));
        }else {
            return pref.getString("fullname", "null");
        }
    }

    public void savePolicyno(String email) {
        String encMID = activity.AESEncrypt(email);
        editor = pref.edit();
        editor.putString("policyno", encMID);
        editor.putString("encPolicyNo","yes");
        editor.apply();
    }

    public String getPolicyno() {
        if (pref.getString("encPolicyNo","null").equals("yes")) {
            // Absent policy numbers default to an empty string on both branches.
            return activity.AESEDecrypt(pref.getString("policyno", ""));
        }else {
            return pref.getString("policyno", "");
        }
    }

    public void saveIdSession(String id) {
        editor = pref.edit();
        editor.putString("sessionid", id);
        editor.apply();
    }

    public String getIdSession() {
        return pref.getString("sessionid", "");
    }

    public void saveOperationResult(String operationResult) {
        editor = pref.edit();
        editor.putString("operationResult", operationResult);
        editor.apply();
    }

    public String getOperationResult() {
        return pref.getString("operationResult", "null");
    }

    public void saveOperationReason(String operationResult) {
        editor = pref.edit();
        editor.putString("operationReason", operationResult);
        editor.apply();
    }

    public String getOperationReason() {
        return pref.getString("operationReason", "null");
    }

    public void savePassword(String password) {
        String encPassword = activity.AESEncrypt(password);
        editor = pref.edit();
        editor.putString("password", encPassword);
        // Setting the marker in the same edit keeps it in step with the stored password, so
        // getPassword decrypts only what savePassword encrypted.
        editor.putString("encPassword", "yes");
        editor.apply();
    }

    public String getPassword() {
        if (pref.getString("encPassword", "null").equals("yes"))
            return activity.AESEDecrypt(pref.getString("password", ""));
        else return pref.getString("password", "");
    }

    public void saveLatitude(String latitude) {
        editor = pref.edit();
        editor.putString("latitude", latitude);
        editor.apply();
    }

    public String getLatitude() {
        return pref.getString("latitude", "null");
    }

    public void saveLongitude(String longitude) {
        editor = pref.edit();
        editor.putString("longitude", longitude);
        editor.apply();
    }

    public String getLongitude() {
        return pref.getString("longitude", "null");
    }

    public void saveGolongan(String golongan) {
        String encMID = activity.AESEncrypt(golongan);
        editor = pref.edit();
        editor.putString("golongan", encMID);
        editor.putString("encGolongan", "yes");
        editor.apply();
    }

    public String getGolongan() {
        if (pref.getString("encGolongan", "null").equals("yes"))
            return activity.AESEDecrypt(pref.getString("golongan", "null"));
        else return pref.getString("golongan", "null");
    }

    public void saveMemberno(String memberno){
        // Member number follows the same encrypt-plus-marker pattern, under pref_memberno and
        // encMemberNo.
        String encMemberNo = activity.AESEncrypt(memberno);
        editor = pref.edit();
        editor.putString("pref_memberno", encMemberNo);
        editor.putString("encMemberNo", "yes");
        editor.apply();
    }

    public String getMemberNo(){
        if (pref.getString("encMemberNo", "null").equals("yes"))
            return activity.AESEDecrypt(pref.getString("pref_memberno", "null"));
        else return pref.getString("pref_memberno", "null");
    }

    public void setShowAppUpdate(int val){
        editor = pref.edit();
        editor.putInt("pref_show_update_app", val);
        editor.apply();
    }

    public int getShowAppUpdate(){
        // Stored as an int; absent reads as 0.
        return pref.getInt("pref_show_update_app", 0);
    }

    public void setFingerPrint(Boolean encPrint) {
        editor = pref.edit();
        editor.putBoolean("fingerprint", encPrint);
        editor.apply();
    }

    public Boolean getFingerPrint() {
        return pref.getBoolean("fingerprint",false);
    }

    public void deletePref(){
        // getFingerPrint returns a Boolean, compared here with equals so true autoboxes; absent
        // reads as false and leads to the full clear.
        if (getFingerPrint().equals(true)) {
            // Each removal uses its own editor and commit, which writes synchronously; only these
            // four keys go, so login, session, password and the other values stay on the
            // fingerprint path.
            pref.edit().remove("encGolongan").commit();
            pref.edit().remove("encMemberNo").commit();
            pref.edit().remove("pref_memberno").commit();
            pref.edit().remove("golongan").commit();
        }else {
            // clear also removes the fingerprint flag and every encryption marker, so afterwards
            // getters return their defaults, such as true for getFirstLogin and isUpdateFitur.
            pref.edit().clear().commit();
        }
    }

}
