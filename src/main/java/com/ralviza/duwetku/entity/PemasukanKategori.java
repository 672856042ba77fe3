/*
 * ORMLite maps each instance to a row of pemasukan_kategori. toString returns the name, so a
 * spinner adapter shows it and the income form stores it as the entry's category.
 */
package com.ralviza.duwetku.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An income category; its name is its id.
 */
@DatabaseTable(tableName = "pemasukan_kategori")
public class PemasukanKategori {
    @DatabaseField(id = true)
    public String name;

    /**
     * Used by ORMLite to build an instance before filling its fields from a row.
     */
    public PemasukanKategori() {
    }

    public PemasukanKategori(String name) {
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
