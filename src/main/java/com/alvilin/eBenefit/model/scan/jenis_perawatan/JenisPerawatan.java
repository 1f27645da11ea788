/*
 * Each entry pairs a code with two texts, name and member_name, and can either come from JSON
 * through Gson or be built in code.
 */
package com.alvilin.eBenefit.model.scan.jenis_perawatan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A treatment type (jenis perawatan) for the scan claim.
 */
public class JenisPerawatan {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("member_name")
    @Expose
    private String memberName;
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Gson uses this empty constructor before it fills the fields from JSON.
     */
    public JenisPerawatan() {
    }

    /**
     * Sets all three fields at once for entries made in code, storing the arguments without checks
     * in the order code, memberName, name.
     */
    public JenisPerawatan(String code, String memberName, String name) {
        this.code = code;
        this.memberName = memberName;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
