package com.veltemex.turtakonta.nestor.adapter;

import android.view.View;
import android.widget.TextView;

import com.veltemex.turtakonta.nestor.R;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

/**
 * Group row of the settings list (row_parent): the student's name; a tap opens or closes it.
 */
public class ParentViewHolder extends GroupViewHolder {

    private TextView txtTitle;

    public ParentViewHolder(View itemView) {
        super(itemView);
        // Looked up once here so a rebind only sets text; row_parent must contain a TextView with
        // id txtTitle.
        txtTitle = itemView.findViewById(R.id.txtTitle);
    }

    public void setGenreTitle(String title) {
        txtTitle.setText(title);
    }
}
