/*
 * Mutable holder for one membership record: an int id plus name, member number, group and date
 * strings, filled through the full constructor or the setters.
 */
package com.alvilin.eBenefit.model;

public class DataMembership {
    int id;
    String name;
    String nomember;
    String golongan;
    /**
     * The date is kept as a plain String, with no parsing or format check.
     */
    String tanggal;

    /**
     * With this constructor, id stays 0 and every string stays null until a setter runs.
     */
    public DataMembership() {
    }

    public DataMembership(int id, String name, String nomember, String golongan, String tanggal) {
        this.id = id;
        this.name = name;
        this.nomember = nomember;
        this.golongan = golongan;
        this.tanggal = tanggal;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNomember() {
        return nomember;
    }

    public void setNomember(String nomember) {
        this.nomember = nomember;
    }

    public String getGolongan() {
        return golongan;
    }

    public void setGolongan(String golongan) {
        this.golongan = golongan;
    }

    public String getTanggal() {
        return tanggal;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }
}
