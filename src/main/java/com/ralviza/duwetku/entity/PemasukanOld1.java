/*
 * Maps the "pemasukan" table through ORMLite with id, deskripsi, value and tanggal but no kategori
 * column; Pemasukan maps the same table with that column and has a constructor that copies from
 * this class.
 */
package com.ralviza.duwetku.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@SuppressWarnings("ALL")
@DatabaseTable(tableName = "pemasukan")
public class PemasukanOld1 {
    /**
     * Assigned by the database on insert, so the constructors leave it at 0.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String deskripsi;
    @DatabaseField
    public Double value;
    @DatabaseField
    public Date tanggal;

    public PemasukanOld1() {

    }

    /**
     * Leaves tanggal null; the three-argument form sets it.
     */
    public PemasukanOld1(String deskripsi, Double value) {
        this.deskripsi = deskripsi;
        this.value = value;
    }

    public PemasukanOld1(Date tanggal, String deskripsi, Double value) {
        this.tanggal = tanggal;
        this.deskripsi = deskripsi;
        this.value = value;
    }

    public String getDeskripsi() {
        return deskripsi;
    }

    public int getId() {
        return id;
    }

    public Date getTanggal() {
        return tanggal;
    }

    public Double getValue() {
        return value;
    }

    public void setDeskripsi(String deskripsi) {
        this.deskripsi = deskripsi;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTanggal(Date date) {
        tanggal = date;
    }

    public void setValue(Double value) {
        this.value = value;
    }

}
