/*
 * Names the OPMDBInfo table and its nine columns with 1-based indices 1 to 9. The first eight
 * match APMDBINFO's first eight in name and index. Only the static constants are usable, since the
 * class is final and its constructor private.
 */
package com.adventnet.zrop;

public final class OPMDBINFO
{
	private OPMDBINFO()
	{
	}

	public static final String TABLE = "OPMDBInfo";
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
	 * INITIALSYNCFROM is 9 here but 11 in APMDBINFO, so an index taken from one of these table
	 * classes is not valid for the other.
	 */
	public static final String INITIALSYNCFROM = "INITIALSYNCFROM";
	public static final int INITIALSYNCFROM_IDX = 9;
}
