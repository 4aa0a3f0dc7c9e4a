package com.zoho.reports.sql.constants;

/**
 * Deletes every ZDBDFSToDBObject link for one OBJID, unlike the variant that keeps a list of file
 * ids.
 */
public class ZDBUNSETALLOBJIDINDFSFOROBJ { 
	public static final String QUERY_NAME="ZDBUnSetAllObjIDInDFSForObj";
	/**
	 * There is no DFSID filter, so all links of the object go.
	 */
	public static final String TEMPLATE_QUERY="delete from ZDBDFSToDBObject where  OBJID= ${OBJID:LONG}";
	public static final String DUMMY_QUERY="delete from ZDBDFSToDBObject where  OBJID= 1";
public static class ARGS { 
public static final String OBJID="OBJID";
public static final String OBJID_TYPE="LONG";
}
}
