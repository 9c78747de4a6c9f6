/*
 * Holds one day's time window of a geopush, read from JSON with defaults.
 */
package com.obvizo.v2.core.geopush;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * When, on one day of the week, a geopush may be shown: {"day" (1 Monday .. 7 Sunday), "start",
 * "end" (times written HHMM, e.g. 1405 for 14:05)}.
 */
public class GeopushTimeSlots implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int day;
	private final int start;
	private final int end;

	public GeopushTimeSlots(JSONObject json) {
		// An absent "day" gives 0, which matches none of the days 1 to 7.
		day = json.optInt("day");
		start = json.optInt("start", 0);
		// Absent bounds give 0 to 2400, so the slot spans the whole day.
		end = json.optInt("end", 2400);
	}

	public int getDay() {
		return day;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}
}
