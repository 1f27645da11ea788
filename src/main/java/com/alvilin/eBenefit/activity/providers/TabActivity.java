/*
 * Shows one provider's details in a pager with a single tab. onCreate turns the "json" extra into
 * a DataProvider, titles the screen with the provider's name and hides the info and update-time
 * views. DetailsFragment reads that object from its host activity and fills name, address, type
 * and memo at once. It then asks the server for the provider's detail by row number and fills
 * facility, the inpatient and outpatient flags and the first phone when the answer arrives. The
 * binding is nulled when the view is destroyed, and the network callback checks for that before
 * touching any view.
 */
package com.alvilin.eBenefit.activity.providers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.databinding.FragmentDetailsProviderBinding;
import com.alvilin.eBenefit.model.provider.DataProvider;
import com.alvilin.eBenefit.service.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One provider (a card of the provider lists): the provider comes as a Gson JSON string in the
 * "json" extra; its details tab shows it and completes it from Provider/providerdetail/{Row}.
 */
public class TabActivity extends BaseActivity {
    /**
     * Set in onCreate before the pager exists; it is public because DetailsFragment reads it
     * through the activity.
     */
    public DataProvider dataProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataProvider = new Gson().fromJson(getIntent().getStringExtra("json"), DataProvider.class);
        setContentView(R.layout.activity_tablayout_provider);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setToolbar(dataProvider.getName());
        ((TextView) findViewById(R.id.tv_Title)).setText(dataProvider.getName());
        findViewById(R.id.ivInfo).setVisibility(View.GONE);
        findViewById(R.id.tvTimeUpdate).setVisibility(View.GONE);
        findViewById(R.id.pbLoadingTime).setVisibility(View.GONE);

        TabLayout tabLayout = findViewById(R.id.tabs);
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // A fresh fragment is made on each request; it takes its data from the activity,
                // not from arguments.
                return new DetailsFragment();
            }

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "Details";
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    /** The provider's details: name, address, memo, then facility and in/outpatient from the server. */
    public static class DetailsFragment extends Fragment {
        FragmentDetailsProviderBinding binding;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            binding = FragmentDetailsProviderBinding.inflate(inflater, container, false);
            // The cast requires this fragment to be hosted by the providers TabActivity.
            DataProvider provider = ((TabActivity) requireActivity()).dataProvider;
            binding.tvName.setText(provider.getName());
            // Address and city are joined with a comma, so address "A" and city "B" show as "A,
            // B".
            binding.tvAddress.setText(provider.getAddress() + ", " + provider.getCity());
            binding.tvDescription.setText(provider.getProviderType());
            binding.tvDescriptionMemo.setText(provider.getMemo());
            // Both phone rows start hidden; only the first can be shown again, by the detail
            // response.
            binding.lTelepon1.setVisibility(View.GONE);
            binding.lTelepon2.setVisibility(View.GONE);
            // The row number arrives as text; when it is not a whole number, no request is made
            // and only the fields above are filled.
            try {
                hitDetail(Integer.parseInt(provider.getRow()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return binding.getRoot();
        }

        private void hitDetail(int row) {
            ApiClient.getClientLippo(requireActivity()).providerDetail(row).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The binding is null once the view is gone, so a late answer is dropped
                    // rather than written to dead views.
                    if (!response.isSuccessful() || binding == null) return;
                    try {
                        // Expects a JSON array body and uses only its first object; an empty array
                        // leaves the detail fields unchanged.
                        JSONArray array = new JSONArray(response.body().string());
                        if (array.length() == 0) return;
                        JSONObject detail = array.getJSONObject(0);
                        // optString gives "" for a missing key, so an absent field blanks the text
                        // instead of throwing.
                        binding.tvFacility.setText(detail.optString("Facility"));
                        // Only the exact text "1" counts as covered; anything else, a missing key
                        // included, shows "-".
                        binding.tvIpCorporate.setText("1".equals(detail.optString("IP")) ? "Inpatient" : "-");
                        binding.tvOpCorporate.setText("1".equals(detail.optString("OP")) ? "Outpatient" : "-");
                        String phone = detail.optString("Phone");
                        // The phone row stays hidden when the server sends no phone.
                        if (!phone.isEmpty()) {
                            binding.tvPhone1.setText(phone);
                            binding.lTelepon1.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // Read or parse failures are only logged; fields set before the failure
                        // keep their new values.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Releases the binding together with the view; the callback in hitDetail tests this to
            // skip updates.
            binding = null;
        }
    }
}
