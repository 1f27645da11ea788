/*
 * Shows one image row per string in the list, passing each row's ImageView and SkeletonGroup to
 * LoadImage. The strings set only the row count; every row loads the same fixed image URL.
 */
package com.alvilin.eBenefit.adapter.submit_claim.detail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.util.LoadImage;

import io.rmiri.skeleton.SkeletonGroup;

import java.util.List;

public class SubmitClaimPDFDetailAdapter extends RecyclerView.Adapter<SubmitClaimPDFDetailAdapter.MyViewHolder> {
    private List<String> documents;
    private Activity context;

    public SubmitClaimPDFDetailAdapter(Activity context, List<String> documents) {
        this.context = context;
        this.documents = documents;
    }

    /**
     * Holds the image view and the skeleton group, and both are handed to LoadImage when the row
     * is bound.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImage;
        SkeletonGroup skGroup;
        public MyViewHolder(View view) {
            super(view);
            ivImage = (ImageView) view.findViewById(R.id.ivImage);
            skGroup = (SkeletonGroup) view.findViewById(R.id.skGroup);
        }

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_submit_claim_pdf, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final String item = documents.get(position);
        LoadImage image = new LoadImage(context);
        // Each row gets the same fixed URL regardless of its string; the last argument comes from
        // basePathDev().
        image.LoadImagePicassoWithSkeletonGroup("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/no_image.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",holder.ivImage,holder.skGroup,basePathDev());
    }

    /**
     * Returns false on every call: the two fixed URL literals differ, so equals never matches and
     * the loader always receives false.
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

    /**
     * The row count equals the number of strings, so an empty list shows no rows.
     */
    @Override
    public int getItemCount() {
        return documents.size();
    }
}
