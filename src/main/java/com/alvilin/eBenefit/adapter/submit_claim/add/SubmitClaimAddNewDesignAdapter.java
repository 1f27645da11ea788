/*
 * Lists extra claim photos as named rows, each with a delete icon, and a tap on a row opens a
 * preview. Deletion goes through a confirmation dialog that edits the activity's dataClaimAdd list
 * and refreshes the activity's adapter field, so this adapter relies on the activity holding both.
 * Row names come from position alone, not from the stored file.
 */
package com.alvilin.eBenefit.adapter.submit_claim.add;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.preview_image.PreviewImageActivity;
import com.alvilin.eBenefit.activity.submitclaim.add.SubmitClaimAddActivity;
import com.alvilin.eBenefit.model.submit_claim.add.SubmitClaimAdd;
import com.alvilin.eBenefit.util.LoadImage;

import java.util.List;

public class SubmitClaimAddNewDesignAdapter extends RecyclerView.Adapter<SubmitClaimAddNewDesignAdapter.MyViewHolder> {
    private List<SubmitClaimAdd> documents;
    private SubmitClaimAddActivity context;

    public SubmitClaimAddNewDesignAdapter(SubmitClaimAddActivity context, List<SubmitClaimAdd> documents) {
        this.context = context;
        this.documents = documents;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        ImageView ivDelete;

        public MyViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvName);
            ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
        }

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_submit_add_pdf_new_design, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final SubmitClaimAdd item = documents.get(position);
        LoadImage image = new LoadImage(context);

        // Names are one-based: position 0 shows img-additional-photo-1.jpg and position 2 shows
        // img-additional-photo-3.jpg. After a delete the rows rebind, so the names shift down and
        // stay continuous.
        holder.tvName.setText("img-additional-photo-"+(position+1)+".jpg");
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time. The notifyDataSetChanged call after a
                // removal rebinds all rows, so later taps get current indexes.
                dialogDelete(position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview screen receives the item's path under the extra key "image". The
                // activity's transition is applied right after startActivity.
                Intent intent = new Intent(context,PreviewImageActivity.class);
                intent.putExtra("image",item.getPath());
                context.startActivity(intent);
                context.setOveridePendingTransisi(context);
            }
        });
    }
    /**
     * Returns false on every call because the two fixed literals never match.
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
     * Shows a confirmation dialog for removing the row at pos. Cancel only dismisses it; yes
     * dismisses it, removes the entry and refreshes the list.
     */
    public void dialogDelete(int pos){
        final Dialog dialog = new Dialog(context);
        // The no-title feature must be requested before setContentView. The transparent background
        // lets the layout's own shape show in place of the default window frame.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_submit_pdf_delete_file);

        CardView lCancel = (CardView) dialog.findViewById(R.id.lCancel);
        CardView lYes = (CardView) dialog.findViewById(R.id.lYes);

        // The current window attributes are copied before resizing, so only width and height
        // change and all other attributes are kept.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        lCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        lYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Removal acts on context.dataClaimAdd and context.submitClaimAddNewDesignAdapter,
                // not on this.documents. The row disappears only when those fields refer to this
                // adapter's list and to this adapter.
                context.dataClaimAdd.remove(pos);
                context.submitClaimAddNewDesignAdapter.notifyDataSetChanged();
            }
        });


        dialog.show();
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }
}
