/*
 * Carries the same question fields as SurveyItem plus jawaban, the answer text, and code builds it
 * through its single constructor. Its Gson keys match those of SurveyItem, so a list of these
 * serialises in the same shape with an added jawaban key.
 */
package com.alvilin.eBenefit.model.quiz_jawaban;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.alvilin.eBenefit.model.quiz.DataOpsi;

import java.util.List;

/**
 * A quiz question together with the user's answer (jawaban).
 */
public class SurveyItemJawaban {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("id_survey")
    @Expose
    private String idSurvey;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("answer")
    @Expose
    private List<DataOpsi> answer;
    @SerializedName("jawaban")
    @Expose
    private String jawaban;

    /**
     * Stores each argument as given. The answer list is the caller's own reference, so later
     * changes to that list show here. With no no-argument constructor, code must supply all six
     * values.
     */
    public SurveyItemJawaban(String id, String idSurvey, String type, String question, List<DataOpsi> answer, String jawaban) {
        this.id = id;
        this.idSurvey = idSurvey;
        this.type = type;
        this.question = question;
        this.answer = answer;
        this.jawaban = jawaban;
    }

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

    public String getJawaban() {
        return jawaban;
    }

    public void setJawaban(String jawaban) {
        this.jawaban = jawaban;
    }

}
