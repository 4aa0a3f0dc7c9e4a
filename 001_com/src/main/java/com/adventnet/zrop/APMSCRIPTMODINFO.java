/*
 * Names the APMScriptModInfo table and its seven columns, each with a 1-based index from ID at 1
 * to CYCLECOMPSTATUS at 7. Only the static constants are usable, since the class is final and its
 * constructor private.
 */
package com.adventnet.zrop;

public final class APMSCRIPTMODINFO
{
	private APMSCRIPTMODINFO()
	{
	}

	public static final String TABLE = "APMScriptModInfo";
	public static final String ID = "ID";
	public static final int ID_IDX = 1;
	public static final String CONNMODINFOID = "CONNMODINFOID";
	public static final int CONNMODINFOID_IDX = 2;
	public static final String QUERYID = "QUERYID";
	public static final int QUERYID_IDX = 3;
	public static final String QUERYNAME = "QUERYNAME";
	public static final int QUERYNAME_IDX = 4;
	public static final String CYCLESTARTTIME = "CYCLESTARTTIME";
	public static final int CYCLESTARTTIME_IDX = 5;
	public static final String STARTINGRESID = "STARTINGRESID";
	public static final int STARTINGRESID_IDX = 6;
	public static final String CYCLECOMPSTATUS = "CYCLECOMPSTATUS";
	public static final int CYCLECOMPSTATUS_IDX = 7;
}
