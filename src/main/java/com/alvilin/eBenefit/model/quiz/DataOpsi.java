package com.alvilin.eBenefit.model.quiz;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One answer option of a quiz question.
 */
public class DataOpsi {

    @SerializedName("string")
    @Expose
    private String string;
    @SerializedName("value")
    @Expose
    private int value;

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /** The option's words: the quiz's select answer shows its options through an ArrayAdapter. */
    @Override
    public String toString() {
        return string;
    }

}
