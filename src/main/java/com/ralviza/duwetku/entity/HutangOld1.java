/*
 * Maps the "hutang" table through ORMLite with only the id, des, value and tanggal columns, the
 * same table name that Hutang uses with its extra columns.
 */
package com.ralviza.duwetku.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "hutang")
public class HutangOld1 {

	/**
	 * generatedId means the database assigns id on insert; the three-argument constructor never
	 * sets it.
	 */
	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField
	public String des;
	@DatabaseField
	public Double value;
	@DatabaseField
	public Date tanggal;

	public HutangOld1() {

	}

	public HutangOld1(String des, Double value, Date tanggal) {
		this.des = des;
		this.value = value;
		this.tanggal = tanggal;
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

	public Double getValue() {
		return value;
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

	public void setValue(Double value) {
		this.value = value;
	}
}
