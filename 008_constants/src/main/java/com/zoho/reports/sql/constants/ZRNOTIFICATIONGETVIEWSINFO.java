/*
 * Constants for a query returning ID, DISPLAYNAME, DESCRIPTION and TYPE, at indexes 0 to 3, for
 * each ZDBDBObject row whose ID is in a bound number list.
 */
package com.zoho.reports.sql.constants;

/**
 * This class maps ZRNotificationGetViewsInfo query.
 */
public class ZRNOTIFICATIONGETVIEWSINFO 
{
	public static final String QUERY_NAME = "ZRNotificationGetViewsInfo";
	
	/**
	 * Ids with no row, or with STATUS other than 1, are left out, so the result can be shorter
	 * than the list.
	 */
	public static final String TEMPLATE_QUERY = "select ID, DISPLAYNAME, DESCRIPTION, TYPE from ZDBDBObject where (ID in (${IDS:NUMBER_ARRAY})) and STATUS=1";
			
	public static class ARGS 
	{
		public static final String IDS="IDS";
		public static final String IDS_TYPE="NUMBER_ARRAY";
	}
			
	public static final int ID=0;	
	public static final String ID_KEY="ID";	
	public static final int DISPLAYNAME=1;	
	public static final String DISPLAYNAME_KEY="DISPLAYNAME";	
	public static final int DESCRIPTION=2;	
	public static final String DESCRIPTION_KEY="DESCRIPTION";	
	public static final int TYPE=3;	
	public static final String TYPE_KEY="TYPE";	
			
	public static final String DUMMY_QUERY = "select ID, DISPLAYNAME, DESCRIPTION, TYPE from ZDBDBObject where (ID in (1,2,3)) and STATUS=1";
}
