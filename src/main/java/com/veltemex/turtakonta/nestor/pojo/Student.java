/*
 * Holds one student's school, grade, teacher, tutoring and parent contact details, all as strings.
 * It implements Parcelable so a Student can be passed through an Intent or Bundle. writeToParcel
 * flattens the fields in a fixed order, and CREATOR rebuilds an instance through the Parcel
 * constructor, which reads them back in that same order.
 */
package com.veltemex.turtakonta.nestor.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class Student implements Parcelable {
    private String school_name;
    private String schoolboard;
    private String school_telephone;
    private String name;
    private String grade_name;
    private String teacher_name;
    private String mobile;
    private String tutoring_day;
    private String location;
    /**
     * Stored as a string here, so identifiers taken from numeric fields have to be converted
     * before they are assigned.
     */
    private String student_id;
    private String parent1;
    private String parent1_mob;
    private String parent1_email;
    private String parent2;
    private String parent2_mob;
    private String parent2_email;
    /**
     * Free text that travels with the other fields; it is written last and read last in the parcel
     * order.
     */
    private String info;

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getSchoolboard() {
        return schoolboard;
    }

    public void setSchoolboard(String schoolboard) {
        this.schoolboard = schoolboard;
    }

    public String getSchool_telephone() {
        return school_telephone;
    }

    public void setSchool_telephone(String school_telephone) {
        this.school_telephone = school_telephone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTutoring_day() {
        return tutoring_day;
    }

    public void setTutoring_day(String tutoring_day) {
        this.tutoring_day = tutoring_day;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getParent1() {
        return parent1;
    }

    public void setParent1(String parent1) {
        this.parent1 = parent1;
    }

    public String getParent1_mob() {
        return parent1_mob;
    }

    public void setParent1_mob(String parent1_mob) {
        this.parent1_mob = parent1_mob;
    }

    public String getParent1_email() {
        return parent1_email;
    }

    public void setParent1_email(String parent1_email) {
        this.parent1_email = parent1_email;
    }

    public String getParent2() {
        return parent2;
    }

    public void setParent2(String parent2) {
        this.parent2 = parent2;
    }

    public String getParent2_mob() {
        return parent2_mob;
    }

    public void setParent2_mob(String parent2_mob) {
        this.parent2_mob = parent2_mob;
    }

    public String getParent2_email() {
        return parent2_email;
    }

    public void setParent2_email(String parent2_email) {
        this.parent2_email = parent2_email;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Fields are read back in exactly the order writeToParcel wrote them, because a Parcel keeps
     * no field names. If a field were added to only one of the two methods, every later field
     * would shift: for example, location would receive student_id's value.
     */
    protected Student(Parcel in) {
        school_name = in.readString();
        schoolboard = in.readString();
        school_telephone = in.readString();
        name = in.readString();
        grade_name = in.readString();
        teacher_name = in.readString();
        mobile = in.readString();
        tutoring_day = in.readString();
        location = in.readString();
        student_id = in.readString();
        parent1 = in.readString();
        parent1_mob = in.readString();
        parent1_email = in.readString();
        parent2 = in.readString();
        parent2_mob = in.readString();
        parent2_email = in.readString();
        info = in.readString();
    }

    /**
     * flags is ignored, since every field is a plain string written with writeString, and null
     * values are carried through as well.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(school_name);
        dest.writeString(schoolboard);
        dest.writeString(school_telephone);
        dest.writeString(name);
        dest.writeString(grade_name);
        dest.writeString(teacher_name);
        dest.writeString(mobile);
        dest.writeString(tutoring_day);
        dest.writeString(location);
        dest.writeString(student_id);
        dest.writeString(parent1);
        dest.writeString(parent1_mob);
        dest.writeString(parent1_email);
        dest.writeString(parent2);
        dest.writeString(parent2_mob);
        dest.writeString(parent2_email);
        dest.writeString(info);
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android locates this public static field by its name to rebuild Student objects and Student
     * arrays when it unparcels them.
     */
    public static final Parcelable.Creator<Student> CREATOR = new Parcelable.Creator<Student>() {
        @Override
        public Student createFromParcel(Parcel in) {
            return new Student(in);
        }

        @Override
        public Student[] newArray(int size) {
            return new Student[size];
        }
    };
}
