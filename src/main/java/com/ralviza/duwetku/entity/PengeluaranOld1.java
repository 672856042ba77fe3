/*
 * Maps the "keuangan" table through ORMLite with id, deskripsi, value, tanggal and kebutuhan but
 * no kategori column; Pengeluaran maps the same table with kategori and copies every field except
 * id from this class.
 */
package com.ralviza.duwetku.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@SuppressWarnings("ALL")
@DatabaseTable(tableName = "keuangan")
public class PengeluaranOld1 {
    /**
     * Filled in by the database on insert; the constructors never set it.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String deskripsi;
    @DatabaseField
    public Double value;
    @DatabaseField
    public Date tanggal;
    /**
     * Boxed, so it can be null, and none of the constructors assign it; it gets a value only
     * through setKebutuhan or when ORMLite loads a row.
     */
    @DatabaseField
    public Boolean kebutuhan;

    public PengeluaranOld1() {
    }

    public PengeluaranOld1(String deskripsi, Double value) {
        this.deskripsi = deskripsi;
        this.value = value;
    }

    public PengeluaranOld1(Date date, String deskripsi, Double value) {
        tanggal = date;
        this.deskripsi = deskripsi;
        this.value = value;
    }

    public String getDeskripsi() {
        return deskripsi;
    }

    public int getId() {
        return id;
    }

    public Boolean getKebutuhan() {
        return kebutuhan;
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

    public void setKebutuhan(Boolean kebutuhan) {
        this.kebutuhan = kebutuhan;
    }

    public void setTanggal(Date date) {
        tanggal = date;
    }

    public void setValue(Double value) {
        this.value = value;
    }
}
