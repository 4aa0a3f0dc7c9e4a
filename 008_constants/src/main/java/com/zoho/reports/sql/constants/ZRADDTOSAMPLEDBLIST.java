/*
 * Adds or replaces the featured sample database entry for a connector in FeaturedSamplesDBInfo.
 * All seven columns are written on insert. On a duplicate key the MySQL update rewrites every
 * column except CONNECTORKEY, so a second call for the same entry replaces its settings.
 */
package com.zoho.reports.sql.constants;

public class ZRADDTOSAMPLEDBLIST
{


	/**
	 * Markers differ in quoting. CONNECTORKEY and OBJIDS sit inside single quotes in the template.
	 * ISENABLED and DATECOLUMNUPDATENEEDED are STRING but unquoted, so their text enters the SQL
	 * as it is. DOMAINLIST is QUOTED_STRING, and the literal form shows its value already wrapped
	 * in quotes. The update half repeats each marker, so both halves receive the same argument
	 * values.
	 */
	public static final String TEMPLATE_QUERY = "INSERT INTO FeaturedSamplesDBInfo(CONNECTORKEY,DBID,OBJIDS,ISENABLED,OWNER_ZUID,DATECOLUMNUPDATENEEDED,DOMAINLIST) VALUES ('${CONNECTORKEY:STRING}',${DBID:LONG},'${OBJIDS:STRING}',${ISENABLED:STRING},${OWNER_ZUID:LONG},${DATECOLUMNUPDATENEEDED:STRING},${DOMAINLIST:QUOTED_STRING}) ON DUPLICATE KEY UPDATE DBID=${DBID:LONG},OBJIDS='${OBJIDS:STRING}',ISENABLED=${ISENABLED:STRING},OWNER_ZUID=${OWNER_ZUID:LONG},DATECOLUMNUPDATENEEDED=${DATECOLUMNUPDATENEEDED:STRING},DOMAINLIST=${DOMAINLIST:QUOTED_STRING}";
	public static final String DUMMY_QUERY = "INSERT INTO FeaturedSamplesDBInfo(CONNECTORKEY,DBID,OBJIDS,ISENABLED,OWNER_ZUID,DATECOLUMNUPDATENEEDED,DOMAINLIST) VALUES ('STRING_CONNECTORKEY',1,'STRING_OBJIDS',STRING_ISENABLED,1,STRING_DATECOLUMNUPDATENEEDED,'''QUOTED_STRING_DOMAINLIST''') ON DUPLICATE KEY UPDATE DBID=1,OBJIDS='STRING_OBJIDS',ISENABLED=STRING_ISENABLED,OWNER_ZUID=1,DATECOLUMNUPDATENEEDED=STRING_DATECOLUMNUPDATENEEDED,DOMAINLIST='''QUOTED_STRING_DOMAINLIST'''";

	public static class ARGS
	{
		public static final String DATECOLUMNUPDATENEEDED = "DATECOLUMNUPDATENEEDED";
		public static final String DATECOLUMNUPDATENEEDED_TYPE = "STRING";
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "STRING";
		public static final String DOMAINLIST = "DOMAINLIST";
		public static final String DOMAINLIST_TYPE = "QUOTED_STRING";
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String CONNECTORKEY = "CONNECTORKEY";
		public static final String CONNECTORKEY_TYPE = "STRING";
		public static final String ISENABLED = "ISENABLED";
		public static final String ISENABLED_TYPE = "STRING";
	}

	public static final String QUERY_NAME = "ZRAddToSampleDBList";


}
