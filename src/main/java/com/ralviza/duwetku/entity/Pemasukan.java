/*
 * ORMLite maps the "pemasukan" table to Pemasukan, an income entry with a generated id,
 * description, amount, date and category. Every constructor sets kategori to "-", so a new object
 * has a null category only if setKategori passes one.
 */
package com.ralviza.duwetku.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@SuppressWarnings("ALL")
@DatabaseTable(tableName = "pemasukan")
public class Pemasukan {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String deskripsi;
    @DatabaseField
    public Double value;
    @DatabaseField
    public Date tanggal;
    @DatabaseField
    public String kategori;

    public Pemasukan() {
        kategori = "-";
    }

    /**
     * Copies description, amount and date from a PemasukanOld1 row, which maps the same table
     * without kategori; id is not copied and stays 0.
     */
    public Pemasukan(PemasukanOld1 old) {
        deskripsi = old.getDeskripsi();
        value = old.getValue();
        tanggal = old.getTanggal();
        kategori = "-";
    }

    /**
     * Leaves tanggal null, so a date must be set before anything reads it, such as the date sort
     * in DataUang.
     */
    public Pemasukan(String deskripsi, Double value) {
        this.deskripsi = deskripsi;
        this.value = value;
        kategori = "-";
    }

    public Pemasukan(Date tanggal, String deskripsi, Double value) {
        this.tanggal = tanggal;
        this.deskripsi = deskripsi;
        this.value = value;
        kategori = "-";
    }

    public String getDeskripsi() {
        return deskripsi;
    }

    public int getId() {
        return id;
    }

    public String getKategori() {
        return kategori;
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

    public void setKategori(String kategori) {
        this.kategori = kategori;
    }

    public void setTanggal(Date date) {
        tanggal = date;
    }

    public void setValue(Double value) {
        this.value = value;
    }
}
