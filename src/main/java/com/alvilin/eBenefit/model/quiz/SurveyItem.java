/*
 * Gson builds one question from JSON and turns its answer array into DataOpsi objects. The
 * accessors only pass values through, and getAnswer returns the stored list itself rather than a
 * copy.
 */
package com.alvilin.eBenefit.model.quiz;

import com.google.gson.annotations.Expose;
import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * One quiz question: type selects the answer widget, answer holds the options.
 */
public class SurveyItem {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("id_survey")
    @Expose
    private String idSurvey;
    /**
     * type is compared as text to pick the widget, and unknown values are not rejected here.
     */
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("question")
    @Expose
    private String question;
    /**
     * Null if the key is missing. Each DataOpsi shows its own text when a list adapter calls
     * toString on it.
     */
    @SerializedName("answer")
    @Expose
    private List<DataOpsi> answer;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdSurvey() {
        return idSurvey;
    }

    public void setIdSurvey(String idSurvey) {
        this.idSurvey = idSurvey;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<DataOpsi> getAnswer() {
        return answer;
    }

    public void setAnswer(List<DataOpsi> answer) {
        this.answer = answer;
    }

}
