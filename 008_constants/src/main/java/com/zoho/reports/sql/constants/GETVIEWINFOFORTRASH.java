/*
 * Defines the named query that reads the TYPE column of the ZDBDBObject row with a given LONG ID.
 */
package com.zoho.reports.sql.constants;

public class GETVIEWINFOFORTRASH{
	
	public static final String QUERY_NAME = "GetViewInfoForTrash";
	/**
	 * The LONG placeholder is unquoted, unlike STRING placeholders, so it is filled as a bare
	 * number, as ID=1 in the sample shows.
	 */
	public static final String TEMPLATE_QUERY = "select TYPE from ZDBDBObject where ID=${ID:LONG}";
	public static final String DUMMY_QUERY = "select TYPE from ZDBDBObject where ID=1";
    public static final int TYPE = 0;
    public static final String TYPE_KEY = "TYPE";

	public static class ARGS{
	    public static final String ID = "ID";
	    public static final String ID_TYPE = "LONG";
	}

}
