/*
 * ORMLite maps the "keinginan" table to Keinginan, an entry with a generated id, description,
 * amount and date. One constructor turns a KeinginanOld1 row, which maps the same table without
 * the value column, into this form.
 */
package com.ralviza.duwetku.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Calendar;
import java.util.Date;

@SuppressWarnings("ALL")
@DatabaseTable(tableName = "keinginan")
public class Keinginan {

    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String deskripsi;
    @DatabaseField
    public Double value;
    @DatabaseField
    public Date tanggal;

    public Keinginan() {
    }

    /**
     * Keeps the old id and date instead of taking the current time, and sets value to 0.0 because
     * the old row has no amount.
     */
    public Keinginan(KeinginanOld1 old) {
        id = old.getId();
        tanggal = old.getTanggal();
        deskripsi = old.getDeskripsi();
        value = 0.0;
    }

    public Keinginan(String deskripsi, Double value) {
        tanggal = Calendar.getInstance().getTime();
        this.deskripsi = deskripsi;
        this.value = value;
    }

    public Keinginan(Date tanggal, String deskripsi, Double value) {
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

    public void setTanggal(Date tanggal) {
        this.tanggal = tanggal;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    /**
     * Only deskripsi is returned, so the amount does not appear in the text form.
     */
    @Override
    public String toString() {
        return deskripsi;
    }
}
