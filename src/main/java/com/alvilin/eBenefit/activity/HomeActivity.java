/*
 * Builds the signed-in home screen: a grid of nine menu tiles, a carousel that pages itself on a
 * timer, a greeting and word line from the server, an unread-message badge and a chat button that
 * a downloaded setting shows or hides. onCreate wires the views, starts the carousel, fetches the
 * claim-status settings and builds the membership request body; onResume refetches the greeting,
 * and a receiver registered in onStart refreshes the badge on each "badge" broadcast. Network
 * calls run through Retrofit callbacks, and most failures open a shared retry dialog that uses a
 * string key to rerun the matching call. Logout either ends a chat session on the server first or
 * clears local data at once, then restarts at the login screen in a new task.
 */
package com.alvilin.eBenefit.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.chat.ChatActivity;
import com.alvilin.eBenefit.activity.claimprocedure.ClaimProcedureActivity;
import com.alvilin.eBenefit.activity.login.LoginActivity;
import com.alvilin.eBenefit.activity.preview_image.PreviewImageActivity;
import com.alvilin.eBenefit.activity.provider_new_design.TabActivity;
import com.alvilin.eBenefit.adapter.AdapterHome;
import com.alvilin.eBenefit.adapter.home.ShadowTransformer;
import com.alvilin.eBenefit.adapter.home.SliderCarouselHomeAdapter;
import com.alvilin.eBenefit.adapter.home.ViewPagerScroller;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.db.DatabaseHelper;
import com.alvilin.eBenefit.model.Item_Home;
import com.alvilin.eBenefit.model.claim_status_title.ClaimStatusTitle;
import com.alvilin.eBenefit.model.membership.Membership;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.service.LocationService;
import com.alvilin.eBenefit.util.Cons;
import com.alvilin.eBenefit.util.DateTimeMasker;
import com.alvilin.eBenefit.util.Loading;
import com.alvilin.eBenefit.util.See;
import com.alvilin.eBenefit.util.transition.EasyTransition;
import com.alvilin.eBenefit.util.transition.EasyTransitionOptions;
import com.orm.SugarRecord;
import com.transitionseverywhere.TransitionManager;
import com.tuyenmonkey.mkloader.MKLoader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

    private DatabaseHelper db;
    /**
     * Tile models for the home grid; setData clears and refills it, so it always holds the nine
     * current entries.
     */
    List<Item_Home> dataMenuHome = new ArrayList<>();
    AdapterHome adapterHome;
    RecyclerView list_item;
    DBS dbs;
    /**
     * Reset to an empty string each time a request body is built; nothing in this class reads it.
     */
    String extrases;
    ImageView iv_Menu,ivChat;
    TextView tvName, tvCopyright,tvVersion, tvBadge;
    TextView tvWord;
    ViewPager vpSlider;
    LinearLayout lBottom1, lBottom2,lTextWord,lHomeHeader;
    /**
     * JSON request body holding only the user's email, built by createJSON or createJSONLoading
     * and posted by both membership requests.
     */
    String items;
    /**
     * Membership rows parsed from the latest membership response; each response clears the list
     * before parsing it.
     */
    List<Membership> dataMemberships = new ArrayList<>();
    FloatingActionButton fabArrow;
    Loading pbLoading;
    MKLoader pbLoadingHeader;
    NestedScrollView nestedScrollView;
    ViewGroup transitionsParent;
    FrameLayout flChat;
    CardView cardview;
    /**
     * Index of the next carousel page to show. The timer tick reads and increments it, and
     * onPageSelected overwrites it, so manual swipes and auto-paging share one cursor.
     */
    int currentCount = 0;
    /**
     * Kept as a field so onDestroy can cancel it and stop page posts after the screen is gone.
     */
    private Timer swipeTimer;

    /**
     * Created and registered at most once per instance, because onStart only does so while this is
     * still null.
     */
    private HomeActivity.IncomingMessageReceiver notificationReceiver;
    private IntentFilter intentFilterInbox;

    /**
     * True between onPause and onResume; playNotif checks it so a broadcast that arrives while the
     * screen is hidden updates the badge but plays no sound.
     */
    private boolean isPause = false;
    /**
     * Set by gpsState when both providers are on but the location mode is not high accuracy;
     * showDialogEnableGPS picks its message from it.
     */
    private boolean isLocLowAccuracy = false;
    /**
     * Set by gpsState when the GPS provider is off; it takes priority over the low-accuracy flag
     * in showDialogEnableGPS.
     */
    private boolean isGPSDisble = false;

    /**
     * Order matters: initUI must bind the views before initSlider, initListener and getSettingApp
     * touch them, and createJSON must fill items before either membership request posts it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_lippo);
        Companion.setStatusBarGradiantHome(this);
        db = new DatabaseHelper(this);
        dbs = DBS.with(this);
        // Starts the location service from here, so it runs as long as the home screen has been
        // opened once.
        startService(new Intent(this, LocationService.class));

        initUI();
        initSlider();
        initListener();
        // Asynchronous; its callback later shows or hides the chat button and rebuilds the menu
        // grid through invalidSettingApp.
        getSettingApp();

        createJSON();

        // The two bottom rows slide in from the left and the header rises, each with its own
        // animation instance.
        setAnimationObject(AnimationUtils
                .loadAnimation(this, R.anim.item_animation_slide_left_1300), lBottom1);
        setAnimationObject(AnimationUtils
                .loadAnimation(this, R.anim.item_animation_slide_left_1300), lBottom2);
        setAnimationObject(AnimationUtils
                .loadAnimation(this, R.anim.item_animation_fall_up), lHomeHeader);
    }

    private void initUI() {
        pbLoading = new Loading(this);
        transitionsParent = (ViewGroup) findViewById(R.id.transitionsParent);
        list_item = (RecyclerView) findViewById(R.id.list_item);
        iv_Menu = (ImageView) findViewById(R.id.iv_Menu);
        ivChat = (ImageView) findViewById(R.id.iv_chat);
        cardview = (CardView) findViewById(R.id.cardview);
        tvName = (TextView) findViewById(R.id.tvName);
        tvCopyright = (TextView) findViewById(R.id.tvCopyright);
        tvWord = (TextView) findViewById(R.id.tvWord);
        tvVersion = (TextView) findViewById(R.id.tvHome_versionCode);
        tvBadge = (TextView) this.findViewById(R.id.tv_badge);
        fabArrow = (FloatingActionButton) findViewById(R.id.fabArrow);
        flChat = (FrameLayout) findViewById(R.id.flChat);
        vpSlider = findViewById(R.id.vpSlider);
        pbLoadingHeader = (MKLoader) findViewById(R.id.pbLoadingHeader);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        lBottom1 = (LinearLayout) findViewById(R.id.lBottom1);
        lBottom2 = (LinearLayout) findViewById(R.id.lBottom2);
        lTextWord = (LinearLayout) findViewById(R.id.lTextWord);
        lHomeHeader = (LinearLayout) findViewById(R.id.lHomeHeader);

        // Runs on every scroll step of the outer scroll view. canScrollVertically(1) is true while
        // more content lies below, so despite its name the flag keeps the arrow visible until the
        // bottom is reached and hides it there.
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {

            int totalHeight = nestedScrollView.getChildAt(0).getHeight();
            int scrollY = nestedScrollView.getScrollY();
            boolean isBottomReached = nestedScrollView.canScrollVertically(1);
            if (isBottomReached){
                fabArrow.show();
            }else {
                fabArrow.hide();
            }

            Log.e("position", "totalHeight="+totalHeight+ "scrollY="+scrollY);
            Log.e("isBottomReached", ""+isBottomReached);
        });

        // The grid has its own nested scrolling turned off below, so this listener is a second
        // path that applies the same show/hide rule to the arrow whenever the grid's scroll state
        // changes.
        list_item.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                boolean isBottomReached = recyclerView.canScrollVertically(1);
                Log.d("isBottomReached", "" + isBottomReached);
                if (isBottomReached){
                    fabArrow.show();
                }else {
                    fabArrow.hide();
                }
            }
        });

        // The greeting appears 400 ms after setup; see setAnimTextName.
        setAnimTextName();

        tvVersion.setText("Version 6.8.0");

        String Cpr = getResources().getString(R.string.label_copyright);
        tvCopyright.setText("@" + Cpr);
        // Lets the outer scroll view handle all scrolling instead of the grid scrolling inside it.
        list_item.setNestedScrollingEnabled(false);
        // Builds the grid once here; invalidSettingApp builds it again after the settings call
        // finishes.
        setData();
    }

    /**
     * Rebuilds the tile list and installs a fresh adapter and a three-column grid on each call, so
     * repeated calls do not stack tiles. Nine items in three columns give three full rows. Ids 1
     * to 9 are fixed positions; only the tile with id 6 changes, showing video when the stored
     * update-feature flag is set and the handbook otherwise.
     */
    public void  setData() {
        dataMenuHome.clear();
        dataMenuHome.add(new Item_Home(1, getResources().getString(R.string.lbl_menu_membership_handbook), R.drawable.ic_membership));
        dataMenuHome.add(new Item_Home(2, getResources().getString(R.string.label_menu_scan), R.drawable.ic_imeditap_scan_home));

        dataMenuHome.add(new Item_Home(3, getResources().getString(R.string.label_claimstatus), R.drawable.ic_claim_status));
        dataMenuHome.add(new Item_Home(4, getResources().getString(R.string.label_providers), R.drawable.ic_provider));
        dataMenuHome.add(new Item_Home(5, getResources().getString(R.string.label_menu_claimprocedure), R.drawable.ic_claim_procedure));
        // Read at every rebuild, so a flag changed since the last call is picked up when
        // invalidSettingApp calls this again.
        if (DBS.with(this).isUpdateFitur()) {
            dataMenuHome.add(new Item_Home(6, getResources().getString(R.string.lbl_title_video_page), R.drawable.ic_menu_video));
        } else {
            dataMenuHome.add(new Item_Home(6, getResources().getString(R.string.label_title_handbook), R.drawable.ic_handbook));
        }
        dataMenuHome.add(new Item_Home(7, getResources().getString(R.string.label_promo_menu), R.drawable.ic_promo));
        dataMenuHome.add(new Item_Home(8, getResources().getString(R.string.label_menu_health_corner), R.drawable.ic_information));
        dataMenuHome.add(new Item_Home(9, getResources().getString(R.string.label_menu_submit_claim), R.drawable.ic_submit_claim));

        adapterHome = new AdapterHome(this, dataMenuHome, this);
        list_item.setAdapter(adapterHome);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        list_item.setLayoutManager(mGridLayoutManager);
    }

    /**
     * Fills the carousel with three image entries, swaps in a custom scroller, and pages every
     * four seconds using a Timer whose tick posts to a main-thread Handler, because the ViewPager
     * may only be changed on the UI thread.
     */
    private void initSlider() {

        final List<String> colors = new ArrayList<>();
        colors.add("https://asuransikaryawan.id/attachments/article/124/email-Brosur-HealthPlus-Family-www-satuasuransi-com.jpg");
        colors.add("https://asuransikaryawan.id/attachments/article/124/email-Brosur-HealthPlus-Family-www-satuasuransi-com.jpg");
        colors.add("https://asuransikaryawan.id/attachments/article/124/email-Brosur-HealthPlus-Family-www-satuasuransi-com.jpg");
        SliderCarouselHomeAdapter sliderCarouselHomeAdapter = new SliderCarouselHomeAdapter(this);
        sliderCarouselHomeAdapter.addCardItem(colors);

        // The shadow transformer reads the adapter's cards to style pages while they move; scaling
        // is turned off, so pages change shadow but not size.
        ShadowTransformer mFragmentCardShadowTransformer = new ShadowTransformer(vpSlider, sliderCarouselHomeAdapter);
        mFragmentCardShadowTransformer.enableScaling(false);

        // Must run before the adapter is set, so that the pager's first animated moves already use
        // the replacement scroller.
        chancePagerScroller();

        vpSlider.setAdapter(sliderCarouselHomeAdapter);
        vpSlider.setPageTransformer(false, mFragmentCardShadowTransformer);
        // With a limit equal to the page count (3 here), every page stays built, and auto-paging
        // never waits for a page to be created.
        vpSlider.setOffscreenPageLimit(colors.size());
        Boolean OverLap=false;

        final android.os.Handler handler = new android.os.Handler();
        // With three pages the cursor runs 0, 1, 2 and reaches 3, which this check resets to 0, so
        // the carousel wraps around instead of asking for a fourth page.
        final Runnable Update = () -> {
            if (currentCount == colors.size()) {
                currentCount  = 0;
            }

            vpSlider.setCurrentItem(currentCount++, true);
        };

        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 4000, 4000);

        vpSlider.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Every page selection, whether from a swipe or from the timer, writes the index
                // after it into currentCount, which Update reads on the next tick.
                currentCount = i + 1;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * Uses reflection to replace the ViewPager's private mScroller field with a ViewPagerScroller.
     * If the field cannot be found or set, the exception is only logged and the pager keeps its
     * default scroller.
     */
    private void chancePagerScroller() {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            ViewPagerScroller viewPagerScroller = new ViewPagerScroller(vpSlider.getContext());
            scroller.set(vpSlider, viewPagerScroller);
        }
        catch (Exception e){
            Log.e("TAG", "error of change scroller ",e );
        }
    }

    /**
     * Asks for confirmation before logging out. Cancel and confirm both also dismiss dTop, the
     * dialog that opened this one. When a chat session id is stored, confirming hands off to
     * endSessionChat, which logs out only after the server ends the session; with no session, the
     * local logout runs here at once.
     */
    public void dialogLogout(Dialog dTop) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so only the two buttons close it; back and outside taps do nothing.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);

        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_Content);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_Title);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_Cancel);
        TextView tvSure = (TextView) dialog.findViewById(R.id.tv_Sure);

        CardView cardCancel = (CardView) dialog.findViewById(R.id.cCancel);
        CardView cardSure = (CardView) dialog.findViewById(R.id.cSure);


        cardSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));

        tvSure.setText(getResources().getString(R.string.label_logout));

        tvContent.setText(getResources().getString(R.string.label_dialogcontent_logout));
        tvTitle.setText(getResources().getString(R.string.label_title_logout));

        tvTitle.setTypeface(getSEMILIGHT());
        tvSure.setTypeface(getSEMILIGHT());
        tvContent.setTypeface(getSEMILIGHT());
        tvCancel.setTypeface(getSEMILIGHT());

        // Copies the window's current attributes and then forces full width with height fitting
        // the content; the other attributes stay as they were.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        cardCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dTop.dismiss();
                dialog.dismiss();
            }
        });


        cardSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // An empty stored session id means no chat is open, so the else branch logs out
                // locally without any network call.
                if (!(DBS.with(HomeActivity.this).getIdSession().equals(""))) {
                    dTop.dismiss();
                    dialog.dismiss();
                    endSessionChat();

                } else {
                    DBS.with(HomeActivity.this).setLogin(false);
                    dTop.dismiss();
                    dialog.dismiss();
                    // Deletes each entry of a fixed folder under the public Downloads directory.
                    // File.delete removes files and empty folders only, so a subfolder that still
                    // has contents stays.
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    File fdelete = new File(dir, "Acme Care");
                    if (fdelete.isDirectory()) {
                        String[] children = fdelete.list();
                        for (int i = 0; i < children.length; i++) {
                            String filerommve =children[i];
                            new File(fdelete, filerommve).delete();
                        }
                    }

                    // Wipes the local database tables handled by DatabaseHelper so the next user
                    // starts empty.
                    db.deleteAll();
                    EasyTransitionOptions options =
                            EasyTransitionOptions.makeTransitionOptions(HomeActivity.this, findViewById(R.id.lContentForm));
                    Intent i = new Intent(HomeActivity.this, LoginActivity.class);
                    // NEW_TASK together with CLEAR_TASK replaces the whole back stack with the
                    // login screen, so Back from login cannot return to this screen.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    EasyTransition.startActivity(i, options);
                    finish();
                    setOveridePendingTransisi(HomeActivity.this);
                }
            }
        });
        dialog.show();
    }

    /**
     * Called from onResume, so each return to the screen refetches the word. The header loader
     * shows and the word line hides until a reply arrives. A reply with api_status 1 fills tvWord
     * and fades the line in; any other status toasts the server message; an HTTP error toasts a
     * generic message.
     */
    private void getUserSayHello() {
        pbLoadingHeader.setVisibility(View.VISIBLE);
        lTextWord.setVisibility(View.GONE);
        final Gson gson = new Gson();
        ApiInterface apiInterface = ApiClient.getClient(HomeActivity.this);
        Call<ResponseBody> call = apiInterface.userSayHello();
        // Retrofit runs onResponse and onFailure on the main thread, which lets these callbacks
        // touch views directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pbLoadingHeader.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    try {
                        String jsonData = response.body().string();
                        JSONObject Jobject = new JSONObject(jsonData);
                        Log.e("respon_say_hello", ""+jsonData);
                        int status = Jobject.getInt("api_status");
                        String api_message = Jobject.getString("api_message");

                        if (status == 1) {
                            String word = Jobject.getString("word");
                            tvWord.setText(word);
                            // Starts a delayed transition before the visibility change, so the
                            // word line animates in instead of appearing at once.
                            TransitionManager.beginDelayedTransition(transitionsParent);
                            lTextWord.setVisibility(View.VISIBLE);
                            if (!(DBS.with(HomeActivity.this).getGolongan().equals("null")) && !(DBS.with(HomeActivity.this).getGolongan().equals(""))) {
                                DBS.with(HomeActivity.this).getGolongan();
                            }
                        } else {
                            pbLoadingHeader.setVisibility(View.GONE);
                            Toast.makeText(HomeActivity.this, api_message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    pbLoadingHeader.setVisibility(View.GONE);
                    Toast.makeText(HomeActivity.this, "Something Wrong Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pbLoadingHeader.setVisibility(View.GONE);
                // The "UserHello" key makes the retry button in dialogFailure call this method
                // again.
                try {
                    dialogFailure("UserHello");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * method call from web service
     *
     * @Desk For calling web Service Claim Status Setting
     */
    private void getSettingApp() {
        final ApiInterface apiInterface = ApiClient.getClient(this);
        final Gson gson = new Gson();
        // The request carries the stored policy number, and the reply lists settings as
        // name/content pairs.
        Call<ResponseBody> call = apiInterface.userSettingClaimStatusLippo(DBS.with(this).getPolicyno());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String jsonData = response.body().string();
                        JSONObject JOSetting = new JSONObject(jsonData);
                        String message = JOSetting.getString("api_message");
                        int status = JOSetting.getInt("api_status");
                        Log.e("responSetting", jsonData);
                        // Each setting row is saved locally through SugarRecord, then
                        // invalidSettingApp applies the stored rows, also when the array is
                        // empty or parsing fails.
                        if (status == 1) {
                            JSONArray jArraySetting = JOSetting.getJSONArray("data");
                            if (jArraySetting.length() != 0) {
                                for (int i = 0; i < jArraySetting.length(); i++) {
                                    JSONObject jsonObject = jArraySetting.getJSONObject(i);
                                    final ClaimStatusTitle c = gson.fromJson(jsonObject.toString(), ClaimStatusTitle.class);
                                    // Only runs when the server value differs from the stored one
                                    // (compared ignoring case). The new value is parsed as a
                                    // number of days and used to recompute both the logout date
                                    // and the login date stamp. For example, a change from "7" to
                                    // "30" stores "30" and derives both dates from 30 days.
                                    if (c.getName().equals("expired_login")) {
                                        if (!DBS.with(HomeActivity.this).expiredLogin().equalsIgnoreCase(c.getContent())) {
                                            DBS.with(HomeActivity.this).setExpiredLogin(c.getContent());
                                            String dateLogout = DateTimeMasker.getDateByDay(Integer.parseInt(DBS.with(HomeActivity.this).expiredLogin()));
                                            DBS.with(HomeActivity.this).setDateLogout(dateLogout);
                                            String createdat_exp =  DateTimeMasker.createAtExp(Integer.parseInt(DBS.with(HomeActivity.this).expiredLogin()));
                                            DBS.with(HomeActivity.this).setDateTimeLogin(createdat_exp);
                                        }
                                    }
                                    // Saves every row, including expired_login; earlier saved rows
                                    // are not removed here, so the local table can hold several
                                    // rows with the same name.
                                    c.save();
                                }
                            }
                            invalidSettingApp();
                        } else {
                            invalidSettingApp();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        invalidSettingApp();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        invalidSettingApp();
                    }
                } else {
                    invalidSettingApp();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                invalidSettingApp();
            }
        });
    }

    /**
     * Builds the membership request body {"email": stored email} into items without sending it. It
     * is also the retry action for any dialogFailure key that has no branch of its own.
     */
    public void createJSON() {
        JSONObject Jo;
        try {
            extrases = "";
            Jo = new JSONObject();
            Jo.put("email",DBS.with(this).getEmail());
            items = Jo.toString();

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage());
        }
    }


    /**
     * hadle if offline mode the data from local db
     */
    private void invalidSettingApp() {
        // Reads every saved setting row, which offline means whatever earlier successful calls
        // stored. The chat button shows only if a chat_feature row has content "Active" in any
        // letter case. With several chat_feature rows, the last one in list order wins. With no
        // rows at all the button is hidden, and with rows but no chat_feature row its visibility
        // is left as it was.
        List<ClaimStatusTitle> dataSettingLocal = SugarRecord.listAll(ClaimStatusTitle.class);
        See.logE("dataSettingLocal", ""+dataSettingLocal.size());
        if (dataSettingLocal.size() != 0){
            for(ClaimStatusTitle claimStatusTitle : dataSettingLocal){
                if (claimStatusTitle.getName().equalsIgnoreCase("chat_feature")){
                    if (claimStatusTitle.getContent().equalsIgnoreCase("Active")){
                        flChat.setVisibility(View.VISIBLE);
                    } else {
                        flChat.setVisibility(View.GONE);
                    }
                }
            }
        } else{
            flChat.setVisibility(View.GONE);
        }

        // Rebuilds the grid after settings are applied, so the id-6 tile reflects the flag as it
        // stands now.
        setData();
        Log.e("submitClaimEnable", "null");


    }

    /**
     * Asks the chat server to end the stored session while a loading dialog blocks the screen.
     * Only api_status 1 goes on to the full local logout; any other status toasts the server
     * message and leaves the user signed in. A network failure offers a retry through the
     * "endSessionChat" key.
     */
    private void endSessionChat() {

        pbLoading.showLoading(getResources().getString(R.string.label_loading_title_dialog),false);

        ApiClient.getClientMars(this).endSession(DBS.with(this).getIdSession()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pbLoading.dismissDialog();
                if (response.isSuccessful()){
                    try {
                        String responseString = response.body().string();
                        See.log("response", responseString);
                        JSONObject jsonObject = new JSONObject(responseString);
                        int apiStatus = jsonObject.getInt("api_status");
                        String apiMessage = jsonObject.getString("api_message");
                        if (apiStatus == 1){
                            // Clears the stored session id before the local wipe, so the session
                            // is not ended a second time.
                            DBS.with(HomeActivity.this).saveIdSession("");
                            DBS.with(HomeActivity.this).setLogin(false);
                            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                            File fdelete = new File(dir, "Acme Care");
                            if (fdelete.isDirectory()) {
                                String[] children = fdelete.list();
                                for (int i = 0; i < children.length; i++) {
                                    String filerommve =children[i];
                                    new File(fdelete, filerommve).delete();
                                }
                            }

                            db.deleteAll();
                            EasyTransitionOptions options =
                                    EasyTransitionOptions.makeTransitionOptions(HomeActivity.this, findViewById(R.id.lContentForm));
                            Intent i = new Intent(HomeActivity.this, LoginActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            EasyTransition.startActivity(i, options);
                            finish();
                            setOveridePendingTransisi(HomeActivity.this);
                        } else {
                            See.toast(HomeActivity.this, apiMessage);
                        }

                    } catch (JSONException | IOException e){
                        e.printStackTrace();
                    }
                }else {
                    pbLoading.dismissDialog();
                    See.log("error request 1", response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pbLoading.dismissDialog();
                try {
                    dialogFailure("endSessionChat");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Compares the current login date with the stored login date, which is parsed as "dd MMMM
     * yyyy". An empty stored value makes both dates equal, and a parse failure leaves the last
     * login as the current time. It only logs the two dates.
     */
    private void checkExpiredLogin() {
        Date dateNowLogin = DateTimeMasker.createAtDate1();
        Date dateLastLogin = new Date();

        if (!DBS.with(this).dateTimeLogin().equals("")){
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
            try {
                dateLastLogin = dateFormat.parse(DBS.with(this).dateTimeLogin());
            } catch (ParseException e1) {
                Log.v("Exception", e1.getLocalizedMessage());
            }
        } else {
            dateLastLogin = dateNowLogin;
        }

        See.logE("dateNowLogin", ""+dateNowLogin);
        See.logE("dateLastLogin", ""+dateLastLogin);
    }

    /**
     * Posts items to the membership endpoint without a loading dialog and parses the reply as a
     * top-level JSON array of Membership objects. It needs createJSON to have run first, so that
     * items is not null.
     */
    private void getData() {

        final Gson gson = new Gson();
        final ApiInterface apiInterface = ApiClient.getClientLippo(this);

        RequestBody rb = RequestBody.create(MediaType.parse("application/json"), items);

        Call<ResponseBody> call = apiInterface.userMembershipLippo(rb);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {

                    try {
                        String jsonData = response.body().string();
                        Log.e("response_membership", jsonData);

                        // The list is cleared before parsing, so a JSON error midway leaves only
                        // the rows parsed before the error.
                        dataMemberships.clear();
                        JSONArray jArrayMembership = new JSONArray(jsonData);
                        if (jArrayMembership.length() != 0) {
                            for (int i = 0; i < jArrayMembership.length(); i++) {
                                JSONObject jsonObject = jArrayMembership.getJSONObject(i);
                                Membership c = gson.fromJson(jsonObject.toString(), Membership.class);
                                dataMemberships.add(c);
                                Log.e("dataMemberships", ""+dataMemberships.size());
                            }

                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(HomeActivity.this, getResources().getString(R.string.label_something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    // This key has no branch of its own in dialogFailure, so its retry falls to
                    // the else branch, which only rebuilds items through createJSON.
                    dialogFailure("MemberGolonganNotLoading");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Bottom sheet for choosing the camera or the gallery. Each choice closes the sheet and starts
     * EasyImage with its request code from Cons; the picked file comes back through
     * onActivityResult.
     */
    public void dialogPhoto() {
        final Dialog pDialog = new Dialog(this, R.style.DialogLight);
        pDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationFade;
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.item_dialog_select_photo);
        pDialog.setCancelable(true);

        LinearLayout lCamera = (LinearLayout) pDialog.findViewById(R.id.lCamera);
        LinearLayout lGallery = (LinearLayout) pDialog.findViewById(R.id.lGallery);
        LinearLayout lCancel = (LinearLayout) pDialog.findViewById(R.id.lCancel);

        lCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pDialog.dismiss();
                EasyImage.openCamera(HomeActivity.this, Cons.REQ_CAMERA.intValue());
            }
        });

        lGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pDialog.dismiss();
                EasyImage.openGallery(HomeActivity.this, Cons.REQ_GALLERY.intValue());
            }
        });

        lCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pDialog.dismiss();
            }
        });

        // Reads the display width so the sheet, pinned to the bottom with no offset, spans the
        // full screen.
        Point size = new Point();
        WindowManager w = ((WindowManager) getSystemService(WINDOW_SERVICE));

        w.getDefaultDisplay().getSize(size);

        int measuredWidth = size.x;
        Window window = pDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.x = 0;
        wlp.y = 0;
        wlp.width = measuredWidth;
        window.setAttributes(wlp);
        pDialog.show();

    }

    /**
     * Same body as createJSON, but it then sends the request at once through getDataLoading. It is
     * the retry path for the "MemberGolongan" key.
     */
    public void createJSONLoading() {
        JSONObject Jo;
        try {
            extrases = "";
            Jo = new JSONObject();
            Jo.put("email",DBS.with(this).getEmail());
            items = Jo.toString();
            Log.e("items Array", "" + items);

            getDataLoading();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage().toString());
        }
    }

    /**
     * Same membership request and parsing as getData, but with a blocking loading dialog. Its
     * failure key retries through createJSONLoading, which rebuilds the body and sends the request
     * again.
     */
    private void getDataLoading() {

        pbLoading.showLoading(getResources().getString(R.string.label_loading_title_dialog),false);
        final Gson gson = new Gson();
        final ApiInterface apiInterface = ApiClient.getClientLippo(this);

        RequestBody rb = RequestBody.create(MediaType.parse("application/json"), items);

        Call<ResponseBody> call = apiInterface.userMembershipLippo(rb);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pbLoading.dismissDialog();
                if (response.isSuccessful()) {

                    try {
                        String jsonData = response.body().string();
                        Log.e("response_membership", jsonData);

                        dataMemberships.clear();
                        JSONArray jArrayMembership = new JSONArray(jsonData);
                        if (jArrayMembership.length() != 0) {
                            for (int i = 0; i < jArrayMembership.length(); i++) {
                                JSONObject jsonObject = jArrayMembership.getJSONObject(i);
                                Membership c = gson.fromJson(jsonObject.toString(), Membership.class);
                                dataMemberships.add(c);
                                Log.e("dataMemberships", ""+dataMemberships.size());
                            }

                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    pbLoading.dismissDialog();
                    Toast.makeText(HomeActivity.this, getResources().getString(R.string.label_something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pbLoading.dismissDialog();
                try {
                    dialogFailure("MemberGolongan");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The null check keeps the receiver from being registered twice when onStart runs again
        // after onStop.
        if (notificationReceiver == null) {
            intentFilterInbox = new IntentFilter("badge");
            notificationReceiver = new HomeActivity.IncomingMessageReceiver();
            registerReceiver(notificationReceiver, intentFilterInbox);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the carousel timer so no more page changes are posted for a destroyed screen.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        // Clears the notification flag that onResume sets, so it stays true only while this screen
        // is in use.
        DBS.with(this).saveIsNotif(false);
        // unregisterReceiver throws when the receiver was never registered, for example if the
        // screen is destroyed before onStart; the catch absorbs that.
        try {
            unregisterReceiver(notificationReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        getUserSayHello();
        // The badge method called here has an empty body; the "badge" receiver and request code
        // 301 update tvBadge through invalidateBadge instead.
        invalidateBadgeZDC();

        // Clearing isPause lets broadcasts play the notification sound again while the screen is
        // visible.
        isPause = false;
        DBS.with(this).setPageChat(false);
        DBS.with(this).saveIsNotif(true);
    }

    @Override
    protected void onPause() {
        isPause = true;
        super.onPause();
    }

    /**
     * Asks for the location permissions through TedPermission before opening the providers tab.
     * Once they are granted, the tab opens only if gpsState returns true; otherwise a dialog
     * explains the location problem. A denial does nothing here.
     */
    public void setClickToProviders(){
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                if (gpsState()){
                    startActivity(new Intent(HomeActivity.this, TabActivity.class));
                    setOveridePendingTransisi(HomeActivity.this);
                } else {
                    showDialogEnableGPS();
                }
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {

            }

        };

        TedPermission.create()
                .setPermissionListener(permissionlistener)
                .setRationaleMessage("We need permission for find Your Storage")
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION
                        , Manifest.permission.ACCESS_COARSE_LOCATION
                        , Manifest.permission.INSTALL_SHORTCUT)
                .check();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // EasyImage checks the request code itself, so results from the location settings screen
        // pass through this call and reach the checks below.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                //Some error handling
                e.printStackTrace();
                See.logE("onImagePickerError");
            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                //Handle the image
                if (type == Cons.REQ_CAMERA.intValue() || type == Cons.REQ_GALLERY.intValue()) {
                    Luban.get(HomeActivity.this)
                            .load(imageFile)                     //传人要压缩的图片
                            .setMaxSize(500)                            //设置最大的文件大小
                            .setCompressListener(new OnCompressListener() { //设置回调
                                @Override
                                public void onStart() {
                                    // TODO 压缩开始前调用，可以在方法内启动 loading UI
                                    See.logE("onStart");
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // TODO 压缩成功后调用，返回压缩后的图片文件
                                    Intent i = new Intent(HomeActivity.this, PreviewImageActivity.class);
                                    // The compressed file's path is passed as the "image" extra
                                    // for the preview screen.
                                    i.putExtra("image", Uri.fromFile(file).getPath());
                                    startActivity(i);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // TODO 当压缩过程出现问题时调用
                                    See.logE("onError");
                                }
                            }).launch();
                }
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                //Cancel handling, you might wanna remove taken photo if it was canceled
                See.logE("onCanceled");
                // Only camera cancels leave a file behind, which EasyImage can return here for
                // deletion.
                if (source == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(HomeActivity.this);
                    if (photoFile != null) photoFile.delete();
                }
            }
        });


        Log.e("requestCode : ",requestCode+"  resultCode : "+resultCode);

        // Request code 1 comes from the settings screen opened by showDialogEnableGPS. OK and
        // canceled results are handled the same way, so returning from settings by any means
        // rechecks GPS and either opens the providers tab or shows the dialog again.
        if (requestCode == 1 && resultCode == RESULT_OK){
            if (gpsState()){
                startActivity(new Intent(HomeActivity.this, TabActivity.class));
                setOveridePendingTransisi(HomeActivity.this);
            } else {
                showDialogEnableGPS();
            }
        } else if (requestCode == 1 && resultCode == RESULT_CANCELED){
            if (gpsState()){
                startActivity(new Intent(HomeActivity.this, TabActivity.class));
                setOveridePendingTransisi(HomeActivity.this);
            } else {
                showDialogEnableGPS();
            }
        } else if (requestCode == 301){
            invalidateBadge();
        }
    }

    /**
     * Shared network-error dialog. Cancel dismisses it and calls onBackPressed, which leaves the
     * home screen. The retry button reruns the call named by From: "UserHello", "MemberGolongan"
     * and "endSessionChat" each have a branch, and any other key only rebuilds items.
     */
    public void dialogFailure(final String From) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so the user has to choose retry or exit.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);

        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_Content);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_Title);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_Cancel);
        TextView tvSure = (TextView) dialog.findViewById(R.id.tv_Sure);

        CardView cardCancel = (CardView) dialog.findViewById(R.id.cCancel);
        CardView cardSure = (CardView) dialog.findViewById(R.id.cSure);

        cardSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));

        tvSure.setText(getResources().getString(R.string.label_ulangi));
        tvCancel.setText(getResources().getString(R.string.label_keluar));
        tvContent.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tvTitle.setText(getResources().getString(R.string.label_dialog_jaringan1));

        tvTitle.setTypeface(getBOLD());
        tvSure.setTypeface(getREGUlAR());
        tvContent.setTypeface(getREGUlAR());
        tvCancel.setTypeface(getREGUlAR());

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        cardCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onBackPressed();
            }
        });


        cardSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (From.equals("UserHello")){
                    getUserSayHello();
                } else if (From.equals("MemberGolongan")){
                    createJSONLoading();
                }  else if (From.equals("endSessionChat")){
                    endSessionChat();
                } else {
                    createJSON();
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows the greeting 400 ms after the call, with a fade. The Handler is created with no looper
     * argument, so it posts to the looper of the calling thread, here the main thread from initUI.
     */
    public void setAnimTextName(){

        new Handler().postDelayed(() -> {
            TransitionManager.beginDelayedTransition(transitionsParent);
                tvName.setVisibility(View.VISIBLE);
                // The greeting uses the stored full name as it was when the delayed block ran.
                tvName.setText("Hi "+DBS.with(this).getFullName());
        }, 400);
    }

    /**
     * Returns true only when GPS is usable in high-accuracy mode, and sets the two flags that
     * showDialogEnableGPS reads. GPS off gives false with isGPSDisble set. GPS on with the network
     * provider off gives false with both flags clear. Both on in high-accuracy mode gives true.
     * Both on in any other mode gives false with isLocLowAccuracy set. For example, both providers
     * on in battery-saving mode returns false and the dialog asks for High Accuracy.
     */
    public boolean gpsState() {
        LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
        Boolean gsp_enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Boolean network_enabled = service.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        Boolean isHighAccuracy = false;

        try {
            int mode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
            isHighAccuracy = (mode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        }catch (Settings.SettingNotFoundException e){
            e.printStackTrace();
            // unknown mode; the check below then falls back to the provider flags
            isHighAccuracy = null;
        }

        // When the mode could not be read, isHighAccuracy is null and unboxing it in the if throws
        // a NullPointerException. The catch then decides from the provider flags alone and returns
        // true when the network provider is on.
        try {
            if (!gsp_enabled) {
                isLocLowAccuracy = false;
                isGPSDisble = true;
            } else if (!network_enabled) {
                isLocLowAccuracy = false;
                isGPSDisble = false;
            } else{
                if (isHighAccuracy){
                    isLocLowAccuracy = false;
                    isGPSDisble = false;
                    return true;
                } else{
                    isLocLowAccuracy = true;
                    isGPSDisble = false;
                }

            }
        }catch (Exception e){
            e.printStackTrace();
            if (!gsp_enabled) {
                isLocLowAccuracy = false;
                isGPSDisble = true;
            } else if (network_enabled){
                isLocLowAccuracy = false;
                return true;
            } else {
                isLocLowAccuracy = false;
                isGPSDisble = false;
            }
        }
        return false;
    }

    /**
     * Must run after gpsState, because its message comes from the flags that call left behind; the
     * GPS-off message wins over the low-accuracy one. OK opens the location settings with request
     * code 1, which onActivityResult turns into a fresh check.
     */
    public void showDialogEnableGPS(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Notification");
        if (isGPSDisble){
            alertDialog.setMessage("Make sure your GPS is active"); // Message
        } else if(isLocLowAccuracy){
            alertDialog.setMessage("Please make sure the gps settings are in High Accuracy"); // Message
        } else {
            alertDialog.setMessage("Make sure your Location is active with gps settings in High Accuracy"); // Message
        }
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 1);
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    public void dialogTop(){
    }

    public void dialogTopNew(){
    }

    /**
     * Shows a "coming soon" notice that cannot be canceled, so only a tap on its card closes it.
     * Any exception while building it is caught and only logged, and then no dialog appears.
     */
    public void dialogScannerComingSoon(){
        try {
            final Dialog dialog = new Dialog(this, R.style.DialogLight);
            dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_success);

            TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_Title);
            TextView tvContent = (TextView) dialog.findViewById(R.id.tv_Content);
            TextView tvTitleCard = ((TextView) dialog.findViewById(R.id.tvTitleCard));
            CardView cardDialog = (CardView) dialog.findViewById(R.id.cardview);

            tvContent.setText(getResources().getString(R.string.label_coming_soon_content));
            tvTitle.setText(getResources().getString(R.string.label_coming_soon));

            tvTitle.setTypeface(getSEMILIGHT());
            tvContent.setTypeface(getSEMILIGHT());

            cardDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            dialog.show();

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Inner class so it can reach the activity's views. Each broadcast refreshes the badge and
     * then plays the notification sound unless the screen is paused.
     */
    public class IncomingMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            See.log("notif", "pesan");
            invalidateBadge();
            playNotif();
        }
    }

    /**
     * Removes the posted notification with id 86 and sets the badge from the number of unread
     * messages in the local database. A count of 5 shows "5", a count of 12 shows "9+", and 0
     * hides the badge while keeping its space. Any exception, for example from the database, is
     * logged and leaves the badge as it was.
     */
    private void invalidateBadge() {

        try {
            NotificationManager notifManager= (NotificationManager)
                    getSystemService(Context.NOTIFICATION_SERVICE);
            notifManager.cancel(86);

            int readMessageCount = db.getAllUnreadMessage().size();
            if (readMessageCount > 0) {
                tvBadge.setVisibility(View.VISIBLE);
                if (readMessageCount <= 9) {
                    tvBadge.setText(readMessageCount + "");
                } else {
                    tvBadge.setText("9+");
                }
            } else {
                tvBadge.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the system's default notification sound once; a missing ringtone or a playback error
     * is caught and only logged.
     */
    public void playNotif() {
        if (isPause) return;
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(this, notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void invalidateBadgeZDC() {
    }

    /**
     * This activity is the single click listener for these four views, and onClick routes by view
     * id.
     */
    private void initListener() {
        iv_Menu.setOnClickListener(this);
        ivChat.setOnClickListener(this);
        cardview.setOnClickListener(this);
        fabArrow.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fabArrow) {
            // Scrolls by the full height of the scroll view's child, which takes the view to its
            // bottom, where the scroll listener then hides the arrow.
            int totalHeight = nestedScrollView.getChildAt(0).getHeight();
            nestedScrollView.setScrollY(totalHeight);
        } else if (id == R.id.iv_Menu) {
            dialogTopNew();
        } else if (id == R.id.cardview) {
            startActivity(new Intent(this, ClaimProcedureActivity.class));
        } else if (id == R.id.iv_chat) {
            startActivity(new Intent(this, ChatActivity.class));
        }
    }
}
