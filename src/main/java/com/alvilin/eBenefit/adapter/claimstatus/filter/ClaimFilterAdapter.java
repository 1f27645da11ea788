/*
 * Shows each claim-type filter entry as a RecyclerView row with a title, an icon picked from the
 * claim name and a checkbox. Checkbox changes and row taps are written to the activity's
 * claimFilters list, indexed by the same adapter position as this adapter's own list, so the
 * activity reads the chosen filters from claimFilters rather than from here.
 */
package com.alvilin.eBenefit.adapter.claimstatus.filter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.claimstatus.filter.ClaimStatusFilterActivity;
import com.alvilin.eBenefit.model.claim_status_filter.ClaimStatusFilter;

import java.util.List;

public class ClaimFilterAdapter extends RecyclerView.Adapter<ClaimFilterAdapter.MyViewHolder> {
  private List<ClaimStatusFilter> claimStatusList;
  private Activity context;
  /**
   * Owner of the claimFilters list that both listeners below update.
   */
  ClaimStatusFilterActivity mainActivity;

  /**
   * View holder class
   */
  public class MyViewHolder extends RecyclerView.ViewHolder {
    ImageView iv_Image;
    TextView tv_Title;
    LinearLayout lParent;
    CheckBox checkBox;

    public MyViewHolder(View view) {
      super(view);
      iv_Image = view.findViewById(R.id.iv_Image);
      tv_Title = view.findViewById(R.id.tv_Title);
      lParent = view.findViewById(R.id.lParent);
      checkBox = view.findViewById(R.id.checkBox);

    }
  }

  public ClaimFilterAdapter(Activity context, List<ClaimStatusFilter> claimStatusList, ClaimStatusFilterActivity mainActivity) {
    this.context = context;
    this.claimStatusList = claimStatusList;
    this.mainActivity = mainActivity;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_claim_status_filter, parent, false);

    return new MyViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(final MyViewHolder holder, final int position) {
    final ClaimStatusFilter another = claimStatusList.get(position);
    holder.tv_Title.setText(another.getClaim());

    // Only these four exact claim names pick an icon; any other name sets none, so the ImageView
    // keeps whatever the layout or an earlier binding gave it.
    if (another.getClaim().equals("Inpatient"))
    {
      holder.iv_Image.setImageResource(R.drawable.ic_inpatient);
    }
    else if (another.getClaim().equals("Outpatient"))
    {
      holder.iv_Image.setImageResource(R.drawable.ic_outpatient);
    }
    else if (another.getClaim().equals("Dental"))
    {
      holder.iv_Image.setImageResource(R.drawable.ic_dental);
    }
    else if (another.getClaim().equals("Optical"))
    {
      holder.iv_Image.setImageResource(R.drawable.ic_optical);
    }

    // The holder may be recycled, so its old listener is removed first; otherwise setChecked below
    // would fire the previous row's listener and write this row's state into that row's entry.
    holder.checkBox.setOnCheckedChangeListener(null);
    holder.checkBox.setChecked(another.isCheck());


    holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // position is captured at bind time, so the update goes to the entry shown in this row
        // when it was bound.
        mainActivity.claimFilters.get(position).setCheck(isChecked);
      }
    });

    holder.lParent.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // The toggle reads the state from the bound item, and setChecked also fires the listener
        // above, which writes the same value to claimFilters.
        if (another.isCheck())
        {
          holder.checkBox.setChecked(false);
          mainActivity.claimFilters.get(position).setCheck(false);
        }
        else
        {
          holder.checkBox.setChecked(true);
          mainActivity.claimFilters.get(position).setCheck(true);
        }

      }
    });
  }

  @Override
  public int getItemCount() {
    return claimStatusList.size();
  }



}
