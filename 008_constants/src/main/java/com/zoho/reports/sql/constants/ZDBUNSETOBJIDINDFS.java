package com.zoho.reports.sql.constants;

/**
 * Deletes one object's ZDBDFSToDBObject links except those whose DFSID is in the given list,
 * keeping only the listed files attached.
 */
public class ZDBUNSETOBJIDINDFS { 
	public static final String QUERY_NAME="ZDBUnSetObjIDInDFS";
	/**
	 * Example: OBJID 5 linked to DFSIDs 10, 11 and 12 with list (10,12) deletes only the row for
	 * 11.
	 */
	public static final String TEMPLATE_QUERY="delete from ZDBDFSToDBObject where  OBJID= ${OBJID:LONG} and  DFSID not in (${FILEIDLIST:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY="delete from ZDBDFSToDBObject where  OBJID= 1 and  DFSID not in (1,2,3)";
public static class ARGS { 
public static final String OBJID="OBJID";
public static final String OBJID_TYPE="LONG";
public static final String FILEIDLIST="FILEIDLIST";
public static final String FILEIDLIST_TYPE="NUMBER_ARRAY";
}
}
