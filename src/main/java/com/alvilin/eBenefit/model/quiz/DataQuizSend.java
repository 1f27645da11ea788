/*
 * Plain holder for one quiz answer: an id, a type, free text, an integer value and a spinner
 * choice. It has no Gson annotations, so if it is serialized with Gson the keys follow the field
 * names as written, str_edittext included.
 */
package com.alvilin.eBenefit.model.quiz;

public class DataQuizSend {

    /**
     * Fields are package-private, so classes in the quiz package can read or write them without
     * the accessors.
     */
    int id;
    String type;
    String str_edittext;
    int value;
    String spinner;


    /**
     * The no-argument constructor leaves id and value at 0 and the strings null.
     */
    public DataQuizSend(){}


    public DataQuizSend(int id, String type, String str_edittext, int value, String spinner) {
        this.id = id;
        this.type = type;
        this.str_edittext = str_edittext;
        this.value = value;
        this.spinner = spinner;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStr_edittext() {
        return str_edittext;
    }

    public void setStr_edittext(String str_edittext) {
        this.str_edittext = str_edittext;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getSpinner() {
        return spinner;
    }

    public void setSpinner(String spinner) {
        this.spinner = spinner;
    }
}
