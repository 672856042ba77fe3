/*
 * ORMLite maps the "kebutuhan" table to Kebutuhan, a described entry with a generated id, a
 * creation date and a permanen flag. The one- and two-argument constructors stamp tanggal with the
 * current time, while the three-argument one takes the date it is given.
 */
package com.ralviza.duwetku.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Calendar;
import java.util.Date;

@SuppressWarnings("ALL")
@DatabaseTable(tableName = "kebutuhan")
public class Kebutuhan {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String deskripsi;
    /**
     * Boxed Boolean: null, as the no-argument constructor leaves it, counts as not permanent.
     */
    @DatabaseField
    public Boolean permanen;
    @DatabaseField
    public Date tanggal;

    public Kebutuhan() {

    }

    /**
     * Sets permanen to an explicit false rather than leaving it null.
     */
    public Kebutuhan(String deskripsi) {
        tanggal = Calendar.getInstance().getTime();
        this.deskripsi = deskripsi;
        permanen = false;
    }

    public Kebutuhan(String deskripsi, Boolean permanen) {
        tanggal = Calendar.getInstance().getTime();
        this.deskripsi = deskripsi;
        this.permanen = permanen;
    }

    public Kebutuhan(Date tanggal, String deskripsi, Boolean permanen) {
        this.tanggal = tanggal;
        this.deskripsi = deskripsi;
        this.permanen = permanen;
    }

    public String getDeskripsi() {
        return deskripsi;
    }

    public int getId() {
        return id;
    }

    public Boolean getPermanen() {
        return permanen;
    }

    public Date getTanggal() {
        return tanggal;
    }

    public void setDeskripsi(String deskripsi) {
        this.deskripsi = deskripsi;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPermanen(Boolean permanen) {
        this.permanen = permanen;
    }

    public void setTanggal(Date tanggal) {
        this.tanggal = tanggal;
    }

    /**
     * Only a permanen of exactly Boolean.TRUE adds the suffix: "Rent" with true gives "Rent
     * (permanent)", while false and null both return deskripsi alone. Boolean.TRUE.equals avoids
     * unboxing a null.
     */
    @Override
    public String toString() {
        if (Boolean.TRUE.equals(permanen))
            return deskripsi + " (permanent)";
        else
            return deskripsi;
    }
}
