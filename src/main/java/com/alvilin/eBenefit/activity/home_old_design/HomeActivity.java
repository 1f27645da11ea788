/*
 * Builds the home screen: a two-column grid of eight menu tiles, a delayed "Hi" greeting with the
 * stored full name, a greeting word fetched from the server, and a floating arrow that jumps to
 * the end of the scroll content. onCreate wires the views and listeners, then setData fills
 * item_homeList, which the adapter already holds, so one notifyDataSetChanged shows it. onResume
 * asks for the greeting word again each time the screen comes back. Network failures open
 * dialogFailure, whose retry button uses a string tag to pick which request to rerun.
 * setClickToProviders checks location permissions and then location services, going through the
 * system settings screen and onActivityResult with request code 1.
 */
package com.alvilin.eBenefit.activity.home_old_design;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.activity.claimprocedure.ClaimProcedureActivity;
import com.alvilin.eBenefit.activity.login.LoginActivity;
import com.alvilin.eBenefit.activity.providers.ProvidersCustomActivity;
import com.alvilin.eBenefit.adapter.home_old_design.AdapterHome;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.model.Item_Home;
import com.alvilin.eBenefit.model.membership.Membership;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.LocationService;
import com.alvilin.eBenefit.util.Loading;
import com.alvilin.eBenefit.util.transition.EasyTransition;
import com.alvilin.eBenefit.util.transition.EasyTransitionOptions;
import com.transitionseverywhere.TransitionManager;
import com.tuyenmonkey.mkloader.MKLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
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

public class HomeActivity extends BaseActivity {

    String extrases;
    /**
     * JSON text built by createJSON and sent as the body in getData, so createJSON has to run
     * before getData or the body has no content set.
     */
    String items;
    /**
     * Cleared and refilled by each successful getData response; holds one Membership per element
     * of the returned JSON array.
     */
    List<Membership> dataMemberships = new ArrayList<>();
    NestedScrollView nestedScrollView;
    ImageView iv_Menu;
    CardView cardview;
    TextView tvName, tvCopyright, tvWord;
    FloatingActionButton fabArrow;
    MKLoader pbLoadingHeader;
    RecyclerView list_item;
    Loading pbLoading;

