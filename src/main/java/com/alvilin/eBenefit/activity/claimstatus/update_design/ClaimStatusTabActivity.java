/*
 * Shows claim details and benefits in use as two swipeable tabs, with back, filter and info
 * buttons on top. On first launch it also saves four default claim filter rows through
 * SugarRecord. The info button opens a dialog and asks ClaimsTabViewModel for the info text. The
 * observers set up in attachModel() then show the loading state, the HTML content, or an error
 * reaction. The failure dialog offers a retry that sends the same request again. onCreate's order
 * matters: views are bound before listeners, pages exist before tabs get custom views, and those
 * views exist before tab colouring.
 */
package com.alvilin.eBenefit.activity.claimstatus.update_design;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.activity.BaseFragment;
import com.alvilin.eBenefit.activity.claimstatus.filter.ClaimStatusFilterActivity;
import com.alvilin.eBenefit.activity.claimstatus.update_design.fragment.claims_details.ClaimsDetailsFragment;
import com.alvilin.eBenefit.activity.claimstatus.update_design.fragment.summary_claims.SummaryClaimsFragment;
import com.alvilin.eBenefit.adapter.PagerAdapter;
import com.alvilin.eBenefit.model.claim_status_filter.ClaimStatusFilter;
import com.alvilin.eBenefit.model.claim_status_title.ClaimStatusTitle;
import com.alvilin.eBenefit.util.See;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts two tabs, claim details and benefits in use, plus an info dialog that loads its text from
 * ClaimsTabViewModel. pbLoadingClaim and tvContentClaimDetail are bound only in
 * dialogDetailClaim(), not initView(), so the loading and content observers skip those views until
 * that dialog exists.
 */
