/*
 * Shows the handbook page by building a Handbook_Crocodic_Fragment through reflection when the
 * view is created and swapping it into the activity's vContent container. The host activity must
 * be a TabHandbookActivity: getActivity() is cast to it, and dialogFailure takes its bold and
 * regular typefaces from it and sends back presses to it. dialogFailure shows a full-width dialog
 * that cannot be cancelled, built from dialog_quiz. Its cancel card closes the dialog and hands a
 * back press to the activity, while its other card only closes the dialog.
 */
package com.alvilin.eBenefit.activity.handbook_new_design.handbook;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.handbook_new_design.TabHandbookActivity;
import com.alvilin.eBenefit.activity.membership.tab_member.fragment.Handbook_Crocodic_Fragment;
import com.alvilin.eBenefit.util.Loading;
import com.tuyenmonkey.mkloader.MKLoader;

public class HandbookPageFragment extends Fragment {


    TabHandbookActivity tabHandbookActivity;
    public MKLoader pbLoading;
    Loading pLoading;
    public HandbookPageFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_handbook_page_new_design, container, false);
        // The cast throws ClassCastException under any other activity. The field is read later by
        // dialogFailure for typefaces and back navigation.
        tabHandbookActivity = (TabHandbookActivity) getActivity();
        pLoading = new Loading(getActivity());
        pbLoading = view.findViewById(R.id.pbLoading);
        try {
            // newInstance needs a public no-argument constructor. If it throws, the exception is
            // only logged, nothing is placed in vContent, and the inflated view is still returned.
            fragmentTransaction((Fragment) Handbook_Crocodic_Fragment.class.newInstance());
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Works on the activity's fragment manager, so the fragment must be attached when this runs.
     * replace drops whatever fragment is in vContent. commit only schedules the change, and throws
     * IllegalStateException if the activity has already saved its state.
     */
    public void fragmentTransaction(Fragment fragmentTransaction) {
        FragmentTransaction fragmentTransaction1 = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction1.replace(R.id.vContent, fragmentTransaction);
        fragmentTransaction1.commit();
    }

    public void dialogFailure() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With cancelling off, back and outside taps do nothing, so only the two cards can close
        // the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);
        TextView tv_Content = dialog.findViewById(R.id.tv_Content);
        TextView tv_Title = dialog.findViewById(R.id.tv_Title);
        TextView tv_Cancel = dialog.findViewById(R.id.tv_Cancel);
        TextView tv_Sure = dialog.findViewById(R.id.tv_Sure);
        CardView cCancel = dialog.findViewById(R.id.cCancel);
        CardView cSure = dialog.findViewById(R.id.cSure);
        cSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
        tv_Sure.setText(getResources().getString(R.string.label_ulangi));
        tv_Cancel.setText(getResources().getString(R.string.label_keluar));
        tv_Content.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tv_Title.setText(getResources().getString(R.string.label_dialog_jaringan1));

        tv_Title.setTypeface(tabHandbookActivity.getBOLD());
        tv_Sure.setTypeface(tabHandbookActivity.getREGUlAR());
        tv_Content.setTypeface(tabHandbookActivity.getREGUlAR());
        tv_Cancel.setTypeface(tabHandbookActivity.getREGUlAR());

        // copyFrom keeps the window's current attributes, so only width and height change: full
        // screen width, height wrapped to content.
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
                // The dialog is dismissed first, then the back action goes to the host activity.
                tabHandbookActivity.onBackPressed();

            }
        });

        cSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In this fragment the label_ulangi card only closes the dialog and starts no new
                // load.
                dialog.dismiss();
            }
        });
        dialog.show();
    }


}
