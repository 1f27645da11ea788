/*
 * Shows the launch screen with a version label and, on first run only, asks the launcher to add a
 * home-screen shortcut, then after a 3-second delay opens LoginActivity in a new task and finishes
 * itself. One Handler holds that delayed navigation, and onDestroy clears it. Other paths also end
 * in the same navigation. A settings fetch stores each returned setting and refreshes the login
 * expiry dates. An expiry check clears the login flag and, when a chat session id is stored, first
 * ends that session on the server and wipes the local database. A failed session call opens a
 * retry-or-exit dialog, and results from location settings or an update flow come back through
 * onActivityResult.
 */
package com.alvilin.eBenefit.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.db.DatabaseHelper;
import com.alvilin.eBenefit.model.claim_status_title.ClaimStatusTitle;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.DateTimeMasker;
import com.alvilin.eBenefit.util.See;
import com.alvilin.eBenefit.util.SimpleDateFormatter;
import com.alvilin.eBenefit.util.progressbar.MaterialProgressBar;
import com.alvilin.eBenefit.util.transition.EasyTransition;
import com.alvilin.eBenefit.util.transition.EasyTransitionOptions;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splash activity whose delayed navigation is the shared endpoint of the startup, expiry and GPS
 * flows below.
 */
public class SplashScreenActivity extends BaseActivity {

    private TextView tvVersion;
    private LinearLayout lLoading;
    private MaterialProgressBar pbLoading;

    /**
     * Delay in milliseconds before setIntent's runnable runs; being static, it is shared by every
     * instance.
     */
    private static int SPLASH_TIME_OUT = 3000;
    boolean isSplash = false;
    boolean isAppInstalled = false;
    private DatabaseHelper db;
    /**
     * Set to true once the user accepts the GPS prompt and is sent to location settings.
     */
    private boolean prosesCek = false;
    /**
     * Set to true whenever the GPS dialog is built.
     */
    private boolean dialogShow = false;
    Dialog dialoggps;
    public SharedPreferences appPreferences;
    /**
     * Created with the activity, so posted runnables run on the thread that built it; onDestroy
     * removes everything queued on it.
     */
    private final Handler splashHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        db = new DatabaseHelper(this);

        Log.e("baseUrlCons", "https://api.example:4460/public/api/");

        tvVersion = findViewById(R.id.tv_Version);
        pbLoading = findViewById(R.id.pbLoading);
        lLoading = findViewById(R.id.lLoading);
        appPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        tvVersion.setText("Version 6.8.0");

        // lLoading is hidden right after this call, so the progress area starts out invisible.
        lyTrans(lLoading, 2000);

        lLoading.setVisibility(View.GONE);

