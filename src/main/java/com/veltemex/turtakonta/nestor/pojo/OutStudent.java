package com.veltemex.turtakonta.nestor.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one student record; field names differ from JSON keys, so renaming a field is safe
 * but changing an annotation changes the wire format.
 */
public class OutStudent {
    @SerializedName("student_id")
    private int studentId;
    @SerializedName("tutoring_day")
    private int tutoringDay;
    @SerializedName("location")
    private String location;
    @SerializedName("parent1")
    private String parent1;
    @SerializedName("parent1_mob")
    private String parent1Mob;
    @SerializedName("parent1_email")
    private String parent1Email;
    /**
     * The second parent's fields may be absent, leaving them null.
     */
    @SerializedName("parent2")
    private String parent2;
    /**
     * Annotation order differs from the parent1 fields but does not affect Gson mapping.
     */
    @SerializedName("parent2_email")
    private String parent2Email;
    @SerializedName("parent2_mob")
    private String parent2Mob;

    /**
     * @return The studentId
     */
    public int getStudentId() {
        return studentId;
    }

    /**
     * @param studentId The student_id
     */
    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    /**
     * @return The tutoringDay
     */
    public int getTutoringDay() {
        return tutoringDay;
    }

    /**
     * @param tutoringDay The tutoring_day
     */
    public void setTutoringDay(int tutoringDay) {
        this.tutoringDay = tutoringDay;
    }

    /**
     * @return The location
     */
    public String getLocation() {
        return location;
    }

    /**
     * @param location The location
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * @return The parent1
     */
    public String getParent1() {
        return parent1;
    }

    /**
     * @param parent1 The parent1
     */
    public void setParent1(String parent1) {
        this.parent1 = parent1;
    }

    /**
     * @return The parent1Mob
     */
    public String getParent1Mob() {
        return parent1Mob;
    }

    /**
     * @param parent1Mob The parent1_mob
     */
    public void setParent1Mob(String parent1Mob) {
        this.parent1Mob = parent1Mob;
    }

    /**
     * @return The parent1Email
     */
    public String getParent1Email() {
        return parent1Email;
    }

    /**
     * @param parent1Email The parent1_email
     */
    public void setParent1Email(String parent1Email) {
        this.parent1Email = parent1Email;
    }

    /**
     * @return The parent2
     */
    public String getParent2() {
        return parent2;
    }

    /**
     * @param parent2 The parent2
     */
    public void setParent2(String parent2) {
        this.parent2 = parent2;
    }

    /**
     * @return The parent2Email
     */
    public String getParent2Email() {
        return parent2Email;
    }

    /**
     * @param parent2Email The parent2_email
     */
    public void setParent2Email(String parent2Email) {
        this.parent2Email = parent2Email;
    }

    /**
     * @return The parent2Mob
     */
    public String getParent2Mob() {
        return parent2Mob;
    }

    /**
     * @param parent2Mob The parent2_mob
     */
    public void setParent2Mob(String parent2Mob) {
        this.parent2Mob = parent2Mob;
    }

}
