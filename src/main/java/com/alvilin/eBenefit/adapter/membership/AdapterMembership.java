/*
 * Displays a list of memberships as cards, one row per entry, each showing the member's name,
 * product, validity period, member number and a coloured status badge. The list read by getCount,
 * getItem and getView is the adapter's own field, set by the constructor and replaced by
 * setFilter. Taps depend on isMemberCard. When it is false, a card tap opens TabActivity with the
 * whole Membership as JSON. When it is true, or when the barcode is tapped, goToMemberCard opens
 * the card detail screen, unless the card number marks the membership as disabled, in which case
 * dialogMemberDisable shows a notice.
 */
package com.alvilin.eBenefit.adapter.membership;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.activity.membercard.MemberCardDetailActivity;
import com.alvilin.eBenefit.activity.membership.TabActivity;
import com.alvilin.eBenefit.model.membership.Membership;

import java.util.ArrayList;
import java.util.List;

public class AdapterMembership extends ArrayAdapter<Membership> {


    private LayoutInflater inflater;
    private Activity activity;
    private List<Membership> MembershipArrayList;
    private int layoutId;
    String string = "FromList";
    BaseActivity membershipActivity;
    String searchText = "";
    Boolean isMemberCard;

    /**
     * The host BaseActivity is kept for its transition and dialog helpers. isMemberCard stays
     * fixed for the adapter's life and chooses what each card tap does in getView.
     */
    public AdapterMembership(final Activity a, List<Membership> objects, BaseActivity membershipActivity, Boolean isMemberCard) {


        super(a, R.layout.adapter_membership, objects);

        Boolean isDisable = false;
        activity = a;
        MembershipArrayList = objects;
        this.membershipActivity = membershipActivity;
        this.isMemberCard = isMemberCard;
        // The inflater comes from the passed Activity, so rows are built with that activity's
        // theme.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Copies results into a fresh list, so later changes to the caller's list do not reach the
     * adapter. The copy replaces only this adapter's field; the base ArrayAdapter keeps the list
     * given to the constructor, and the overridden getCount and getItem read the copy.
     */
    public void setFilter(List<Membership> results, String string) {
        MembershipArrayList = new ArrayList<>();
        MembershipArrayList.addAll(results);
        searchText = string;
        notifyDataSetChanged();
    }


    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as is; only a null convertView is inflated.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.adapter_membership, null);

