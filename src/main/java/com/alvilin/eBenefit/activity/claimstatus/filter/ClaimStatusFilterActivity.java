/*
 * Shows a filter screen where the user picks a patient from a spinner, and lists claim-status
 * filters loaded from the local database, saving that list on Apply. On creation it fills the
 * spinner with one loading placeholder, subscribes to ClaimFilterViewModel and starts the
 * membership request. A successful membership list triggers the card-number request, and the
 * returned cards are matched against the memberships to build the spinner entries. Both loading
 * flags drive one shared progress indicator, and server or network errors open a retry dialog that
 * restarts from the membership request. Apply, the up arrow and the dialog's leave button all exit
 * through onBackPressed.
 */
package com.alvilin.eBenefit.activity.claimstatus.filter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.adapter.claimstatus.filter.ClaimFilterAdapter;
import com.alvilin.eBenefit.model.claim_status_filter.ClaimStatusFilter;
import com.alvilin.eBenefit.model.membership.Membership;
import com.alvilin.eBenefit.model.scan.cardno.CardNo;
import com.alvilin.eBenefit.model.spinner.SpinnerData;
import com.alvilin.eBenefit.util.See;
import com.orm.SugarRecord;
import com.transitionseverywhere.TransitionManager;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;
import java.util.List;

public class ClaimStatusFilterActivity extends BaseActivity implements View.OnClickListener {

    ClaimFilterViewModel viewModel;

    Button btnApply;
    Spinner spPatient;
    MKLoader pbLoadingCardNo;
    LinearLayout lParent;
    RecyclerView rvBenefitSelect;
    ClaimFilterAdapter claimFilterAdapter;

