/*
 * Holds one labelled float value for a chart. It is built either from a label and value directly,
 * or from an income or expense row whose date DateUtils.formatLabel turns into the label.
 */
package com.ralviza.duwetku.entity;

import com.ralviza.duwetku.view.DateUtils;

import java.util.Date;

public class GraphicItem {
	public String label;
	public float value;
	public Date tanggal;
	public boolean pemasukan;

	public GraphicItem() {
	}

	public GraphicItem(Pemasukan p) {
		label = DateUtils.formatLabel(p.getTanggal());
		// The Double amount goes through its string form into a float, so 1500.0 becomes 1500.0f;
		// a null amount throws NullPointerException here.
		this.value = Float.valueOf(p.getValue().toString());
		pemasukan = true;
	}

	public GraphicItem(Pengeluaran p) {
		label = DateUtils.formatLabel(p.getTanggal());
		this.value = Float.valueOf(p.getValue().toString());
		pemasukan = false;
	}

	public GraphicItem(String label, float value) {
		this.label = label;
		this.value = value;
	}

	public GraphicItem(String label, float value, boolean pemasukan) {
		this.label = label;
		this.value = value;
		this.pemasukan = pemasukan;
	}

	/**
	 * Two items are equal when their labels match, whatever their values.
	 */
	@Override
	public boolean equals(Object o) {
		if (((GraphicItem) o).getLabel().equals(label))
			return true;
		else
			return false;

	}

	public String getLabel() {
		return label;
	}

	public float getValue() {
		return value;
	}

	public boolean isPemasukan() {
		return pemasukan;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setPemasukan(boolean pemasukan) {
		this.pemasukan = pemasukan;
	}

	public void setValue(float value) {
		this.value = value;
	}

}
