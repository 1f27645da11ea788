package com.alvilin.eBenefit.model.scan.cardno;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A card number with the member name it belongs to, as the card-number spinners list them.
 */
public class CardNo {

    @SerializedName("cardno")
    @Expose
    private String cardno;
    @SerializedName("name")
    @Expose
    private String name;

    public CardNo() {
    }

    public CardNo(String cardno, String name) {
        this.cardno = cardno;
        this.name = name;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
