/*
 * Gson holder for the member's payout bank account, read from PascalCase JSON keys and exposed
 * only through getters and setters.
 */
package com.alvilin.eBenefit.model.membership;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The member's bank account for claim payment (Lippo API).
 */
public class DataFragmentAccount {

    @SerializedName("AccountName")
    @Expose
    private String accountName;
    /**
     * Kept as a String, so leading zeros and separators in the account number are not lost.
     */
    @SerializedName("AccountNo")
    @Expose
    private String accountNo;
    @SerializedName("BankName")
    @Expose
    private String bankName;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

}
