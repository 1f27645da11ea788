/*
 * Stores a name, a content string and a display_submitted_claim string as a Sugar ORM record in
 * the table named "SettingApp", and maps the same three fields from JSON through Gson. Sugar ORM
 * needs the no-argument constructor to rebuild rows it loads. The three-argument constructor fills
 * every field of a new record before it is saved.
 */
package com.alvilin.eBenefit.model.claim_status_title;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.orm.dsl.Table;
import com.orm.dsl.Unique;

@Table(name = "SettingApp")
public class ClaimStatusTitle extends SugarRecord{

    /**
     * The unique constraint makes name the column that tells rows apart, so saving a second record
     * with the same name clashes with the stored row instead of sitting alongside it.
     */
    @SerializedName("name")
    @Expose
    @Unique
    private String name;
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("display_submitted_claim")
    @Expose
    private String displaySubmittedClaim;

    public ClaimStatusTitle(){
        super();
    }

    public ClaimStatusTitle(String name, String content, String displaySubmittedClaim){
        this.name = name;
        this.content = content;
        this.displaySubmittedClaim = displaySubmittedClaim;
    }

    /**
     *
     * @return
     * The name
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @param name
     * The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     *
     * @return
     * The content
     */
    public String getContent() {
        return content;
    }

    /**
     *
     * @param content
     * The content
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     *
     * @return
     * The displaySubmittedClaim
     */
    public String getDisplaySubmittedClaim() {
        return displaySubmittedClaim;
    }

    /**
     *
     * @param displaySubmittedClaim
     * The display_submitted_claim
     */
    public void setDisplaySubmittedClaim(String displaySubmittedClaim) {
        this.displaySubmittedClaim = displaySubmittedClaim;
    }

}
