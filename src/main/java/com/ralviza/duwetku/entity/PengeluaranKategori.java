/*
 * ORMLite maps each instance to a row of pengeluaran_kategori. toString returns the name, so a
 * spinner adapter shows it and the expense form stores it as the entry's category.
 */
package com.ralviza.duwetku.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A expense category; its name is its id.
 */
@DatabaseTable(tableName = "pengeluaran_kategori")
public class PengeluaranKategori {
    @DatabaseField(id = true)
    public String name;

    /**
     * Used by ORMLite to build an instance before filling its fields from a row.
     */
    public PengeluaranKategori() {
    }

    public PengeluaranKategori(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
