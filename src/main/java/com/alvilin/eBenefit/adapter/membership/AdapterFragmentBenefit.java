/*
 * Backs a list of membership benefits, showing for each DataFragmentBenefit its name, an icon
 * chosen from that name and, for four benefit names, a fixed description. The adapter keeps its
 * own list and overrides getCount, getItem and getItemId to read it. This lets setFilter swap in a
 * new list, while the list given to ArrayAdapter's constructor is no longer consulted. Tapping a
 * row opens DetailBenefitActivity with the membership identifiers held by the fragment's tab
 * activity, plus the tapped benefit name.
 */
package com.alvilin.eBenefit.adapter.membership;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.membership.DetailBenefitActivity;
import com.alvilin.eBenefit.activity.membership.fragment.Benefit_Fragment;
import com.alvilin.eBenefit.model.membership.DataFragmentBenefit;

import java.util.ArrayList;
import java.util.List;

public class AdapterFragmentBenefit extends ArrayAdapter<DataFragmentBenefit>  {
    private int layoutId;
    String string = "FromList";
    private Activity activity;
    /**
     * Set by every construction from that instance's activity.
     */
    private LayoutInflater inflater = null;
    /**
     * The list that getView, getCount, getItem and getItemId read; setFilter replaces it with a
     * new list rather than changing it in place.
     */
    private List<DataFragmentBenefit> DataFragmentBenefitArrayList;
    String searchText ="";
    Benefit_Fragment benefit_fragment;

    public AdapterFragmentBenefit(Activity activity, List<DataFragmentBenefit> listitem, Benefit_Fragment benefit_fragment) {
        super(activity, R.layout.adapter_benefit_old_design, listitem);
        this.activity = activity;
        this.DataFragmentBenefitArrayList = listitem;
        this.benefit_fragment = benefit_fragment;
        inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * Copies the given entries into a new ArrayList, so later changes to the caller's list do not
     * appear until setFilter is called again. It then records the search text and asks the view to
     * redraw; an empty list gives zero rows.
     */
    public void setFilter(List<DataFragmentBenefit> countryModSForm, String searchText) {
        DataFragmentBenefitArrayList=new ArrayList<>();
        DataFragmentBenefitArrayList.addAll(countryModSForm);
        this.searchText = searchText;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled row view is reused; otherwise a new one is inflated with no parent.
        if (vi == null)
            vi = inflater.inflate(R.layout.adapter_benefit_old_design, null);
        // The holder is rebuilt from the view on every call, so the findViewById lookups run again
        // even for recycled rows.
        ViewHolder holder = new ViewHolder(vi);
        vi.setTag(holder);

        final DataFragmentBenefit dataarray = DataFragmentBenefitArrayList.get(position);

        holder.tv_Title.setText(dataarray.getBenefit());
        // Cleared first because only four benefit names set a description; without this, a
        // recycled row would keep the description of the benefit it showed before.
        holder.tvContent.setText("");

        // The first five names must match exactly, case included, while the rest are compared
        // after lowercasing. For example, "TOP" gets the top icon, but "inpatient" falls through
        // to ic_other_benefit. "add (additional benefit)" reuses the inpatient icon.
        if (dataarray.getBenefit().equals("Inpatient")) {
            holder.iv_Image.setImageResource(R.drawable.ic_benefit_inpatient);
            holder.tvContent.setText("A hospital patient who receives lodging and food as well as treatment");
        } else if (dataarray.getBenefit().equals("Outpatient")) {
            holder.iv_Image.setImageResource(R.drawable.ic_benefit_outpatient);
            holder.tvContent.setText("A patient who is not hospitalized overnight but who visits a hospital, clinic, or associated facility for diagnosis or treatment");
        } else if (dataarray.getBenefit().equals("Dental")) {
            holder.iv_Image.setImageResource(R.drawable.ic_benefit_dental);
            holder.tvContent.setText("A relating to the teeth or dentistry");
        } else if (dataarray.getBenefit().equals("Optical")) {
            holder.iv_Image.setImageResource(R.drawable.ic_benefit_optical);
            holder.tvContent.setText("of or relating to the science of optics; of or relating to vision : visual ; visible");
        } else if (dataarray.getBenefit().equals("Maternity")) {
            holder.iv_Image.setImageResource(R.drawable.ic_benefit_maternity);
        } else if (dataarray.getBenefit().toLowerCase().equals("top")) {
            holder.iv_Image.setImageResource(R.drawable.ic_benefit_top);
        } else if (dataarray.getBenefit().toLowerCase().equals("eap")) {
            holder.iv_Image.setImageResource(R.drawable.ic_benefit_eap);
        } else if (dataarray.getBenefit().toLowerCase().equals("op365")) {
            holder.iv_Image.setImageResource(R.drawable.ic_benefit_op365);
        } else if (dataarray.getBenefit().toLowerCase().equals("medivac")) {
            holder.iv_Image.setImageResource(R.drawable.ic_benefit_medivac);
        }else if (dataarray.getBenefit().toLowerCase().equals("flexi benefit")) {
            holder.iv_Image.setImageResource(R.drawable.ic_benefit_flex);
        } else if (dataarray.getBenefit().toLowerCase().equals("add (additional benefit)")) {
            holder.iv_Image.setImageResource(R.drawable.ic_benefit_inpatient);
        } else {
            holder.iv_Image.setImageResource(R.drawable.ic_other_benefit);
        }

        holder.lParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DetailBenefitActivity.class);
                // The membership identifiers are read from the tab activity when the row is
                // tapped, not when it is bound, so they reflect its datamembership at that moment.
                intent.putExtra("pno",benefit_fragment.tabActivity.datamembership.getPno().toString());
                intent.putExtra("memberno",benefit_fragment.tabActivity.datamembership.getMemberno());
                intent.putExtra("classno",benefit_fragment.tabActivity.datamembership.getClassId());
                intent.putExtra("policyno",benefit_fragment.tabActivity.datamembership.getPolicyNo());
                intent.putExtra("benefit",dataarray.getBenefit());
                intent.putExtra("mno",benefit_fragment.tabActivity.datamembership.getMno());
                activity.startActivity(intent);
                benefit_fragment.tabActivity.setOveridePendingTransisi(activity);

            }

        });
        return vi;
    }

    @Override
    public int getCount() {
        // Logs the row count each time the list asks for it.
        Log.e("list_member", DataFragmentBenefitArrayList.size() + "");
        return DataFragmentBenefitArrayList.size();
    }

    @Override
    public DataFragmentBenefit getItem(int position) {
        return DataFragmentBenefitArrayList.get(position);
    }

    @Override
    public long getItemId(int pos) {
        // Row ids come from the item's hashCode, so two items with equal hash codes share an id.
        return DataFragmentBenefitArrayList.get(pos).hashCode();
    }

    static class ViewHolder {
        ImageView iv_Image;
        TextView tv_Title, tvContent;
        LinearLayout lParent;

        ViewHolder(View v) {
            iv_Image = v.findViewById(R.id.iv_Image);
            tv_Title = v.findViewById(R.id.tv_Title);
            tvContent = v.findViewById(R.id.tvContent);
            lParent = v.findViewById(R.id.lParent);
        }
    }
}
