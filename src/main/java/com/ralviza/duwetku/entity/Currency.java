/*
 * ORMLite maps each row of the "mata_uang" table to one Currency object, whose public fields serve
 * as its columns and are also reachable through plain getters and setters. The id_countries column
 * is the primary key and, unlike the generated keys of the other tables, must be supplied by
 * whoever inserts the row.
 */
package com.ralviza.duwetku.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@SuppressWarnings("ALL")
@DatabaseTable(tableName = "mata_uang")
public class Currency {
    /**
     * Declared with id = true rather than generatedId, so the database never fills this value in
     * and two rows cannot share it.
     */
    @DatabaseField(id = true)
    public int id_countries;

    @DatabaseField
    public String currency_name;
    @DatabaseField
    public String currency_code;
    @DatabaseField
    public String currrency_symbol;
    @DatabaseField
    public String name;
    @DatabaseField
    public int iso_numeric;
    @DatabaseField
    public String iso_alpha2;
    @DatabaseField
    public String iso_alpha3;
    @DatabaseField
    public String flag;

    public String getCurrency_code() {
        return currency_code;
    }

    public String getCurrency_name() {
        return currency_name;
    }

    public String getCurrrency_symbol() {
        return currrency_symbol;
    }

    public String getFlag() {
        return flag;
    }

    public int getId_countries() {
        return id_countries;
    }

    public String getIso_alpha2() {
        return iso_alpha2;
    }

    public String getIso_alpha3() {
        return iso_alpha3;
    }

    public int getIso_numeric() {
        return iso_numeric;
    }

    public String getName() {
        return name;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    public void setCurrency_name(String currency_name) {
        this.currency_name = currency_name;
    }

    public void setCurrrency_symbol(String currrency_symbol) {
        this.currrency_symbol = currrency_symbol;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setId_countries(int id_countries) {
        this.id_countries = id_countries;
    }

    public void setIso_alpha2(String iso_alpha2) {
        this.iso_alpha2 = iso_alpha2;
    }

    public void setIso_alpha3(String iso_alpha3) {
        this.iso_alpha3 = iso_alpha3;
    }

    public void setIso_numeric(int iso_numeric) {
        this.iso_numeric = iso_numeric;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Builds "name (symbol)" from name and currrency_symbol; for name "Euro" and symbol "€" the
     * result is "Euro (€)", and a null field appears as the text "null".
     */
    @Override
    public String toString() {
        return name + " (" + currrency_symbol + ")";
    }
}
