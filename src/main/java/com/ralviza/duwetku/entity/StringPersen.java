package com.ralviza.duwetku.entity;

/**
 * One report row: a name, its value (an amount or a percent) and the colour it is drawn in.
 */
public class StringPersen {
	public String name;
	/**
	 * Holds either an amount or a percent; the row's user decides which.
	 */
	public double percent;
	public int color;

	public StringPersen(String name, double percent, int color) {
		this.name = name;
		this.percent = percent;
		this.color = color;
	}

	public String getName() {
		return name;
	}

	public double getPercent() {
		return percent;
	}

	public int getColor() {
		return color;
	}
}
