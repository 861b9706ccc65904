/*
 * Shows one row per WeekReportData entry in a RecyclerView, filling in a tutor's full name, a
 * weekday label, a week number and a yes/no tutoring flag. The weekday names are read once from
 * the days string array in the constructor. Each row's stored tutoring day is then used as an
 * index into that list. updateList swaps in a new backing list and asks the RecyclerView to rebind
 * every row.
 */
package com.veltemex.turtakonta.nestor.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltemex.turtakonta.nestor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WeekReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    private ArrayList<WeekReportData> modelList;
    /**
     * Fixed-size list view of the days array; row data indexes it by position, so index 0 is the
     * array's first entry.
     */
    private List<String> dayList;

    public WeekReportAdapter(Context mContext, ArrayList<WeekReportData> modelList){
        this.mContext = mContext;
        this.modelList = modelList;

        dayList = Arrays.asList(mContext.getResources().getStringArray(R.array.days));
    }

    /**
     * Keeps the passed reference rather than copying it, so later changes the caller makes to that
     * list show up on the next bind; notifyDataSetChanged rebinds every row because no per-item
     * change is tracked.
     */
    public void updateList(ArrayList<WeekReportData> modelList){
        this.modelList = modelList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_week_report, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only this adapter's own ViewHolder type is bound, and onCreateViewHolder returns nothing
        // else.
        if (holder instanceof ViewHolder) {
            final WeekReportData item = getItem(position);
            ViewHolder itemHolder = (ViewHolder) holder;

            itemHolder.itemTxtTutor.setText(item.getName() + " " + item.getLname());
            // A null day clears the recycled view's day text. A non-numeric value throws
            // NumberFormatException, and an index past the array end throws
            // IndexOutOfBoundsException.
            if (item.getTutoringDay() != null)
                itemHolder.itemTxtDay.setText(dayList.get(Integer.parseInt(item.getTutoringDay())));
            else
                itemHolder.itemTxtDay.setText("");
            itemHolder.itemTxtWeekNumber.setText(item.getWeekNumber());

            // Status is compared as the string "1": "1" shows yes and enables the label, while
            // anything else, such as "0" or "2", shows no and disables it; a null status throws
            // NullPointerException here.
            if (item.getStatus().equals("1"))
                itemHolder.itemTxtTutoring.setText(mContext.getString(R.string.yes));
            else
                itemHolder.itemTxtTutoring.setText(mContext.getString(R.string.no));

            itemHolder.itemTxtTutoring.setEnabled(item.getStatus().equals("1"));
        }
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    private WeekReportData getItem(int position) {
        return modelList.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView itemTxtTutor;
        private TextView itemTxtWeekNumber;
        private TextView itemTxtDay;
        private TextView itemTxtTutoring;

        public ViewHolder(View view) {
            super(view);
            itemTxtTutor = view.findViewById(R.id.item_txt_tutor_name);
            itemTxtWeekNumber = view.findViewById(R.id.item_txt_week_number);
            itemTxtDay = view.findViewById(R.id.item_txt_day);
            itemTxtTutoring = view.findViewById(R.id.item_txt_tutoring);
        }
    }
}
