package com.alvilin.eBenefit.model.claimstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of four amounts. Here they are Doubles, while the same keys are Strings in
 * DataFragmentDetails.
 */
public class DataFragmentSummary {

    /**
     * These are binary doubles, so sums can show rounding. For example, 0.1 + 0.2 gives
     * 0.30000000000000004. A missing key leaves the field null, and unboxing it throws
     * NullPointerException.
     */
    @SerializedName("Incurred")
    @Expose
    private Double incurred;
    @SerializedName("Paid")
    @Expose
    private Double paid;
    @SerializedName("Retained")
    @Expose
    private Double retained;
    @SerializedName("Excess")
    @Expose
    private Double excess;

    /**
     * @return The incurred
     */
    public Double getIncurred() {
        return incurred;
    }

    /**
     * @param incurred The Incurred
     */
    public void setIncurred(Double incurred) {
        this.incurred = incurred;
    }

    /**
     * @return The paid
     */
    public Double getPaid() {
        return paid;
    }

    /**
     * @param paid The Paid
     */
    public void setPaid(Double paid) {
        this.paid = paid;
    }

    /**
     * @return The retained
     */
    public Double getRetained() {
        return retained;
    }

    /**
     * @param retained The Retained
     */
    public void setRetained(Double retained) {
        this.retained = retained;
    }

    /**
     * @return The excess
     */
    public Double getExcess() {
        return excess;
    }

    /**
     * @param excess The Excess
     */
    public void setExcess(Double excess) {
        this.excess = excess;
    }

}
