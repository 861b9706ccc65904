/*
 * Holds one row of the tutors answer as Gson fills it, each field from the JSON key in its
 * SerializedName; with no setters the values come only from deserialization, and a key the answer
 * lacks leaves its field null. Every field is a String, so numeric values such as tutoring_day
 * stay text.
 */
package com.veltemex.turtakonta.nestor.adapter;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one tutor row; tutoringDay is an index into the days array.
 */
public class TutorData {
    @SerializedName("name")
    private String name;
    @SerializedName("lname")
    private String lname;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("student_name")
    private String studentName;
    @SerializedName("teacher_name")
    private String teacherName;
    @SerializedName("grade_name")
    private String gradeName;
    @SerializedName("tutoring_day")
    private String tutoringDay;
    @SerializedName("location")
    private String location;
    /**
     * Keeps the address URL-encoded as the server sends it; NetworkManager.getDecodedURL undoes
     * that.
     */
    @SerializedName("profile_image")
    private String profileImage;

    public String getName() {
        return name;
    }

    public String getLname() {
        return lname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getTutoringDay() {
        return tutoringDay;
    }

    public String getLocation() {
        return location;
    }

    public String getProfileImage() {
        return profileImage;
    }
}
