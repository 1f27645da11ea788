package com.alvilin.eBenefit.model.claim_status_filter;

import com.orm.SugarRecord;
import com.orm.dsl.Unique;

/**
 * Sugar ORM record. Sugar persists every non-static field as a column, including these
 * package-private ones.
 */
public class ClaimStatusFilter extends SugarRecord {
    @Unique
    int idClaim;
    String claim;
    boolean isCheck;

    /**
     * Sugar ORM builds loaded rows through this no-argument constructor.
     */
    public ClaimStatusFilter() {
        super();
    }
    
    public ClaimStatusFilter(int idClaim ,String claim, boolean isCheck){
        this.idClaim = idClaim;
        this.claim = claim;
        this.isCheck = isCheck;
    }
    /**
     * @return the idClaim
     */
    public int getIdClaim() {
        return idClaim;
    }
    /**
     * @param idClaim the idClaim to set
     */
    public void setIdClaim(int idClaim) {
        this.idClaim = idClaim;
    }
    /**
     * @return the claim
     */
    public String getClaim() {
        return claim;
    }
    /**
     * @param claim the claim to set
     */
    public void setClaim(String claim) {
        this.claim = claim;
    }
    /**
     * @return the isCheck
     */
    public boolean isCheck() {
        return isCheck;
    }
    /**
     * @param isCheck the isCheck to set
     */
    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
