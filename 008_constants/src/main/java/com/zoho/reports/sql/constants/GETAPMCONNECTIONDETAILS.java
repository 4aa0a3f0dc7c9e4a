package com.zoho.reports.sql.constants;

//KEEP UNCHANGED:FOR ADDING NEW ENTRIES REFER THE SAMPLE CLASS
/**
 * <p>
 * 
 * <strong>This class performs the following query en.
 *  <br>select cdi.CONNDBINFOID,cdi.DBID,db.OWNER_ZUID,cdi.STATUS,cdi.TIMEZONE,          cdi.SCHTIME,cdi.DELETESTATUS,cdi.SYNCNOWCOUNT,cdi.FAILURECOUNT,cdi.LASTFETCHTIME,          apm.LASTSUCCESSFULTIME, apm.HOST, apm.PORT, apm.PROTOCOL, cdi.CLIENTNAME, cdi.CLEANUPMONTHS, cdi.CONNECTOR,          apm.APIKEY, apm.BUILDNUMBER, apm.PREAPMBUILDNUMBER, apm.PREAPLUSBUILDNUMBER    from APMDBInfo apm        inner join ConnectorDBInfo cdi  on cdi.CONNDBINFOID = apm.CONNDBINFOID        inner join ZDBDatabase db on db.ID = cdi.DBID    where cdi.CONNDBINFOID = ${CONNDBINFOID:LONG}  </strong> 
 * Note:The Arg should be same as Column Name(used For APIs)
 * </p>
 */
public class GETAPMCONNECTIONDETAILS
{
	/**
	 * ARGS lists the placeholder names used as ${NAME:TYPE} in TEMPLATE_QUERY. The name and its
	 * _TYPE value must match the placeholder and the ARGS|TYPES columns of the ENTRIES row below.
	 */
	public static class ARGS
	{
		/**
		 * Both joins are inner joins. A CONNDBINFOID with no APMDBInfo row, or whose DBID has no
		 * ZDBDatabase row, returns no row at all rather than a row of nulls.
		 */
		public static final String CONNDBINFOID = "CONNDBINFOID";
		/**
		 * This must equal the ":LONG" suffix of the placeholder. DUMMY_QUERY puts the bare literal
		 * 1 in its place.
		 */
		public static final String CONNDBINFOID_TYPE = "LONG";

	 }

	/**
	 * This must match the QUERY_NAME column of the ENTRIES row exactly, including case.
	 */
	public static final String QUERY_NAME = "GetAPMConnectionDetails";
	
 	//For Dummy Support-->NORMAL
	public static final String TEMPLATE_QUERY = "select cdi.CONNDBINFOID,cdi.DBID,db.OWNER_ZUID,cdi.STATUS,cdi.TIMEZONE,"
					+ "          cdi.SCHTIME,cdi.DELETESTATUS,cdi.SYNCNOWCOUNT,cdi.FAILURECOUNT,cdi.LASTFETCHTIME,"
					+ "          apm.LASTSUCCESSFULTIME, apm.HOST, apm.PORT, apm.PROTOCOL, cdi.CLIENTNAME, cdi.CLEANUPMONTHS, cdi.CONNECTOR,"
					+ "          apm.APIKEY, apm.BUILDNUMBER, apm.PREAPMBUILDNUMBER, apm.PREAPLUSBUILDNUMBER"
					+ "    from APMDBInfo apm"
					+ "        inner join ConnectorDBInfo cdi  on cdi.CONNDBINFOID = apm.CONNDBINFOID"
					+ "        inner join ZDBDatabase db on db.ID = cdi.DBID"
					+ "    where cdi.CONNDBINFOID = ${CONNDBINFOID:LONG}";