        // A new holder is built on every call, so each child view is looked up again even for
        // recycled rows.
        final ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);

        final Membership item = MembershipArrayList.get(position);

        holder.tv_Name.setText(item.getMemberName());
        holder.tv_Golongan.setText(item.getProduct() != null ? item.getProduct() : "");
        holder.tv_Tanggal.setText(item.getStartDt() + " - " + item.getEndDt());
        holder.tv_Nomember.setText("Member No : " + item.getMemberno());
        Boolean isDisable = false;
        // In member-card mode a card tap opens the card itself rather than a detail screen, so the
        // arrow that points to details is hidden.
        if (isMemberCard) {
            holder.vArrowDetail.setVisibility(View.GONE);
        } else {
            holder.vArrowDetail.setVisibility(View.VISIBLE);
        }

        // Needs a non-null card number. A number such as "80012345" marks the row as disabled and
        // "90012345" does not. In both cases the main card is shown and the disabled-style card is
        // hidden; the flag only changes what taps do.
        if (item.getCardNo().startsWith("800")) {

            isDisable = true;
            holder.cardview.setVisibility(View.VISIBLE);
            holder.cvDisable.setVisibility(View.GONE);

        } else {

            isDisable = false;
            holder.cardview.setVisibility(View.VISIBLE);
            holder.cvDisable.setVisibility(View.GONE);
        }
        //status
        setStatusCard(holder.rlStatus, holder.tvStatus, item.getActiveStatus() != null ? item.getActiveStatus() : "");

        // Lambdas can capture only effectively final locals, and isDisable is assigned in two
        // branches, so its value is copied here for the listeners below.
        Boolean finalIsDisable = isDisable;
        // In details mode the tapped Membership is serialised whole under the "json" extra, and
        // the host activity's transition helper runs after startActivity. In member-card mode a
        // disabled row shows the notice instead of the card.
        holder.cardview.setOnClickListener(view -> {
            if (!isMemberCard) {

                Intent intent = new Intent(activity, TabActivity.class);
                intent.putExtra("json", new Gson().toJson(item));
                activity.startActivity(intent);
                membershipActivity.setOveridePendingTransisi(activity);
            } else {

                if (!finalIsDisable) {

                    goToMemberCard(item, isMemberCard);
                } else {

                    dialogMemberDisable();
                }
            }
        });

        // Repeats the main card's behaviour, so a tap gives the same result whichever card variant
        // is visible.
        holder.cvDisable.setOnClickListener(view -> {
            if (!isMemberCard) {

                Intent intent = new Intent(activity, TabActivity.class);
                intent.putExtra("json", new Gson().toJson(item));
                activity.startActivity(intent);
                membershipActivity.setOveridePendingTransisi(activity);
            } else {

                if (!finalIsDisable) {

                    goToMemberCard(item, isMemberCard);
                } else {

                    dialogMemberDisable();
                }
            }
        });

        // The barcode ignores isMemberCard: it always opens the card detail, unless the row is
        // disabled.
        holder.iv_Barcode.setOnClickListener(view -> {
            if (finalIsDisable) {

                dialogMemberDisable();
            } else {
                goToMemberCard(item, isMemberCard);
            }
        });

        holder.lMemberCard.setOnClickListener(view -> {
        });

        holder.tvNameDisable.setText(item.getMemberName());
        // The disabled-style card shows the class number where the main card shows the product.
        holder.tvGolonganDisable.setText(item.getClassNo());
        holder.tvTanggalDisable.setText(item.getStartDt() + " - " + item.getEndDt());
        holder.tvNoMemberDisable.setText("Member No : " + item.getMemberno());


        return convertView;
    }

    /**
     * From API level S_V2 upward the detail screen opens at once. On older levels, storage read
     * and write permissions are requested through TedPermission, and the screen opens only from
     * onPermissionGranted. Both paths send the same extras, with the card type under both
     * "cardtype" and "card_type". The VIP flag becomes true only when the text is "true", ignoring
     * case; null or any other text gives false.
     */
    private void goToMemberCard(Membership item, Boolean isMemberCard) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            {
                Intent membercard = new Intent(activity, MemberCardDetailActivity.class);
                membercard.putExtra("cardno_membership", item.getCardNo());
                membercard.putExtra("from_membership", true);
                membercard.putExtra("product_member", item.getProduct());
                membercard.putExtra("from_membercard", isMemberCard);
                membercard.putExtra("vip_member", Boolean.parseBoolean(item.getVIPMember()));
                membercard.putExtra("cardno_halodoc", item.getCardNo_Halodoc());
                membercard.putExtra("cardno_op365", item.getCardNo_OP365());
                membercard.putExtra("member_name", item.getMemberName());
                membercard.putExtra("company", item.getCompany());
                membercard.putExtra("cardno_medivac", item.getCardNo_Medivac());
                membercard.putExtra("cardtype", item.getCardType());
                membercard.putExtra("cardno_eap", item.getCardNo_EAP());
                membercard.putExtra("card_type", item.getCardType());
                membercard.putExtra("member_no", item.getMemberno());
                activity.startActivity(membercard);
            }
        } else {

            PermissionListener permissionListener = new PermissionListener() {
                @Override
                public void onPermissionGranted() {

                    Intent membercard = new Intent(activity, MemberCardDetailActivity.class);
                    membercard.putExtra("cardno_membership", item.getCardNo());
                    membercard.putExtra("from_membership", true);
                    membercard.putExtra("product_member", item.getProduct());
                    membercard.putExtra("from_membercard", isMemberCard);
                    membercard.putExtra("vip_member", Boolean.parseBoolean(item.getVIPMember()));
                    membercard.putExtra("cardno_halodoc", item.getCardNo_Halodoc());
                    membercard.putExtra("cardno_op365", item.getCardNo_OP365());
                    membercard.putExtra("member_name", item.getMemberName());
                    membercard.putExtra("company", item.getCompany());
                    membercard.putExtra("cardno_medivac", item.getCardNo_Medivac());
                    membercard.putExtra("cardtype", item.getCardType());
                    membercard.putExtra("cardno_eap", item.getCardNo_EAP());
                    membercard.putExtra("card_type", item.getCardType());
                    membercard.putExtra("member_no", item.getMemberno());
                    activity.startActivity(membercard);
                }

                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                }
            };


            TedPermission.create()
                    .setPermissionListener(permissionListener)
                    .setRationaleMessage("We need permission for find Your Storage")
                    .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).check();
        }
    }

    private void dialogMemberDisable() {

        // The dialog is built by the host activity from the not-active layout, centred. Its OK
        // button does nothing but close it.
        Dialog dialog = membershipActivity.setDialog(R.layout.dialog_membership_menu_not_active, Gravity.CENTER, true);
        Button btnOke = (Button) dialog.findViewById(R.id.btnOke);
        btnOke.setOnClickListener(e -> {

            dialog.dismiss();
        });


    }

    /**
     * Only the exact, case-sensitive texts "Active" and "Expired" get their own colours. Anything
     * else, including a null status passed in as empty, shows "Inactive". The row background must
     * be a GradientDrawable or the cast throws, and only this row's mutated copy is recoloured.
     */
    private void setStatusCard(RelativeLayout bg, TextView textView, String status) {

        GradientDrawable gradientDrawable = (GradientDrawable) bg.getBackground().mutate();

        if (status.equals("Active")) {
            gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.blue_bg_info));
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.blueD6));
            textView.setText(status);
        } else if (status.equals("Expired")) {
            gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.whiteF3));
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.red600));
            textView.setText(status);
        } else {
            gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.white0F3));
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.black_32));
            textView.setText("Inactive");
        }


    }

    /**
     * Logs the list size at error level each time the list view asks for the count.
     */
    public int getCount() {
        Log.e("list_member", MembershipArrayList.size() + "");
        return this.MembershipArrayList.size();
    }

    public Membership getItem(int position) {
        return MembershipArrayList.get(position);
    }

    /**
     * Ids follow Membership's hashCode, so two equal entries get the same id.
     */
    public long getItemId(int position) {
        return MembershipArrayList.get(position).hashCode();
    }


    /**
     * Holds views for both the main card and the disabled-style card, since getView fills and
     * wires both for every row.
     */
    static class ViewHolder {

        TextView tv_Name, tv_Golongan, tv_Tanggal, tv_Nomember, tvStatus,
                tvNameDisable, tvGolonganDisable, tvTanggalDisable, tvNoMemberDisable;

        ImageView iv_Barcode, ivMemberDetail;
        CardView cardview, cvDisable;
        RelativeLayout rlStatus;
        LinearLayout lMemberCard, vArrowDetail;

        ViewHolder(View parent) {
            tv_Name = parent.findViewById(R.id.tv_Name);
            tv_Golongan = parent.findViewById(R.id.tv_Golongan);
            tv_Tanggal = parent.findViewById(R.id.tv_Tanggal);
            iv_Barcode = parent.findViewById(R.id.iv_Barcode);
            tv_Nomember = parent.findViewById(R.id.tv_Nomember);
            cardview = parent.findViewById(R.id.cardview);
            tvStatus = parent.findViewById(R.id.tvStatus);
            rlStatus = parent.findViewById(R.id.rlStatus);
            ivMemberDetail = parent.findViewById(R.id.ivMemberDetail);

            //disable
            tvNameDisable = parent.findViewById(R.id.tvNameDisable);
            tvGolonganDisable = parent.findViewById(R.id.tvGolonganDisable);
            tvTanggalDisable = parent.findViewById(R.id.tvTanggalDisable);
            tvNoMemberDisable = parent.findViewById(R.id.tvNoMemberDisable);
            cvDisable = parent.findViewById(R.id.cvDisable);
            lMemberCard = parent.findViewById(R.id.lMemberCard);
            vArrowDetail = parent.findViewById(R.id.vArrowDetail);

        }
    }


}
