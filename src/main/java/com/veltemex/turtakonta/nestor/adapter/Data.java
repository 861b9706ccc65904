package com.veltemex.turtakonta.nestor.adapter;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one notification; status is "0" pending, "1" accepted, "2" declined, "3" expired,
 * and createdAt is in the server's "yyyy-MM-dd HH:mm:ss" format.
 */
public class Data {
    @SerializedName("id")
    private String id;
    /**
     * Kept as the server's string, so compare with "1" and not 1; Gson leaves it null when the key
     * is absent.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("title")
    private String title;
    @SerializedName("body")
    private String body;
    @SerializedName("created_at")
    private String createdAt;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
