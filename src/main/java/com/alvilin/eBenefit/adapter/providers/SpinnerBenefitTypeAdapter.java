/*
 * Supplies a spinner with string items, drawing the closed view and the drop-down rows from
 * separate layouts and styling both from selectedPosition, which callers set through
 * setSelectedPosition. Position 0 cannot be picked from the drop-down, and while it is the stored
 * selection the closed view uses black regular text. Any other stored selection gives blue medium
 * text in the closed view, and its own drop-down row gets a check, a blue background and blue
 * text.
 */
package com.alvilin.eBenefit.adapter.providers;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.alvilin.eBenefit.R;

import java.util.List;

public class SpinnerBenefitTypeAdapter extends ArrayAdapter<String> {

    private Context context;
    private List<String> items;
    /**
     * -1 until setSelectedPosition is called; at -1 no drop-down row is marked, and the closed
     * view takes the blue medium style because only 0 gets the plain one.
     */
    private int selectedPosition = -1;

    public SpinnerBenefitTypeAdapter(Context context, List<String> items) {
        // Resource 0 is passed because getView and getDropDownView both inflate their own layouts.
        super(context, 0, items);
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // The redraw lets the closed view and any open drop-down pick up the new styling.
        notifyDataSetChanged();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.spinner_dropdown_item_benefit_type, parent, false);
        }

        TextView itemTextView = convertView.findViewById(R.id.text1);
        RelativeLayout rlMain = convertView.findViewById(R.id.rlMain);
        ImageView ivCheck = convertView.findViewById(R.id.ivCheck);

        String item = items.get(position);
        itemTextView.setText(item);

        // While position 0 is selected, item 1 is shown as the marked entry
        boolean isSelected = (selectedPosition == 0 && position == 1) || (selectedPosition != 0 && position == selectedPosition);

        // Example: with selectedPosition 3 only row 3 gets the check, and with 0 row 1 gets it
        // while row 0 stays plain.
        if (isSelected) {
            ivCheck.setVisibility(View.VISIBLE);
            rlMain.setBackgroundColor(ContextCompat.getColor(context, R.color.blueFF));
            itemTextView.setTextColor(ContextCompat.getColor(context, R.color.blueD6));
        } else {
            // Both branches set the icon, background and text colour, so a recycled row never
            // keeps another row's marking.
            ivCheck.setVisibility(View.GONE);
            rlMain.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            itemTextView.setTextColor(ContextCompat.getColor(context, R.color.black_32));
        }

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.spinner_dropdown_view_new, parent, false);
        }

        TextView itemTextView = convertView.findViewById(R.id.text1);

        itemTextView.setText(items.get(position));
        // Tests the stored selection, not the position being drawn.
        if (selectedPosition == 0) {
            itemTextView.setTextColor(ContextCompat.getColor(context, R.color.black_32));
            setTypeFaceFont("regular",itemTextView);
        } else {
            itemTextView.setTextColor(ContextCompat.getColor(context, R.color.blueD6));
            setTypeFaceFont("medium",itemTextView);
        }

        return convertView;
    }

    private void setTypeFaceFont(String type, TextView textView) {
        // Both fonts are loaded on every call; a type other than "medium" or "regular" leaves the
        // typeface unchanged.
        Typeface typeface_medium = ResourcesCompat.getFont(context, R.font.satoshi_medium);
        Typeface typeface_regular = ResourcesCompat.getFont(context, R.font.satoshi_regular);

        if(type.equals("medium")) {
            textView.setTypeface(typeface_medium);
        } else if(type.equals("regular"))  {
            textView.setTypeface(typeface_regular);
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false keeps position 0 from being chosen in the drop-down.
        return position != 0;
    }
}
