/*
 * Shows the detail of a health corner entry passed by the caller as JSON in the "json" extra. Gson
 * turns it into a HealthCorner whose name and description fill the toolbar and body, and whose
 * image is loaded into the header. While the app bar scrolls, a compact toolbar is visible only
 * when the header is fully collapsed. The activity also holds a promo flow: userDetailPromo
 * fetches a promo by id_notif into dataPromo, dialogPromo confirms a redeem that userRedeemPromo
 * sends for that stored promo, and dialogFailure offers a retry of the detail request. Both
 * requests read the same api_status reply shape and use the base class check that may resend them.
 */
package com.alvilin.eBenefit.activity.health_corner;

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
import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.model.health_corner.HealthCorner;
import com.alvilin.eBenefit.model.promo.DataPromo;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.LoadImage;
import com.alvilin.eBenefit.util.Loading;
import com.alvilin.eBenefit.util.SimpleDateFormatter;
import com.alvilin.eBenefit.util.text.TextMasker;

import java.io.IOException;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HealthCornerDetailActivity extends BaseActivity {
    TextView tvTitle,tvDescription,tvTitleToolbar;
    ProgressBar pb_Loading;
    String  str_from;
    LinearLayout lParentContent,lToolbarCollapse;
    AppBarLayout appBarToolbar;
    ImageView iv_Imageback,ivImage,ivImagebackToolbar;
    LoadImage loadImage;
    /**
     * Built once in onCreate from the intent extra, and the source of all header and body text.
     */
    HealthCorner dataHealthCorner;
    Loading pLoading;
    /**
     * Null until userDetailPromo succeeds, and userRedeemPromo and setTexFromNotif read it without
     * a null check, so they must run after that success.
     */
    DataPromo dataPromo;
    /**
     * Promo id as text, which userDetailPromo parses with Integer.parseInt, so it must hold a
     * whole number before that call.
     */
    String id_notif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_health_corner);

        pLoading = new Loading(HealthCornerDetailActivity.this);
        loadImage= new LoadImage(HealthCornerDetailActivity.this);

        String json = getIntent().getStringExtra("json");
        // Gson returns null for a null string, so a missing extra leaves dataHealthCorner null and
        // the lines below would fail on it; callers must send this extra.
        dataHealthCorner = new Gson().fromJson(json, HealthCorner.class);

        iv_Imageback = findViewById(R.id.iv_Imageback);
        ivImage = findViewById(R.id.ivImage);
        pb_Loading = (ProgressBar)findViewById(R.id.pb_Loading);
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        tvDescription = (TextView)findViewById(R.id.tvDescription);
        ivImagebackToolbar = findViewById(R.id.ivImagebackToolbar);
        lToolbarCollapse = (LinearLayout)findViewById(R.id.lToolbarCollapse);
        lParentContent = (LinearLayout)findViewById(R.id.lParentContent);
        appBarToolbar =(AppBarLayout)findViewById(R.id.appBarToolbar);
        tvTitleToolbar = (TextView) findViewById(R.id.tvTitleToolbar);

        // Both back icons, the collapsed one and the one over the header, go through the
        // overridden onBackPressed so the exit transition is applied.
        ivImagebackToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvTitleToolbar.setText(dataHealthCorner.getName());

       iv_Imageback.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               onBackPressed();
           }
       });

        // Null and empty image values are both passed on as an empty string, and the loader also
        // receives the progress bar and the base path from basePathDev.
        if (dataHealthCorner.getImage() != null && !dataHealthCorner.getImage().equals("")) {
            loadImage.LoadImagePicasso(dataHealthCorner.getImage(), ivImage, pb_Loading,basePathDev());
        }else {
            loadImage.LoadImagePicasso("", ivImage, pb_Loading,basePathDev());
        }

        // Name and description go through TextMasker before display, while the compact toolbar
        // title shows the raw name.
        tvTitle.setText(TextMasker.textUtils(dataHealthCorner.getName()));
        tvDescription.setText(TextMasker.textUtils(dataHealthCorner.getDescription()));

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = true;
            // Read on the first offset callback because the range is only known after layout, with
            // -1 marking that it has not been read yet.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // Fully collapsed when the offset cancels out the range, for example range 300 and
                // offset -300, and that state shows the compact toolbar.
                if (scrollRange + verticalOffset == 0) {
                    appBarToolbar.setVisibility(View.VISIBLE);
                    isShow = true;
                } else if (isShow) {
                    appBarToolbar.setVisibility(View.GONE);
                    isShow = false;
                }
            }
        });
    }

    /**
     * Loads one promo by id_notif with the client from getClientWithHeader, stores it in dataPromo
     * and then formats its dates; every callback path dismisses the loading dialog.
     */
    private void userDetailPromo() {
        pLoading.showLoading("Loading", false);
        Gson gson = new Gson();
        ApiInterface apiInterface = ApiClient.getClientWithHeader(HealthCornerDetailActivity.this);
        // Throws NumberFormatException before any request is sent when id_notif is null or not a
        // whole number.
        int intId = Integer.parseInt(id_notif);
        Call<ResponseBody> call = apiInterface.userPromoDetail(intId);
        Log.e("idnotif",""+intId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // An OkHttp response body can be read only once, so it is kept in a string
                        // for both parsing and logging.
                        String respon_detail = response.body().string();
                        JSONObject object = new JSONObject(respon_detail);
                        Log.e("respon_detail",""+respon_detail);
                        // A 200 reply can still carry an api_status other than 1, which is handled
                        // below as a failure reported by the server.
                        int status = getInt(object, "api_status");
                        String message = object.getString("api_message");
                        if (status == 1) {
                            pLoading.dismissDialog();
                            // The whole reply object, not a nested field, is mapped onto
                            // DataPromo.
                            dataPromo = gson.fromJson(object.toString(), DataPromo.class);
                            setTexFromNotif();
                        } else {
                            pLoading.dismissDialog();
                            // When the base class check returns true, the same request is sent
                            // again and opens a new loading dialog; otherwise the server message
                            // is shown.
                            if (isRenewTokenBase(object, HealthCornerDetailActivity.this)) {
                                userDetailPromo();
                            } else {
                                Toast.makeText(HealthCornerDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        pLoading.dismissDialog();
                        Toast.makeText(HealthCornerDetailActivity.this, "Something Wrong Please Try Again", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // For a non-2xx HTTP status both the retry dialog and a toast appear, and an
                    // exception while building the dialog is only logged so the toast still shows.
                    pLoading.dismissDialog();
                    try {
                        dialogFailure();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(HealthCornerDetailActivity.this, "Something Wrong Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure shows only the retry dialog, whose retry card calls this
                // method again.
                pLoading.dismissDialog();
                    try {
                        dialogFailure();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        });
    }

    /**
     * Redeems the promo stored in dataPromo by its numeric id, and on api_status 1 shows the
     * server message and leaves the screen.
     */
    private void userRedeemPromo() {
        pLoading.showLoading("Redeem Promo", false);
        Gson gson = new Gson();
        ApiInterface apiInterface = ApiClient.getClientWithHeader(HealthCornerDetailActivity.this);
        // Needs an earlier successful userDetailPromo, and the stored id must parse as an int.
        int intid_redeem = Integer.parseInt(dataPromo.getId());
        Call<ResponseBody> call = apiInterface.userRedeemPromo(intid_redeem);
            Log.e("int_id_redeem",""+intid_redeem);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String respon_redeem = response.body().string();
                        JSONObject object = new JSONObject(respon_redeem);
                        Log.e("respon_redeem",""+respon_redeem);
                        int status = getInt(object, "api_status");
                        String message = object.getString("api_message");
                        if (status == 1) {
                            pLoading.dismissDialog();
                            Toast.makeText(HealthCornerDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        } else {
                            pLoading.dismissDialog();
                            // Same resend rule as in userDetailPromo, with a fresh loading dialog
                            // for each attempt.
                            if (isRenewTokenBase(object, HealthCornerDetailActivity.this)) {
                                userRedeemPromo();
                            } else {
                                Toast.makeText(HealthCornerDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        pLoading.dismissDialog();
                        Toast.makeText(HealthCornerDetailActivity.this, "Something Wrong Please Try Again", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Unlike the detail request, an HTTP error or transport failure here shows
                    // only a toast, with no retry dialog.
                    pLoading.dismissDialog();
                    Toast.makeText(HealthCornerDetailActivity.this, "Something Wrong Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                Toast.makeText(HealthCornerDetailActivity.this, "Jaringan Error,pastikan koneksi anda stabil", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Re-binds the header back icon and converts the promo start and end dates from year-month-day
     * text into day, full month name and year text.
     */
    public void setTexFromNotif(){

        iv_Imageback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        SimpleDateFormatter simpleDateFormatter = new SimpleDateFormatter();
        Date date_start = simpleDateFormatter.stringToDate(dataPromo.getDateStart(), "yyyy-MM-dd");
        String start_date = simpleDateFormatter.dateToString(date_start, "dd MMMM yyyy");

        Date date_end = simpleDateFormatter.stringToDate(dataPromo.getDateEnd(), "yyyy-MM-dd");
        String end_date = simpleDateFormatter.dateToString(date_end, "dd MMMM yyyy");

    }

    /**
     * Builds a retry prompt on the dialog_quiz layout, where the exit card dismisses it and leaves
     * the activity and the retry card dismisses it and calls userDetailPromo again.
     */
    public void dialogFailure() {

        final Dialog dialog_failure = new Dialog(HealthCornerDetailActivity.this);
        dialog_failure.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_failure.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so the back key or an outside tap cannot close it and the user must pick
        // one of the two cards.
        dialog_failure.setCancelable(false);
        dialog_failure.setContentView(R.layout.dialog_quiz);
        TextView tv_Content = (TextView) dialog_failure.findViewById(R.id.tv_Content);
        TextView tv_Title = (TextView) dialog_failure.findViewById(R.id.tv_Title);
        TextView tv_Cancel = (TextView) dialog_failure.findViewById(R.id.tv_Cancel);
        TextView tv_Sure = (TextView) dialog_failure.findViewById(R.id.tv_Sure);
        CardView cancelCard = (CardView) dialog_failure.findViewById(R.id.cCancel);
        CardView sureCard = (CardView) dialog_failure.findViewById(R.id.cSure);
        sureCard.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
        tv_Sure.setText(getResources().getString(R.string.label_ulangi));
        tv_Cancel.setText(getResources().getString(R.string.label_keluar));
        tv_Content.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tv_Title.setText(getResources().getString(R.string.label_dialog_jaringan1));

        tv_Title.setTypeface(getBOLD());
        tv_Sure.setTypeface(getREGUlAR());
        tv_Content.setTypeface(getREGUlAR());
        tv_Cancel.setTypeface(getREGUlAR());

        WindowManager.LayoutParams param = new WindowManager.LayoutParams();
        Window window = dialog_failure.getWindow();
        // Copies the current window attributes so only width and height change, making the dialog
        // span the screen width with a height that fits its content.
        param.copyFrom(window.getAttributes());
        param.width = WindowManager.LayoutParams.MATCH_PARENT;
        param.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(param);

        cancelCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_failure.dismiss();
                onBackPressed();
            }
        });
        sureCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_failure.dismiss();
                userDetailPromo();
            }
        });
        dialog_failure.show();

    }

    /**
     * Confirmation before redeeming, on the same layout: cancel only dismisses, and confirm
     * dismisses and calls userRedeemPromo, so dataPromo must already be loaded.
     */
    public void dialogPromo() {

        final Dialog dialog_failure = new Dialog(HealthCornerDetailActivity.this);
        dialog_failure.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_failure.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_failure.setCancelable(false);
        dialog_failure.setContentView(R.layout.dialog_quiz);
        TextView tv_Content = (TextView) dialog_failure.findViewById(R.id.tv_Content);
        TextView tv_Title = (TextView) dialog_failure.findViewById(R.id.tv_Title);
        TextView tv_Cancel = (TextView) dialog_failure.findViewById(R.id.tv_Cancel);
        TextView tv_Sure = (TextView) dialog_failure.findViewById(R.id.tv_Sure);
        CardView cancelCard = (CardView) dialog_failure.findViewById(R.id.cCancel);
        CardView sureCard = (CardView) dialog_failure.findViewById(R.id.cSure);

        tv_Title.setText(getResources().getString(R.string.label_dialog_promo2));
        tv_Content.setText(getResources().getString(R.string.label_dialog_promo1));
        // tv_Cancel is given no text here, so it shows whatever the layout defines.
        tv_Sure.setText(getResources().getString(R.string.label_redeem));

        tv_Title.setTypeface(getSEMILIGHT());
        tv_Sure.setTypeface(getSEMILIGHT());
        tv_Content.setTypeface(getSEMILIGHT());
        tv_Cancel.setTypeface(getSEMILIGHT());

        WindowManager.LayoutParams param = new WindowManager.LayoutParams();
        Window window = dialog_failure.getWindow();
        param.copyFrom(window.getAttributes());
        param.width = WindowManager.LayoutParams.MATCH_PARENT;
        param.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(param);

        cancelCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_failure.dismiss();
            }
        });
        sureCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_failure.dismiss();
                userRedeemPromo();
            }
        });
        dialog_failure.show();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setOveridePendingTransisi(this);
    }
}
