/*
 * Holds two parallel name tables for the same nine options, indexed by the OPT_ constants.
 * ULOptions holds names without separators, and ULjOptions holds underscore-separated names.
 */
package com.welredex.ultralitejni12.support;

/**
 * Maps public option names to Java names.
 */

public class UtOptionMap
{
	public static final String ULOPT_DATE_FORMAT = "dateformat";
	public static final String ULOPT_DATE_ORDER = "dateorder";
	public static final String ULOPT_NEAREST_CENT = "nearestcentury";
	public static final String ULOPT_PRECISION = "precision";
	public static final String ULOPT_SCALE = "scale";
	public static final String ULOPT_TIME_FORMAT = "timeformat";
	public static final String ULOPT_TIMESTAMP_FORMAT = "timestampformat";
	public static final String ULOPT_TIMESTAMP_INCREMENT = "timestampincrement";
	public static final String ULOPT_TIMESTAMP_WITH_TIME_ZONE_FORMAT = "timestampwithtimezoneformat";

	public static final int OPT_DATE_FORMAT = 0;
	public static final int OPT_DATE_ORDER = 1;
	public static final int OPT_NEAREST_CENT = 2;
	public static final int OPT_PRECISION = 3;
	public static final int OPT_SCALE = 4;
	public static final int OPT_TIME_FORMAT = 5;
	public static final int OPT_TIMESTAMP_FORMAT = 6;
	/**
	 * The OPT_ values are array positions, not declaration order: timestamp increment is last at
	 * 8, after the time-zone format at 7. So ULOptions[8] is "timestampincrement" and
	 * ULjOptions[8] is "timestamp_increment".
	 */
	public static final int OPT_TIMESTAMP_INCREMENT = 8;
	public static final int OPT_TIMESTAMP_WITH_TIME_ZONE_FORMAT = 7;
	
	/**
	 * Reordering either array breaks its pairing with the other array and with the OPT_ constants.
	 */
	public static final String[] ULjOptions = {
		"date_format",
		"date_order",
		"nearest_century",
		"precision",
		"scale",
		"time_format",
		"timestamp_format",
		"timestamp_with_time_zone_format",
		"timestamp_increment"
	};

	public static final String[] ULOptions = {
		ULOPT_DATE_FORMAT,
		ULOPT_DATE_ORDER,
		ULOPT_NEAREST_CENT,
		ULOPT_PRECISION,
		ULOPT_SCALE,
		ULOPT_TIME_FORMAT,
		ULOPT_TIMESTAMP_FORMAT,
		ULOPT_TIMESTAMP_WITH_TIME_ZONE_FORMAT,
		ULOPT_TIMESTAMP_INCREMENT
	};
}
