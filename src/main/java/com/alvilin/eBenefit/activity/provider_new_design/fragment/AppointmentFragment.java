/*
 * Shows two filter spinners, one for area and one for specialist, each filled with a fixed list of
 * entries. Each spinner's listener copies the picked entry into a string field and turns the
 * leading "all" entry into an empty string. Both spinners use the inner SpinnerAreaAdapter, which
 * draws each row from its own list reference. The views must be bound in onCreateView before the
 * init methods run, because those methods set adapters on the bound spinners.
 */
package com.alvilin.eBenefit.activity.provider_new_design.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alvilin.eBenefit.R;

import java.util.ArrayList;
import java.util.List;

public class AppointmentFragment extends Fragment {
    //WIDGET
    private Spinner spSearchArea, spSearchSpecialist;
    /**
     * Holds the picked entry, or "" when the "all" entry is picked. Each field is written only by
     * its spinner's listener.
     */
    private String strAreaSelected = "", strSpecialistSelected = "";

    //OBJECT
    private ArrayList<String> listSpArea = new ArrayList<>();
    private ArrayList<String> listSpSpecialist = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflate layout
        View root = inflater.inflate(R.layout.fragment_appointment_provider, container, false);

        //INITIALIZE WIDGET
        spSearchArea = root.findViewById(R.id.spSearchArea);
        // Both lookups must happen before the init calls below, which call setAdapter on these
        // fields.
        spSearchSpecialist = root.findViewById(R.id.spSearchSpecialist);

        //INITIALIZE FUNCTION
        initSpinnerArea();
        initSpinnerSpecialist();

        return root;
    }

    /**
     * FUNCTION INITIALIZE SPINNER AREA
     */
    private void initSpinnerArea(){
        // The field list is cleared first, so each call leaves exactly these three entries. The first
        // entry must match the literal checked in onItemSelected.
        listSpArea.clear();
        listSpArea.add("- All areas -");
        listSpArea.add("Semarang");
        listSpArea.add("Jakarta");

        // The adapter gets the same list object the listener indexes into, so a position reported
        // by the spinner maps directly to listSpArea.get(pos).
        SpinnerAreaAdapter adapter = new SpinnerAreaAdapter(getActivity(), listSpArea, this);

        // The adapter was built without a text view id, so ArrayAdapter's default drop-down view
        // expects this layout's root to be a TextView.
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item1);
        spSearchArea.setAdapter(adapter);
        spSearchArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                strAreaSelected = listSpArea.get(pos);

                // For example, position 0 yields "- All areas -", which the comparison (case
                // ignored) turns into "". Position 1 yields "Semarang", which is kept as is.
                if (strAreaSelected.equalsIgnoreCase("- All areas -") || strAreaSelected.equals("")) {
                    strAreaSelected = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * FUNCTION INITIALIZE SPINNER SPECIALIST
     */
    private void initSpinnerSpecialist(){
        // As with the area list, clearing first means a repeat call does not add the three entries
        // twice.
        listSpSpecialist.clear();
        listSpSpecialist.add("- All specialist -");
        listSpSpecialist.add("Kulit");
        listSpSpecialist.add("Organ");

        // The area adapter class is reused for the specialist spinner; it has nothing
        // area-specific.
        SpinnerAreaAdapter adapter = new SpinnerAreaAdapter(getActivity(), listSpSpecialist, this);

        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item1);
        spSearchSpecialist.setAdapter(adapter);
        spSearchSpecialist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                strSpecialistSelected = listSpSpecialist.get(pos);

                // Position 0 maps to "", meaning no specialist filter. Any other position keeps
                // its text, e.g. "Kulit".
                if (strSpecialistSelected.equalsIgnoreCase("- All specialist -") || strSpecialistSelected.equals("")) {
                    strSpecialistSelected = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * SPINNER AREA ADAPTER
     */
    public class SpinnerAreaAdapter extends ArrayAdapter<String> {

        //OBJECT
        LayoutInflater inflater = null;
        Context context;
        /**
         * The list getView reads from. It starts as the constructor's list and is replaced by a
         * private copy in setFilter.
         */
        List<String> stringList;
        AppointmentFragment appointmentFragment;

        String searchText = "";
        int selectedPosisi = 0, resource;

        /**
         * CONSTRUCTOR
         *
         * @param context         Context
         * @param stringList      List of String
         * @param appointmentFragment AppointmentFragment
         */
        public SpinnerAreaAdapter(Context context, List<String> stringList, AppointmentFragment appointmentFragment) {
            // ArrayAdapter keeps this same list for its item count and getItem, separately from
            // the stringList field.
            super(context, R.layout.spinner_dropdown_item_custom, stringList);
            this.context = context;
            this.stringList = stringList;
            this.appointmentFragment = appointmentFragment;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        /**
         * FUNCTION FOR SET STRING SEARCH VIEW
         *
         * @param stringList list of items to show
         * @param searchText current search text
         */
        public void setFilter(List<String> stringList, String searchText) {
            // Copies into a fresh list, so later edits to the caller's list don't reach the rows
            // drawn from this field.
            this.stringList = new ArrayList<>();
            this.stringList.addAll(stringList);
            this.searchText = searchText;
            notifyDataSetChanged();
        }

        /**
         * FUNCTION SET SELECTED POSITION
         *
         * @param position Integer
         */
        public void setSelected(int position) {
            // Stores the position and asks the spinner to redraw.
            selectedPosisi = position;
            notifyDataSetChanged();
        }

        private class ViewHolder {
            TextView text1;
            LinearLayout lParent;

            //CONSTRUCTOR
            ViewHolder(View v) {
                text1 = v.findViewById(R.id.text1);
                lParent = v.findViewById(R.id.lParent);

            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View rowView = convertView;
            // A recycled row is reused as is. Only a first-time row is inflated, and it is
            // inflated with no parent.
            if (rowView == null) {
                rowView = inflater.inflate(R.layout.spinner_dropdown_item_custom, null);
            }
            // A new holder is built on every call, so the ids are looked up again even for
            // recycled rows.
            ViewHolder holder = new ViewHolder(rowView);
            rowView.setTag(holder);


            // The row text comes from the stringList field, not from ArrayAdapter's getItem.
            final String itemModel = stringList.get(position);
            holder.text1.setText(itemModel);

            return rowView;
        }
    }

    /**
     * FUNCTION CREATE NEW INSTANCE
     * @return AppointmentFragment
     */
    public static AppointmentFragment newInstance() {
        // Takes no arguments and puts nothing in a Bundle.
        return new AppointmentFragment();
    }
}
