/*
 * Loads a list of entries from the userInformation API call, shows them in a ListView and opens
 * InformationDetailActivity for a tapped entry. onCreate starts the first load with the
 * full-screen loader, and the refresh view reruns getData with a second loader while
 * isTouchRefresh is false and a network is connected. getData parses the "data" array of the JSON
 * body into DataClaimProcedure objects kept in dataClaimProcedures. initAdapter binds that list to
 * the ListView and looks entries up in it on item taps. Empty, unreadable or unsuccessful
 * responses show the lParentSomethingWrong panel, while a network failure opens a retry dialog
 * that calls getData again.
 */
package com.alvilin.eBenefit.activity.information;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.adapter.claimoprocedure.AdapterClaimProcedure;
import com.alvilin.eBenefit.model.claimprocedure.DataClaimProcedure;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.tuyenmonkey.mkloader.MKLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InformationActivity extends BaseActivity {

    ImageView iv_Back;
    RelativeLayout rBack;
    /**
     * pb_Loading is used for the first load and for the dialog retry. pbLoadingSomething is passed
     * to getData when the refresh view is tapped, so each load hides the loader it showed.
     */
    MKLoader pb_Loading,pbLoadingSomething;
    AdapterClaimProcedure adapterClaimProcedure;
    /**
     * Blocks further refresh taps. It is set true when a refresh starts or when a non-empty list
     * arrives. An empty "data" array, an unreadable body or an unsuccessful HTTP response sets it
     * back to false.
     */
    boolean isTouchRefresh=false;
    ListView list_item;
    LinearLayout vRefresh,lParentSomethingWrong;

    /**
     * getData refills this list, and the item-click listener in initAdapter reads entries from it
     * by list position, so the adapter and the click lookups work on the same list object.
     */
    List<DataClaimProcedure> dataClaimProcedures=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        pb_Loading=findViewById(R.id.pb_Loading);
        list_item=findViewById(R.id.list_item);
        TextView tv_Title=findViewById(R.id.tv_Title);
        ImageView iv_Back=findViewById(R.id.iv_Back);
        rBack=findViewById(R.id.rBack);
        lParentSomethingWrong=findViewById(R.id.lParentSomethingWrong);
        pbLoadingSomething=findViewById(R.id.pbLoadingSomething);
        vRefresh=findViewById(R.id.vRefresh);

        vRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while a load is running or after a non-empty list has been
                // shown.
                if(!isTouchRefresh){
                    ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

                    // A reload only starts when network type 0 or network type 1 reports
                    // CONNECTED. Otherwise the tap does nothing and no message appears. The flag
                    // is set before the call so that a second tap cannot start a parallel request.
                    if(((cm.getNetworkInfo(0)!=null && cm.getNetworkInfo(0).getState()== NetworkInfo.State.CONNECTED) || (cm.getNetworkInfo(1)!=null && cm.getNetworkInfo(1).getState()== NetworkInfo.State.CONNECTED)) ){
                        isTouchRefresh=true;
                        getData(pbLoadingSomething);
                    }
                }
            }
        });
        rBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The first load uses the full-screen loader, not the refresh one.
        getData(pb_Loading);
    }

    /**
     * Shows the given loader, sends the request asynchronously and hides that same loader in the
     * callbacks. The parameter shadows the pb_Loading field, so inside this method the name means
     * whichever loader the caller passed.
     */
    private void getData(MKLoader pb_Loading){
        pb_Loading.setVisibility(View.VISIBLE);
        ApiInterface mApiInterface= ApiClient.getClient(this);
        Gson gson=new Gson();
        mApiInterface.userInformation().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()){
                    try {
                        // An OkHttp body can be read only once, so it is kept in responseData for
                        // both parsing and logging.
                        String responseData=response.body().string();
                        JSONObject jsonObject = new JSONObject(responseData);
                        Log.e("response_information",responseData);
                        // Clearing first makes a refresh replace the list rather than append to
                        // it. If "api_message" or "data" is then missing, the JSONException is
                        // logged, the error panel is shown and the loader is hidden.
                        dataClaimProcedures.clear();
                        String api_message = jsonObject.getString("api_message");
                        JSONArray contacts = jsonObject.getJSONArray("data");
                        // For example, a body with "data" holding two objects hides the error
                        // panel and fills the list with two entries, while "data":[] shows the
                        // panel and toasts api_message.
                        if (contacts.length()!=0){
                            lParentSomethingWrong.setVisibility(View.GONE);
                            // While the flag stays true after a successful load, the refresh view
                            // does nothing until a later load comes back empty or fails.
                            isTouchRefresh=true;
                            pb_Loading.setVisibility(View.GONE);
                            for (int i = 0; i < contacts.length(); i++) {
                                JSONObject item = contacts.getJSONObject(i);
                                // Each array element is turned back into a string and mapped by
                                // Gson onto DataClaimProcedure.
                                DataClaimProcedure dataClaimProcedure = gson.fromJson(item.toString(), DataClaimProcedure.class);
                                dataClaimProcedures.add(dataClaimProcedure);
                            }
                            // A NullPointerException while binding the adapter is only printed. By
                            // this point the loader and the error panel are already hidden.
                            try {
                                initAdapter(dataClaimProcedures);
                            }catch (NullPointerException e){
                                e.printStackTrace();
                            }
                        } else {
                            setVisibleDataNotFound();
                            isTouchRefresh=false;
                            pb_Loading.setVisibility(View.GONE);
                            Toast.makeText(InformationActivity.this,api_message,Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        // A failed body read ends in the same state as an empty list, except that
                        // no toast appears.
                        e.printStackTrace();
                        setVisibleDataNotFound();
                        isTouchRefresh=false;
                        pb_Loading.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        setVisibleDataNotFound();
                        isTouchRefresh=false;
                        pb_Loading.setVisibility(View.GONE);
                    }
                } else {
                    // A non-2xx response shows the panel and resets the flag so refresh works
                    // again, then shows a fixed toast.
                    setVisibleDataNotFound();
                    isTouchRefresh=false;
                    pb_Loading.setVisibility(View.GONE);
                    Toast.makeText(InformationActivity.this,"Something Wrong,Please Try Again",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The loader is hidden but isTouchRefresh keeps its value, so after a failed
                // refresh the flag stays true and only the dialog's retry button can reload. Any
                // exception from building or showing the dialog is printed and ignored.
                pb_Loading.setVisibility(View.GONE);
                try {
                    dialogFailure();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a new adapter over the given list on every call, replacing the previous one. The
     * click listener reads from the dataClaimProcedures field rather than the parameter. getData
     * passes that field, so both refer to the same list.
     */
    public void initAdapter(final List<DataClaimProcedure> dataClaimProcedure){
        adapterClaimProcedure=new AdapterClaimProcedure(this,dataClaimProcedure,false);
        list_item.setAdapter(adapterClaimProcedure);
        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataClaimProcedure dataClaimProcedure1= dataClaimProcedures.get(position);
                Intent intent=new Intent(InformationActivity.this,InformationDetailActivity.class);
                // The entry is sent as a Gson JSON string under the "json" key, which
                // InformationDetailActivity parses back.
                intent.putExtra("json",new Gson().toJson(dataClaimProcedure1));
                startActivity(intent);
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so back presses and outside taps do not close it. The cancel
     * card leaves the activity through onBackPressed. The sure card dismisses the dialog and calls
     * getData with the full-screen loader, whichever loader the failed call used.
     */
    public void dialogFailure(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);
        TextView tv_Content=dialog.findViewById(R.id.tv_Content);
        TextView tv_Title=dialog.findViewById(R.id.tv_Title);
        TextView tv_Cancel=dialog.findViewById(R.id.tv_Cancel);
        TextView tv_Sure=dialog.findViewById(R.id.tv_Sure);
        CardView cCancel=dialog.findViewById(R.id.cCancel);
        CardView cSure=dialog.findViewById(R.id.cSure);
        cSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
        tv_Sure.setText(getResources().getString(R.string.label_ulangi));
        tv_Cancel.setText(getResources().getString(R.string.label_keluar));
        tv_Content.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tv_Title.setText(getResources().getString(R.string.label_dialog_jaringan1));
        tv_Title.setTypeface(getBOLD());
        tv_Sure.setTypeface(getREGUlAR());
        tv_Content.setTypeface(getREGUlAR());
        tv_Cancel.setTypeface(getREGUlAR());

        // The window attributes are copied first so that only width and height change. The dialog
        // then spans the screen width and wraps its content height.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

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
                getData(pb_Loading);
            }
        });
        dialog.show();
    }

    public void initToolbar(String judul){
        setSupportActionBar((androidx.appcompat.widget.Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        View view=getLayoutInflater().inflate(R.layout.toolbar_layout,null);
        ActionBar.LayoutParams params=new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        TextView tv=view.findViewById(R.id.actionbar_textview);
        tv.setText(judul);
        tv.setTypeface(getBOLD());
        getSupportActionBar().setCustomView(view,params);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_blue);
    }
    /**
     * Only shows the panel; hiding it happens in the non-empty branch of getData.
     */
    public void setVisibleDataNotFound(){
        lParentSomethingWrong.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
