package com.veltemex.turtakonta.nestor.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a tutor and its students; JSON keys come from the SerializedName annotations.
 */
public class OutParent {

    @SerializedName("tutor_id")
    private int tutorId;
    @SerializedName("student")
    private List<OutStudent> student;

    /**
     * @return The tutorId
     */
    public int getTutorId() {
        return tutorId;
    }

    /**
     * @param tutorId The tutor_id
     */
    public void setTutorId(int tutorId) {
        this.tutorId = tutorId;
    }

    /**
     * @return The student
     */
    public List<OutStudent> getStudent() {
        return student;
    }

    /**
     * @param student The student
     */
    public void setStudent(List<OutStudent> student) {
        this.student = student;
    }
}
