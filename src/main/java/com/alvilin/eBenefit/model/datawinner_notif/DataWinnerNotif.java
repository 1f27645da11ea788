/*
 * Carries a winner notification decoded by Gson: point, user email and survey id arrive as strings
 * and the survey as a nested Survey object, each keyed by the JSON name in its annotation.
 */
package com.alvilin.eBenefit.model.datawinner_notif;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.alvilin.eBenefit.model.quiz.winner.Survey;

public class DataWinnerNotif {
    /**
     * Kept as a String, so a numeric JSON value is read as its text and must be parsed before
     * arithmetic; a missing key leaves it null.
     */
    @SerializedName("point")
    @Expose
    private String point;
    @SerializedName("email_user")
    @Expose
    private String emailUser;
    @SerializedName("id_survey")
    @Expose
    private String idSurvey;
    @SerializedName("survey")
    @Expose
    private Survey survey;

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getEmailUser() {
        return emailUser;
    }

    public void setEmailUser(String emailUser) {
        this.emailUser = emailUser;
    }

    public String getIdSurvey() {
        return idSurvey;
    }

    public void setIdSurvey(String idSurvey) {
        this.idSurvey = idSurvey;
    }

    public Survey getSurvey() {
        return survey;
    }

    public void setSurvey(Survey survey) {
        this.survey = survey;
    }
}
