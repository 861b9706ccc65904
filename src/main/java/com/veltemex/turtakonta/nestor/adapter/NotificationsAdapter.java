/*
 * Turns a list of notification records into RecyclerView rows that all use one layout. Binding
 * fills the title and body and rewrites the creation time from the server's date-time pattern into
 * day/month/year. The status code "0" to "3" then decides which of the row's views show, including
 * the Yes/No pair that pending rows display. The inner ViewHolder reads the adapter's list and
 * listener directly, so a Yes or No tap reports the item at the holder's current position with
 * isAccepted true or false. A listener has to be set through SetOnItemClickListener before any
 * such tap.
 */
package com.veltemex.turtakonta.nestor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltemex.turtakonta.nestor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NotificationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private OnItemClickListener mItemClickListener;
    private ArrayList<Data> modelList;
    /**
     * The first formatter reads the server's 24-hour timestamp with seconds, and the second writes
     * only day, month and year separated by slashes. SimpleDateFormat is not thread-safe, so these
     * instances should be used only from the thread that binds rows.
     */
    private SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat localeDateFormat = new SimpleDateFormat("dd/MM/yyyy");

    public NotificationsAdapter(Context context, ArrayList<Data> modelList) {
        this.mContext = context;
        this.modelList = modelList;
    }

    /**
     * Swaps in the given list by reference and has RecyclerView rebind every row. Later changes
     * made to that same list show only after another notify call.
     */
    public void updateList(ArrayList<Data> modelList) {
        this.modelList = modelList;
        notifyDataSetChanged();
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notifications, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Text, date and every visibility are set on each bind, because RecyclerView hands back
     * recycled holders that still show another item's state.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            Data data = getItem(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.itemTxtTitle.setText(data.getTitle());
            viewHolder.itemTxtMessage.setText(data.getBody());

            // If parsing fails, the exception is only printed and the date view keeps whatever
            // text it held before, which can come from an earlier item.
            try {
                Date date = serverDateFormat.parse(data.getCreatedAt());
                viewHolder.txtDate.setText(localeDateFormat.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Each case sets the visibility of all six views, so a recycled row does not keep
            // another status's layout. A status outside "0" to "3" matches no case and leaves the
            // views as they were. A null status throws NullPointerException, because a switch on a
            // String calls hashCode on the value.
            switch (data.getStatus()) {
                case "0" : //pending
                    viewHolder.itemTxtStatus.setText("pending");
                    viewHolder.txtYes.setVisibility(View.VISIBLE);
                    viewHolder.txtNo.setVisibility(View.VISIBLE);

                    viewHolder.txtDate.setVisibility(View.GONE);
                    viewHolder.itemTxtStatus.setVisibility(View.VISIBLE);
                    viewHolder.ivStatus.setVisibility(View.GONE);
                    viewHolder.itemTxtMessage.setVisibility(View.VISIBLE);
                    break;

                // For accepted, INVISIBLE on the status and the message keeps their space in the
                // layout, whereas GONE would collapse it.
                case "1" ://accepted
                    viewHolder.itemTxtStatus.setText("accepted");
                    viewHolder.txtYes.setVisibility(View.GONE);
                    viewHolder.txtNo.setVisibility(View.GONE);

                    viewHolder.txtDate.setVisibility(View.VISIBLE);
                    viewHolder.itemTxtStatus.setVisibility(View.INVISIBLE);
                    viewHolder.ivStatus.setVisibility(View.VISIBLE);
                    viewHolder.ivStatus.setImageResource(R.drawable.thumb_up);
                    viewHolder.itemTxtMessage.setVisibility(View.INVISIBLE);
                    break;

                // Uses the same layout as accepted; only the icon differs.
                case "2" ://declined
                    viewHolder.itemTxtStatus.setText("declined");
                    viewHolder.txtYes.setVisibility(View.GONE);
                    viewHolder.txtNo.setVisibility(View.GONE);

                    viewHolder.txtDate.setVisibility(View.VISIBLE);
                    viewHolder.itemTxtStatus.setVisibility(View.INVISIBLE);
                    viewHolder.ivStatus.setVisibility(View.VISIBLE);
                    viewHolder.ivStatus.setImageResource(R.drawable.thumb_down);
                    viewHolder.itemTxtMessage.setVisibility(View.INVISIBLE);
                    break;

                // No icon and no answer buttons; the status text stays visible next to the date.
                case "3" ://expired
                    viewHolder.itemTxtStatus.setText("expired");
                    viewHolder.txtYes.setVisibility(View.GONE);
                    viewHolder.txtNo.setVisibility(View.GONE);

                    viewHolder.txtDate.setVisibility(View.VISIBLE);
                    viewHolder.itemTxtStatus.setVisibility(View.VISIBLE);
                    viewHolder.ivStatus.setVisibility(View.GONE);
                    viewHolder.itemTxtMessage.setVisibility(View.INVISIBLE);
                    break;
            }


        }
    }

    public int getItemCount() {
        return modelList.size();
    }

    public void SetOnItemClickListener(final NotificationsAdapter.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    //Interface for listening events
    public interface OnItemClickListener {
        /**
         * isAccepted is true when the tap came from txtYes and false when it came from txtNo. view
         * is the whole row, not the tapped text.
         */
        void onItemClick(View view, int position, Data model, boolean isAccepted);
    }

    private Data getItem(int position) {
        return modelList.get(position);
    }


    /**
     * Non-static, so its click handlers can read the adapter's modelList and mItemClickListener at
     * the moment of the tap.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtYes;
        private TextView txtNo;
        private TextView itemTxtTitle;
        private TextView itemTxtStatus;
        private TextView itemTxtMessage;
        private TextView txtDate;
        private ImageView ivStatus;



        public ViewHolder(final View itemView) {
            super(itemView);
            txtYes =  itemView.findViewById(R.id.txtYes);
            txtNo =  itemView.findViewById(R.id.txtNo);
            itemTxtTitle = itemView.findViewById(R.id.item_txt_title);
            itemTxtStatus = itemView.findViewById(R.id.item_txt_status);
            itemTxtMessage = itemView.findViewById(R.id.item_txt_message);
            txtDate = itemView.findViewById(R.id.txtDate);
            ivStatus = itemView.findViewById(R.id.ivStatus);

            // getAdapterPosition is read on every tap, so the reported position and item follow
            // the row's place in the current list rather than the place it was bound at.
            txtYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(itemView, getAdapterPosition(), modelList.get(getAdapterPosition()), true);
                }
            });

            txtNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(itemView, getAdapterPosition(), modelList.get(getAdapterPosition()), false);
                }
            });
        }
    }
}
