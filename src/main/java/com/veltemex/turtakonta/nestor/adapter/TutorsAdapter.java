/*
 * Shows tutor records as RecyclerView rows with name, phone, pupil, teacher, group, tutoring day,
 * location and a round profile picture loaded by Glide. The stored tutoring day is an index, which
 * is turned into a day name through the days string array loaded once in the constructor.
 * updateList swaps in a new list by reference and rebinds every row.
 */
package com.veltemex.turtakonta.nestor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veltemex.turtakonta.nestor.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TutorsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<TutorData> modelList;
    private List<String> dayList;

    public TutorsAdapter(Context context, ArrayList<TutorData> modelList) {
        this.mContext = context;
        this.modelList = modelList;
        // Read once from resources. Stored tutoring days index this list directly, so its order
        // must match the index scheme used when a day was saved.
        dayList = Arrays.asList(context.getResources().getStringArray(R.array.days));
    }

    public void updateList(ArrayList<TutorData> modelList) {
        this.modelList = modelList;
        notifyDataSetChanged();
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tutors, parent, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            TutorData guidance = getItem(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            // Joins first and last name with one space; a null part appears as the text "null".
            viewHolder.itemTxtTitle.setText(guidance.getName() + " " + guidance.getLname());
            viewHolder.itemTxtTelephone.setText(guidance.getMobile());
            viewHolder.itemTxtPupil.setText(guidance.getStudentName());
            viewHolder.itemTxtTeacher.setText(guidance.getTeacherName());
            viewHolder.itemTxtGroup.setText(guidance.getGradeName());

            // A null day gives an empty label; otherwise the text is parsed and used as an index,
            // so "3" shows the fourth entry of days. Non-numeric text throws
            // NumberFormatException, and an index beyond the list throws
            // IndexOutOfBoundsException.
            String tutoringDay =
                    guidance.getTutoringDay() != null ? dayList.get(Integer.parseInt(guidance.getTutoringDay())) : "";
            viewHolder.itemTxtGuidanceDay.setText(tutoringDay);

            viewHolder.itemTxtLocation.setText(guidance.getLocation());

            // Any exception thrown while starting the image load is only printed, and the text
            // already set on the row stays in place.
            try {
                Glide.with(mContext).load(guidance.getProfileImage()).into(viewHolder.ivProfilePic);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getItemCount() {
        return modelList.size();
    }

    private TutorData getItem(int position) {
        return modelList.get(position);
    }


    /**
     * Only caches view lookups; these rows have no click handling.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView itemTxtTitle;
        private TextView itemTxtTelephone;
        private TextView itemTxtPupil;
        private TextView itemTxtTeacher;
        private TextView itemTxtGroup;
        private TextView itemTxtGuidanceDay;
        private TextView itemTxtLocation;
        private CircleImageView ivProfilePic;



        public ViewHolder(final View itemView) {
            super(itemView);
            itemTxtTitle = itemView.findViewById(R.id.item_txt_title);
            itemTxtTelephone = itemView.findViewById(R.id.item_txt_telephone);
            itemTxtPupil = itemView.findViewById(R.id.item_txt_pupil);
            itemTxtTeacher = itemView.findViewById(R.id.item_txt_teacher);
            itemTxtGroup = itemView.findViewById(R.id.item_txt_group);
            itemTxtGuidanceDay = itemView.findViewById(R.id.item_txt_guidance_day);
            itemTxtLocation = itemView.findViewById(R.id.item_txt_location);
            ivProfilePic = itemView.findViewById(R.id.ivProfilePic);

        }
    }
}
