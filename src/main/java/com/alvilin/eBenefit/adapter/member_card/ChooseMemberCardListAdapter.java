/*
 * Shows member cards for the user to pick from, one row per MemberCardMaster. Each row's
 * background image comes from that item's card. The name, card number and company text come from
 * the hosting activity's memberCard, so that text is the same on every row. At bind time the
 * activity's basePathDev decides how the image is loaded, and a tap passes the row's item to the
 * activity's dialogChooseMemberCard.
 */
package com.alvilin.eBenefit.adapter.member_card;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.membercard.ChooseMemberCardActivity;
import com.alvilin.eBenefit.helper.PicassoHelper;
import com.alvilin.eBenefit.helper.TextHelper;
import com.alvilin.eBenefit.model.member_card.MemberCardMaster;
import com.alvilin.eBenefit.util.LoadImage;
import com.squareup.picasso.Callback;

import io.rmiri.skeleton.SkeletonGroup;

import java.util.List;

public class ChooseMemberCardListAdapter extends RecyclerView.Adapter<ChooseMemberCardListAdapter.MyViewHolder> {
    private Activity context;
    private List<MemberCardMaster> memberCardMasters;
    /**
     * Overwritten on every bind from the activity's memberCard, so it holds only the value
     * computed for the most recently bound row; it starts as an empty string.
     */
    private String companyName = "";
    /**
     * Host activity that supplies basePathDev, memberCard and the dialog that handles a tapped
     * card.
     */
    ChooseMemberCardActivity chooseMemberCardActivity;

    public ChooseMemberCardListAdapter(Activity context, List<MemberCardMaster> memberCardMasters, ChooseMemberCardActivity chooseMemberCardActivity) {
        this.context = context;
        this.memberCardMasters = memberCardMasters;
        this.chooseMemberCardActivity = chooseMemberCardActivity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_member_card, parent, false);
        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final MemberCardMaster item = memberCardMasters.get(position);

        LoadImage loadImage = new LoadImage(context);
        // When basePathDev is true, the card URL is loaded directly through PicassoHelper. Both
        // callbacks stop and hide the skeleton, so a failed download still reveals the row instead
        // of leaving the placeholder running. Otherwise LoadImage handles the load and is passed
        // false.
        if (chooseMemberCardActivity.basePathDev()){
            PicassoHelper.getInstance(context).load(item.getCard()).into(holder.ivBackground, new Callback() {
                @Override
                public void onSuccess() {
                    holder.skeletonGroup.finishAnimation();
                    holder.skeletonGroup.setShowSkeleton(false);

                }

                @Override
                public void onError() {
                    holder.skeletonGroup.finishAnimation();
                    holder.skeletonGroup.setShowSkeleton(false);
                }
            });
        }else{
            loadImage.LoadImagePicassoWithSkeletonGroup(item.getCard(), holder.ivBackground, holder.skeletonGroup, chooseMemberCardActivity.basePathDev());

        }

        // Each text field is set in its own try block, so an exception on one field is printed and
        // the remaining fields are still bound.
        try{
            TextHelper.setTextUtil(holder.tvName, chooseMemberCardActivity.memberCard.getMemberName());
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            TextHelper.setTextUtil(holder.tvNumber, chooseMemberCardActivity.memberCard.getCardNo());
        }catch (Exception e){
            e.printStackTrace();
        }

        // Uses the subcompany unless it is an empty string, and then falls back to the company;
        // for example, subcompany "" and company "X" shows "X".
        companyName = chooseMemberCardActivity.memberCard.getSubCompany().isEmpty() ? chooseMemberCardActivity.memberCard.getCompany() : chooseMemberCardActivity.memberCard.getSubCompany();
        try {
            TextHelper.setTextUtil(holder.tvCompanyName, companyName);
        }catch (Exception e){
            e.printStackTrace();
        }

        holder.cvParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseMemberCardActivity.dialogChooseMemberCard(item);
            }
        });


    }

    @Override
    public int getItemCount() {
        return memberCardMasters.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tvNumber, tvName, tvCompanyName;
        SkeletonGroup skeletonGroup;
        ImageView ivBackground;
        LinearLayout cvParent;
        public MyViewHolder(View itemView) {
            super(itemView);
            tvNumber = (TextView)itemView.findViewById(R.id.tvNumber);
            tvName = (TextView)itemView.findViewById(R.id.tvName);
            skeletonGroup = (SkeletonGroup) itemView.findViewById(R.id.skeletonGroup);
            ivBackground = (ImageView)itemView.findViewById(R.id.ivBackground);
            cvParent = (LinearLayout) itemView.findViewById(R.id.cvParent);
            tvCompanyName = (TextView) itemView.findViewById(R.id.tvCompanyName);

        }
    }
}
