/*
 * PostgreSQL form of the featured sample entry upsert. ON CONFLICT(CONNECTORKEY) makes the
 * connector key the identity of a row and needs a unique constraint on that column. A repeated key
 * updates the other six columns with the new values.
 */
package com.zoho.reports.sql.constants;

public class ZRADDTOSAMPLEDBLIST_PGSQL
{


	/**
	 * Quoting matches the MySQL form. CONNECTORKEY and OBJIDS are wrapped in single quotes here,
	 * ISENABLED and DATECOLUMNUPDATENEEDED go in unquoted, and DOMAINLIST brings its own quotes as
	 * a QUOTED_STRING. Each marker appears again after DO UPDATE SET, so insert and update use
	 * identical values.
	 */
	public static final String TEMPLATE_QUERY = "INSERT INTO FeaturedSamplesDBInfo(CONNECTORKEY,DBID,OBJIDS,ISENABLED,OWNER_ZUID,DATECOLUMNUPDATENEEDED,DOMAINLIST) VALUES ('${CONNECTORKEY:STRING}',${DBID:LONG},'${OBJIDS:STRING}',${ISENABLED:STRING},${OWNER_ZUID:LONG},${DATECOLUMNUPDATENEEDED:STRING},${DOMAINLIST:QUOTED_STRING}) ON CONFLICT(CONNECTORKEY) DO UPDATE SET DBID=${DBID:LONG},OBJIDS='${OBJIDS:STRING}',ISENABLED=${ISENABLED:STRING},OWNER_ZUID=${OWNER_ZUID:LONG},DATECOLUMNUPDATENEEDED=${DATECOLUMNUPDATENEEDED:STRING},DOMAINLIST=${DOMAINLIST:QUOTED_STRING}";
	public static final String DUMMY_QUERY = "INSERT INTO FeaturedSamplesDBInfo(CONNECTORKEY,DBID,OBJIDS,ISENABLED,OWNER_ZUID,DATECOLUMNUPDATENEEDED,DOMAINLIST) VALUES ('STRING_CONNECTORKEY',1,'STRING_OBJIDS',STRING_ISENABLED,1,STRING_DATECOLUMNUPDATENEEDED,'''QUOTED_STRING_DOMAINLIST''') ON CONFLICT(CONNECTORKEY) DO UPDATE SET DBID=1,OBJIDS='STRING_OBJIDS',ISENABLED=STRING_ISENABLED,OWNER_ZUID=1,DATECOLUMNUPDATENEEDED=STRING_DATECOLUMNUPDATENEEDED,DOMAINLIST='''QUOTED_STRING_DOMAINLIST'''";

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

	public static final String QUERY_NAME = "ZRAddToSampleDBList_pgsql";


}
