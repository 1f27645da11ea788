/*
 * Shows one promo's image, name, description and validity period, and lets the user redeem it. The
 * "from" extra picks the data source. "Fragment" means a promo JSON string comes in the intent and
 * is drawn at once. Any other value means the "id" extra is fetched by userDetailPromo and then
 * drawn by setTexFromNotif. Tapping the redeem card opens dialogPromo, whose confirm button calls
 * userRedeemPromo; a successful redeem shows the server message and leaves the screen. The
 * dataPromo field holds the promo for all of these steps. The card click listeners read it at
 * click time, and the redeem call takes its id from it.
 */
package com.alvilin.eBenefit.activity.promo;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.model.promo.DataPromo;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.Loading;
import com.alvilin.eBenefit.util.SimpleDateFormatter;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class DetailPromoActivity extends BaseActivity {
    /**
     * str_from is the "from" extra that picks the path; id_notif is the promo id text used only on
     * the non-"Fragment" path.
     */
    String str_from,id_notif;
    ImageView iv_Image,iv_Imageback,ivImagebackToolbar;
    ProgressBar pb_Loading;
    TextView tv_TitleImage,tv_Waktu,tv_Description,tvRedeem;
    CardView cardview;
    Loading pLoading;
    /**
     * Holds the promo being shown. It is filled from the intent JSON or from the detail response,
     * and read later by the click listeners and userRedeemPromo.
     */
    DataPromo dataPromo;
    AppBarLayout appBarToolbar;
    LinearLayout lParentContent,lToolbarCollapse;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_promo);
        pLoading = new Loading(this);
        iv_Imageback = findViewById(R.id.iv_Imageback);
        iv_Image = findViewById(R.id.iv_Image);
        pb_Loading = findViewById(R.id.pb_Loading);
        cardview = findViewById(R.id.cardview);
        tvRedeem = findViewById(R.id.tvRedeem);
        tv_TitleImage = findViewById(R.id.tv_TitleImage);
        tv_Waktu = findViewById(R.id.tv_Waktu);
        tv_Description = findViewById(R.id.tv_Description);
        ivImagebackToolbar = findViewById(R.id.ivImagebackToolbar);
        lToolbarCollapse = findViewById(R.id.lToolbarCollapse);
        lParentContent = findViewById(R.id.lParentContent);
        appBarToolbar = findViewById(R.id.appBarToolbar);
        // The collapsed-toolbar back icon is wired here for both paths; the expanded-header back
        // icon is wired later, separately on each path.
        ivImagebackToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        str_from = getIntent().getStringExtra("from");
        // equals is called on the extra itself, so callers must always supply "from".
        if (str_from.equals("Fragment")){
            String json = getIntent().getStringExtra("json");
            Gson gson = new Gson();
            dataPromo = gson.fromJson(json, DataPromo.class);
            Log.e("datetime",""+dataPromo.getDatetimeRedeem());
            // Card rule: an empty or null redeem time leaves the card visible for redeeming. With
            // a redeem time, isRedeem "1" keeps the card visible but relabeled and black, and "0"
            // hides it. Any other isRedeem value leaves the card's visibility from the layout.
            if (dataPromo.getDatetimeRedeem() == null || dataPromo.getDatetimeRedeem().equals("")){
                cardview.setVisibility(View.VISIBLE);
            }else {
                if (dataPromo.getIsRedeem().equals("1")){
                    cardview.setVisibility(View.VISIBLE);
                    tvRedeem.setText("Has been Redeem");
                    cardview.setCardBackgroundColor(getResources().getColor(R.color.black));
                }else if (dataPromo.getIsRedeem().equals("0")){
                    cardview.setVisibility(View.GONE);
                }
            }
            cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check runs at click time on the current dataPromo, so a card already
                    // showing "Has been Redeem" only shows a toast and never opens the dialog.
                    if (dataPromo.getDatetimeRedeem() != null && !dataPromo.getDatetimeRedeem().equals("")){
                        Toast.makeText(DetailPromoActivity.this, "Promo Has been Redeem", Toast.LENGTH_SHORT).show();
                    }else {
                        dialogPromo();
                    }

                }
            });
            iv_Imageback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            SimpleDateFormatter format = new SimpleDateFormatter();
            // Dates must arrive as yyyy-MM-dd and are shown as a two-digit day, full month name
            // and four-digit year.
            String start = format.dateToString(format.stringToDate(dataPromo.getDateStart(), "yyyy-MM-dd"), "dd MMMM yyyy");
            String end = format.dateToString(format.stringToDate(dataPromo.getDateEnd(), "yyyy-MM-dd"), "dd MMMM yyyy");
            tv_TitleImage.setText(dataPromo.getName());
            tv_Description.setText(dataPromo.getDescription());
            tv_Waktu.setText(getResources().getString(R.string.lbl_promo_periode)+" "+start+" - "+end);
            // An empty name hides the title, period and description together; this path alone does
            // that, and setTexFromNotif does not.
            if (dataPromo.getName().equals("")){
                tv_TitleImage.setVisibility(View.GONE);
                tv_Waktu.setVisibility(View.GONE);
                tv_Description.setVisibility(View.GONE);
            }else {
                tv_TitleImage.setVisibility(View.VISIBLE);
                tv_Waktu.setVisibility(View.VISIBLE);
                tv_Description.setVisibility(View.VISIBLE);
            }
            // With no image the spinner is hidden at once, because no Picasso callback will ever
            // run to hide it.
            if (dataPromo.getImage() == null || dataPromo.getImage().equals("")){
                pb_Loading.setVisibility(View.GONE);
                Toast.makeText(DetailPromoActivity.this, "Image Empty"  , Toast.LENGTH_SHORT).show();
            }else {
                // onlyScaleDown shrinks only sources larger than 2048x1600; smaller images keep
                // their own size. Both callbacks hide the spinner.
                Picasso.with(this).load(dataPromo.getImage()).resize(2048,1600).onlyScaleDown().into(iv_Image, new Callback() {
                    @Override
                    public void onSuccess() {
                        pb_Loading.setVisibility(View.GONE);
                        Log.e("Succesload","jalan");
                    }

                    @Override
                    public void onError() {
                        pb_Loading.setVisibility(View.GONE);
                        Log.e("Errorload","jalan");
                    }
                });
            }
        }else {
            //dari notif
            id_notif = getIntent().getStringExtra("id");
            // Layout is filled only after the request returns, through setTexFromNotif.
            userDetailPromo();
        }

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        AppBarLayout appBarLayout = (AppBarLayout)findViewById(R.id.appBarLayout);
        // scrollRange is read once, on the first offset callback. verticalOffset runs from 0 when
        // the app bar is expanded to -scrollRange when it is fully collapsed. With a range of 600,
        // an offset of -600 sums to 0 and shows appBarToolbar; an offset of -300 then hides it
        // once and sets isShow false, so later partial offsets skip the setVisibility call.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = true;
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if(scrollRange == -1){
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0){
                    appBarToolbar.setVisibility(View.VISIBLE);
                    isShow = true;
                } else if(isShow){
                    appBarToolbar.setVisibility(View.GONE);
                    isShow = false;
                }

            }
        });
    }
    /**
     * Fetches the promo named by id_notif. id_notif must be decimal text because of parseInt. The
     * non-cancelable loading dialog is dismissed on every outcome: before the status branch, in
     * each catch, on HTTP error and on failure.
     */
    private void userDetailPromo() {
        pLoading.showLoading("Loading",false);
            Gson gson = new Gson();
            ApiInterface apiInterface = ApiClient.getClientWithHeader(DetailPromoActivity.this);
            int intid = Integer.parseInt(id_notif);
            Call<ResponseBody> call = apiInterface.userPromoDetail(intid);
            Log.e("idnotif",""+intid);
            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String respon = response.body().string();
                            JSONObject object = new JSONObject(respon);
                            Log.e("respon_detail", "" + respon);
                            // getInt and isRenewTokenBase come from BaseActivity; api_status 1
                            // means success.
                            int api_status = getInt(object, "api_status");
                            String api_message = object.getString("api_message");
                            // The whole response object is mapped into DataPromo, so the promo
                            // fields must sit at the top level of the response. This assignment
                            // happens before the status check, so a failed status still replaces
                            // dataPromo.
                            dataPromo = gson.fromJson(object.toString(), DataPromo.class);
                            if (api_status == 1) {
                                pLoading.dismissDialog();
                                setTexFromNotif();
                            } else {
                                pLoading.dismissDialog();
                                // When isRenewTokenBase returns true the request is sent again
                                // from the start, loading dialog included; otherwise the server
                                // message is shown.
                                if (isRenewTokenBase(object, DetailPromoActivity.this)) {
                                    userDetailPromo();
                                } else {
                                    Toast.makeText(DetailPromoActivity.this, "" + api_message, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            pLoading.dismissDialog();
                            Toast.makeText(DetailPromoActivity.this, "Something Wrong Please Try Again", Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pLoading.dismissDialog();
                            Toast.makeText(DetailPromoActivity.this, "Something Wrong Please Try Again", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        pLoading.dismissDialog();
                        // Any exception while building or showing the retry dialog is printed and
                        // dropped, so the toast after it still appears.
                        try {
                            dialogFailure();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(DetailPromoActivity.this, "Something Wrong Please Try Again", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    pLoading.dismissDialog();
                    try {
                        // A transport failure shows only the retry dialog, with no toast, unlike
                        // an HTTP error status.
                        dialogFailure();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    /**
     * Redeems the promo in dataPromo, whose id must be decimal text. The response shape and
     * token-renewal retry match userDetailPromo. Success shows api_message and closes the screen
     * through onBackPressed without updating dataPromo. HTTP errors and transport failures only
     * show a toast, with no retry dialog.
     */
    private void userRedeemPromo() {
        pLoading.showLoading("Redeem Promo",false);
            Gson gson = new Gson();
            ApiInterface apiInterface = ApiClient.getClientWithHeader(DetailPromoActivity.this);
            int intid = Integer.parseInt(dataPromo.getId());
            Call<ResponseBody> call = apiInterface.userRedeemPromo(intid);
            Log.e("int_id_redeem",""+intid);
            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()){
                        try {
                            String respon = response.body().string();
                            JSONObject object = new JSONObject(respon);
                            Log.e("respon_redeem",""+respon);
                            int api_status = getInt(object, "api_status");
                            String api_message = object.getString("api_message");
                            if (api_status == 1) {
                                pLoading.dismissDialog();
                                Toast.makeText(DetailPromoActivity.this, ""+api_message, Toast.LENGTH_SHORT).show();
                                onBackPressed();
                            } else {
                                pLoading.dismissDialog();
                                if (isRenewTokenBase(object,DetailPromoActivity.this)) {
                                    userRedeemPromo();
                                } else {
                                    Toast.makeText(DetailPromoActivity.this, ""+api_message, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            pLoading.dismissDialog();
                            Toast.makeText(DetailPromoActivity.this, "Something Wrong Please Try Again", Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pLoading.dismissDialog();
                            Toast.makeText(DetailPromoActivity.this, "Something Wrong Please Try Again", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        pLoading.dismissDialog();
                        Toast.makeText(DetailPromoActivity.this, "Something Wrong Please Try Again", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    pLoading.dismissDialog();
                    Toast.makeText(DetailPromoActivity.this, "Jaringan Error,pastikan koneksi anda stabil", Toast.LENGTH_SHORT).show();
                }
            });
        }
    /**
     * Draws a promo fetched on the notification path and runs only after an api_status of 1. It
     * applies the same card rule and click check as the "Fragment" path, but it never hides the
     * texts for an empty name. It uses a literal label for the period and loads the image without
     * resizing.
     */
    public void setTexFromNotif() {
        //kalo dari notifikasi
        if (dataPromo.getDatetimeRedeem() == null || dataPromo.getDatetimeRedeem().equals("")){
            cardview.setVisibility(View.VISIBLE);
        }else {
            if (dataPromo.getIsRedeem().equals("1")){
                cardview.setVisibility(View.VISIBLE);
                tvRedeem.setText("Has been Redeem");
                cardview.setCardBackgroundColor(getResources().getColor(R.color.black));
            }else if (dataPromo.getIsRedeem().equals("0")){
                cardview.setVisibility(View.GONE);
            }
        }
        cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataPromo.getDatetimeRedeem() != null && !dataPromo.getDatetimeRedeem().equals("")){
                    Toast.makeText(DetailPromoActivity.this, "Promo Hasbeen Redeem", Toast.LENGTH_SHORT).show();
                }else {
                    dialogPromo();
                }
            }
        });
        iv_Imageback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        SimpleDateFormatter format = new SimpleDateFormatter();
        String start = format.dateToString(format.stringToDate(dataPromo.getDateStart(), "yyyy-MM-dd"), "dd MMMM yyyy");
        String end = format.dateToString(format.stringToDate(dataPromo.getDateEnd(), "yyyy-MM-dd"), "dd MMMM yyyy");
        tv_TitleImage.setText(dataPromo.getName());
        tv_Description.setText(dataPromo.getDescription());
        tv_Waktu.setText("Masa Berlaku  "+start+" - "+end);
        // As on the other path, the spinner must be hidden here because no Picasso callback will
        // run.
        if (dataPromo.getImage() == null || dataPromo.getImage().equals("")){
            pb_Loading.setVisibility(View.GONE);
            Toast.makeText(DetailPromoActivity.this, "Image Empty"  , Toast.LENGTH_SHORT).show();
        }else {
            Picasso.with(this).load(dataPromo.getImage()).into(iv_Image, new Callback() {
                @Override
                public void onSuccess() {
                    pb_Loading.setVisibility(View.GONE);
                    Log.e("Succesload","jalan");
                }

                @Override
                public void onError() {
                    pb_Loading.setVisibility(View.GONE);
                    Log.e("Errorload","jalan");
                }
            });
        }
    }

    /**
     * Non-cancelable retry prompt for the detail request. It reuses the dialog_quiz layout with
     * network-error texts. The confirm button dismisses the dialog and calls userDetailPromo
     * again; the cancel button dismisses it and leaves the screen. A back press cannot close it,
     * so the user must pick one.
     */
    public void dialogFailure() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets only the layout's own drawing show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);
        final TextView tv_Content = (TextView)dialog.findViewById(R.id.tv_Content);
        final TextView tv_Title = (TextView)dialog.findViewById(R.id.tv_Title);
        final TextView tv_Cancel = (TextView)dialog.findViewById(R.id.tv_Cancel);
        final TextView tv_Sure = (TextView)dialog.findViewById(R.id.tv_Sure);
        final CardView cancel = (CardView)dialog.findViewById(R.id.cCancel);
        final CardView sure = (CardView)dialog.findViewById(R.id.cSure);

        sure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
        tv_Sure.setText(getResources().getString(R.string.label_ulangi));
        tv_Cancel.setText(getResources().getString(R.string.label_keluar));
        tv_Content.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tv_Title.setText(getResources().getString(R.string.label_dialog_jaringan1));

        tv_Title.setTypeface(getBOLD());
        tv_Sure.setTypeface(getREGUlAR());
        tv_Content.setTypeface(getREGUlAR());
        tv_Cancel.setTypeface(getREGUlAR());

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Copying the window's current attributes first keeps everything but the width and height
        // it overrides.
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onBackPressed();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                userDetailPromo();
            }
        });
        dialog.show();
    }
    /**
     * Confirmation before redeeming, built on the same dialog_quiz layout. Cancel only dismisses,
     * and the cancel text is whatever the layout defines since it is not set here. Confirm
     * dismisses the dialog and starts userRedeemPromo.
     */
    public void dialogPromo() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);
        final TextView tv_Content = (TextView)dialog.findViewById(R.id.tv_Content);
        final TextView tv_Title = (TextView)dialog.findViewById(R.id.tv_Title);
        final TextView tv_Cancel = (TextView)dialog.findViewById(R.id.tv_Cancel);
        final TextView tv_Sure = (TextView)dialog.findViewById(R.id.tv_Sure);
        final CardView cancel = (CardView)dialog.findViewById(R.id.cCancel);
        final CardView sure = (CardView)dialog.findViewById(R.id.cSure);

        tv_Title.setText(getResources().getString(R.string.label_dialog_promo2));
        tv_Content.setText(getResources().getString(R.string.label_dialog_promo1));
        tv_Sure.setText(getResources().getString(R.string.label_redeem));

        tv_Title.setTypeface(getSEMILIGHT());
        tv_Sure.setTypeface(getSEMILIGHT());
        tv_Content.setTypeface(getSEMILIGHT());
        tv_Cancel.setTypeface(getSEMILIGHT());

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                userRedeemPromo();
            }
        });
        dialog.show();
    }

    /**
     * Every exit from this screen passes through here: both back icons, the retry dialog's cancel,
     * a successful redeem and the system back key. Each therefore gets the custom transition after
     * super finishes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setOveridePendingTransisi(this);
    }
}
