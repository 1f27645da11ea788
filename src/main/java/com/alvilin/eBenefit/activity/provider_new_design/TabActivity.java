/*
 * Hosts a three-page swipeable screen that holds a provider list, an exclusions page and a PMA
 * page, each with a custom tab label whose colour follows the selected page. onCreate builds the
 * toolbar and the pager adapter, links the tabs to it, installs the custom tab views and colours
 * page 0, then starts the time-update request and the token-renewal observer. The info button
 * opens a dialog that stores its views in fields; getDataTitleInfo then fills the content from a
 * server list that is fetched once and cached in infoDialogList. It picks the entry whose name
 * matches position_tab, the page index that the pager listener keeps current. A failed request
 * opens a retry dialog that calls getDataTitleInfo again.
 */
package com.alvilin.eBenefit.activity.provider_new_design;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.activity.provider_new_design.fragment.Exclusions_Fragment;
import com.alvilin.eBenefit.activity.provider_new_design.fragment.Pma_Fragment;
import com.alvilin.eBenefit.activity.provider_new_design.fragment.ProvidersPolicyPagingFragment;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.model.info_title_dialog.InfoDialog;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.See;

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

public class TabActivity extends BaseActivity {

    /**
     * Only the length of this array (3) is used, to size the tab loops and the offscreen limit;
     * the visible titles come from string resources through the adapter, so the array must keep
     * the same count as the fragments added in setupViewPager.
     */
    String[] resTitle = new String[]{"Provider Cashless", "Special Exclusion", "Personal Medical Assistant"};
    ViewPager viewPager;
    TextView tabOne, tabTwo, tabThree, tv_Title, tvTimeUpdate, tvTitleInfo, tvContentInfo, tvTabFour;
    /**
     * Current page index, 0 to 2, written by onPageSelected and read by getDataTitleInfo to choose
     * the info entry: 0 gives info_provider, 1 gives info_exclusion and 2 gives info_pma.
     */
    int position_tab = 0;
    SpinKitView pbLoadingTime;
    ProgressBar pbLoadingInfo;
    ImageView ivInfo;
    TabLayout tabLayout;
    /**
     * Cache of the parsed info entries shared by every later dialog opening; it stays empty until
     * a successful response with a non-empty data array arrives.
     */
    List<InfoDialog> infoDialogList = new ArrayList<>();
    private int[] tabIcons = {};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tablayout_provider);

        viewPager = findViewById(R.id.viewpager);
        tv_Title = findViewById(R.id.tv_Title);
        pbLoadingTime = findViewById(R.id.pbLoadingTime);
        tvTimeUpdate = findViewById(R.id.tvTimeUpdate);
        ivInfo = findViewById(R.id.ivInfo);
        tabLayout = findViewById(R.id.tabs);
        initToolbar("");
        // The adapter must be set before setupWithViewPager, because the TabLayout creates its
        // tabs from the adapter's count and titles; setupTab below relies on getTabAt(i) being
        // non-null.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);

        // Replaces each default tab view with the custom_tab layout; this has to follow
        // setupWithViewPager, since the tabs exist only after it.
        for (int i = 0; i < resTitle.length; i++) {
            setupTab(i);
        }

        // The pager does not fire onPageSelected for the initial page, so page 0's title and tab
        // colours are set here by hand.
        setPageSelected(0);

        ivInfo.setOnClickListener(view -> {
            try {
                dialogDetailInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Passes the key PROVIDERS, the time label and its loading view to the base-class helper.
        getTimeUpdate("PROVIDERS", pbLoadingTime, tvTimeUpdate);
        observeData();
    }

    private void observeData() {
        // Each emission of the renewal LiveData reruns getDataTitleInfo; the emitted value itself
        // is ignored.
        viewModelBase.isRenewSuccess().observe(this, renew -> {
            getDataTitleInfo();
        });
    }

    private void setupViewPager(ViewPager viewPager) {
        // The order of addFrag fixes the page indices (0 providers, 1 exclusions, 2 PMA), which
        // must match the name mapping on position_tab in getDataTitleInfo.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new ProvidersPolicyPagingFragment(), getResources().getString(R.string.label_menu_fragment_providers));
        adapter.addFrag(new Exclusions_Fragment(), getResources().getString(R.string.label_menu_fragment_exclusions));
        adapter.addFrag(new Pma_Fragment(), getResources().getString(R.string.label_menu_fragment_pma));
        viewPager.setAdapter(adapter);
        // With a limit of 3 and three pages, every fragment stays alive, so switching tabs does
        // not rebuild their views.
        viewPager.setOffscreenPageLimit(resTitle.length);

        // Only page selection is handled; it recolours the tabs and records the index used later
        // by the info dialog.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int state) {
                setPageSelected(state);
                position_tab = state;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Shows the adapter title for the given page in tv_Title and colours that tab's label blue and
     * every other label black; for state 1, tab 1 turns blue while tabs 0 and 2 turn black. It
     * needs each tab to carry a custom view with an R.id.tab TextView, as set by setupTab.
     */
    private void setPageSelected(int state) {
        tv_Title.setText(viewPager.getAdapter().getPageTitle(state));

        for (int i = 0; i < resTitle.length; i++) {
            View view = tabLayout.getTabAt(i).getCustomView();
            if (i == state) {
                TextView tv = view.findViewById(R.id.tab);
                tv.setTextColor(getResources().getColor(R.color.color_text_blue));
            } else {
                TextView tv = view.findViewById(R.id.tab);
                tv.setTextColor(getResources().getColor(R.color.black));
            }
        }

    }

    /**
     * Inflates custom_tab with no parent, sets its R.id.tab text to the adapter title for pos and
     * its font, then installs it as the tab's custom view.
     */
    private void setupTab(int pos) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.custom_tab, null);
        TextView textView = view.findViewById(R.id.tab);
        textView.setText(viewPager.getAdapter().getPageTitle(pos));
        tabLayout.getTabAt(pos).setCustomView(view);
        textView.setTypeface(getSEMILIGHT());
    }

    /**
     * Keeps two parallel lists that addFrag grows together, so index i always pairs a fragment
     * with its title; getItem and getPageTitle throw for any index outside 0 to count - 1.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


    /**
     * Builds a cancelable, untitled, transparent-backed dialog and stores its content text and
     * progress bar in fields, so the asynchronous callback in getDataTitleInfo can write to them
     * after this method returns. The header is hidden, the close icon dismisses the dialog, and
     * the window is stretched to full width with wrap-content height before it is shown. Any
     * exception is only printed, so no dialog appears.
     */
    public void dialogDetailInfo() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_info_provider);
            tvTitleInfo = dialog.findViewById(R.id.tvHeader);
            tvContentInfo = dialog.findViewById(R.id.tvContent);
            ImageView ivClose = dialog.findViewById(R.id.ivClose);
            pbLoadingInfo = dialog.findViewById(R.id.pbLoadingClaim);
            tvTitleInfo.setVisibility(View.GONE);

            // Runs before show(): with a cached list, the content is set at once; otherwise the
            // progress bar shows until the response fills the text in the open dialog.
            getDataTitleInfo();

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            params.copyFrom(window.getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Loads the info texts once; later calls reuse the cached list.
    private void getDataTitleInfo() {
        // The list is cleared and refilled only inside a successful response, so an empty data
        // array or a failed call leaves it empty, and the next call sends the request again. Both
        // branches write to pbLoadingInfo and tvContentInfo, so dialogDetailInfo must have
        // assigned them first.
        if (infoDialogList.size() == 0) {
            pbLoadingInfo.setVisibility(View.VISIBLE);

            ApiInterface apiInterface = ApiClient.getClientWithHeader(TabActivity.this);
            final Gson gson = new Gson();

            // The request is keyed by the policy number read from the local database helper.
            final Call<ResponseBody> callResponse = apiInterface.userSettingClaimStatusLippo(DBS.with(TabActivity.this).getPolicyno());
            See.logE("callResponse", "" + callResponse.request());
            callResponse.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            pbLoadingInfo.setVisibility(View.GONE);
                            String json = response.body().string();
                            JSONObject jsonRESULTS = new JSONObject(json);
                            Log.e("response_info_dialog", json);
                            // Cleared before refilling so that a repeat success, such as one after
                            // a token-renewal retry, does not append duplicate entries.
                            infoDialogList.clear();
                            String api_message = jsonRESULTS.getString("api_message");
                            // A status of 1 means data is present; any other status either
                            // triggers token renewal and a fresh request, or shows the server's
                            // api_message as a toast.
                            if (getInt(jsonRESULTS, "api_status") == 1) {
                                JSONArray jsonArray = jsonRESULTS.getJSONArray("data");
                                if (jsonArray.length() == 0) {
                                    Toast.makeText(TabActivity.this, getResources().getString(R.string.label_data_kosong), Toast.LENGTH_SHORT).show();
                                } else {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        InfoDialog data = gson.fromJson(jsonObject.toString(), InfoDialog.class);
                                        infoDialogList.add(data);
                                    }

                                    // The entry is chosen by position_tab at the moment the
                                    // response arrives, so if the user swiped before it returned,
                                    // the text follows the new page. Only the first entry with a
                                    // matching name is used, and if none matches the content text
                                    // stays unchanged.
                                    if (position_tab == 0) {
                                        for (int i = 0; i < infoDialogList.size(); i++) {
                                            if (infoDialogList.get(i).getName().equals("info_provider")) {
                                                Spanned result = Html.fromHtml(infoDialogList.get(i).getContent());
                                                tvContentInfo.setText(result);
                                                break;
                                            }
                                        }
                                    } else if (position_tab == 1) {
                                        for (int i = 0; i < infoDialogList.size(); i++) {
                                            if (infoDialogList.get(i).getName().equals("info_exclusion")) {
                                                // If converting this entry fails, for example on
                                                // null content, the placeholder " - " is shown
                                                // instead of leaving the previous text.
                                                try {
                                                    Spanned result = Html.fromHtml(infoDialogList.get(i).getContent());
                                                    tvContentInfo.setText(result);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    tvContentInfo.setText(" - ");
                                                }
                                                break;
                                            }
                                        }
                                    } else if (position_tab == 2) {
                                        for (int i = 0; i < infoDialogList.size(); i++) {
                                            if (infoDialogList.get(i).getName().equals("info_pma")) {
                                                try {
                                                    Spanned result = Html.fromHtml(infoDialogList.get(i).getContent());
                                                    tvContentInfo.setText(result);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    tvContentInfo.setText(" - ");
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else {
                                // When the base helper reports the token was renewed, the list is
                                // already empty after clear(), so the recursive call sends a new
                                // request.
                                if (isRenewTokenBase(jsonRESULTS, TabActivity.this)) {
                                    getDataTitleInfo();
                                } else {
                                    Toast.makeText(TabActivity.this, api_message, Toast.LENGTH_SHORT).show();
                                }
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        pbLoadingInfo.setVisibility(View.GONE);
                        // For an expired-token status code, the method returns without a toast,
                        // leaving the handling to the base class.
                        if (isTokenExpired(response.code()))
                            return;
                        Toast.makeText(TabActivity.this, getResources().getString(R.string.label_something_wrong_server), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Transport failures such as no network land here and offer the retry dialog
                    // rather than a toast.
                    pbLoadingInfo.setVisibility(View.GONE);
                    try {
                        dialogFailure();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Cached path: no request is made, and the same name mapping on position_tab as in the
            // response branch fills the content.
            pbLoadingInfo.setVisibility(View.GONE);
            if (position_tab == 0) {
                for (int i = 0; i < infoDialogList.size(); i++) {
                    if (infoDialogList.get(i).getName().equals("info_provider")) {
                        Spanned result = Html.fromHtml(infoDialogList.get(i).getContent());
                        tvContentInfo.setText(result);
                        break;
                    }
                }
            } else if (position_tab == 1) {
                for (int i = 0; i < infoDialogList.size(); i++) {
                    if (infoDialogList.get(i).getName().equals("info_exclusion")) {
                        try {
                            Spanned result = Html.fromHtml(infoDialogList.get(i).getContent());
                            tvContentInfo.setText(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            tvContentInfo.setText(" - ");
                        }
                        break;
                    }
                }
            } else if (position_tab == 2) {
                for (int i = 0; i < infoDialogList.size(); i++) {
                    if (infoDialogList.get(i).getName().equals("info_pma")) {
                        try {
                            Spanned result = Html.fromHtml(infoDialogList.get(i).getContent());
                            tvContentInfo.setText(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            tvContentInfo.setText(" - ");
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * Non-cancelable, so the user must choose: the cancel card dismisses it and leaves the screen
     * through onBackPressed, while the confirm card dismisses it and calls getDataTitleInfo again.
     * Because the list is still empty after a failure, that call repeats the request.
     */
    public void dialogFailure() {
        final Dialog dialog = new Dialog(TabActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
        tv_Title.setTypeface(getBOLD());
        tv_Sure.setTypeface(getREGUlAR());
        tv_Content.setTypeface(getREGUlAR());
        tv_Cancel.setTypeface(getREGUlAR());

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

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
                getDataTitleInfo();
            }
        });
        dialog.show();
    }

    //Start of Header
    public void initToolbar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LayoutInflater mInflater = (LayoutInflater) getLayoutInflater();
        View mCustomView = mInflater.inflate(R.layout.toolbar_layout, null);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        TextView mActionBarTextView = mCustomView.findViewById(R.id.actionbar_textview);
        mActionBarTextView.setText(title);
        mActionBarTextView.setTypeface(getSEMILIGHT());
        getSupportActionBar().setCustomView(mCustomView, layoutParams);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_blue);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The base helper is called after the default back handling, passing this activity.
        super.onBackPressed();
        setOveridePendingTransisi(this);
    }
    //End of Header

    private void createTabIcons() {
        // Unlike setupTab, the inflated custom_tab root is cast straight to a TextView, and only
        // the first label is given the selected blue colour.
        tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOne.setTypeface(getSEMILIGHT());
        tabOne.setTextColor(getResources().getColor(R.color.color_text_blue));
        tabOne.setText(getResources().getString(R.string.label_menu_fragment_providers));
        tabLayout.getTabAt(0).setCustomView(tabOne);

        tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabTwo.setTypeface(getSEMILIGHT());
        tabTwo.setText(getResources().getString(R.string.label_menu_fragment_exclusions));
        tabLayout.getTabAt(1).setCustomView(tabTwo);

        tabThree = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabThree.setTypeface(getSEMILIGHT());
        tabThree.setText(getResources().getString(R.string.label_menu_fragment_pma));
        tabLayout.getTabAt(2).setCustomView(tabThree);

        tvTabFour = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tvTabFour.setTypeface(getSEMILIGHT());
        tvTabFour.setText(getString(R.string.lbl_appointment_fragment));
        tabLayout.getTabAt(3).setCustomView(tvTabFour);
    }

    private void setupTabIcons() {
        // Sets the icons for tabs 0 and 1 from tabIcons by index.
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
    }

}
