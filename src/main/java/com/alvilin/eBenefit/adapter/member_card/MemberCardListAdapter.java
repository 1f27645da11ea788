/*
 * Lists the user's member cards, one row per MemberCardList, each showing the card image, card
 * number and member name. Image loading goes to LoadImage along with the activity's basePathDev
 * flag. Tapping a row serializes that item to JSON with Gson and opens MemberCardDetailActivity
 * through the owning activity, so the result comes back to that activity.
 */
package com.alvilin.eBenefit.adapter.member_card;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.membercard.MemberCardActivity;
import com.alvilin.eBenefit.activity.membercard.MemberCardDetailActivity;
import com.alvilin.eBenefit.model.member_card.MemberCardList;
import com.alvilin.eBenefit.util.LoadImage;

import io.rmiri.skeleton.SkeletonGroup;

import java.util.List;

public class MemberCardListAdapter extends RecyclerView.Adapter<MemberCardListAdapter.MyViewHolder> {

    private Activity context;
    private List<MemberCardList> memberCardLists;
    /**
     * Owning activity: it supplies basePathDev at bind time and starts the detail screen, so its
     * onActivityResult receives the outcome.
     */
    private MemberCardActivity memberCardActivity;

    public MemberCardListAdapter(Activity context, List<MemberCardList> memberCardLists, MemberCardActivity memberCardActivity) {
        this.context = context;
        this.memberCardLists = memberCardLists;
        this.memberCardActivity = memberCardActivity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_member_card_new_design, parent, false);
        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final MemberCardList item = memberCardLists.get(position);

        LoadImage loadImage = new LoadImage(context);
        // The row's skeleton group is passed to LoadImage with the target view and the basePathDev
        // flag, which is read fresh on each bind.
        loadImage.LoadImagePicassoWithSkeletonGroup(item.getMemberCard(), holder.ivBackground, holder.skeletonGroup, memberCardActivity.basePathDev());
        holder.tvNumber.setText(item.getCardNo());
        holder.tvName.setText(item.getMemberName());

        holder.cvParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole item travels as a JSON string under the "json" extra, so the detail
                // screen must parse it back into the same model. Request code 5 identifies this
                // launch when the result returns to memberCardActivity.
                Intent intent = new Intent(memberCardActivity, MemberCardDetailActivity.class);
                intent.putExtra("json", new Gson().toJson(item));
                memberCardActivity.startActivityForResult(intent, 5);
            }
        });


    }

    @Override
    public int getItemCount() {
        return memberCardLists.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tvNumber, tvName;

        CardView cvParent;
        SkeletonGroup skeletonGroup;
        ImageView ivBackground;

        public MyViewHolder(View itemView) {
            super(itemView);
            skeletonGroup = (SkeletonGroup) itemView.findViewById(R.id.skeletonGroup);
            ivBackground = (ImageView) itemView.findViewById(R.id.ivBackground);
            cvParent = (CardView) itemView.findViewById(R.id.cvParent);
            tvNumber = (TextView)itemView.findViewById(R.id.tvNumber);
            tvName = (TextView)itemView.findViewById(R.id.tvName);

        }
    }
}
