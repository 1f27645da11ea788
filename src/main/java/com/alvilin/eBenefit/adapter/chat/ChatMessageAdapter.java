/*
 * Displays chat messages in a list, choosing for each message between a one-line end-of-chat
 * notice and a message bubble. The user's own messages (isMine 1) get a dark bubble with white
 * text, pushed right by padding; all other messages get a light bubble pushed left. A progress
 * icon shows until isSent is 1. A row tap reaches the listener set with setOnClickItem only when
 * DBS holds a non-empty session id and the message's isSent is -1. Item ids and view types both
 * equal the position.
 */
package com.alvilin.eBenefit.adapter.chat;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.model.chat.ChatMessage;
import com.alvilin.eBenefit.util.DateTimeMasker;
import com.alvilin.eBenefit.util.Dpx;

import java.util.List;

public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.ViewHolder> {

    /**
     * The list is held by reference, and binding and getItemCount read it directly, so callers
     * must notify the adapter after changing it.
     */
    private List<ChatMessage> messages;
    private Context context;
    private OnClickItem onClickItem;

    public interface OnClickItem {
        void onClick(int pos);
    }

    private Context getContext() {
        return context;
    }

    public ChatMessageAdapter(Context context, List<ChatMessage> messages) {
        this.messages = messages;
        this.context = context;
        // Stable ids are paired with getItemId below, which uses the position as the id.
        this.setHasStableIds(true); //set View ItemView have his own id
    }

    // Create new views, Its invoked by the layout manager.
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_message, viewGroup, false);
        return new ViewHolder(v);
    }


    // Replace the contents of a view, Its invoked by the layout manager.
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final ChatMessage message = messages.get(position);

        // isMine 2 marks an end-of-chat notice: the bubble is hidden and only the message text is
        // shown, in tvEndChat.
        if (message.getIsMine() == 2) {
            try {
                viewHolder.vBubble.setVisibility(View.GONE);
                viewHolder.tvEndChat.setVisibility(View.VISIBLE);
                viewHolder.tvEndChat.setText(message.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Each branch sets both visibilities, so a rebound holder never shows the bubble
                // and the notice together.
                viewHolder.vBubble.setVisibility(View.VISIBLE);
                viewHolder.tvEndChat.setVisibility(View.GONE);
                viewHolder.tvSender.setText(message.getSender());
                viewHolder.tvMessage.setText(message.getMessage());
                viewHolder.tvDate.setText(DateTimeMasker.rawPrettyChat(message.getCreatedAt()));
                // Any isSent value other than 1, including -1, keeps the progress icon visible.
                if (message.getIsSent() == 1) viewHolder.progress.setVisibility(View.INVISIBLE);
                else viewHolder.progress.setVisibility(View.VISIBLE);

                if (message.getIsMine() == 1) {
                    viewHolder.vBubble.setBackgroundResource(R.drawable.img_bubble_chat_blue_navy);

                    viewHolder.tvSender.setTextColor(Color.WHITE);
                    viewHolder.tvMessage.setTextColor(Color.WHITE);
                    viewHolder.tvDate.setTextColor(Color.WHITE);

                    viewHolder.vParentChat.setGravity(Gravity.RIGHT);
                    // Wide left padding (56dp) against 12dp on the right pushes own bubbles to the
                    // right. The else branch mirrors this for other senders.
                    viewHolder.vParent.setPadding(Dpx.dpToPx(56), Dpx.dpToPx(8), Dpx.dpToPx(12), Dpx.dpToPx(8));
                } else {
                    viewHolder.vBubble.setBackgroundResource(R.drawable.img_bubble_chat_blue_light);

                    viewHolder.tvSender.setTextColor(ContextCompat.getColor(context, R.color.color_text_blue));
                    viewHolder.tvMessage.setTextColor(ContextCompat.getColor(context, R.color.black));
                    viewHolder.tvDate.setTextColor(ContextCompat.getColor(context, R.color.color_text_blue));

                    viewHolder.vParentChat.setGravity(Gravity.LEFT);
                    viewHolder.vParent.setPadding(Dpx.dpToPx(12), Dpx.dpToPx(8), Dpx.dpToPx(56), Dpx.dpToPx(8));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The listener is reattached on every bind and captures this bind's message.
        // getAdapterPosition is read at click time, so the reported index reflects the holder's
        // current position.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItem != null) {
                    // The session id is read from DBS on each tap. An empty session id blocks the
                    // callback even when isSent is -1.
                    if (!DBS.with(context).getIdSession().isEmpty() && message.getIsSent() == -1) {
                        onClickItem.onClick(viewHolder.getAdapterPosition());
                    }
                }
            }
        });
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only reused for the
     * same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvSender, tvMessage, tvDate, tvEndChat;
        public LinearLayout vBubble, vParentChat;
        public FrameLayout vParent;
        public ImageView progress;

        public ViewHolder(View view) {
            super(view);
            tvSender = view.findViewById(R.id.tv_sender);
            tvMessage = view.findViewById(R.id.tv_message);
            tvDate = view.findViewById(R.id.tv_date);
            vBubble = view.findViewById(R.id.v_bubble);
            vParent = view.findViewById(R.id.v_parent);
            vParentChat = view.findViewById(R.id.v_parent_chat);
            progress = view.findViewById(R.id.progress);
            tvEndChat = view.findViewById(R.id.tv_end_chat);
        }
    }
}
