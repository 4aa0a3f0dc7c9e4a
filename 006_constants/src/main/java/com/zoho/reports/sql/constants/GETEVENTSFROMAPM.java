/*
 * Returns the events whose ID lies in an inclusive range, sorted by ID, with each event's
 * attribute name and its TEXT cut to a set length. ARGS gives the two LONG bounds and the MSGLIMIT
 * length. The int and _KEY constants give the column positions and key names.
 */
package com.zoho.reports.sql.constants;

public class GETEVENTSFROMAPM{
   public static class ARGS{
   		public static final  String  TOID = "TOID";
   		public static final  String  TOID_TYPE = "LONG";
   		public static final  String  MSGLIMIT = "MSGLIMIT";
   		public static final  String  MSGLIMIT_TYPE = "STRING";
   		public static final  String  FROMID = "FROMID";
   		public static final  String  FROMID_TYPE = "LONG";
   }
	public static final String QUERY_NAME = "GetEventsFromAPM";
	/**
	 * Event.CATEGORY is compared with ATTRIBUTEID cast to VARCHAR, and because this is an inner
	 * join, events with no matching attribute are dropped. substring starts at position 1, so
	 * MSGLIMIT 100 keeps the first 100 characters. FROMID 10 and TOID 20 return IDs 10 through 20,
	 * both ends included.
	 */
	public static final String TEMPLATE_QUERY = "Select ID as ID , Severity as SEVERITY, TTIME as TTIME , SOURCE as SOURCE , Groupname as GROUPNAME, OwnerName as OWNERNAME, AM_ATTRIBUTES.Attribute as ATTRIBUTE,    substring(TEXT,1,${MSGLIMIT:STRING}) as TEXT From Event join AM_Attributes on (Event.CATEGORY=CAST(AM_Attributes.ATTRIBUTEID as VARCHAR))  where ID >= ${FROMID:LONG}    and ID <= ${TOID:LONG} ORDER BY ID";
	public static final String DUMMY_QUERY = "Select ID as ID , Severity as SEVERITY, TTIME as TTIME , SOURCE as SOURCE , Groupname as GROUPNAME, OwnerName as OWNERNAME, AM_ATTRIBUTES.Attribute as ATTRIBUTE,    substring(TEXT,1,STRING_MSGLIMIT) as TEXT From Event join AM_Attributes on (Event.CATEGORY=CAST(AM_Attributes.ATTRIBUTEID as VARCHAR))  where ID >= 1    and ID <= 1 ORDER BY ID";
	public static final int ID = 0;
	public static final  String ID_KEY = "ID";
	public static final int SEVERITY = 1;
	public static final  String SEVERITY_KEY = "SEVERITY";
	public static final int TTIME = 2;
	public static final  String TTIME_KEY = "TTIME";
	public static final int SOURCE = 3;
	public static final  String SOURCE_KEY = "SOURCE";
	public static final int GROUPNAME = 4;
	public static final  String GROUPNAME_KEY = "GROUPNAME";
	public static final int OWNERNAME = 5;
	public static final  String OWNERNAME_KEY = "OWNERNAME";
	public static final int ATTRIBUTE = 6;
	public static final  String ATTRIBUTE_KEY = "ATTRIBUTE";
	public static final int TEXT = 7;
	public static final  String TEXT_KEY = "TEXT";
}
