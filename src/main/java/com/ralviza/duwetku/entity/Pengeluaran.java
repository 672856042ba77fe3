/*
 * ORMLite maps the "keuangan" table to Pengeluaran, an expense with a generated id, description,
 * amount, date, a nullable kebutuhan flag and a category. Every constructor sets kategori to "-",
 * and a PengeluaranOld1 row, which maps the same table without kategori, can be turned into this
 * class. DataUang and GraphicItem take these rows as the expense side, with pemasukan set to
 * false.
 */
package com.ralviza.duwetku.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@SuppressWarnings("ALL")
@DatabaseTable(tableName = "keuangan")
public class Pengeluaran {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String deskripsi;
    @DatabaseField
    public Double value;
    @DatabaseField
    public Date tanggal;
    /**
     * Boxed Boolean: every constructor except the PengeluaranOld1 copy leaves it null.
     */
    @DatabaseField
    public Boolean kebutuhan;
    @DatabaseField
    public String kategori;

    public Pengeluaran() {
        kategori = "-";
    }

    /**
     * Copies date, text, amount and kebutuhan; id is not copied and stays 0, and kategori starts
     * at "-".
     */
    public Pengeluaran(PengeluaranOld1 old) {
        tanggal = old.getTanggal();
        deskripsi = old.getDeskripsi();
        value = old.getValue();
        kebutuhan = old.getKebutuhan();
        kategori = "-";
    }

    public Pengeluaran(String deskripsi, Double value) {
        this.deskripsi = deskripsi;
        this.value = value;
        kategori = "-";

    }

    public Pengeluaran(Date date, String deskripsi, Double value) {
        tanggal = date;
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

    public void setKategori(String kategori) {
        this.kategori = kategori;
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