        // Entry point of the normal startup: this installs the shortcut if needed and then
        // schedules navigation.
        createShortCut();
    }

    /**
     * Called after returning from location settings with a provider enabled; it restarts the
     * startup flow, including a fresh delayed navigation.
     */
    public void runThread() {
        createShortCut();
    }

    /**
     * The isAppInstalled flag in the default SharedPreferences makes the shortcut request happen
     * once per install. On the first run the flag is false, the broadcast is sent and the flag is
     * written, so later calls skip straight to setIntent.
     */
    public void createShortCut() {
        isAppInstalled = appPreferences.getBoolean("isAppInstalled", false);

        if (!isAppInstalled) {
            // The shortcut relaunches this splash screen with ACTION_MAIN, so tapping it goes
            // through the same startup flow.
            Intent shortcutIntent = new Intent(getApplicationContext(),
                    SplashScreenActivity.class);

            shortcutIntent.setAction(Intent.ACTION_MAIN);
            Intent addIntent = new Intent();
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                    getResources().getString(R.string.app_name));
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(
                            getApplicationContext(), R.drawable.ic_apps_icon));

            // Legacy launcher broadcast; the shortcut carries the app name and icon resource set
            // above.
            addIntent
                    .setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            getApplicationContext().sendBroadcast(addIntent);

            SharedPreferences.Editor edit = appPreferences.edit();
            edit.putBoolean("isAppInstalled", true);
            // commit() writes synchronously, so the flag is stored before navigation is scheduled.
            edit.commit();
        }

        isSplash = true;
        // Runs whether or not a shortcut was requested, so every call schedules one delayed
        // navigation.
        setIntent();
    }


    /**
     * Posts a runnable on splashHandler that fires after SPLASH_TIME_OUT (3000 ms). It checks the
     * stored login flag, then starts LoginActivity with NEW_TASK and CLEAR_TASK, so the back stack
     * is replaced. The launch uses a shared-element transition from lContentForm, and this
     * activity is finished. Calling this twice queues two runnables.
     */
    private void setIntent() {
        splashHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!DBS.with(SplashScreenActivity.this).isLogin()) {
                    EasyTransitionOptions options = EasyTransitionOptions.makeTransitionOptions(SplashScreenActivity.this,
                            findViewById(R.id.lContentForm));
                    EasyTransition.startActivity(new Intent(SplashScreenActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK), options);
                    // Finishing right after the launch removes the splash from history; the
                    // pending-transition override is then applied to this activity.
                    finish();
                    setOveridePendingTransisi(SplashScreenActivity.this);
                } else {
                    EasyTransitionOptions options = EasyTransitionOptions.makeTransitionOptions(SplashScreenActivity.this,
                            findViewById(R.id.lContentForm));
                    EasyTransition.startActivity(new Intent(SplashScreenActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK), options);
                    finish();
                    setOveridePendingTransisi(SplashScreenActivity.this);
                }
            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * Asks the chat service to end the stored session id, with the spinner shown until a reply
     * arrives. On api_status 1 it clears the session id and login flag, deletes all local database
     * rows and schedules navigation. On any other status it only toasts the server's message.
     */
    private void endSessionChat() {
        pbLoading.setVisibility(View.VISIBLE);
        ApiInterface mApiInterface = ApiClient.getClientMars(this);
        Call<ResponseBody> call = mApiInterface.endSession(DBS.with(this).getIdSession());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                pbLoading.setVisibility(View.GONE);

                if (response.isSuccessful()) {
                    try {

                        // body() is read only inside the isSuccessful branch; string() consumes
                        // the stream, so it is read once and parsed from this copy.
                        String jsonResponse = response.body().string();
                        See.log("response", jsonResponse);


                        JSONObject responObj = new JSONObject(jsonResponse);
                        int api_status = responObj.getInt("api_status");
                        String api_message = responObj.getString("api_message");

                        if (api_status == 1) {

                            // Clearing local state happens before navigation so LoginActivity
                            // starts from a logged-out store.
                            DBS.with(SplashScreenActivity.this).saveIdSession("");
                            DBS.with(SplashScreenActivity.this).setLogin(false);
                            db.deleteAll();
                            setIntent();

                        } else {
                            See.toast(SplashScreenActivity.this, api_message);
                        }

                    } catch (JSONException | IOException e1) {
                        e1.printStackTrace();
                    }
                } else {

                    // An HTTP error reply hides the spinner and only logs; no dialog or navigation
                    // follows.
                    pbLoading.setVisibility(View.GONE);

                    See.log("error request 1", response.message());

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pbLoading.setVisibility(View.GONE);

                // Transport failures open the retry dialog, whose retry button calls this method
                // again.
                try {
                    dialogFailure();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Fetches app settings and parses the JSON body, then calls checkExpiredLogin from the
     * non-empty-data, non-success-status, HTTP-error and failure paths. The single Gson instance
     * is reused to map each array element.
     */
    private void getSettingApp() {
        pbLoading.setVisibility(View.VISIBLE);
        ApiInterface service = ApiClient.getClient(this);
        Gson mGson = new Gson();

        Call<ResponseBody> call = service.userSettingNotParam();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                pbLoading.setVisibility(View.GONE);

                if (response.isSuccessful()) {
                    try {

                        String jsonResponse = response.body().string();
                        JSONObject responObj = new JSONObject(jsonResponse);
                        String api_message = responObj.getString("api_message");
                        int api_status = responObj.getInt("api_status");
                        Log.e("responsplash", "" + jsonResponse);
                        if (api_status == 1) {
                            JSONArray arraySettings = responObj.getJSONArray("data");

                            if (arraySettings.length() != 0) {
                                // Each element is mapped to ClaimStatusTitle and saved, not only
                                // the expired_login entry.
                                for (int hr = 0; hr < arraySettings.length(); hr++) {
                                    JSONObject settingsObj = arraySettings.getJSONObject(hr);
                                    ClaimStatusTitle title = mGson.fromJson(settingsObj.toString(), ClaimStatusTitle.class);
                                    if (title.getName().equals("expired_login")) {
                                        // Dates are recomputed only when the server value differs
                                        // from the stored one. For example, stored "30" and
                                        // received "30" leaves the logout dates untouched, while
                                        // "14" rewrites both from a 14-day span.
                                        if (!DBS.with(SplashScreenActivity.this).expiredLogin().equalsIgnoreCase(title.getContent())) {
                                            DBS.with(SplashScreenActivity.this).setExpiredLogin(title.getContent());
                                            // The stored day count is parsed as an int and turned
                                            // into a logout date and a login-expiry timestamp;
                                            // both are read back by checkExpiredLogin.
                                            String dates = DateTimeMasker.getDateByDay(Integer.parseInt(DBS.with(SplashScreenActivity.this).expiredLogin()));
                                            DBS.with(SplashScreenActivity.this).setDateLogout(dates);
                                            String createAtExp = DateTimeMasker.createAtExp(Integer.parseInt(DBS.with(SplashScreenActivity.this).expiredLogin()));
                                            DBS.with(SplashScreenActivity.this).setDateTimeLogin(createAtExp);

                                        }
                                    }
                                    title.save();
                                }
                                checkExpiredLogin();
                            }
                        } else {
                            checkExpiredLogin();
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                } else {

                    // The expiry check still runs before the toast, so an HTTP error does not
                    // block startup.
                    checkExpiredLogin();
                    Toast.makeText(SplashScreenActivity.this, getResources().getString(R.string.label_something_wrong_server), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pbLoading.setVisibility(View.GONE);

                // Network failure falls through to the local expiry check, so startup can proceed
                // offline.
                checkExpiredLogin();

            }
        });
    }

    /**
     * Decides whether the stored login has expired and then navigates. date1 comes from
     * DateTimeMasker and date2 from the stored login-expiry string. Expiry means the stored logout
     * date string equals createAt1(), or date1 is after date2. On expiry the login flag is
     * cleared, and the remote session is ended first only when a session id is stored.
     */
    private void checkExpiredLogin() {
        See.logE("dateNow", "" + DateTimeMasker.createAt1());
        See.logE("dateLogout", "" + DBS.with(SplashScreenActivity.this).dateLogout());
        SimpleDateFormatter formatter = new SimpleDateFormatter();
        Date date1 = DateTimeMasker.createAtDate1();
        Date date2 = new Date();
        if (!(DBS.with(this).dateTimeLogin()).equals("")) {
            String dateNowStringLogin = DBS.with(this).dateTimeLogin();
            // The stored value is parsed as day, full month name and year, for example "05 March"
            // style text followed by a four-digit year. A parse failure is only logged, leaving
            // date2 as the current time.
            final SimpleDateFormat sdfLogin = new SimpleDateFormat("dd MMMM yyyy");

            try {
                date2 = sdfLogin.parse(dateNowStringLogin);

            } catch (ParseException e) {
                Log.v("Exception", e.getLocalizedMessage());

            }
        } else {
            // With no stored expiry, date2 equals date1, so after() is false and only the string
            // comparison can trigger expiry.
            date2 = date1;
        }
        See.logE("dateNowLogin", "" + date1);
        See.logE("dateLastLogin", "" + date2);

        if (DBS.with(this).dateLogout().equals(DateTimeMasker.createAt1()) || date1.after(date2)) {
            DBS.with(SplashScreenActivity.this).setLogin(false);
            if (DBS.with(this).getIdSession().equals("")) {
                pbLoading.setVisibility(View.GONE);
                setIntent();
            } else {
                // endSessionChat schedules navigation only on api_status 1; other outcomes show a
                // toast or the retry dialog instead.
                endSessionChat();
            }
        } else {
            pbLoading.setVisibility(View.GONE);
            setIntent();
        }

    }

    /**
     * Builds a non-cancelable, untitled, full-width dialog with a transparent background from the
     * dialog_quiz layout. The confirm card retries endSessionChat and the cancel card calls
     * onBackPressed; both dismiss first. Any exception while building or showing it is printed and
     * swallowed.
     */
    public void dialogFailure() {
        try {
            final Dialog mDialog = new Dialog(SplashScreenActivity.this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.setCancelable(false);
            mDialog.setContentView(R.layout.dialog_quiz);

            TextView tvContent = mDialog.findViewById(R.id.tv_Content);
            TextView tvTitle = mDialog.findViewById(R.id.tv_Title);
            TextView tvCancel = mDialog.findViewById(R.id.tv_Cancel);
            TextView tvSure = mDialog.findViewById(R.id.tv_Sure);
            CardView cvCancel = mDialog.findViewById(R.id.cCancel);
            CardView cvSure = mDialog.findViewById(R.id.cSure);

            cvSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
            tvSure.setText(getResources().getString(R.string.label_ulangi));
            tvCancel.setText(getResources().getString(R.string.label_keluar));
            tvContent.setText(getResources().getString(R.string.label_dialog_jaringan2));
            tvTitle.setText(getResources().getString(R.string.label_dialog_jaringan1));

            tvTitle.setTypeface(getBOLD());
            tvSure.setTypeface(getREGUlAR());
            tvContent.setTypeface(getREGUlAR());
            tvCancel.setTypeface(getREGUlAR());


            // for set layout width
            android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();
            Window window = mDialog.getWindow();
            params.copyFrom(window.getAttributes());
            // Width is forced after setContentView by copying the window attributes and overriding
            // only width and height.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);

            cvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    onBackPressed();
                }
            });

            cvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    endSessionChat();
                }
            });

            mDialog.show();
        } catch (Exception t) {
            t.printStackTrace();
        }
    }

    /**
     * Returns true when either the GPS or the network location provider is enabled, so
     * network-only location also counts as active.
     */
    public boolean gpsState() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Boolean GpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Boolean NetworkStatus = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (GpsStatus == true || NetworkStatus == true) {
            return true;
        } else
            return false;
    }

    /**
     * Shows a non-cancelable prompt whose OK button opens the system location settings with
     * request code 1; the result is handled in onActivityResult.
     */
    private void showDialogEnableGPS() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreenActivity.this);
        builder.setCancelable(false);
        builder.setTitle("Notification");
        builder.setMessage("Make sure GPS is active");
        dialoggps = builder.create();
        dialogShow = true;

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialoggps.dismiss();
                prosesCek = true;
                Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(i, 1);
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("requestCode : ", requestCode + "  resultCode : " + resultCode);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (gpsState()) {   // gps aktiv
                runThread();
            } else {
                showDialogEnableGPS();
            }

        } else if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED) {
            if (gpsState()) {   // gps aktiv
                runThread();
            } else {
                showDialogEnableGPS();
            }
        }else if(requestCode == 14 && resultCode != RESULT_OK){
            Log.e("req code",""+resultCode);
            dialogUpdateApps();
        }
    }

    /**
     * Shows a non-cancelable dialog pinned to the top of the screen at full display width, with a
     * fade animation style. Its OK button dismisses it and calls onBackPressed.
     */
    public void dialogUpdateApps() {

        final Dialog dialog = new Dialog(this, R.style.DialogLight);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.PauseDialogAnimationFade;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_update_apps);

        dialog.setCancelable(false);

        Button btnOk = dialog.findViewById(R.id.btnOk);

        btnOk.setOnClickListener((v) -> {
            dialog.dismiss();
            onBackPressed();

        });

        // Screen width comes from the default display size and is applied as the window width,
        // with offsets reset to 0 so the dialog sits at the top-left edge.
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.TOP;
        wlp.x = 0;
        wlp.y = 0;
        wlp.width = screenWidth;
        window.setAttributes(wlp);

        dialog.show();

    }


    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        // Removing all pending callbacks cancels the delayed navigation, so LoginActivity is not
        // started after this activity has been destroyed.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