public class ClaimStatusTabActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled once in onCreate. Its size sets how many tabs setPageSelected recolours, so each
     * index needs a matching tab with a custom view.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();
    ClaimsTabViewModel viewModel;
    TextView tvContentClaimDetail,tvTitleClaim;
    /**
     * Replaced in full on each vClaims emission, so it only ever holds the latest response.
     */
    List<ClaimStatusTitle>claimStatusTitles = new ArrayList<>();
    TabLayout tabLayout;
    ViewPager viewPager;
    RelativeLayout rBack;
    LinearLayout lFilter;
    ImageView ivInfo;
    ProgressBar pbLoadingClaim;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_status_tab);
        // Scoped to this activity, so the ViewModel and its LiveData values outlive a
        // configuration change; LiveData hands the last value to observers registered later.
        viewModel = ViewModelProviders.of(this).get(ClaimsTabViewModel.class);

        // Must run before initListener(), which sets click listeners on the views bound here.
        initView();
        initListener();
        // Observers use this activity as lifecycle owner, so they are called only while it is
        // started and are removed when it is destroyed.
        attachModel();
        fragmentList.addAll(createFragments());
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(pagerAdapter);
        // With two pages, a limit of 2 keeps both fragments alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        // Creates one tab per adapter page. createTabIcons() must come after this, because
        // getTabAt() has no tabs before it.
        tabLayout.setupWithViewPager(viewPager);
        createTabIcons();

        // Filter rows are seeded only when the table is empty. First launch: size 0, so four
        // unchecked categories (ids 1 to 4) are saved in one transaction. Later launches find 4
        // rows and keep their stored checked flags.
        ArrayList<ClaimStatusFilter> listLocal = (ArrayList<ClaimStatusFilter>) SugarRecord.listAll(ClaimStatusFilter.class);
        See.logE("listLocalSize",""+listLocal.size());
        if (listLocal.size() == 0) {
            listLocal.add(new ClaimStatusFilter(1, "Inpatient", false));
            listLocal.add(new ClaimStatusFilter(2, "Outpatient", false));
            listLocal.add(new ClaimStatusFilter(3, "Dental", false));
            listLocal.add(new ClaimStatusFilter(4, "Optical", false));
            SugarRecord.saveInTx(listLocal);
        }

        // The page listener fires only on changes, so the first tab is coloured here to start in
        // the selected state.
        setPageSelected(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The pages, in order: index 0 is details and index 1 is summary. createTabIcons() and
     * setPageSelected() depend on those indexes. A subclass passes its own two fragments.
     */
    protected List<BaseFragment> createFragments() {
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(ClaimsDetailsFragment.newInstance(this,"Claims Details"));
        fragments.add(SummaryClaimsFragment.newInstance(this,"Benefits In Use"));
        return fragments;
    }

    private void initView() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        rBack = findViewById(R.id.rBack);
        lFilter = findViewById(R.id.lFilter);
        ivInfo = findViewById(R.id.ivInfo);
    }

    private void attachModel() {
        viewModel.vLoadClaims.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                // The progress bar exists only once dialogDetailClaim() has run; until then
                // loading changes are ignored.
                if (pbLoadingClaim == null) {
                    return;
                }
                if (isLoading){
                    pbLoadingClaim.setVisibility(View.VISIBLE);
                } else {
                    pbLoadingClaim.setVisibility(View.GONE);
                }
            }
        });

        viewModel.vClaims.observe(this, new Observer<List<ClaimStatusTitle>>() {
            @Override
            public void onChanged(List<ClaimStatusTitle> claimStatusTitlesArray) {
                // Clearing before adding keeps repeated loads from piling up duplicate entries.
                claimStatusTitles.clear();
                claimStatusTitles.addAll(claimStatusTitlesArray);
                // Only the first entry named info_claim_status is used, and its HTML is turned
                // into styled text. If no entry has that name, the dialog text stays unchanged.
                for (int i = 0; i < claimStatusTitles.size(); i++) {
                    if (claimStatusTitles.get(i).getName().equals("info_claim_status")){
                        Spanned htmlAsSpanned = Html.fromHtml(claimStatusTitles.get(i).getContent());
                        if (tvContentClaimDetail != null) {
                            tvContentClaimDetail.setText(htmlAsSpanned);
                        }
                        break;
                    }
                }
            }
        });

        viewModel.vErrorClaims.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Only these three strings get a reaction. A server message passed through from
                // the ViewModel matches no case and is ignored.
                switch (s) {
                    case "error network": {
                        dialogFailure();
                        break;
                    }

                    case "error server": {
                        dialogFailure();
                        break;
                    }

                    case "empty data": {
                        See.toast(ClaimStatusTabActivity.this,"Data Empty");
                        break;
                    }
                }
            }
        });
    }

    /**
     * Each tab shows an inflated custom_tab TextView with its icon drawn above the label.
     * setPageSelected later looks up R.id.tab within these views.
     */
    private void createTabIcons() {
        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOne.setTypeface(getSEMILIGHT());
        tabOne.setText("Claims Details");
        tabLayout.getTabAt(0).setCustomView(tabOne);
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_claim_details,0,0);

        TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabTwo.setTypeface(getSEMILIGHT());
        tabTwo.setText("Benefits In Use");
        tabLayout.getTabAt(1).setCustomView(tabTwo);
        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_summary_claims,0,0);
    }

    /**
     * Colours the tab at position blue and every other tab black. For example, position 1 makes
     * tab 0 black and tab 1 blue.
     */
    private void setPageSelected(int position){
        for (int i = 0; i < fragmentList.size(); i++) {
            View iconTab = tabLayout.getTabAt(i).getCustomView();
            if (i == position) {
                TextView tabRefleksi = iconTab.findViewById(R.id.tab);
                tabRefleksi.setTextColor(getResources().getColor(R.color.color_text_blue));
            }else{
                TextView tabRefleksi = iconTab.findViewById(R.id.tab);
                tabRefleksi.setTextColor(getResources().getColor(R.color.black));
            }
        }
    }

    /**
     * Each call builds a new dialog and points tvTitleClaim, tvContentClaimDetail and
     * pbLoadingClaim at its views. The observers therefore update only the dialog opened most
     * recently.
     */
    public void dialogDetailClaim(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_detail_claim_status);
        tvTitleClaim = dialog.findViewById(R.id.tvHeader);
        tvContentClaimDetail = dialog.findViewById(R.id.tvContent);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        pbLoadingClaim = dialog.findViewById(R.id.pbLoadingClaim);
        tvTitleClaim.setVisibility(View.GONE);

        // The progress bar is already bound here. setValue(true), called on the main thread,
        // reaches the active observer straight away and shows it.
        viewModel.hitClaimStatusInfo(this);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Copies the window's current attributes so only width and height change, giving a
        // full-width dialog as tall as its content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * Replaces the toolbar title with a centred custom view that shows namefragment in the
     * semi-light font, and uses the blue back arrow.
     */
    public void initToolbar(String namefragment) {
        // initialize toolbar
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // initialize customView from toolbar
        ActionBar.LayoutParams layoutParams = null;
        final View view = getLayoutInflater().inflate(R.layout.toolbar_layout, null);
        layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        TextView tvTitle = view.findViewById(R.id.actionbar_textview);
        tvTitle.setText(namefragment);
        tvTitle.setTypeface(getSEMILIGHT());
        getSupportActionBar().setCustomView(view, layoutParams);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_blue);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Goes back and then applies the transition animation from BaseActivity; returning true
        // marks the up action as handled.
        onBackPressed();
        setOveridePendingTransisi(this);
        return true;
    }

    private void initListener() {
        rBack.setOnClickListener(this);
        lFilter.setOnClickListener(this);
        ivInfo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One handler serves the back, filter and info buttons, told apart by view id.
        switch (view.getId()) {
            case R.id.rBack:
                onBackPressed();
                break;

            case R.id.lFilter:
                startActivity(
                        new Intent(
                                this,
                                ClaimStatusFilterActivity.class
                        )
                );
                break;
            case R.id.ivInfo:
                dialogDetailClaim();
                break;
        }
    }

    /**
     * Built on every vErrorClaims emission of "error network" or "error server". It cannot be
     * cancelled, so the user must choose exit or retry.
     */
    public void dialogFailure() {
        final Dialog dialogSubmit = new Dialog(this);
        dialogSubmit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSubmit.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogSubmit.setCancelable(false);
        dialogSubmit.setContentView(R.layout.dialog_quiz);
        TextView tvContentDialog = dialogSubmit.findViewById(R.id.tv_Content);
        TextView tvTitleDialog = dialogSubmit.findViewById(R.id.tv_Title);

        TextView tvCancelDialog = dialogSubmit.findViewById(R.id.tv_Cancel);
        TextView tvSubmitDialog = dialogSubmit.findViewById(R.id.tv_Sure);
        CardView cCancelDialog = dialogSubmit.findViewById(R.id.cCancel);
        CardView cSubmitDialog = dialogSubmit.findViewById(R.id.cSure);

        // The retry card gets the red gradient colour to set it apart from the exit card.
        cSubmitDialog.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));

        tvSubmitDialog.setText(getResources().getString(R.string.label_ulangi));
        tvCancelDialog.setText(getResources().getString(R.string.label_keluar));
        tvContentDialog.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tvTitleDialog.setText(getResources().getString(R.string.label_dialog_jaringan1));

        tvTitleDialog.setTypeface(getBOLD());
        tvSubmitDialog.setTypeface(getREGUlAR());
        tvContentDialog.setTypeface(getREGUlAR());
        tvCancelDialog.setTypeface(getREGUlAR());

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialogSubmit.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        cCancelDialog.setOnClickListener(v -> {
            dialogSubmit.dismiss();
            // Leaving the screen goes through onBackPressed(), the same path as the back button.
            onBackPressed();
        });
        cSubmitDialog.setOnClickListener(v -> {
            dialogSubmit.dismiss();
            // The retry goes through the same observers, so the result fills whichever dialog
            // views the fields last pointed to.
            viewModel.hitClaimStatusInfo(this);
        });
        dialogSubmit.show();
    }
}
