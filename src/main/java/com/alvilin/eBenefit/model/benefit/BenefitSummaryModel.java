/*
 * Holds a Gson-mapped record with a header string, a plan string and a list of nested DetailModel
 * entries, each carrying a benefit name, a limit and a usage as strings. The JSON key "detail"
 * fills detailModelList, and inside each entry the keys "BenefitName_ENG", "Limit" and "Usage"
 * fill its three fields.
 */
package com.alvilin.eBenefit.model.benefit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BenefitSummaryModel {
    @SerializedName("header")
    private String header;
    @SerializedName("plan")
    private String plan;
    /**
     * Stays null when the JSON has no "detail" key, so code that loops over getDetailModelList()
     * must check for null first.
     */
    @SerializedName("detail")
    private List<DetailModel> detailModelList;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public List<DetailModel> getDetailModelList() {
        return detailModelList;
    }

    public void setDetailModelList(List<DetailModel> detailModelList) {
        this.detailModelList = detailModelList;
    }

    /**
     * DetailModel is a non-static inner class, so creating one in code needs an enclosing
     * instance, as in summary.new DetailModel().
     */
    public class DetailModel{
        @SerializedName("BenefitName_ENG")
        private String benefitName;

        @SerializedName("Limit")
        private String limit;

        @SerializedName("Usage")
        private String usage;

        public String getBenefitName() {
            return benefitName;
        }

        public void setBenefitName(String benefitName) {
            this.benefitName = benefitName;
        }

        public String getLimit() {
            return limit;
        }

        public String getUsage() {
            return usage;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public void setUsage(String usage) {
            this.usage = usage;
        }
    }
}
