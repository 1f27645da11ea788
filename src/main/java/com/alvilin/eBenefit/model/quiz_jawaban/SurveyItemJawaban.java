package com.alvilin.eBenefit.model.quiz_jawaban;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A quiz question together with the user's answer (jawaban).
 */
public class SurveyItemJawaban {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("id_survey")
    @Expose
    private Integer idSurvey;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("answer")
    @Expose
    private String answer;
    @SerializedName("jawaban")
    @Expose
    private String jawaban;

    public SurveyItemJawaban(Integer id, Integer idSurvey, String type, String question, String answer, String jawaban) {
        this.id = id;
        this.idSurvey = idSurvey;
        this.type = type;
        this.question = question;
        this.answer = answer;
        this.jawaban = jawaban;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIdSurvey() {
        return idSurvey;
    }

    public void setIdSurvey(Integer idSurvey) {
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

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getJawaban() {
        return jawaban;
    }

    public void setJawaban(String jawaban) {
        this.jawaban = jawaban;
    }

}
