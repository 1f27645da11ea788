/*
 * Maps one survey answer record from JSON through Gson: the survey and item it belongs to, the
 * answer held both as answer and as answer_string, a point value, the user email and a creation
 * time. Identifiers and timestamps stay strings, so no number or date parsing happens here.
 */
package com.alvilin.eBenefit.model.quiz;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurveyResult {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("id_survey")
    @Expose
    private String idSurvey;
    @SerializedName("id_survey_item")
    @Expose
    private String idSurveyItem;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("answer")
    @Expose
    private String answer;
    /**
     * Typed as Object, so Gson stores whatever JSON shape arrives. A JSON number becomes a Double,
     * so "point": 5 reads back as 5.0; a string stays a String, and null or a missing key gives
     * null. Callers must check the runtime type before using it.
     */
    @SerializedName("point")
    @Expose
    private Object point;
    /**
     * An absent email_user key leaves this null, like every other field in this class.
     */
    @SerializedName("email_user")
    @Expose
    private String emailUser;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("answer_string")
    @Expose
    private String answerString;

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

    public String getIdSurveyItem() {
        return idSurveyItem;
    }

    public void setIdSurveyItem(String idSurveyItem) {
        this.idSurveyItem = idSurveyItem;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public Object getPoint() {
        return point;
    }

    public void setPoint(Object point) {
        this.point = point;
    }

    public String getEmailUser() {
        return emailUser;
    }

    public void setEmailUser(String emailUser) {
        this.emailUser = emailUser;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getAnswerString() {
        return answerString;
    }

    public void setAnswerString(String answerString) {
        this.answerString = answerString;
    }

}
