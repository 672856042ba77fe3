/*
 * ORMLite maps the "hutang" table to Hutang, with a database-generated id and columns for
 * description, amount, date, a second date tempo, an optional tanggal_pengingat number and a
 * bulanan flag. HutangOld1 maps the same table name with only the first four of these columns.
 */
package com.ralviza.duwetku.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "hutang")
public class Hutang {
	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField
	public String des;
	@DatabaseField
	public Double value;
	@DatabaseField
	public Date tanggal;
	@DatabaseField
	public Date tempo;
	/**
	 * Boxed Integer so the column can hold null; the four-argument constructor leaves it null and
	 * leaves bulanan false.
	 */
	@DatabaseField
	public Integer tanggal_pengingat;
	@DatabaseField
	public boolean bulanan;

	public Hutang() {

	}

	public Hutang(String des, Double value, Date tanggal, Date tempo) {
		this.des = des;
		this.value = value;
		this.tanggal = tanggal;
		this.tempo = tempo;
	}

	public String getDes() {
		return des;
	}

	public int getId() {
		return id;
	}

	public Date getTanggal() {
		return tanggal;
	}

	public Integer getTanggal_pengingat() {
		return tanggal_pengingat;
	}

	public Date getTempo() {
		return tempo;
	}

	public Double getValue() {
		return value;
	}

	public boolean isBulanan() {
		return bulanan;
	}

	public void setBulanan(boolean bulanan) {
		this.bulanan = bulanan;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTanggal(Date tanggal) {
		this.tanggal = tanggal;
	}

	public void setTanggal_pengingat(Integer tanggal_pengingat) {
		this.tanggal_pengingat = tanggal_pengingat;
	}

	public void setTempo(Date tempo) {
		this.tempo = tempo;
	}

	public void setValue(Double value) {
		this.value = value;
	}
}
