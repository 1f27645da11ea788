/*
 * Builds a doctor search form with a typed name and three dropdowns (area, hospital, speciality),
 * each filled through a view model shared with the host activity. For each list, a loading flag, a
 * result list and an error message arrive as LiveData. Results get a leading "all" placeholder
 * row, are cached in a Sugar ORM table and loaded into the spinner; on a network error the cached
 * table is used instead, or a retry dialog if it is empty. Choosing an area re-requests hospitals
 * for that area, and every request is repeated when the activity's view model reports a successful
 * renew. Search opens the result screen only once a specific hospital is chosen.
 */
package com.alvilin.eBenefit.activity.appointment.fragment.doctor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseFragment;
import com.alvilin.eBenefit.activity.appointment.AppointmentDetailActivity;
import com.alvilin.eBenefit.activity.appointment.fragment.doctor.search.DoctorSearchResultActivity;
import com.alvilin.eBenefit.model.appointment.AreaDoctor;
import com.alvilin.eBenefit.model.appointment.HospitalDoctor;
import com.alvilin.eBenefit.model.appointment.SpecialityDoctor;
import com.alvilin.eBenefit.util.See;
import com.orm.SugarRecord;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click listener; only the search button is routed to onClick. The
 * selection fields below are the single state shared between the spinner callbacks, the retry
 * dialog and the search intent.
 */
