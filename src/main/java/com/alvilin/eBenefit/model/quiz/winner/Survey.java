/*
 * Gson fills this bean from the keys id, name and description. id is an Integer, so it is null
 * rather than 0 when the JSON omits it.
 */
package com.alvilin.eBenefit.model.quiz.winner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The quiz a winner entry belongs to.
 */
public class Survey {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Returns the boxed id; unboxing it into an int while it is null throws NullPointerException.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
