/*
 * Models one handbook record as the server sends it in JSON, for Gson to fill and write back field
 * by field. Each field takes its key from its @SerializedName, matched case-sensitively, so keys
 * such as "No", "ismember" and "isDelete" must stay exactly as written even if a field is renamed.
 * The accessors only read and write the fields; Gson reads fields directly, so accessor names play
 * no part in the JSON. Every field is a boxed or reference type, so any key the server omits
 * leaves its field null.
 */
package com.alvilin.eBenefit.model.handbook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataHandbookServer {

    /**
     * Boxed Long rather than long, so an absent or null "No" is kept as null instead of 0;
     * unboxing it without a check throws NullPointerException.
     */
    @SerializedName("No")
    @Expose
    private Long no;
    @SerializedName("Policyno")
    @Expose
    private String policyno;
    @SerializedName("Remarks")
    @Expose
    private String remarks;
    @SerializedName("UploadDate")
    @Expose
    private String uploadDate;
    @SerializedName("UploadTime")
    @Expose
    private String uploadTime;
    @SerializedName("UserUpload")
    @Expose
    private String userUpload;
    /**
     * Typed Object, so Gson keeps whatever JSON shape arrives: a string stays a String, a number
     * becomes a Double, an object a map and an array a list; callers must check the runtime type
     * before casting.
     */
    @SerializedName("MUploadDate")
    @Expose
    private Object mUploadDate;
    /**
     * Same Object handling as mUploadDate; for example a JSON value of 5 comes back as the Double
     * 5.0, not an Integer.
     */
    @SerializedName("MUploadTime")
    @Expose
    private Object mUploadTime;
    @SerializedName("MUserUpload")
    @Expose
    private Object mUserUpload;
    @SerializedName("UserDownload")
    @Expose
    private String userDownload;
    @SerializedName("DownloadDate")
    @Expose
    private String downloadDate;
    @SerializedName("DownloadTime")
    @Expose
    private String downloadTime;
    /**
     * Counter held as a nullable Long; code that reads or increments it must handle null rather
     * than assume 0.
     */
    @SerializedName("CtrDownload")
    @Expose
    private Long ctrDownload;
    @SerializedName("CtrUpload")
    @Expose
    private Long ctrUpload;
    /**
     * Nullable Boolean with three states, true, false or null when the key is missing, so test
     * with Boolean.TRUE.equals rather than unboxing.
     */
    @SerializedName("AllowMember")
    @Expose
    private Boolean allowMember;
    /**
     * The file content travels as one JSON string in this field; no decoding happens here, so any
     * conversion to bytes is left to the code that reads it.
     */
    @SerializedName("FileBin")
    @Expose
    private String FileBin;
    @SerializedName("ismember")
    @Expose
    private Boolean ismember;
    @SerializedName("islippo")
    @Expose
    private Boolean islippo;
    @SerializedName("ishrd")
    @Expose
    private Boolean ishrd;
    @SerializedName("isDelete")
    @Expose
    private Boolean isDelete;
    @SerializedName("isBroker")
    @Expose
    private Boolean isBroker;
    @SerializedName("Golongan")
    @Expose
    private String golongan;
    @SerializedName("ClassID")
    @Expose
    private String classId;
    @SerializedName("FileName")
    @Expose
    private String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUserUpload() {
        return userUpload;
    }

    public void setUserUpload(String userUpload) {
        this.userUpload = userUpload;
    }

    public String getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(String uploadDate) {
        this.uploadDate = uploadDate;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    /**
     * Returns the raw Object Gson produced for "MUserUpload", which may be a String, Double, map,
     * list or null.
     */
    public Object getmUserUpload() {
        return mUserUpload;
    }

    public void setmUserUpload(Object mUserUpload) {
        this.mUserUpload = mUserUpload;
    }

    public Object getmUploadDate() {
        return mUploadDate;
    }

    public void setmUploadDate(Object mUploadDate) {
        this.mUploadDate = mUploadDate;
    }

    public Object getmUploadTime() {
        return mUploadTime;
    }

    public void setmUploadTime(Object mUploadTime) {
        this.mUploadTime = mUploadTime;
    }

    public String getUserDownload() {
        return userDownload;
    }

    public void setUserDownload(String userDownload) {
        this.userDownload = userDownload;
    }

    public String getDownloadDate() {
        return downloadDate;
    }

    public void setDownloadDate(String downloadDate) {
        this.downloadDate = downloadDate;
    }

    public String getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(String downloadTime) {
        this.downloadTime = downloadTime;
    }

    public Long getCtrDownload() {
        return ctrDownload;
    }

    public void setCtrDownload(Long ctrDownload) {
        this.ctrDownload = ctrDownload;
    }

    public Long getCtrUpload() {
        return ctrUpload;
    }

    public void setCtrUpload(Long ctrUpload) {
        this.ctrUpload = ctrUpload;
    }

    public Boolean getAllowMember() {
        return allowMember;
    }

    public void setAllowMember(Boolean allowMember) {
        this.allowMember = allowMember;
    }

    public String getPolicyno() {
        return policyno;
    }

    public void setPolicyno(String policyno) {
        this.policyno = policyno;
    }

    public String getFileBin() {
        return FileBin;
    }

    public void setFileBin(String fileBin) {
        this.FileBin = fileBin;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Long getNo() {
        return no;
    }

    public void setNo(Long no) {
        this.no = no;
    }

    public Boolean getIsmember() {
        return ismember;
    }

    public void setIsmember(Boolean ismember) {
        this.ismember = ismember;
    }

    public Boolean getIslippo() {
        return islippo;
    }

    public void setIslippo(Boolean islippo) {
        this.islippo = islippo;
    }

    public Boolean getIshrd() {
        return ishrd;
    }

    public void setIshrd(Boolean ishrd) {
        this.ishrd = ishrd;
    }

    /**
     * The getter drops the is prefix of isDelete, while the JSON key stays "isDelete" through the
     * annotation.
     */
    public Boolean getDelete() {
        return isDelete;
    }

    public void setDelete(Boolean delete) {
        isDelete = delete;
    }

    /**
     * Same naming as getDelete; the JSON key remains "isBroker".
     */
    public Boolean getBroker() {
        return isBroker;
    }

    public void setBroker(Boolean broker) {
        isBroker = broker;
    }

    public String getGolongan() {
        return golongan;
    }

    public void setGolongan(String golongan) {
        this.golongan = golongan;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
