/*
 * Confirms a finished registration or activation, with texts chosen from the "type" extra. Tapping
 * the card opens the login screen in a fresh task and closes this one, and Back is ignored.
 */
package com.alvilin.eBenefit.activity.login;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.util.transition.EasyTransition;
import com.alvilin.eBenefit.util.transition.EasyTransitionOptions;

public class RegisterSuccessActivity extends BaseActivity {
    CardView cardview;
    TextView tvTitleSuccess,tvDescriptionSuccess, tvLabelActivation;
    ImageView imgSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);

        //click success
        cardview = findViewById(R.id.cardview);
        cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The transition is anchored on the form container, lContentForm.
                EasyTransitionOptions options = EasyTransitionOptions.makeTransitionOptions(
                        RegisterSuccessActivity.this, findViewById(R.id.lContentForm));

           // Clearing the task removes the registration screens, so Back from login cannot return
           // to them.
           EasyTransition.startActivity(new Intent(RegisterSuccessActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK), options);
           finish();
                 setOveridePendingTransisi(RegisterSuccessActivity.this);
            }
        });

        tvTitleSuccess = findViewById(R.id.tv_title_success);
        tvDescriptionSuccess = findViewById(R.id.tv_description_success);
        tvLabelActivation = findViewById(R.id.tv_label_activation);
        // Hidden by default; only the activation branch below shows it.
        tvLabelActivation.setVisibility(View.GONE);
        Typeface font = ResourcesCompat.getFont(getApplicationContext(), R.font.helvetica_bold);
        tvTitleSuccess.setTypeface(font);

        String STR_TYPE;
        // A missing "type" becomes "", which matches neither branch, so the layout's own texts
        // stay.
        if ((getIntent().getExtras().getString("type")) != null) {
            STR_TYPE = getIntent().getExtras().getString("type");
        }else{
            STR_TYPE = "";
        }

        imgSuccess = findViewById(R.id.imgSuccess);
        // "activation" shows the activation label and the check-mail texts. "register" shows only
        // the generic success texts.
        if(STR_TYPE.equals("activation")){
            tvLabelActivation.setVisibility(View.VISIBLE);
            tvLabelActivation.setText(getString(R.string.label_activation_success));
            tvTitleSuccess.setText(getString(R.string.check_your_mail));
            tvDescriptionSuccess.setText(getString(R.string.label_description_success_activate));
        }else if(STR_TYPE.equals("register")){
            tvTitleSuccess.setText(getString(R.string.success));
            tvDescriptionSuccess.setText(getString(R.string.label_description_success));
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }
}
