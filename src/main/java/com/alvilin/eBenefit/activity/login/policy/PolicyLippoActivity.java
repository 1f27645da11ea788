/*
 * Shows a fixed privacy policy text under a custom toolbar and, when the button is tapped, asks
 * for runtime permissions before offering an agreement dialog. On API 32 and above the request
 * goes through EasyPermissions for camera and fine location, plus notifications on 33 and above;
 * below 32, TedPermission asks for storage and both location permissions. The confirmation dialog
 * opens straight away when EasyPermissions finds everything already held, or from TedPermission's
 * grant callback. Agreeing deletes the files in a member-card folder under public Documents,
 * stores policy acceptance through DBS, starts HomeActivity and finishes this screen.
 */
package com.alvilin.eBenefit.activity.login.policy;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.activity.homenewdesign.HomeActivity;
import com.alvilin.eBenefit.db.DBS;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PolicyLippoActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    Button btnPolicy;
    TextView tvPolicy;
    /**
     * The code is passed to EasyPermissions.requestPermissions and comes back in
     * onRequestPermissionsResult and the EasyPermissions callbacks, so they can tell this request
     * apart from others.
     */
    private static final int PERMISSION_REQUEST_CODE = 123;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_lippo);

        btnPolicy = findViewById(R.id.btnPolicy);
        tvPolicy = findViewById(R.id.tvPolicy);

        // This must run after setContentView, because initToolbar looks up R.id.toolbar in the
        // inflated layout.
        initToolbar(getResources().getString(R.string.label_toolbar_title_policy));


        // The text is an inline literal, with sections separated by "\n\n", so any change to the
        // wording is made here and not in a string resource.
        tvPolicy.setText("PRIVACY POLICY\n" +
                "\n" +
                "Privacy policy\n" +
                "AcmeCover is well aware that you are very concerned about the possibility of your personal information being used and distributed to irresponsible parties. We really appreciate your trust that we will do it carefully and thoroughly. AcmeCover is committed to protecting any of your personal information from manipulation, loss, falsification, or unauthorized access, for irresponsible purposes. AcmeCover will not disseminate, disclose, including providing your personal information to other parties, except to parties appointed by AcmeCover for your interests and with your consent.\n" +
                "\n" +
                "Requirements\n" +
                "Please read this notice carefully before using this site. By opening and visiting this site, you are bound and have agreed to all Terms and Conditions that apply in this site. AcmeCover has the right from time to time to make changes, replace including delete products, services, services, and information and the Terms and Conditions of this Privacy Policy, without prior notice. AcmeCover recommends that you regularly visit this site to find out about changes to the Terms and Conditions.\n" +
                "\n" +
                "Provisions\n" +
                "This site is a tool and media for AcmeCover to promote AcmeCover's products, services, services and information. All trademarks, service marks, trade names, logos and icons appearing on this site are fully owned by AcmeCover, and if there are irregularities and their use without permission from AcmeCover is against the law. AcmeCover cannot guarantee or ensure the accuracy, completeness or adequacy of information and material from this site.\n" +
                "\n" +
                "Security\n" +
                "Perfect security and confidentiality over internet usage is not possible at the moment. There is no liability whatsoever that is charged to AcmeCover if there are errors or deficiencies or losses caused by this site.");

        // Devices split at SDK 32. On API 33 the EasyPermissions path also asks for
        // POST_NOTIFICATIONS, and on API 30 the TedPermission path asks for storage and location.
        btnPolicy.setOnClickListener(v->{
            if (Build.VERSION.SDK_INT >= 32){
                        requestPermissions();
            }else{
                permissionMinimumSdk31();
            }

        });
    }

    public void dialogConfirmation(){
        // The dialog is not cancelable, so Back and touches outside it do nothing, and only the
        // two cards can close it.
        Dialog dialog = new Dialog(this,R.style.DialogLight);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);

        final TextView tvContent = dialog.findViewById(R.id.tv_Content);
        final TextView tvTitle = dialog.findViewById(R.id.tv_Title);
        final TextView tvCancel = dialog.findViewById(R.id.tv_Cancel);
        final TextView tvSure = dialog.findViewById(R.id.tv_Sure);
        final CardView cCancel = dialog.findViewById(R.id.cCancel);
        final CardView cSure = dialog.findViewById(R.id.cSure);

        tvSure.setText(getResources().getString(R.string.label_btn_dialog_setuju));
        tvContent.setText(getResources().getString(R.string.label_dialog_content_policy_lippo));
        tvCancel.setText(getResources().getString(R.string.label_tidak));

        tvTitle.setTypeface(getSEMILIGHT());
        tvSure.setTypeface(getSEMILIGHT());
        tvContent.setTypeface(getSEMILIGHT());
        tvCancel.setTypeface(getSEMILIGHT());

        // Copying the current attributes first keeps the animation set above and the theme's other
        // values, and then only the size is changed to full width and content height.
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        cCancel.setOnClickListener(v -> dialog.dismiss());

        cSure.setOnClickListener(v -> {
            // The dialog is dismissed before finish() so its window is not left attached to an
            // activity that is finishing.
            dialog.dismiss();

            // Clear previously saved member card files
            File mFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Acme Health Member Card");
            // Only entries directly inside the folder are deleted; the folder itself remains, and
            // delete() results are ignored. If list() returns null, the NullPointerException from
            // children.length is caught here, so acceptance still goes ahead.
            try {
                if (mFolder.isDirectory()) {
                    String[] children = mFolder.list();

                    for (int i = 0; i < children.length; i++) {
                        new File(mFolder, children[i]).delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The acceptance flag is stored before navigation. Calling finish() removes this
            // screen, so Back from HomeActivity does not return to it.
            DBS.with(this).setAcceptPolcy(true);
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            // This BaseActivity helper runs after finish() so it applies to the closing
            // transition.
            setOveridePendingTransisi(this);
        });

        dialog.show();
    }

    /**
     * getSupportActionBar() only returns the toolbar after setSupportActionBar. The built-in title
     * is turned off so the text is shown only once, in a custom view with the bold font and a blue
     * up arrow.
     */
    public void initToolbar(String namaMenuToolbar){
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        View viewActionBar = getLayoutInflater().inflate(R.layout.toolbar_layout, null);
        // The custom title view takes wrap width, full bar height and left gravity, so it sits at
        // the start next to the up arrow.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT);
        TextView textviewTitle = viewActionBar.findViewById(R.id.actionbar_textview);
        textviewTitle.setText(namaMenuToolbar);
        textviewTitle.setTypeface(getBOLD());
        getSupportActionBar().setCustomView(viewActionBar, params);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_blue);
    }
    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * If all requested permissions are already granted, the dialog opens at once. Otherwise a request
     * is sent and its result comes back through onRequestPermissionsResult.
     */
    private void requestPermissions() {
        // POST_NOTIFICATIONS only exists as a runtime permission from API 33, so it is added only
        // there. Either array is used both for the check and for the request.
        String[] permissions = Build.VERSION.SDK_INT >= 33 ? new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS
        } : new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        if (EasyPermissions.hasPermissions(this, permissions)) {
            dialogConfirmation();
        } else {
            EasyPermissions.requestPermissions(this, "Permission explanation message", PERMISSION_REQUEST_CODE, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions sorts the results into granted and denied lists and calls the two
        // callbacks below with PERMISSION_REQUEST_CODE.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull java.util.List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull java.util.List<String> perms) {
    }

    /**
     * TedPermission shows the rationale before asking and the denied message, with a settings
     * hint, after a refusal. Its grant callback opens the dialog only when all four permissions
     * are granted. On refusal the toast lists the denied names, for example "Permission
     * Denied\n[android.permission.ACCESS_FINE_LOCATION]".
     */
    public void permissionMinimumSdk31(){
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {

                dialogConfirmation();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(PolicyLippoActivity.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
            }
        };

        TedPermission.create()
                .setPermissionListener(permissionlistener)
                .setRationaleMessage("We need permission for find Your Storage")
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

                .check();
    }
}
