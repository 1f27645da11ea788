/*
 * Data holder for one chat message that can be filled from JSON by Gson or built whole with the
 * seven-argument constructor. The three flag fields are plain ints, and no method here checks that
 * they stay within their expected values. Getters and setters only read and write the fields.
 */
package com.alvilin.eBenefit.model.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A live-chat message kept in the local "message" table; isMine 1 = sent by the user (2 = chat ended), isSent/isRead 0 or 1.
 */
public class ChatMessage {

    /**
     * A primitive int, so a message with no "id" key gets 0 rather than null.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("sender")
    @Expose
    private String sender;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Kept as the raw text received, with no parsing here, so any ordering by time has to be done
     * by the caller.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("is_mine")
    @Expose
    private int isMine;
    @SerializedName("is_sent")
    @Expose
    private int isSent;
    @SerializedName("is_read")
    @Expose
    private int isRead;

    /**
     * Empty constructor for Gson and for code that fills a message field by field.
     */
    public ChatMessage() {
    }

    /**
     * The arguments must follow the field order exactly, because isMine, isSent and isRead are
     * three ints in a row, and passing them in the wrong order still compiles.
     */
    public ChatMessage(int id, String sender, String message, String createdAt, int isMine, int isSent, int isRead) {
        this.id = id;
        this.sender = sender;
        this.message = message;
        this.createdAt = createdAt;
        this.isMine = isMine;
        this.isSent = isSent;
        this.isRead = isRead;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getIsMine() {
        return isMine;
    }

    public void setIsMine(int isMine) {
        this.isMine = isMine;
    }

    public int getIsSent() {
        return isSent;
    }

    public void setIsSent(int isSent) {
        this.isSent = isSent;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

}
