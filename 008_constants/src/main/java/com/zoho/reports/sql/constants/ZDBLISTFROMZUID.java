/*
 * Holds the SQL named ZDBListFromZUID. It returns every ZDBDatabase row owned by OWNER_ZUID with
 * its id, name, creation time, status, creating service and LASTDDLMODTIME.
 */
package com.zoho.reports.sql.constants;

public class ZDBLISTFROMZUID {
	public static final String QUERY_NAME = "ZDBListFromZUID";
	
	/**
	 * Unlike ZDBListDatabases, there is no STATUS filter or ordering here. Rows of every status
	 * come back in whatever order the database returns them, and callers read STATUS at index 3 to
	 * tell them apart.
	 */
	public static final String TEMPLATE_QUERY = "select ID,NAME,CREATEDTIME,STATUS,CREATEDBYSERVICE,LASTDDLMODTIME from ZDBDatabase where OWNER_ZUID=${OWNER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "select ID,NAME,CREATEDTIME,STATUS,CREATEDBYSERVICE,LASTDDLMODTIME from ZDBDatabase where OWNER_ZUID=1";
	
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
	public static final int NAME = 1;
	public static final String NAME_KEY = "NAME";
	public static final int CREATEDTIME = 2;
	public static final String CREATEDTIME_KEY = "CREATEDTIME";
	public static final int STATUS = 3;
	public static final String STATUS_KEY = "STATUS";
	public static final int CREATEDBYSERVICE = 4;
	public static final String CREATEDBYSERVICE_KEY = "CREATEDBYSERVICE";
	public static final int LASTDDLMODTIME = 5;
	public static final String LASTDDLMODTIME_KEY = "LASTDDLMODTIME";
	
	public static class ARGS{
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
	}
}
