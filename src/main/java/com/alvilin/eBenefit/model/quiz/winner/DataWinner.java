/*
 * Gson fills one winner entry from the keys id_survey, email, created_at, survey and
 * survey_result. Every field, including the time, is a string, and the accessors pass values
 * through unchanged.
 */
package com.alvilin.eBenefit.model.quiz.winner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A quiz winner entry.
 */
public class DataWinner {

    @SerializedName("id_survey")
    @Expose
    private String idSurvey;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * createdAt is the server's text and needs parsing before any date comparison.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * survey and surveyResult are held here as plain strings, not as nested objects.
     */
    @SerializedName("survey")
    @Expose
    private String survey;
    @SerializedName("survey_result")
    @Expose
    private String surveyResult;

    public String getIdSurvey() {
        return idSurvey;
    }

    public void setIdSurvey(String idSurvey) {
        this.idSurvey = idSurvey;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getSurvey() {
        return survey;
    }

    public void setSurvey(String survey) {
        this.survey = survey;
    }

    public String getSurveyResult() {
        return surveyResult;
    }

    public void setSurveyResult(String surveyResult) {
        this.surveyResult = surveyResult;
    }

}
