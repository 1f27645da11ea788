/*
 * Shows submitted claims as cards and opens a detail screen on tap. onBindViewHolder fills each
 * card from the claim at its position and puts a dash in any missing field. The description block
 * appears only when the claim's message has visible text. Holder looks up its views once when
 * created, so binding only sets text, visibility and the click listener.
 */
package com.alvilin.eBenefit.adapter.submit_claim.list;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.submitclaim.detail.SubmitClaimDetailActivity;
import com.alvilin.eBenefit.model.submit_claim.SubmitClaim;
import com.alvilin.eBenefit.util.DateTimeMasker;

import java.util.List;

/**
 * The user's submitted claims; a tap opens the claim's detail (the claim as JSON in extra
 * "data", which SubmitClaimDetailActivity reads).
 */
public class SubmitClaimListAdapter extends RecyclerView.Adapter<SubmitClaimListAdapter.Holder> {

    private final Activity activity;
    /**
     * The adapter reads this list directly, so changes made to it show only after the adapter is
     * notified.
     */
    private final List<SubmitClaim> claims;

    public SubmitClaimListAdapter(Activity activity, List<SubmitClaim> claims) {
        this.activity = activity;
        this.claims = claims;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_submit_claim_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SubmitClaim item = claims.get(position);
        holder.tvName.setText(text(item.getName()));
        holder.tvBenefit.setText(text(item.getBenefit()));
        // A null id shows a dash; otherwise String.valueOf turns the id into text.
        holder.tvClaimNo.setText(item.getId() == null ? "-" : String.valueOf(item.getId()));
        // Both dates use the same DateTimeMasker.changeAdmissionDate formatting. Only null is
        // caught here, so an empty date string still reaches the formatter.
        holder.tvAdmissionDate.setText(item.getLossdate() == null ? "-" : DateTimeMasker.changeAdmissionDate(item.getLossdate()));
        holder.tvSubmitDate.setText(item.getCreatedAt() == null ? "-" : DateTimeMasker.changeAdmissionDate(item.getCreatedAt()));
        // A message of only spaces counts as none, so the block is hidden rather than shown empty.
        boolean hasMessage = item.getMessage() != null && !item.getMessage().trim().isEmpty();
        holder.lDescription.setVisibility(hasMessage ? View.VISIBLE : View.GONE);
        // The text is reset even when the block is hidden, because a reused holder may still carry
        // a previous claim's message.
        holder.tvDescription.setText(hasMessage ? item.getMessage() : "");
        // The listener captures the item bound here, so a tap opens that claim rather than one
        // read again at click time.
        holder.cvParent.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SubmitClaimDetailActivity.class);
            intent.putExtra("data", new Gson().toJson(item));
            activity.startActivity(intent);
        });
    }

    /**
     * Null and empty both show as a dash. Text made only of spaces is shown as it is.
     */
    private static String text(String value) {
        return value == null || value.isEmpty() ? "-" : value;
    }

    @Override
    public int getItemCount() {
        return claims.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CardView cvParent;
        final LinearLayout lDescription;
        final TextView tvAdmissionDate, tvBenefit, tvClaimNo, tvDescription, tvName, tvSubmitDate;

        Holder(View v) {
            super(v);
            cvParent = v.findViewById(R.id.cvParent);
            lDescription = v.findViewById(R.id.lDescription);
            tvAdmissionDate = v.findViewById(R.id.tvAdmissionDate);
            tvBenefit = v.findViewById(R.id.tvBenefit);
            tvClaimNo = v.findViewById(R.id.tvClaimNo);
            tvDescription = v.findViewById(R.id.tvDescription);
            tvName = v.findViewById(R.id.tvName);
            tvSubmitDate = v.findViewById(R.id.tvSubmitDate);
        }
    }
}
