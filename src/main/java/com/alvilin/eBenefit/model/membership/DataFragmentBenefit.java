/*
 * Holds one benefit entry read from JSON by Gson, which maps the keys Benefit, EffectiveDate and
 * BenefitSort onto the three fields; effectiveDate stays a raw string and is never parsed as a
 * date.
 */
package com.alvilin.eBenefit.model.membership;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataFragmentBenefit {
    @SerializedName("Benefit")
    @Expose
    private String benefit;
    @SerializedName("EffectiveDate")
    @Expose
    private String effectiveDate;
    @SerializedName("BenefitSort")
    @Expose
    private Long benefitSort;

    public String getBenefit() {
        return benefit;
    }

    public void setBenefit(String benefit) {
        this.benefit = benefit;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public Long getBenefitSort() {
        return benefitSort;
    }

    public void setBenefitSort(Long benefitSort) {
        this.benefitSort = benefitSort;
    }

}
