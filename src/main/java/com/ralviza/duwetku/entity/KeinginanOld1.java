/*
 * Maps the "keinginan" table through ORMLite with only the id, deskripsi and tanggal columns;
 * Keinginan maps the same table with a value column and can be built from this class.
 */
package com.ralviza.duwetku.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Calendar;
import java.util.Date;

@DatabaseTable(tableName = "keinginan")
public class KeinginanOld1 {

	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField
	public String deskripsi;
	@DatabaseField
	public Date tanggal;

	public KeinginanOld1() {
	}

	/**
	 * Stamps tanggal with the current time at construction, while the three-argument form takes
	 * the date it is given.
	 */
	public KeinginanOld1(String deskripsi, int urutan) {
		tanggal = Calendar.getInstance().getTime();
		this.deskripsi = deskripsi;

	}

	public KeinginanOld1(Date tanggal, String deskripsi, int urutan) {
		this.tanggal = tanggal;
		this.deskripsi = deskripsi;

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

	public void setDeskripsi(String deskripsi) {
		this.deskripsi = deskripsi;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTanggal(Date tanggal) {
		this.tanggal = tanggal;
	}

	@Override
	public String toString() {
		return deskripsi;
	}
}
