/*
 * Gson holder for one selectable card design. Both fields are strings, so an id is compared as
 * text and not as a number.
 */
package com.alvilin.eBenefit.model.member_card;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A member-card design the user can choose.
 */
public class MemberCardMaster {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("card")
    @Expose
    private String card;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

}
