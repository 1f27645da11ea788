package com.alvilin.eBenefit.model.scan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The DataSet rows: the terminal row the scanned code names.
 */
public class NewDataSet {

    @SerializedName("Table")
    @Expose
    private Table table;

    public Table getTable() {
        return table;
    }

    public void setTable(Table table) {
        this.table = table;
    }

}
