/*
 * Drives an expandable list whose groups are Parent objects and whose children are Student
 * records, built on the thoughtbot expandable RecyclerView library. Group rows show only the group
 * title. Child rows fill text fields with the student's and contacts' details and set two spinners
 * for tutoring day and location. Edits flow back into the model: the watchers on the six contact
 * fields and both spinner listeners look up the Parent at the holder's flat adapter position minus
 * one and write to its first Student, so getParents returns the edited data. The day spinner
 * stores its selected index as text, while the location spinner stores the chosen label.
 */
package com.veltemex.turtakonta.nestor.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.veltemex.turtakonta.nestor.R;
import com.veltemex.turtakonta.nestor.pojo.Parent;
import com.veltemex.turtakonta.nestor.pojo.Student;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ParentAdapter extends ExpandableRecyclerViewAdapter<ParentViewHolder, ParentAdapter.StudentViewHolder> {

    private static final String TAG = ParentAdapter.class.getSimpleName();

    private List<Parent> parents;
    /**
     * Spinner entries. Index 0 of each list is a placeholder prompt, so a stored day of "0" or the
     * placeholder location means nothing has been chosen. Both lists are filled once in the
     * constructor and shared by every child row.
     */
    private ArrayList<String> mArrayDate = new ArrayList<>();
    private ArrayList<String> mArrayLocation = new ArrayList<>();

    /**
     * The same list is handed to the library as its groups and kept in parents, so a group index
     * and a parents index point at the same Parent.
     */
    public ParentAdapter(List<Parent> parents) {
        super(parents);
        this.parents = parents;
        mArrayDate.add(" Selecteer Dag ");
        mArrayDate.add("Maandag");
        mArrayDate.add("Dinsdag");
        mArrayDate.add("Woensdag");
        mArrayDate.add("Donderdag");
        mArrayDate.add("Vrijdag");
        mArrayDate.add("Zaterdag");
        mArrayDate.add("Zondag");

        mArrayLocation.add(" Selecteer Locatie ");
        mArrayLocation.add("School");
        mArrayLocation.add("Extern");
    }

    @Override
    public ParentViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_parent, parent, false);
        return new ParentViewHolder(view);
    }

    @Override
    public StudentViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_student, parent, false);
        return new StudentViewHolder(view);
    }

    /**
     * Setting text here fires the holder's TextWatchers, which write the shown values straight
     * back through the position lookup. The spinner listeners are attached before setSelection, so
     * the selections made below can reach them as well.
     */
    @Override
    public void onBindChildViewHolder(final StudentViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // The student shown comes from childIndex within the group, while every listener writes to
        // index 0 of the Parent it finds by position. The two refer to the same record when each
        // group holds one Student.
        final Student student = ((Parent) group).getItems().get(childIndex);

        holder.edtNaam.setText(student.getName());
        holder.edtNivo.setText(student.getGrade_name());
        holder.edtLeerkracht.setText(student.getTeacher_name());
        holder.edtTelLeerkr.setText(student.getMobile());

        holder.edtContact1Name.setText(student.getParent1());
        holder.edtContact1Telephone.setText(student.getParent1_mob());
        holder.edtContact1Email.setText(student.getParent1_email());

        holder.edtContact2Name.setText(student.getParent2());
        holder.edtContact2Telephone.setText(student.getParent2_mob());
        holder.edtContact2Email.setText(student.getParent2_email());

        holder.edtInfo.setText(student.getInfo());

        // A new ArrayAdapter is built on every bind around the shared day list. row_spn serves
        // both for the closed spinner and for its drop-down rows.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(holder.itemView.getContext(), R.layout.row_spn, mArrayDate);
        adapter.setDropDownViewResource(R.layout.row_spn);

        holder.spDag.setAdapter(adapter);
        holder.spDag.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Flat position minus one is taken as the group index. For example, with the
                // groups above collapsed, the child of group 2 sits at flat position 3 (groups 0,
                // 1 and 2, then the child), which gives parents.get(2).
                Parent parentItem = parents.get(holder.getAdapterPosition() - 1);
                Student student = parentItem.getItems().get(0);
                // Stores the index as text: choosing "Dinsdag" at position 2 stores "2", and
                // choosing the placeholder stores "0".
                student.setTutoring_day(String.valueOf(position));

                // Puts back the same object. The change itself was already made on the shared
                // Student by the setter above.
                parents.set(holder.getAdapterPosition() - 1, parentItem);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // A missing day falls back to the placeholder at 0. A stored day must be numeric text
        // matching an index of mArrayDate, because parseInt throws NumberFormatException on
        // anything else.
        String tutoringDay =
                student.getTutoring_day() == null ? "0" : student.getTutoring_day();
        holder.spDag.setSelection(Integer.parseInt(tutoringDay));


        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(holder.itemView.getContext(), R.layout.row_spn, mArrayLocation);
        adapter1.setDropDownViewResource(R.layout.row_spn);
        holder.spLocation.setAdapter(adapter1);
        holder.spLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Parent parentItem = parents.get(holder.getAdapterPosition() - 1);
                Student student = parentItem.getItems().get(0);
                // Unlike the day, the label itself is saved. Position 1 stores "School", and
                // position 0 stores the placeholder text, which getLocationPos maps back to 0.
                student.setLocation(mArrayLocation.get(position));

                parents.set(holder.getAdapterPosition() - 1, parentItem);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The model holds location labels, so the text is mapped back to a spinner index instead
        // of being parsed.
        holder.spLocation.setSelection(getLocationPos(student.getLocation()));
    }

    /**
     * The comparison ignores case, so "SCHOOL" gives 1, and "external" or "Extern" give 2. null,
     * the placeholder label or any other text gives 0. The results are indices into
     * mArrayLocation.
     */
    private int getLocationPos(String location) {
        if (location == null) {
            return 0;
        } else {
            if (location.equalsIgnoreCase("school")) {
                return 1;
            } else if (location.equalsIgnoreCase("external") || location.equalsIgnoreCase("Extern")) {
                return 2;
            } else {
                return 0;
            }
        }
    }


    private String getLocation(String location) {
        if (TextUtils.isEmpty(location) || location.equals("0")) {
            return mArrayLocation.get(0);
        } else if (location.equals("school")) {
            return mArrayLocation.get(1);
        } else {
            return mArrayLocation.get(2);
        }
    }

    /**
     * Group rows carry only the title; all editable content is in the child rows.
     */
    @Override
    public void onBindGroupViewHolder(ParentViewHolder holder, int flatPosition, ExpandableGroup group) {
        holder.setGenreTitle(group.getTitle());
    }

    /**
     * Opens or closes the given group, wherever it stands in the list now.
     */
    public boolean toggleGroup(ExpandableGroup group) {
        // Finds the group by equals in the library's current group list, then converts that group
        // index into a flat index, because the inherited toggleGroup works on flat positions.
        int groupIndex = expandableList.groups.indexOf(group);
        return toggleGroup(expandableList.getFlattenedGroupIndex(
                ExpandableListPosition.obtain(ExpandableListPosition.GROUP, groupIndex, -1, -1)));
    }

    /**
     * Returns the live list that the listeners write into, not a copy, so it already holds the
     * edits made so far.
     */
    public List<Parent> getParents() {
        return parents;
    }


    /**
     * Inner class, so its watchers can reach the adapter's parents list. The watchers are added
     * once per holder and keep writing to whatever position the holder occupies when an edit
     * happens.
     */
    public class StudentViewHolder extends ChildViewHolder {

        private EditText edtNaam;
        private EditText edtNivo;
        private EditText edtLeerkracht;
        private EditText edtTelLeerkr;
        private EditText edtContact1Name;
        private EditText edtContact1Telephone;
        private EditText edtContact1Email;
        private EditText edtContact2Name;
        private EditText edtContact2Telephone;
        private EditText edtContact2Email;
        private EditText edtInfo;
        private Spinner spLocation;
        private Spinner spDag;


        public StudentViewHolder(View itemView) {
            super(itemView);

            edtNaam = itemView.findViewById(R.id.edtNaam);
            edtNivo = itemView.findViewById(R.id.edtNivo);
            edtLeerkracht = itemView.findViewById(R.id.edtLeerkracht);
            edtTelLeerkr = itemView.findViewById(R.id.edtTelLeerkr);

            edtContact1Name = itemView.findViewById(R.id.edtContact1Name);
            edtContact1Telephone = itemView.findViewById(R.id.edtContact1Telephone);
            edtContact1Email = itemView.findViewById(R.id.edtContact1Email);

            edtContact2Name = itemView.findViewById(R.id.edtContact2Name);
            edtContact2Telephone = itemView.findViewById(R.id.edtContact2Telephone);
            edtContact2Email = itemView.findViewById(R.id.edtContact2Email);

            edtInfo = itemView.findViewById(R.id.edtInfo);
            spLocation = itemView.findViewById(R.id.spLocation);
            spDag = itemView.findViewById(R.id.spDag);

            // Only the six contact fields get watchers. Edits to name, level, teacher, teacher
            // phone and info stay in the views and never reach the Student.
            edtContact1Name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Runs on every change, including the setText calls made while binding, and uses
                // the same minus-one lookup and first-Student rule as the spinner listeners.
                @Override
                public void afterTextChanged(Editable s) {
                    Parent parent = parents.get(getAdapterPosition() - 1);
                    Student student = parent.getItems().get(0);
                    student.setParent1(s.toString());

                    parents.set(getAdapterPosition() - 1, parent);
                }
            });

            edtContact1Telephone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    Parent parent = parents.get(getAdapterPosition() - 1);
                    Student student = parent.getItems().get(0);
                    student.setParent1_mob(s.toString());

                    parents.set(getAdapterPosition() - 1, parent);
                }
            });

            edtContact1Email.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    Parent parent = parents.get(getAdapterPosition() - 1);
                    Student student = parent.getItems().get(0);
                    student.setParent1_email(s.toString());

                    parents.set(getAdapterPosition() - 1, parent);
                }
            });

            edtContact2Name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    Parent parent = parents.get(getAdapterPosition() - 1);
                    Student student = parent.getItems().get(0);
                    student.setParent2(s.toString());
                    parents.set(getAdapterPosition() - 1, parent);
                }
            });

            edtContact2Telephone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    Parent parent = parents.get(getAdapterPosition() - 1);
                    Student student = parent.getItems().get(0);
                    student.setParent2_mob(s.toString());

                    parents.set(getAdapterPosition() - 1, parent);
                }
            });

            edtContact2Email.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    Parent parent = parents.get(getAdapterPosition() - 1);
                    Student student = parent.getItems().get(0);
                    student.setParent2_email(s.toString());

                    parents.set(getAdapterPosition() - 1, parent);
                }
            });
        }
    }
}
