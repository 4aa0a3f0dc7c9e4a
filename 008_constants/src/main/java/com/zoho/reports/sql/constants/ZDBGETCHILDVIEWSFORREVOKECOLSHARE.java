/*
 * Holds a named SQL query that returns distinct owner ZUIDs of objects with status 1 in one
 * database that derive from a given parent object. An object derives from the parent either as a
 * view whose PARENTID is the parent, or as a related object of a parent whose PublicPermLevel is
 * 0. Owners in a supplied list are excluded. ARGS lists the three tokens, and the constants give
 * the two result positions.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCHILDVIEWSFORREVOKECOLSHARE {

	public static final String QUERY_NAME = "ZDBGetChildViewsForRevokeColShare";
	/**
	 * All filters sit in the on clause of the inner join to parObj, so an object that matches
	 * neither parent path is dropped. Because parObj.ID is fixed to PARENTVIEWID, the parentID
	 * column always equals that argument. OWNER_ZUIDS fills the NOT IN list.
	 */
	public static final String TEMPLATE_QUERY = "select distinct dbobj.OWNER_ZUID,parObj.ID parentID from ZDBDBObject dbobj left join ZDBView zdbv on zdbv.ID=dbobj.ID left join ZDBRelatedDBObject relobj on relobj.ID=dbobj.ID inner join ZDBDBObject parObj on ((zdbv.PARENTID=parObj.ID) OR (relobj.TABLEOBJID=parObj.ID AND parObj.PublicPermLevel=0)) and dbobj.status=1 and dbobj.DBID=${DBID:LONG} and parObj.ID=${PARENTVIEWID:LONG} and dbobj.OWNER_ZUID NOT IN (${OWNER_ZUIDS:NUMBER_ARRAY}) left join ZDBViewPermission zperm on zperm.OBJID=parObj.ID and (zperm.SHAREDTO=dbobj.OWNER_ZUID or zperm.ISGROUP=true) left join ZDBDBGroup zdbgrp on zdbgrp.GROUPID = zperm.SHAREDTO left join ZDBGroupMembers zgm on zgm.ZUID = dbobj.OWNER_ZUID and zgm.GROUPID = zperm.SHAREDTO";
	/**
	 * Literal form with DBID and PARENTVIEWID set to 1 and OWNER_ZUIDS set to 1,2,3.
	 */
	public static final String DUMMY_QUERY = "select distinct dbobj.OWNER_ZUID,parObj.ID parentID from ZDBDBObject dbobj left join ZDBView zdbv on zdbv.ID=dbobj.ID left join ZDBRelatedDBObject relobj on relobj.ID=dbobj.ID inner join ZDBDBObject parObj on ((zdbv.PARENTID=parObj.ID) OR (relobj.TABLEOBJID=parObj.ID AND parObj.PublicPermLevel=0)) and dbobj.status=1 and dbobj.DBID=1 and parObj.ID=1 and dbobj.OWNER_ZUID NOT IN (1,2,3) left join ZDBViewPermission zperm on zperm.OBJID=parObj.ID and (zperm.SHAREDTO=dbobj.OWNER_ZUID or zperm.ISGROUP=true) left join ZDBDBGroup zdbgrp on zdbgrp.GROUPID = zperm.SHAREDTO left join ZDBGroupMembers zgm on zgm.ZUID = dbobj.OWNER_ZUID and zgm.GROUPID = zperm.SHAREDTO";
	
	/**
     * The argument names and their types
     */
	public static class ARGS {
		public static final String PARENTVIEWID="PARENTVIEWID";
		public static final String PARENTVIEWID_TYPE="LONG";
		public static final String DBID="DBID";
		public static final String DBID_TYPE="LONG";
		/**
		 * As the literal form shows, a NUMBER_ARRAY token becomes a comma-separated list inside
		 * its parentheses.
		 */
		public static final String OWNER_ZUIDS="OWNER_ZUIDS";
		public static final String OWNER_ZUIDS_TYPE="NUMBER_ARRAY";
	}
	
	/**
     * The column index of
     * each field
     */
	public static final int dbobj_OWNER_ZUID=0;
	/**
	 * parentID matches the SQL alias of parObj.ID.
	 */
	public static final int parentID=1;

	/**
     * The column key of
     * each field
     */	
	public static final String dbobj_OWNER_ZUID_KEY="dbobj_OWNER_ZUID";
	/**
	 * The owner key uses the dbobj_ alias prefix, while parentID reuses the SQL alias unchanged.
	 */
	public static final String parentID_KEY="parentID";
	
}