	//For Dummy Support-->GENBE
	public static final String DUMMY_QUERY = "select cdi.CONNDBINFOID,cdi.DBID,db.OWNER_ZUID,cdi.STATUS,cdi.TIMEZONE,"
					+ "          cdi.SCHTIME,cdi.DELETESTATUS,cdi.SYNCNOWCOUNT,cdi.FAILURECOUNT,cdi.LASTFETCHTIME,"
					+ "          apm.LASTSUCCESSFULTIME, apm.HOST, apm.PORT, apm.PROTOCOL, cdi.CLIENTNAME, cdi.CLEANUPMONTHS, cdi.CONNECTOR,"
					+ "          apm.APIKEY, apm.BUILDNUMBER, apm.PREAPMBUILDNUMBER, apm.PREAPLUSBUILDNUMBER"
					+ "    from APMDBInfo apm"
					+ "        inner join ConnectorDBInfo cdi  on cdi.CONNDBINFOID = apm.CONNDBINFOID"
					+ "        inner join ZDBDatabase db on db.ID = cdi.DBID"
					+ "    where cdi.CONNDBINFOID = 1";
	//column_values
		public static final int cdi_CONNDBINFOID = 0;
		/**
		 * Each int is the zero-based position of a column in the select list. Each KEY is the
		 * column text with the dot turned into an underscore. Inserting a column after cdi.DBID
		 * would move db_OWNER_ZUID from 2 to 3 and shift every later index by one.
		 */
		public static final String cdi_CONNDBINFOID_KEY = "cdi_CONNDBINFOID";
		public static final int cdi_DBID = 1;
		public static final String cdi_DBID_KEY = "cdi_DBID";
		public static final int db_OWNER_ZUID = 2;
		public static final String db_OWNER_ZUID_KEY = "db_OWNER_ZUID";
		public static final int cdi_STATUS = 3;
		public static final String cdi_STATUS_KEY = "cdi_STATUS";
		public static final int cdi_TIMEZONE = 4;
		public static final String cdi_TIMEZONE_KEY = "cdi_TIMEZONE";
		public static final int cdi_SCHTIME = 5;
		public static final String cdi_SCHTIME_KEY = "cdi_SCHTIME";
		public static final int cdi_DELETESTATUS = 6;
		public static final String cdi_DELETESTATUS_KEY = "cdi_DELETESTATUS";
		public static final int cdi_SYNCNOWCOUNT = 7;
		public static final String cdi_SYNCNOWCOUNT_KEY = "cdi_SYNCNOWCOUNT";
		public static final int cdi_FAILURECOUNT = 8;
		public static final String cdi_FAILURECOUNT_KEY = "cdi_FAILURECOUNT";
		public static final int cdi_LASTFETCHTIME = 9;
		public static final String cdi_LASTFETCHTIME_KEY = "cdi_LASTFETCHTIME";
		/**
		 * Columns from apm and cdi interleave, so indexes follow the select order, not the table.
		 * Index 10 is the first apm column, but 14 to 16 go back to cdi.
		 */
		public static final int apm_LASTSUCCESSFULTIME = 10;
		public static final String apm_LASTSUCCESSFULTIME_KEY = "apm_LASTSUCCESSFULTIME";
		public static final int apm_HOST = 11;
		public static final String apm_HOST_KEY = "apm_HOST";
		public static final int apm_PORT = 12;
		public static final String apm_PORT_KEY = "apm_PORT";
		public static final int apm_PROTOCOL = 13;
		public static final String apm_PROTOCOL_KEY = "apm_PROTOCOL";
		public static final int cdi_CLIENTNAME = 14;
		public static final String cdi_CLIENTNAME_KEY = "cdi_CLIENTNAME";
		public static final int cdi_CLEANUPMONTHS = 15;
		public static final String cdi_CLEANUPMONTHS_KEY = "cdi_CLEANUPMONTHS";
		public static final int cdi_CONNECTOR = 16;
		public static final String cdi_CONNECTOR_KEY = "cdi_CONNECTOR";
		public static final int apm_APIKEY = 17;
		public static final String apm_APIKEY_KEY = "apm_APIKEY";
		public static final int apm_BUILDNUMBER = 18;
		public static final String apm_BUILDNUMBER_KEY = "apm_BUILDNUMBER";
		public static final int apm_PREAPMBUILDNUMBER = 19;
		public static final String apm_PREAPMBUILDNUMBER_KEY = "apm_PREAPMBUILDNUMBER";
		/**
		 * The select list has 21 columns, so valid indexes run from 0 to 20. Any column added to
		 * the query needs a new pair here and in the ENTRIES row.
		 */
		public static final int apm_PREAPLUSBUILDNUMBER = 20;
		public static final String apm_PREAPLUSBUILDNUMBER_KEY = "apm_PREAPLUSBUILDNUMBER";


}

/* IF MULTIPLE ENTRIES ARE THERE MAKE SURE THE ENTRIES MATCHES WITH THE ARGS INFO AND QUERY TYPE */
/*
ENTRIES_START
QUERY_NAME|TEMPLATE_QUERY|DUMMY_QUERY|ARGS|TYPES
GetAPMConnectionDetails|select cdi.CONNDBINFOID,cdi.DBID,db.OWNER_ZUID,cdi.STATUS,cdi.TIMEZONE,
			 				cdi.SCHTIME,cdi.DELETESTATUS,cdi.SYNCNOWCOUNT,cdi.FAILURECOUNT,cdi.LASTFETCHTIME,
			 	                apm.LASTSUCCESSFULTIME, apm.HOST, apm.PORT, apm.PROTOCOL, cdi.CLIENTNAME, cdi.CLEANUPMONTHS, cdi.CONNECTOR,
			 	                apm.APIKEY, apm.BUILDNUMBER, apm.PREAPMBUILDNUMBER, apm.PREAPLUSBUILDNUMBER
			 					from APMDBInfo apm
			 		            inner join ConnectorDBInfo cdi  on cdi.CONNDBINFOID = apm.CONNDBINFOID
			 		            inner join ZDBDatabase db on db.ID = cdi.DBID
			 				where cdi.CONNDBINFOID = ${CONNDBINFOID:LONG}|select cdi.CONNDBINFOID,cdi.DBID,db.OWNER_ZUID,cdi.STATUS,cdi.TIMEZONE,
			 				cdi.SCHTIME,cdi.DELETESTATUS,cdi.SYNCNOWCOUNT,cdi.FAILURECOUNT,cdi.LASTFETCHTIME,
			 	                apm.LASTSUCCESSFULTIME, apm.HOST, apm.PORT, apm.PROTOCOL, cdi.CLIENTNAME, cdi.CLEANUPMONTHS, cdi.CONNECTOR,
			 	                apm.APIKEY, apm.BUILDNUMBER, apm.PREAPMBUILDNUMBER, apm.PREAPLUSBUILDNUMBER
			 					from APMDBInfo apm
			 		            inner join ConnectorDBInfo cdi  on cdi.CONNDBINFOID = apm.CONNDBINFOID
			 		            inner join ZDBDatabase db on db.ID = cdi.DBID
			 				where cdi.CONNDBINFOID = 1|CONNDBINFOID|LONG
ENTRIES_END
*/