public class DoctorFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set by newInstance or, when the framework recreates the fragment through its no-argument
     * constructor, filled from the host activity in onCreateView. Later code casts nothing further
     * and assumes this field is non-null.
     */
    AppointmentDetailActivity activity;

    EditText etNameDoctor;
    Spinner spSearchArea;
    Spinner  spSearchHospitals;
    Spinner  spSearchSpecialities;
    MKLoader pbLoadingArea;
    MKLoader pbLoadingHospital;
    MKLoader pbLoadingSpecialist;
    Button btnSearch;
    View vDividerDoctor;
    /**
     * Obtained with the activity as scope, so the same instance and its LiveData outlive this
     * fragment's view and are shared with anything else in that activity asking for this class.
     */
    ViewModelDoctorFragment viewModel;

    /**
     * Backing lists handed directly to the spinner adapters. They are cleared and refilled in
     * place, then a fresh adapter is built, so index i in a spinner is always element i of its
     * list.
     */
    List<AreaDoctor> listSpArea = new ArrayList<>();
    List<HospitalDoctor> listSpHospital = new ArrayList<>();
    List<SpecialityDoctor> listSpSpecialist = new ArrayList<>();

    /**
     * Selections use "" for "no filter": picking a placeholder row stores empty name and id, and
     * those empties are sent as-is to the hospital request and the search intent.
     */
    String strAreaSelected = "";
    String idAreaSelected = "";
    String strHospitalSelected = "";
    String idHospitalSelected = "";
    String strSpecialisSelected = "";
    String idSpecialisSelected = "";
    /**
     * Mirrors the name field's full current text, kept up to date by the watcher set in initView.
     */
    String strNameDoctor = "";

    /**
     * Factory that passes the title and host activity through setters instead of arguments, so
     * neither survives recreation; onCreateView restores the activity from getActivity().
     */
    public static DoctorFragment newInstance(AppointmentDetailActivity activity, String title_content1) {
        DoctorFragment f = new DoctorFragment();
        f.setTitle(title_content1);
        f.activity = activity;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doctor, container, false);
        // Activity scope means lists fetched earlier are redelivered to the new observers when the
        // view is rebuilt, as well as the new requests below.
        viewModel = ViewModelProviders.of(getActivity()).get(ViewModelDoctorFragment.class);
        if (activity == null) {
            activity = (AppointmentDetailActivity) getActivity();
        }
        // Views must be bound before listeners and observers use them, and observers are attached
        // before hitApi starts the requests so the loading flags and results are seen by this
        // view.
        initView(view);
        initListener();
        attachModel();
        hitApi();
        return view;
    }

    private void initView(View v){
        etNameDoctor = v.findViewById(R.id.etNameDoctor);
        spSearchArea = v.findViewById(R.id.spSearchArea);
        spSearchHospitals = v.findViewById(R.id.spSearchHospitals);
        spSearchSpecialities = v.findViewById(R.id.spSearchSpecialities);
        btnSearch = v.findViewById(R.id.btnSearch);
        pbLoadingArea = v.findViewById(R.id.pbLoadingArea);
        pbLoadingHospital = v.findViewById(R.id.pbLoadingHospital);
        pbLoadingSpecialist = v.findViewById(R.id.pbLoadingSpecialist);
        vDividerDoctor = v.findViewById(R.id.vDividerDoctor);

        setWathcerNameDoctor();
    }

    private void initListener(){
        etDivier(etNameDoctor, vDividerDoctor, R.color.colorPrimaryDark);
        btnSearch.setOnClickListener(this);
    }

    /**
     * Starts all three list requests. Hospitals use the current area id, which is "" before any
     * area is chosen, so the first hospital list is unfiltered; after a renew it reuses whatever
     * area is selected.
     */
    private void hitApi() {
        viewModel.hitListArea(activity);
        viewModel.hitListHospital(activity, idAreaSelected);
        viewModel.hitListSpecialist(activity);
    }

    /**
     * Registers nine observers (loading, list and error for each dropdown) plus the renew
     * observer. They are bound to the view lifecycle, so a rebuilt view does not pile up
     * duplicates from earlier views.
     */
    private void attachModel(){
        viewModel.vIsLoadingArea.observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                pbLoadingArea.setVisibility(View.VISIBLE);
            } else {
                pbLoadingArea.setVisibility(View.GONE);
            }
        });
        // A result always becomes placeholder plus fetched rows: for 3 areas from the server the
        // spinner shows 4 rows, with "- All areas -" (id "0") at index 0.
        viewModel.vAreaDoctorList.observe(getViewLifecycleOwner(), areaDoctor -> {
            listSpArea.clear();
            listSpArea.add(new AreaDoctor("0", "- All areas -"));
            listSpArea.addAll(areaDoctor);
            // The placeholder row is saved with the fetched rows, so the copy read back on a
            // network error also holds it. The copy replaces the one saved before.
            SugarRecord.deleteAll(AreaDoctor.class);
            SugarRecord.saveInTx(listSpArea);
            initSpinnerArea();
        });
        // Three outcomes: the literal "error server" shows a generic message, "error network"
        // switches to the offline copy, and any other text is shown to the user verbatim.
        viewModel.vErrorMessageArea.observe(getViewLifecycleOwner(), message -> {
            switch (message) {
                case "error server":
                    See.toast(getActivity(), getActivity().getResources().getString(R.string.label_something_wrong));
                    break;
                case "error network":
                    // The cached table already starts with the placeholder row, so it is copied
                    // into the spinner list without adding another.
                    List<AreaDoctor> list = SugarRecord.listAll(AreaDoctor.class);
                    if (list.size() == 0) {
                        dialogFailure("area");
                    }else{
                        listSpArea.clear();
                        listSpArea.addAll(list);
                        initSpinnerArea();
                    }
                    break;
                default:
                    See.toast(getActivity(), message);
                    break;
            }
        });

        // While hospitals load, the list is replaced by one "please wait" row with id "0" and the
        // spinner rebuilt. Stale hospitals from a previous area cannot be picked, and since that
        // row clears the selection, search is blocked until real data arrives.
        viewModel.vIsLoadingHospital.observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                listSpHospital.clear();
                HospitalDoctor hospitalDoctor = new HospitalDoctor("0", getString(R.string.label_harap_tunggu));
                listSpHospital.add(hospitalDoctor);
                initSpinnerHospital();
                pbLoadingHospital.setVisibility(View.VISIBLE);
            } else {
                pbLoadingHospital.setVisibility(View.GONE);
            }
        });
        // Same shape as the area result: placeholder "- All hospitals -" with id "0", then the
        // fetched rows, which replace the cached table.
        viewModel.vHospitalList.observe(getViewLifecycleOwner(), hospitalDoctor -> {
            listSpHospital.clear();
            listSpHospital.add(new HospitalDoctor("0", "- All hospitals -"));
            listSpHospital.addAll(hospitalDoctor);
            SugarRecord.deleteAll(HospitalDoctor.class);
            SugarRecord.saveInTx(listSpHospital);
            initSpinnerHospital();
        });
        // The offline copy is whatever hospital list was saved last, which may belong to a
        // different area than the one now selected, since the table is not keyed by area.
        viewModel.vErrorMessageHospital.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String message) {
                switch (message) {
                    case "error server":
                        See.toast(getActivity(), getActivity().getResources().getString(R.string.label_something_wrong));
                        break;
                    case "error network":
                        List<HospitalDoctor> list = SugarRecord.listAll(HospitalDoctor.class);
                        if (list.size() == 0) {
                            dialogFailure("hospital");
                        } else {
                            listSpHospital.clear();
                            listSpHospital.addAll(list);
                            initSpinnerHospital();
                        }
                        break;
                    default:
                        See.toast(getActivity(), message);
                        break;
                }
            }
        });
        // Only toggles the progress view; unlike hospitals, the speciality spinner keeps its old
        // rows while loading.
        viewModel.vIsLoadingSpecialist.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    pbLoadingSpecialist.setVisibility(View.VISIBLE);
                } else {
                    pbLoadingSpecialist.setVisibility(View.GONE);
                }
            }
        });
        // Placeholder row "- All specialities -" with id "0" leads the list; the combined list
        // then replaces the cached speciality table.
        viewModel.vSpecialist.observe(getViewLifecycleOwner(), new Observer<List<SpecialityDoctor>>() {
            @Override
            public void onChanged(List<SpecialityDoctor> specialityDoctors) {
                listSpSpecialist.clear();
                listSpSpecialist.add(new SpecialityDoctor("0", "- All specialities -"));
                listSpSpecialist.addAll(specialityDoctors);
                SugarRecord.deleteAll(SpecialityDoctor.class);
                SugarRecord.saveInTx(listSpSpecialist);
                initSpinnerSpecialities();
            }
        });
        // Same three-way error handling as areas and hospitals, falling back to the cached
        // speciality table and to the retry dialog only when that table holds no rows.
        viewModel.vErrorMessageSpecialist.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String message) {
                switch (message) {
                    case "error server":
                        See.toast(getActivity(), getActivity().getResources().getString(R.string.label_something_wrong));
                        break;
                    case "error network":
                        List<SpecialityDoctor> list = SugarRecord.listAll(SpecialityDoctor.class);
                        if (list.size() == 0) {
                            dialogFailure("specialist");
                        } else {
                            listSpSpecialist.clear();
                            listSpSpecialist.addAll(list);
                            initSpinnerSpecialities();
                        }
                        break;
                    default:
                        See.toast(getActivity(), message);
                        break;
                }
            }
        });

        // Each successful renew reruns all three requests, so the spinners are rebuilt and the
        // hospital list refiltered by the current area id.
        activity.viewModelBase.isRenewSuccess().observe(getViewLifecycleOwner(), success -> hitApi());

    }

    /**
     * Only onTextChanged does work; the other two callbacks are required by TextWatcher and left
     * empty.
     */
    private void setWathcerNameDoctor(){
        etNameDoctor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s holds the whole text after the change, not just the edited part, so the field
                // always equals the box's content.
                strNameDoctor = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Rebuilds the adapter from listSpArea each time data arrives, then reattaches the listener
     * that links area choice to the hospital request.
     */
    private void initSpinnerArea(){
        SpinnerAreaAdapter counAdapter = new SpinnerAreaAdapter(getActivity(), listSpArea, this);
        counAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item1);
        spSearchArea.setAdapter(counAdapter);
        spSearchArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                strAreaSelected = listSpArea.get(position).getName();
                idAreaSelected = listSpArea.get(position).getAreaId();
                // Placeholder and blank names both collapse to "no area". Example: picking "- All
                // areas -" (id "0") stores "" and "", so the hospital request below gets "" like
                // the initial call; picking an area with id "12" requests hospitals for "12".
                if(strAreaSelected.equalsIgnoreCase("- All areas -") || strAreaSelected.equals("")){
                    strAreaSelected = "";
                    idAreaSelected = "";
                }
                // Each area selection starts a new hospital request, which replaces the hospital
                // list with the waiting row and so resets the hospital choice.
                viewModel.hitListHospital(activity, idAreaSelected);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Rebuilt on every loading start, result and cache fallback, so the hospital choice is read
     * fresh from listSpHospital by position.
     */
    private void initSpinnerHospital(){
        SpinnerHospitalAdapter counAdapter = new SpinnerHospitalAdapter(getActivity(), listSpHospital, this);
        counAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item1);
        spSearchHospitals.setAdapter(counAdapter);
        spSearchHospitals.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                strHospitalSelected = listSpHospital.get(position).getName();
                idHospitalSelected = listSpHospital.get(position).getHospitalId();
                // Three rows mean "no hospital": the all-hospitals placeholder, a blank name and
                // the waiting row. Each leaves idHospitalSelected as "", which onClick treats as
                // not chosen.
                if(strHospitalSelected.equalsIgnoreCase("- All hospitals -") || strHospitalSelected.equals("") || strHospitalSelected.equals(getString(R.string.label_harap_tunggu))){
                    strHospitalSelected = "";
                    idHospitalSelected = "";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Speciality choice is optional for search; only the stored id and name are used later.
     */
    private void initSpinnerSpecialities(){
        SpinnerSpecialityAdapter counAdapter = new SpinnerSpecialityAdapter(getActivity(), listSpSpecialist, this);
        counAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item1);
        spSearchSpecialities.setAdapter(counAdapter);
        spSearchSpecialities.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                strSpecialisSelected = listSpSpecialist.get(position).getSpecialityName();
                idSpecialisSelected = listSpSpecialist.get(position).getSpecialityId();
                // The id test matches the leading placeholder row, whose id is "0", so choosing "-
                // All specialities -" leaves both fields as "".
                if(strSpecialisSelected.equalsIgnoreCase("- All hospitals -") ||
                        strSpecialisSelected.equals("")
                        || idSpecialisSelected.equals("0")){
                    strSpecialisSelected = "";
                    idSpecialisSelected = "";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Shown only when a list fails on the network and no cached copy exists. type must be "area",
     * "hospital" or "specialist" for retry to do anything; another value just closes the dialog.
     */
    public void dialogFailure(String type) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so back or outside taps cannot dismiss it; the user must retry or leave
        // the screen.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);

        TextView tvContent = dialog.findViewById(R.id.tv_Content);
        TextView tvTitle = dialog.findViewById(R.id.tv_Title);
        TextView tvCancel= dialog.findViewById(R.id.tv_Cancel);
        TextView tvSure= dialog.findViewById(R.id.tv_Sure);
        CardView cvCancel= dialog.findViewById(R.id.cCancel);
        CardView cvSure= dialog.findViewById(R.id.cSure);

        cvSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
        tvSure.setText(getResources().getString(R.string.label_ulangi));
        tvCancel.setText(getResources().getString(R.string.label_keluar));

        tvContent.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tvTitle.setText(getResources().getString(R.string.label_dialog_jaringan1));

        tvTitle.setTypeface(activity.getBOLD());
        tvSure.setTypeface(activity.getREGUlAR());
        tvContent.setTypeface(activity.getREGUlAR());
        tvCancel.setTypeface(activity.getREGUlAR());

        // Copies the window's current attributes and overrides only the size, making the dialog
        // full width and as tall as its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window windo = dialog.getWindow();
        lp.copyFrom(windo.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windo.setAttributes(lp);

        // Leaving closes the dialog and forwards a back press to the host activity, exiting the
        // screen rather than showing an empty form.
        cvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                activity.onBackPressed();
            }
        });

        // Retry repeats only the request that failed; its loading and error observers run again,
        // so another network failure with an empty cache reopens this dialog.
        cvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                if(type.equals("area")){
                    viewModel.hitListArea(activity);
                } else if (type.equals("specialist")){
                    viewModel.hitListSpecialist(activity);
                } else if (type.equals("hospital")) {
                    // Uses the area selected when retry is pressed, not when the failure happened.
                    viewModel.hitListHospital(activity, idAreaSelected);
                }
            }
        });

        // An exception from show is printed and swallowed, so the dialog simply does not appear
        // and no retry runs.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends every current selection, with "" for any placeholder choice. Example: no area chosen,
     * hospital id "7", no speciality gives area_id "", hospital_id "7", speciality_id "" plus the
     * matching names.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnSearch:
                // A hospital id is required: it stays "" for the placeholder, the waiting row and
                // before any list loads.
                if(!idHospitalSelected.equals("")) {
                    Intent p = new Intent(getActivity(), DoctorSearchResultActivity.class);
                    p.putExtra("name_doctor", strNameDoctor);
                    p.putExtra("area_id", idAreaSelected);
                    p.putExtra("hospital_id", idHospitalSelected);
                    p.putExtra("speciality_id", idSpecialisSelected);
                    p.putExtra("area_name", strAreaSelected);
                    p.putExtra("hospital_name", strHospitalSelected);
                    p.putExtra("speciality_name", strSpecialisSelected);
                    startActivity(p);
                    activity.fade(activity);
                } else {
                    // Hard-coded message asking the user to choose a hospital before searching.
                    See.toast(getActivity(), "Pilih Rumah Sakit Terlebih Dahulu");
                }
                break;
        }
    }

    /**
     * Adapter for the speciality spinner; it reads rows from stringList, which starts as the
     * fragment's own listSpSpecialist.
     */
    public class SpinnerSpecialityAdapter extends ArrayAdapter<SpecialityDoctor> {
        int resource;
        Context context;
        LayoutInflater inflater = null;
        List<SpecialityDoctor> stringList;
        String searchText = "";
        int selectedPosisi = 0;
        DoctorFragment doctorFragment;


        /**
         * The same list goes to ArrayAdapter, which supplies the count and the dropdown rows, and
         * is kept in stringList for getView.
         */
        public SpinnerSpecialityAdapter(@NonNull Context context, List<SpecialityDoctor> string, DoctorFragment doctorFragment) {
            super(context, R.layout.spinner_dropdown_item_custom, string);
            this.context = context;
            this.stringList = string;
            this.doctorFragment = doctorFragment;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        /**
         * Copies the given rows into a new list for getView to read and notifies the spinner to
         * redraw.
         */
        public void setFilter(List<SpecialityDoctor> string, String searchText) {
            stringList = new ArrayList<>();
            stringList.addAll(string);
            this.searchText = searchText;
            notifyDataSetChanged();
        }

        /**
         * Builds the closed-spinner view showing the speciality name at the given position. A null
         * convertView gets a fresh inflate; a recycled one is reused with a new holder stored in
         * its tag.
         */
        @NonNull
        @Override
        public View getView(int position, @Nullable View covertView, @NonNull ViewGroup parent) {

            ViewHolder holder = null;

            if (covertView == null) {
                covertView = inflater.inflate(R.layout.spinner_dropdown_item_custom, null);
            }

            holder = new ViewHolder(covertView);
            covertView.setTag(holder);

            String name = stringList.get(position).getSpecialityName();
            holder.text1.setText(name);

            return covertView;
        }

        private class ViewHolder {
            TextView text1;
            LinearLayout lParent;

            ViewHolder(View v) {
                text1 = (TextView) v.findViewById(R.id.text1);
                lParent = (LinearLayout) v.findViewById(R.id.lParent);
            }
        }
    }

    /**
     * Same structure as the speciality adapter, showing HospitalDoctor names; rows come from
     * listSpHospital, so the waiting row appears here during loading.
     */
    public class SpinnerHospitalAdapter extends ArrayAdapter<HospitalDoctor> {
        int resource;
        Context context;
        LayoutInflater inflater = null;
        List<HospitalDoctor> stringList;
        String searchText = "";
        int selectedPosisi = 0;
        DoctorFragment doctorFragment;

        public SpinnerHospitalAdapter(@NonNull Context context, List<HospitalDoctor> string, DoctorFragment doctorFragment) {
            super(context, R.layout.spinner_dropdown_item_custom, string);
            this.context = context;
            this.stringList = string;
            this.doctorFragment = doctorFragment;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        public void setFilter(List<HospitalDoctor> string, String searchText) {
            stringList = new ArrayList<>();
            stringList.addAll(string);
            this.searchText = searchText;
            notifyDataSetChanged();
        }

        /**
         * Shows the hospital name at position, inflating a row only when none is given for reuse.
         */
        @NonNull
        @Override
        public View getView(int position, @Nullable View covertView, @NonNull ViewGroup parent) {

            ViewHolder holder = null;

            if (covertView == null) {
                covertView = inflater.inflate(R.layout.spinner_dropdown_item_custom, null);
            }

            holder = new ViewHolder(covertView);
            covertView.setTag(holder);

            String name = stringList.get(position).getName();
            holder.text1.setText(name);

            return covertView;
        }

        private class ViewHolder {
            TextView text1;
            LinearLayout lParent;

            ViewHolder(View v) {
                text1 = (TextView) v.findViewById(R.id.text1);
                lParent = (LinearLayout) v.findViewById(R.id.lParent);
            }
        }
    }

    /**
     * Same structure again for AreaDoctor rows from listSpArea, with the "- All areas -"
     * placeholder at index 0.
     */
    public class SpinnerAreaAdapter extends ArrayAdapter<AreaDoctor> {
        int resource;
        Context context;
        LayoutInflater inflater = null;
        List<AreaDoctor> stringList;
        String searchText = "";
        int selectedPosisi = 0;
        DoctorFragment doctorFragment;

        public SpinnerAreaAdapter(@NonNull Context context, List<AreaDoctor> string, DoctorFragment doctorFragment) {
            super(context, R.layout.spinner_dropdown_item_custom, string);
            this.context = context;
            this.stringList = string;
            this.doctorFragment = doctorFragment;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        public void setFilter(List<AreaDoctor> string, String searchText) {
            stringList = new ArrayList<>();
            stringList.addAll(string);
            this.searchText = searchText;
            notifyDataSetChanged();
        }

        /**
         * Shows the area name at position; a recycled row is reused and gets a new holder in its
         * tag.
         */
        @NonNull
        @Override
        public View getView(int position, @Nullable View covertView, @NonNull ViewGroup parent) {

            ViewHolder holder = null;

            if (covertView == null) {
                covertView = inflater.inflate(R.layout.spinner_dropdown_item_custom, null);
            }

            holder = new ViewHolder(covertView);
            covertView.setTag(holder);

            String name = stringList.get(position).getName();
            holder.text1.setText(name);

            return covertView;
        }

        private class ViewHolder {
            TextView text1;
            LinearLayout lParent;

            ViewHolder(View v) {
                text1 = (TextView) v.findViewById(R.id.text1);
                lParent = (LinearLayout) v.findViewById(R.id.lParent);
            }
        }
    }
}
