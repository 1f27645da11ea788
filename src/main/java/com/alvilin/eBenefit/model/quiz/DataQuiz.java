/*
 * Gson fills a quiz from JSON and builds the survey_item and survey_result arrays into lists of
 * SurveyItem and SurveyResult. The list getters hand back the stored list itself, so changes a
 * caller makes to it show in this object.
 */
package com.alvilin.eBenefit.model.quiz;

import com.alvilin.eBenefit.model.quiz.SurveyResult;
import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A quiz/survey with its questions (survey_item) and, when answered, the user's answers (survey_result).
 */
public class DataQuiz {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * expired is kept as text, and reading it as a date or flag is left to the caller.
     */
    @SerializedName("expired")
    @Expose
    private String expired;
    /**
     * Each element is one question, in the same order as the JSON array.
     */
    @SerializedName("survey_item")
    @Expose
    private List<SurveyItem> surveyItem;
    /**
     * Null rather than empty when the JSON has no survey_result key, so callers test for null
     * before counting answers.
     */
    @SerializedName("survey_result")
    @Expose
    private List<SurveyResult> surveyResult;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public List<SurveyItem> getSurveyItem() {
        return surveyItem;
    }

    public void setSurveyItem(List<SurveyItem> surveyItem) {
        this.surveyItem = surveyItem;
    }

    public List<SurveyResult> getSurveyResult() {
        return surveyResult;
    }

    public void setSurveyResult(List<SurveyResult> surveyResult) {
        this.surveyResult = surveyResult;
    }

}
