/*
 * Holds one row of the week report answer as Gson fills it from each SerializedName key; the
 * getters only read, and a key the answer lacks leaves its field null.
 */
package com.veltemex.turtakonta.nestor.adapter;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one week report row; status "1" means the tutoring took place that week.
 */
public class WeekReportData {
    @SerializedName("name")
    private String name;
    @SerializedName("lname")
    private String lname;
    @SerializedName("tutoring_day")
    private String tutoringDay;
    /**
     * Text as sent, like every field here; this class never parses it into a number.
     */
    @SerializedName("week_number")
    private String weekNumber;
    @SerializedName("status")
    private String status;

    public String getName() {
        return name;
    }

    public String getLname() {
        return lname;
    }

    public String getTutoringDay() {
        return tutoringDay;
    }

    public String getWeekNumber() {
        return weekNumber;
    }

    public String getStatus() {
        return status;
    }
}