    private AdapterHome adapterHome;
    /**
     * The same list instance is handed to AdapterHome, so tiles are shown by changing this list
     * and then notifying the adapter, not by passing in a new list.
     */
    List<Item_Home> item_homeList = new ArrayList<>();
    /**
     * Root view for TransitionManager.beginDelayedTransition, so visibility changes of tvName and
     * tvWord inside it are animated.
     */
    ViewGroup transitionsParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_lippo);
        transitionsParent = findViewById(R.id.transitionsParent);
        Companion.setStatusBarGradiantHome(this);

        // Started on every creation of this activity, before any view is bound.
        startService(new Intent(this, LocationService.class));

        list_item = findViewById(R.id.list_item);
        iv_Menu = findViewById(R.id.iv_Menu);
        cardview = findViewById(R.id.cardview);
        tvName = findViewById(R.id.tvName);
        tvCopyright = findViewById(R.id.tvCopyright);
        tvWord = findViewById(R.id.tvWord);
        fabArrow = findViewById(R.id.fabArrow);
        pbLoading = new Loading(this);

        pbLoadingHeader = findViewById(R.id.pbLoadingHeader);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        // Only schedules the greeting; the name appears after the 400 ms delay in setAnimTextName.
        setAnimTextName();
        iv_Menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogTopNew();
            }
        });

        cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, ClaimProcedureActivity.class));
            }
        });

        // The adapter must be attached before setData runs, because setData ends with
        // adapterHome.notifyDataSetChanged and would hit a null adapter otherwise.
        adapterHome = new AdapterHome(this, item_homeList, this);
        list_item.setAdapter(adapterHome);
        // Two columns, so the eight tiles from setData lay out as four rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        list_item.setLayoutManager(gridLayoutManager);

        String Copyrt = getResources().getString(R.string.label_copyright);
        tvCopyright.setText("@"+Copyrt);

        // With nested scrolling off, the grid moves as part of the NestedScrollView, so the outer
        // scroll listener below is what normally tracks position.
        list_item.setNestedScrollingEnabled(false);
        setData();

        fabArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the full height of the scroll content as the target, which sends the view
                // straight to its end with no animation.
                nestedScrollView.setScrollY(nestedScrollView.getChildAt(0).getHeight());
            }
        });

        // Runs on every scroll change in the view tree. The arrow stays visible while more content
        // lies below and hides at the bottom; for example, with 2000 px of content in a 1200 px
        // viewport, scrollY 500 can still scroll down so the arrow shows, while scrollY 800
        // cannot, so it hides.
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int totalHeight = nestedScrollView.getChildAt(0).getHeight();
                int scrollY = nestedScrollView.getScrollY();
                // true while there is still content below
                boolean isBottomReached = nestedScrollView.canScrollVertically(1);

                if (isBottomReached) {
                    fabArrow.show();
                }else {
                    fabArrow.hide();
                }
                Log.e("position", "totalHeight="+totalHeight+"scrollY="+scrollY);
                Log.e("isBottomReached", ""+isBottomReached);
            }
        });

        // Applies the same show/hide rule to the grid itself on each scroll state change, and also
        // shows the raw state and the can-scroll flag as toasts.
        list_item.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Toast.makeText(HomeActivity.this, ""+newState, Toast.LENGTH_SHORT).show();

                boolean isBottomReached = recyclerView.canScrollVertically(1);
                Toast.makeText(HomeActivity.this, ""+isBottomReached, Toast.LENGTH_SHORT).show();
                Log.d("isBottomReached", ""+isBottomReached);
                if(isBottomReached)
                {
                    fabArrow.show();
                }
                else
                {
                    fabArrow.hide();
                }
            }
        });
    }

    /**
     * Appends eight tiles with ids 1 to 8 in a fixed order without clearing first, so each extra
     * call adds another eight copies to the grid.
     */
    public void setData(){
        item_homeList.add(new Item_Home(1, getResources().getString(R.string.label_membership), R.drawable.ic_membership));
        item_homeList.add(new Item_Home(2, getResources().getString(R.string.label_claimstatus), R.drawable.ic_claim_status));
        item_homeList.add(new Item_Home(3, getResources().getString(R.string.label_providers), R.drawable.ic_provider));
        item_homeList.add(new Item_Home(4, getString(R.string.label_menu_claimprocedure), R.drawable.ic_claim_procedure));
        item_homeList.add(new Item_Home(5, getResources().getString(R.string.label_title_handbook), R.drawable.ic_handbook));
        item_homeList.add(new Item_Home(6, getResources().getString(R.string.label_contactus), R.drawable.ic_contact_us));
        item_homeList.add(new Item_Home(7, getResources().getString(R.string.label_promo_menu), R.drawable.ic_promo));
        item_homeList.add(new Item_Home(8, getResources().getString(R.string.label_menu_information), R.drawable.ic_information));
        adapterHome.notifyDataSetChanged();
    }



    public void dialogTop(){

    }

    public void dialogTopNew(){

    }

    /**
     * Confirms logout. dTop is the dialog this confirmation was opened from, and both buttons
     * close it along with this one. The dialog cannot be cancelled, so only the two buttons close
     * it.
     */
    public void dialogLogout(Dialog dTop) {

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);


        TextView tvContent= dialog.findViewById(R.id.tv_Content);
        TextView tvTitle= dialog.findViewById(R.id.tv_Title);
        TextView tvCancel= dialog.findViewById(R.id.tv_Cancel);
        TextView tvSure= dialog.findViewById(R.id.tv_Sure);


        CardView cCancel = dialog.findViewById(R.id.cCancel);
        CardView cSure = dialog.findViewById(R.id.cSure);

        // Colours the confirm button red so it stands apart from cancel.
        cSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));

        tvSure.setText(getResources().getString(R.string.label_logout));
        tvContent.setText(getResources().getString(R.string.label_dialogcontent_logout));
        tvTitle.setText(getResources().getString(R.string.label_title_logout));
        tvTitle.setTypeface(getSEMILIGHT());
        tvSure.setTypeface(getSEMILIGHT());
        tvContent.setTypeface(getSEMILIGHT());
        tvCancel.setTypeface(getSEMILIGHT());

        // Copies the current window attributes first so that only width and height change; the
        // dialog then fills the screen width and wraps its height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        cCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the parent dialog too, so the user goes back to the home screen
                // and not to the menu.
                dTop.dismiss();
                dialog.dismiss();
            }
        });

        cSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login flag is cleared before anything else, so the stored state already
                // reads as logged out by the time the login screen opens.
                DBS.with(HomeActivity.this).setLogin(false);

                dTop.dismiss();
                dialog.dismiss();
                // Looks for a folder inside the public Downloads directory and deletes its direct
                // children one by one. A child that is itself a non-empty folder is not removed,
                // because File.delete fails on such folders, and the outer folder is kept.
                File mydir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

                // remove the app's downloaded files on logout
                File fdelete = new File(mydir, "Lippo Health");
                if (fdelete.isDirectory())
                {
                    String[] children = fdelete.list();
                    for (int i = 0; i < children.length; i++) {
                        new File(fdelete, children[i]).delete();
                    }

                }


                EasyTransitionOptions options = EasyTransitionOptions.makeTransitionOptions(HomeActivity.this, findViewById(R.id.lContentForm));
                Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK drops the existing back stack, so pressing
                // back on the login screen cannot return here; finish() also closes this instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                EasyTransition.startActivity(intent, options);
                finish();
            }
        });

        dialog.show();

    }


    /**
     * Hides the word and shows the header spinner while the request runs. Only an HTTP success
     * whose JSON has api_status equal to 1 shows the word. Any other api_status shows api_message
     * as a toast, an HTTP error shows a generic toast, and a transport failure opens dialogFailure
     * tagged "UserHello". A parse error is only printed, so the word stays hidden.
     */
    private void getUserSayHello() {
        pbLoadingHeader.setVisibility(View.VISIBLE);
        tvWord.setVisibility(View.GONE);
        Gson gson = new Gson();
        Call<ResponseBody> call = ApiClient.getClient(this).userSayHello();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pbLoadingHeader.setVisibility(View.GONE);
                if (response.isSuccessful()){
                    try {
                        // The body can be read only once, so its text is kept in one string and
                        // used for both logging and parsing.
                        String RESPONSE = response.body().string();
                        JSONObject JSO = new JSONObject(RESPONSE);
                        Log.e("respon_say_hello", ""+RESPONSE);
                        int api_status = JSO.getInt("api_status");
                        String api_message = JSO.getString("api_message");
                        if (api_status == 1){
                            String word = JSO.getString("word");
                            tvWord.setText(word);
                            // Starts the transition before the visibility change, so the word
                            // animates in and does not simply appear.
                            TransitionManager.beginDelayedTransition(transitionsParent);
                            tvWord.setVisibility(View.VISIBLE);

                            if (!DBS.with(HomeActivity.this).getGolongan().equals("null")
                                    && !DBS.with(HomeActivity.this).getGolongan().equals("")){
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
                try {
                    // Guarded with a catch because showing a dialog can throw if the activity is
                    // no longer in a state to show one.
                    dialogFailure("UserHello");
                }catch (Exception e) {e.printStackTrace();}
            }
        });
    }

    /**
     * Builds a one-field JSON object holding the stored email, for example {"email":"<stored
     * email>"}, and keeps its text in items for getData.
     */
    public void createJSON() {
        try {
            extrases = "";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("email", DBS.with(HomeActivity.this).getEmail());
            items = jsonObject.toString();
            Log.e("items Array",""+items);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage().toString());
        }
    }

    /**
     * Posts items as an application/json body. The reply is parsed as a top-level JSON array and
     * each element is turned into a Membership with Gson. The list is cleared before parsing, so
     * an empty array leaves it empty and a parse error part-way leaves only the elements read so
     * far.
     */
    private void getData() {
        Gson gson = new Gson();
        Call<ResponseBody> call = ApiClient.getClientLippo(this).userMembershipLippo(RequestBody.create(MediaType.parse("application/json"), items));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()){
                    try {
                        String membershipResponse = response.body().string();
                        Log.e("response_membership", ""+membershipResponse);
                        dataMemberships.clear();
                        JSONArray JSA = new JSONArray(membershipResponse);
                        if (JSA.length() != 0) {
                            for (int i = 0; i < JSA.length();i++){
                                JSONObject JSO = JSA.getJSONObject(i);
                                Membership membership = gson.fromJson(JSO.toString(), Membership.class);
                                dataMemberships.add(membership);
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
                // Tags the failure so that the retry button in dialogFailure takes its
                // non-greeting branch.
                try {dialogFailure("MemberGolongan");}catch (Exception e) {e.printStackTrace();}
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate and the return from
        // the location settings screen, so the greeting word is fetched again each time.
        getUserSayHello();
    }

    /**
     * Asks for fine and coarse location plus a launcher shortcut permission. Once the check
     * passes, it opens the providers screen if a location provider is on and otherwise prompts to
     * enable one. Denial does nothing here beyond the denied message that TedPermission shows.
     */
    public void setClickToProviders(){
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                if (gpsState()){
                    startActivity(new Intent(HomeActivity.this, ProvidersCustomActivity.class));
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
                .setRationaleMessage("We need permission for find Your location")
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, "com.android.launcher.permission.INSTALL_SHORTCUT")
                .check();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("requestCode : ", ""+requestCode+"  resultCode : "+resultCode);

        // Request code 1 comes from showDialogEnableGPS. Both result codes lead to the same live
        // gpsState check, so the decision depends on whether a provider is actually on, not on
        // what the settings screen returned. If both are still off, the prompt appears again.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (gpsState()){
                startActivity(new Intent(HomeActivity.this, ProvidersCustomActivity.class));
            } else {
                showDialogEnableGPS();
            }
        } else if (requestCode == 1 && resultCode == RESULT_CANCELED){
            if (gpsState()){
                startActivity(new Intent(HomeActivity.this, ProvidersCustomActivity.class));
            } else {
                showDialogEnableGPS();
            }
        }
    }

    /**
     * Shows a network-error dialog that cannot be cancelled. Exit closes it and calls
     * onBackPressed, leaving this screen. Retry checks From: "UserHello" reruns getUserSayHello,
     * and any other tag rebuilds the membership request body with createJSON.
     */
    public void dialogFailure(String From) {
        final Dialog dialog = new Dialog(HomeActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);

        TextView tvContent= dialog.findViewById(R.id.tv_Content);
        TextView tvTitle= dialog.findViewById(R.id.tv_Title);
        TextView tvCancel= dialog.findViewById(R.id.tv_Cancel);
        TextView tvSure= dialog.findViewById(R.id.tv_Sure);

        CardView cCancel = dialog.findViewById(R.id.cCancel);
        CardView cSure = dialog.findViewById(R.id.cSure);

        // Same red confirm styling and full-width layout as dialogLogout, but with retry and exit
        // labels and bold and regular fonts.
        cSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
        tvSure.setText(getResources().getString(R.string.label_ulangi));
        tvCancel.setText(getResources().getString(R.string.label_keluar));
        tvContent.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tvTitle.setText(getResources().getString(R.string.label_dialog_jaringan1));
        tvTitle.setTypeface(getBOLD());
        tvSure.setTypeface(getREGUlAR());
        tvContent.setTypeface(getREGUlAR());
        tvCancel.setTypeface(getREGUlAR());

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        cCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onBackPressed();
            }
        });

                cSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (From.equals("UserHello")){
                            getUserSayHello();
                        } else {
                            createJSON();
                        }

                    }
                });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * The Handler is created on the calling thread, which is the main thread when called from
     * onCreate, so the delayed update is allowed to touch views. The name is read from storage
     * when the Runnable runs, 400 ms later, not when it is posted.
     */
    public void setAnimTextName(){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                TransitionManager.beginDelayedTransition(transitionsParent);
                tvName.setVisibility(View.VISIBLE);
                tvName.setText("Hi " + DBS.with(HomeActivity.this).getFullName());
            }
        }, 400);
    }

    /**
     * Returns true when at least one of the GPS or network providers is enabled. For example, GPS
     * off with network on still gives true, and only both off gives false.
     */
    public boolean gpsState(){
        LocationManager manager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );
        Boolean gps_enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Boolean network_enabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if(gps_enabled || network_enabled)
            return true;
        return false;
    }

    /**
     * OK opens the system location settings with request code 1, which onActivityResult handles.
     * The dialog has no negative button, so leaving it without OK relies on the builder's default
     * cancelable behaviour and starts nothing.
     */
    public void showDialogEnableGPS(){
        androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(this);
        dialog.setTitle("Notification");
        dialog.setMessage("Make sure GPS is active");
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 1);
                paramDialogInterface.dismiss();
            }
        });
        dialog.show();
    }

}
