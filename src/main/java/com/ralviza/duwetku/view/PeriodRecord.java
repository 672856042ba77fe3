/*
 * Plain holder for a titled, described period between two timestamps.
 */
package com.ralviza.duwetku.view;

public class PeriodRecord {
     public String title;
     public String description;
     public long startTime, endTime;
}