    /**
     * Holds the card number of the selected patient, written by setSpinnerPatient and its
     * selection listener.
     */
    String cardNo = "";
    ArrayList<SpinnerData> spFilterList = new ArrayList<>();
    ArrayList<CardNo> cardNoList = new ArrayList<>();
    ArrayList<Membership> dataMemberships = new ArrayList<>();
    /**
     * This exact list object is handed to claimFilterAdapter, and onClick saves it back.
     */
    public ArrayList<ClaimStatusFilter> claimFilters = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_filter);

        // ViewModelProviders keeps the same instance across configuration changes, so its LiveData
        // values outlive a recreated activity.
        viewModel = ViewModelProviders.of(this).get(ClaimFilterViewModel.class);
        // initUI runs first because the observers registered in attachModel use the views it looks
        // up.
        initUI();
        initListener();
        attachModel();
        viewModel.hitMembership(this);
    }

    private void initUI() {
        btnApply = findViewById(R.id.btnApply);
        spPatient = findViewById(R.id.spPatient);
        pbLoadingCardNo = findViewById(R.id.pbLoadingCardNo);
        lParent = findViewById(R.id.lParent);
        rvBenefitSelect = findViewById(R.id.rvBenefitSelect);

        initToolbar("Filter");
        // These placeholders carry the loading label. spFilterList gives the spinner one visible
        // row, and cardNoList must be non-empty because setSpinnerPatient reads its first element.
        dataMemberships.add(new Membership(1L, "","","","","","", "", getResources().getString(R.string.label_loading_spinner_carno), "", "", "", "", "", ""));
        cardNoList.add(new CardNo(getResources().getString(R.string.label_loading_spinner_carno), getResources().getString(R.string.label_loading_spinner_carno)));
        spFilterList.add(new SpinnerData(1, getResources().getString(R.string.label_loading_spinner_carno), ""));
        setSpinnerPatient();

        // Every saved ClaimStatusFilter row is loaded, and the adapter shows this same list.
        claimFilters = (ArrayList<ClaimStatusFilter>) SugarRecord.listAll(ClaimStatusFilter.class);
        claimFilterAdapter = new ClaimFilterAdapter(this, claimFilters, this);
        rvBenefitSelect.setAdapter(claimFilterAdapter);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rvBenefitSelect.setLayoutManager(llm);
    }

    private void attachModel() {
        // Both loading flags drive the same pbLoadingCardNo indicator.
        viewModel.vLoadMembership.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    pbLoadingCardNo.setVisibility(View.VISIBLE);
                } else {
                    setAnimGoneLoadingCard();
                }
            }
        });

        viewModel.vMembership.observe(this, new Observer<List<Membership>>() {
            @Override
            public void onChanged(List<Membership> memberships) {
                // Replacing the contents drops the loading placeholder. The same list object then
                // goes to hitCardNo, so the card observer compares against exactly the memberships
                // that were sent.
                dataMemberships.clear();
                dataMemberships.addAll(memberships);
                // The card-number request is chained here, so it only runs after a non-empty
                // membership list arrives.
                viewModel.hitCardNo(ClaimStatusFilterActivity.this, dataMemberships);
            }
        });

        viewModel.vErrorMembership.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String error) {
                // Both failure kinds open the same retry dialog. These strings must match the ones
                // set in ClaimFilterViewModel exactly; any other text is shown as is.
                switch (error) {
                    case "error server":
                        dialogFailure("listMembership");
                        break;
                    case "error network":
                        dialogFailure("listMembership");
                        break;
                    case "empty data":
                        See.toast(ClaimStatusFilterActivity.this, getResources().getString(R.string.label_data_kosong));
                        break;
                    default:
                        See.toast(ClaimStatusFilterActivity.this, error);
                        break;
                }
            }
        });

        viewModel.vLoadCardo.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    pbLoadingCardNo.setVisibility(View.VISIBLE);
                }else {
                    setAnimGoneLoadingCard();
                }
            }
        });

        viewModel.vCardno.observe(this, new Observer<List<CardNo>>() {
            @Override
            public void onChanged(List<CardNo> cardNos) {
                // cardNoList is refilled from a list the ViewModel only publishes when it is
                // non-empty, so the get(0) in setSpinnerPatient always has an element.
                cardNoList.clear();
                spFilterList.clear();
                cardNoList.addAll(cardNos);

                // With equal sizes, cards are paired with memberships by position only. For
                // example, memberships [A/111, B/222] and cards [B/222, A/111] compare A with B
                // and B with A. Neither pair matches, so the spinner is left empty even though
                // both members have cards.
                if (cardNoList.size() == dataMemberships.size()) {
                    for (int i = 0; i < cardNoList.size(); i++) {
                        Membership membership = dataMemberships.get(i);
                        CardNo card = cardNoList.get(i);

                        if (card.getCardno().equals(membership.getCardNo())) {
                            if (card.getName().equals(membership.getMemberName())) {
                                // An entry needs the same card number and member name on both
                                // sides, and card numbers beginning with "800" are left out. The
                                // label is the member name with the product in parentheses, and
                                // the id is the position in cardNoList.
                                if (!membership.getCardNo().startsWith("800")) {
                                    spFilterList.add(new SpinnerData(i, membership.getMemberName()+" ("+membership.getProduct()+")", membership.getCardNo()));
                                }
                            }
                        }
                    }
                }else {
                    // With unequal sizes, every card is compared with every membership; 2 cards
                    // and 3 memberships make 6 comparisons. A card matching two memberships adds
                    // two entries that share one id.
                    for (int i = 0; i < cardNoList.size(); i++) {
                        CardNo card = cardNoList.get(i);
                        for (int a = 0; a < dataMemberships.size(); a++) {
                            Membership membership = dataMemberships.get(a);

                            if (card.getCardno().equals(membership.getCardNo())) {
                                if (card.getName().equals(membership.getMemberName())) {
                                    if (!membership.getCardNo().startsWith("800")) {
                                        spFilterList.add(new SpinnerData(i, membership.getMemberName()+" ("+membership.getProduct()+")", membership.getCardNo()));
                                    }
                                }
                            }
                        }
                    }
                }

                // The spinner adapter is recreated over the rebuilt spFilterList.
                setSpinnerPatient();
            }
        });

        viewModel.vErrorCardno.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String error) {
                // This uses the same mapping as for membership errors, and a message from a non-1
                // api_status falls to the default toast. Retry restarts from hitMembership rather
                // than hitCardNo, so memberships are fetched again before cards.
                switch (error) {
                    case "error server":
                        dialogFailure("listMembership");
                        break;
                    case "error network":
                        dialogFailure("listMembership");
                        break;
                    case "empty data":
                        See.toast(ClaimStatusFilterActivity.this, getResources().getString(R.string.label_data_kosong));
                        break;
                    default:
                        See.toast(ClaimStatusFilterActivity.this, error);
                        break;
                }
            }
        });
    }

    /**
     * Each call builds a fresh adapter over the shared spFilterList, and the selection listener
     * reads that same list by position.
     */
    public void setSpinnerPatient() {
        SpinnerAdapterMember adapter = new SpinnerAdapterMember(this, spFilterList);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_scanqr);
        spPatient.setAdapter(adapter);
        // The initial value comes from cardNoList, not the spinner's list. Until a selection event
        // it can be a card that was filtered out, such as one starting with "800"; onItemSelected
        // then replaces it with the chosen entry's card.
        cardNo = cardNoList.get(0).getCardno();
        spPatient.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes spFilterList, the list the adapter was built on.
                cardNo = spFilterList.get(i).getMemberCard();
                See.logE("cardNo", ""+cardNo);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Renders the selected spinner row in black with the activity's regular typeface. Drop-down
     * rows use ArrayAdapter's own rendering with the resource set in setSpinnerPatient.
     */
    public class SpinnerAdapterMember extends ArrayAdapter<SpinnerData> {
        String searchText = "";
        List<SpinnerData> spinnerItems;
        Context context;
        int resource;
        private  LayoutInflater inflater=null;

        public SpinnerAdapterMember(Context context, ArrayList<SpinnerData> spinnerItems) {
            super(context,  R.layout.spinner_dropdown_item_custom, spinnerItems);
            this.context = context;
            this.spinnerItems = spinnerItems;
            inflater=( LayoutInflater )context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        }

        /**
         * Only this class's spinnerItems is replaced, with a copy of filteredList, and searchText
         * is stored. The list passed to the ArrayAdapter constructor is left as it was.
         */
        public void setFilter(List<SpinnerData> filteredList, String searchText){
            spinnerItems = new ArrayList<>();
            spinnerItems.addAll(filteredList);
            this.searchText = searchText;
            notifyDataSetChanged();
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            // A recycled row is reused when given, but a new ViewHolder is still built on every
            // call, so the tag is overwritten each time.
            if (rowView == null) {
                rowView = inflater.inflate(R.layout.spinner_dropdown_item_custom, null);
            }
            ViewHolder viewHolder = new ViewHolder(rowView);
            rowView.setTag(viewHolder);
            // The item is read from spinnerItems, not through ArrayAdapter's getItem.
            SpinnerData item = spinnerItems.get(position);
            viewHolder.textspinner.setTypeface(getREGUlAR());
            viewHolder.textspinner.setText(item.getName());
            viewHolder.textspinner.setTextColor(context.getResources().getColor(R.color.black));

            return rowView;
        }

        class ViewHolder {
            TextView textspinner;

            ViewHolder(View v) {
                textspinner =  v.findViewById(R.id.text1);
            }
        }
    }

    /**
     * Hides the shared indicator after a 500 ms delay with an animated layout transition; both
     * loading observers call this when their flag turns false.
     */
    public void setAnimGoneLoadingCard() {
        try {
            // Handler() binds to the calling thread's looper, which here is the main thread where
            // the observers run.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Only the card-number flag counts: a membership load that succeeds never sets its flag back
                    if (Boolean.TRUE.equals(viewModel.vLoadCardo.getValue())) {
                        return;
                    }
                    TransitionManager.beginDelayedTransition(lParent);
                    pbLoadingCardNo.setVisibility(View.GONE);
                }
            }, 500);
        }catch (Exception e){
            e.printStackTrace();
            // If scheduling fails, the indicator is hidden at once without animation.
            pbLoadingCardNo.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a network-error dialog that cannot be cancelled, so the user must either retry or
     * leave; type decides what retry runs.
     */
    public void dialogFailure(String type) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);

        TextView tvContent =  dialog.findViewById(R.id.tv_Content);
        TextView tvTitle =  dialog.findViewById(R.id.tv_Title);
        TextView tvCancel =  dialog.findViewById(R.id.tv_Cancel);
        TextView tvSure =  dialog.findViewById(R.id.tv_Sure);
        CardView cCancel =  dialog.findViewById(R.id.cCancel);
        CardView cSure =  dialog.findViewById(R.id.cSure);

        cSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
        tvSure.setText(getResources().getString(R.string.label_ulangi));
        tvCancel.setText(getResources().getString(R.string.label_keluar));
        tvContent.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tvTitle.setText(getResources().getString(R.string.label_dialog_jaringan1));

        tvTitle.setTypeface(getBOLD());
        tvSure.setTypeface(getREGUlAR());
        tvContent.setTypeface(getREGUlAR());
        tvCancel.setTypeface(getREGUlAR());

        // The dialog window is widened to the full screen width, with its height fitting the
        // content.
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        cCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Leaving dismisses the dialog first, then exits the screen through onBackPressed.
                onBackPressed();
            }
        });

        cSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Only "listMembership" triggers an action, and it is the only type this class
                // passes; the other type values do nothing.
                if (type.equals("listMembership")) {
                    viewModel.hitMembership(ClaimStatusFilterActivity.this);
                }else if (type.equals("benefit")) {

                }else if (type.equals("memberNo")) {

                }else if (type.equals("data_title")) {

                }
            }
        });

        dialog.show();
    }

    /**
     * Replaces the action bar title with a centred custom view showing name in bold, and adds a
     * back arrow with a custom icon.
     */
    public void initToolbar(String name) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        android.view.View view = getLayoutInflater().inflate(R.layout.toolbar_layout, null);
        ActionBar.LayoutParams params =  new ActionBar.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        TextView textView = view.findViewById(R.id.actionbar_textview);
        textView.setText(name);
        textView.setTypeface(getBOLD());
        getSupportActionBar().setCustomView(view, params);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        // Hiding the default title leaves only the custom view's text visible.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_blue);
    }

    private void initListener() {
        btnApply.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnApply:
                // saveInTx writes every filter in the list in one transaction before the screen
                // closes.
                SugarRecord.saveInTx(claimFilters);
                onBackPressed();
            break;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow goes through onBackPressed, so it leaves the same way as the
        // system back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs after super.onBackPressed, so every exit (Apply, the dialog's leave button,
        // the up arrow and system back) calls setOveridePendingTransisi.
        setOveridePendingTransisi(this);
    }
}
