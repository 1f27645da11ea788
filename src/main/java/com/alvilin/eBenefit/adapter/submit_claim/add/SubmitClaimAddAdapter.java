/*
 * Binds a claim's attached images into a list whose final row always becomes an add-photo tile.
 * Each bind sets visibilities in a fixed order: first the leading spacer by first position, then
 * the camera card against the image card by last position, then the image card's content by
 * whether the item holds an image. Images are loaded through LoadImage together with a
 * SkeletonGroup, and taps are first checked against the activity's permission state.
 */
package com.alvilin.eBenefit.adapter.submit_claim.add;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.submitclaim.add.SubmitClaimAddActivity;
import com.alvilin.eBenefit.model.submit_claim.add.SubmitClaimAdd;
import com.alvilin.eBenefit.util.LoadImage;
import com.alvilin.eBenefit.util.See;
import com.tuyenmonkey.mkloader.MKLoader;

import io.rmiri.skeleton.SkeletonGroup;

import java.util.List;

public class SubmitClaimAddAdapter extends RecyclerView.Adapter<SubmitClaimAddAdapter.MyViewHolder> {
    private List<SubmitClaimAdd> documents;
    private SubmitClaimAddActivity context;

    public SubmitClaimAddAdapter(SubmitClaimAddActivity context, List<SubmitClaimAdd> documents) {
        this.context = context;
        this.documents = documents;
    }

    /**
     * Holds the views of one row; spView, cvCardAddCamera, cvCard and lAddPhoto are switched per
     * position in onBindViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImage;
        SkeletonGroup skGroup;
        Space spView;
        MKLoader pbLoading;
        CardView cvCard;
        LinearLayout lAddPhoto;
        CardView cvCardAddCamera;
        public MyViewHolder(View view) {
            super(view);
            ivImage = (ImageView) view.findViewById(R.id.ivImage);
            skGroup = (SkeletonGroup) view.findViewById(R.id.skGroup);
            spView = (Space) view.findViewById(R.id.spView);
            pbLoading = (MKLoader) view.findViewById(R.id.pbLoading);
            cvCard = (CardView) view.findViewById(R.id.cvCard);
            lAddPhoto = (LinearLayout) view.findViewById(R.id.lAddPhoto);
            cvCardAddCamera = (CardView) view.findViewById(R.id.cvCardAddCamera);
        }

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_submit_claim_add, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final SubmitClaimAdd item = documents.get(position);
        LoadImage image = new LoadImage(context);
        // Only the first row shows the spacer. The else branch is needed because recycled holders
        // keep their old visibility.
        if (position ==0){
            holder.spView.setVisibility(View.VISIBLE);
        }else {
            holder.spView.setVisibility(View.GONE);
        }

        See.logE("itemFileAddId",""+item.getId());
        // The last row becomes the camera tile. With three items, position 2 shows cvCardAddCamera
        // and hides cvCard. With a single item, position 0 is both first and last, so it gets both
        // the spacer and the camera tile.
        if (position == getItemCount()-1){
            holder.cvCardAddCamera.setVisibility(View.VISIBLE);
            holder.cvCard.setVisibility(View.GONE);
            holder.lAddPhoto.setVisibility(View.VISIBLE);
        }else {
            holder.cvCardAddCamera.setVisibility(View.GONE);
            holder.cvCard.setVisibility(View.VISIBLE);
            holder.lAddPhoto.setVisibility(View.GONE);
        }

        // This check runs after the last-row check and can override lAddPhoto: a last row whose
        // item has an image hides it again. getImage() must not be null, since equals is called on
        // it.
        if (item.getImage().equals("")){
            holder.skGroup.setVisibility(View.GONE);
            holder.lAddPhoto.setVisibility(View.VISIBLE);
            holder.cvCard.setCardBackgroundColor(context.getResources().getColor(R.color.color_bg_gray));

        }else {
            holder.cvCard.setCardBackgroundColor(context.getResources().getColor(R.color.white));
            holder.skGroup.setVisibility(View.VISIBLE);
            holder.lAddPhoto.setVisibility(View.GONE);
            image.LoadImagePicassoWithSkeletonGroup(item.getImage(),holder.ivImage,holder.skGroup,basePathDev());
        }

        //item onClick
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the activity's shouldShowPermission() returns true.
                if (context.shouldShowPermission()){
                    return;
                }else {
                    if (item.getImage().equals("")){
                    }else{
                    }
                }
            }
        });
    }
    /**
     * Compares two fixed URL literals that differ, so it returns false on every call. That value
     * is passed as the last argument to the image loader.
     */
    public boolean basePathDev(){
        String base = "https://api.benefits.example:4460/public/api/";
        String devBase = "https://demo-api.benefits.example:4442/public/api/";
        boolean status ;
        if (base.equals(devBase)){
            status = true;
        }else {
            status =false;
        }
        return status;
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }
}
