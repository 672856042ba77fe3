/*
 * Merges an income row (Pemasukan) or an expense row (Pengeluaran) into one record that is not
 * persisted, with pemasukan telling the two apart, so both kinds can sit in one list and be sorted
 * by date.
 */
package com.ralviza.duwetku.entity;

import java.util.Date;

public class DataUang implements Comparable<DataUang> {

	public boolean pemasukan;
	public int id;
	public String kategori;
	public String deskripsi;
	public Double value;
	public Date tanggal;

	public DataUang() {
	}

	public DataUang(Pemasukan p) {
		id = p.getId();
		deskripsi = p.getDeskripsi();
		value = p.getValue();
		tanggal = p.getTanggal();
		pemasukan = true;
		kategori = p.getKategori();
	}

	public DataUang(Pengeluaran p) {
		id = p.getId();
		deskripsi = p.getDeskripsi();
		value = p.getValue();
		tanggal = p.getTanggal();
		pemasukan = false;
		kategori = p.getKategori();
	}

	/**
	 * The id is not set here and stays 0.
	 */
	public DataUang(String kategori, String deskripsi, Double value, Date tanggal, boolean pemasukan) {
		this.deskripsi = deskripsi;
		this.value = value;
		this.tanggal = tanggal;
		this.pemasukan = pemasukan;
		this.kategori = kategori;
	}

	/**
	 * Compares the other item's date to this one's, which reverses the natural order, so sorting
	 * puts the newest date first; an item dated the 5th sorts before one dated the 2nd. Both dates
	 * must be non-null or the call throws NullPointerException.
	 */
	@Override
	public int compareTo(DataUang item2) {
		return item2.getTanggal().compareTo(tanggal);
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

	public boolean isPemasukan() {
		return pemasukan;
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

	public void setPemasukan(boolean pemasukan) {
		this.pemasukan = pemasukan;
	}

	public void setTanggal(Date date) {
		tanggal = date;
	}

	public void setValue(Double value) {
		this.value = value;
	}
}
