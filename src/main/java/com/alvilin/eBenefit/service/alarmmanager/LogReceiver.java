/*
 * Receives the scheduled alarm broadcast and, for the expected action only, makes one
 * authenticated request to the slider endpoint. A successful response is parsed as JSON for its
 * status and message fields. A failed HTTP response goes to isTokenExpired, which on 401 marks the
 * stored session as expired and logged out, then restarts the app at HomeActivity in a fresh task.
 * Network failures are only logged.
 */
package com.alvilin.eBenefit.service.alarmmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alvilin.eBenefit.activity.homenewdesign.HomeActivity;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.util.Cons;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("logReceiver", "jalan");

        // Other actions are ignored, and the null check avoids calling equals on a missing action.
        // LogScheduler puts this same action on both of its alarm intents, so either alarm reaches
        // getData.
        if (intent.getAction() != null && intent.getAction().equals(Cons.ACTION_CHAT_EXPIRED_TOKEN))
        {
            Log.e("uploadlogtoserverbegin", "");
            getData(context);
        }
    }

    private void getData(Context context)
    {
        Log.e("sendSliderAlarm","jalan");
        // enqueue runs the request asynchronously, so onReceive returns before either callback
        // fires. The Context captured here is the one later used for the logout.
        Call<ResponseBody> call = ApiClient.getClientWithHeader(context).slider();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // Reading the body as a string consumes it, so it can be read only once. A
                        // failed read throws IOException, caught below.
                        String respon = response.body().string();
                        JSONObject jsonRespon = new JSONObject(respon);

                        Log.e("responSliderAlarm", respon);
                        // getInt and getString throw JSONException when the field is absent or of
                        // the wrong type. The catch below only prints the stack trace.
                        int api_status = jsonRespon.getInt(Cons.API_STATUS);
                        String api_message = jsonRespon.getString(Cons.API_MESSAGE);

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Only the HTTP status is passed on. For example, 401 logs the user out, while
                    // 404 or 500 just reach the logs below.
                    isTokenExpired(response.code(), context);

                    Log.e("responseGagalTraker1", response.code()+"");
                    Log.e("responseGagalTraker2", response.message()+"");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("responseGagalTrakerF1", t.getMessage()+"");
                Log.e("responseGagalTrakerF2", t.getLocalizedMessage()+"");
            }
        });
    }



    // Handles an expired token reported by an API response
    public Boolean isTokenExpired(int responseCode, Context context) {

        // If response code from API is '401' it means token is expired
        if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            Log.e("tokenExpired", "jalan");
            logoutExpiredToken(context);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Both flags are stored before the activity is started, so they are already saved when
     * HomeActivity opens.
     */
    private void logoutExpiredToken(Context context) {
        DBS.with(context).isTokenExpired(true);
        DBS.with(context).setLogin(false);

        Intent logout = new Intent(context, HomeActivity.class);
        // A receiver's Context is not an Activity, so NEW_TASK is needed to start an activity from
        // it. CLEAR_TASK removes the activities already in that task, so Back cannot return to
        // screens of the expired session.
        logout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(logout);
    }
}
