/*
 * Names the APMDBInfo table and its eleven columns, each paired with a 1-based index from 1 to 11
 * in column order. The final class and private constructor leave only the static constants to use.
 * These are compile-time constants inlined into callers, so renumbering an index needs those
 * callers recompiled.
 */
package com.adventnet.zrop;

public final class APMDBINFO
{
	private APMDBINFO()
	{
	}

	public static final String TABLE = "APMDBInfo";
	public static final String CONNDBINFOID = "CONNDBINFOID";
	public static final int CONNDBINFOID_IDX = 1;
	public static final String HOST = "HOST";
	public static final int HOST_IDX = 2;
	public static final String PROTOCOL = "PROTOCOL";
	public static final int PROTOCOL_IDX = 3;
	public static final String PORT = "PORT";
	public static final int PORT_IDX = 4;
	public static final String SECONDARY_URL = "SECONDARY_URL";
	public static final int SECONDARY_URL_IDX = 5;
	public static final String APIKEY = "APIKEY";
	public static final int APIKEY_IDX = 6;
	public static final String LASTSUCCESSFULTIME = "LASTSUCCESSFULTIME";
	public static final int LASTSUCCESSFULTIME_IDX = 7;
	public static final String BUILDNUMBER = "BUILDNUMBER";
	public static final int BUILDNUMBER_IDX = 8;
	/**
	 * The two previous-build-number columns at 9 and 10 push INITIALSYNCFROM to 11.
	 */
	public static final String PREAPMBUILDNUMBER = "PREAPMBUILDNUMBER";
	public static final int PREAPMBUILDNUMBER_IDX = 9;
	public static final String PREAPLUSBUILDNUMBER = "PREAPLUSBUILDNUMBER";
	public static final int PREAPLUSBUILDNUMBER_IDX = 10;
	public static final String INITIALSYNCFROM = "INITIALSYNCFROM";
	public static final int INITIALSYNCFROM_IDX = 11;
}
