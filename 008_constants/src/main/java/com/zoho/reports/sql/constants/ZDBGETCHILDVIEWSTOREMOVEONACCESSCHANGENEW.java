/*
 * Holds the SQL, result-column positions and argument names for one query over objects of a single
 * database. The query keeps objects with status 1 whose owner is not in a given list. It finds
 * each object's parent in one of two ways: through the view's PARENTID, or through the related
 * object's TABLEOBJID when that parent's PublicPermLevel is 0. It then attaches the parent's
 * permission rows, group rows and the owner's group memberships. Callers fill TEMPLATE_QUERY using
 * the ARGS names and types, then read each row by the index constants or the key strings.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCHILDVIEWSTOREMOVEONACCESSCHANGENEW
{
	public static final String QUERY_NAME = "ZDBGetChildViewsToRemoveOnAccessChangeNew";
	/**
	 * The dbobj filters sit in the inner join's ON clause, which for an inner join acts like
	 * WHERE. Because zperm matches either a share to the owner or any group share, one object can
	 * give several rows, one per matching permission. If no permission matches, the zperm, zdbgrp
	 * and zgm columns come back null. In a group row, membersZUID is null unless the owner belongs
	 * to that group.
	 */
	public static final String TEMPLATE_QUERY = "select dbobj.ID,dbobj.DISPLAYNAME,dbobj.OWNER_ZUID,parObj.ID parentID,zperm.SHAREDTO parentSharedTo, zperm.OBJID,zperm.ISGROUP, zdbgrp.GROUPID, zgm.ZUID membersZUID from ZDBDBObject dbobj   left join ZDBView zdbv on zdbv.ID=dbobj.ID    left join ZDBRelatedDBObject relobj on relobj.ID=dbobj.ID    inner join ZDBDBObject parObj on ((zdbv.PARENTID=parObj.ID) OR (relobj.TABLEOBJID=parObj.ID AND parObj.PublicPermLevel=0))   and dbobj.status=1 and dbobj.DBID=${DBID:LONG} and dbobj.OWNER_ZUID NOT IN (${OWNER_ZUIDS:NUMBER_ARRAY}) left join ZDBViewPermission zperm on zperm.OBJID=parObj.ID and  (zperm.SHAREDTO=dbobj.OWNER_ZUID or zperm.ISGROUP=true) left join ZDBDBGroup zdbgrp on zdbgrp.GROUPID = zperm.SHAREDTO left join ZDBGroupMembers zgm on zgm.ZUID = dbobj.OWNER_ZUID and zgm.GROUPID = zperm.SHAREDTO";
	/**
	 * This is the template SQL with DBID set to 1 and the NOT IN list set to 1,2,3.
	 */
	public static final String DUMMY_QUERY = "select dbobj.ID,dbobj.DISPLAYNAME,dbobj.OWNER_ZUID,parObj.ID parentID,zperm.SHAREDTO parentSharedTo, zperm.OBJID,zperm.ISGROUP, zdbgrp.GROUPID, zgm.ZUID membersZUID from ZDBDBObject dbobj   left join ZDBView zdbv on zdbv.ID=dbobj.ID    left join ZDBRelatedDBObject relobj on relobj.ID=dbobj.ID    inner join ZDBDBObject parObj on ((zdbv.PARENTID=parObj.ID) OR (relobj.TABLEOBJID=parObj.ID AND parObj.PublicPermLevel=0))   and dbobj.status=1 and dbobj.DBID=1 and dbobj.OWNER_ZUID NOT IN (1,2,3) left join ZDBViewPermission zperm on zperm.OBJID=parObj.ID and  (zperm.SHAREDTO=dbobj.OWNER_ZUID or zperm.ISGROUP=true) left join ZDBDBGroup zdbgrp on zdbgrp.GROUPID = zperm.SHAREDTO left join ZDBGroupMembers zgm on zgm.ZUID = dbobj.OWNER_ZUID and zgm.GROUPID = zperm.SHAREDTO";
	/**
	 * Each index is the 0-based position in the select list, so dbobj_ID is column 0 and
	 * membersZUID is column 8.
	 */
	public static final int dbobj_ID=0;
	public static final int dbobj_DISPLAYNAME=1;
	public static final int dbobj_OWNER_ZUID=2;
	/**
	 * parentID, parentSharedTo and membersZUID are named after their SQL aliases, not in the
	 * alias_column form.
	 */
	public static final int parentID=3;
	public static final int parentSharedTo=4;
	public static final int zperm_OBJID=5;
	public static final int zperm_ISGROUP=6;
	public static final int zdbgrp_GROUPID=7;
	public static final int membersZUID=8;
	public static final String dbobj_ID_KEY="dbobj_ID";
	public static final String dbobj_DISPLAYNAME_KEY="dbobj_DISPLAYNAME";
	public static final String dbobj_OWNER_ZUID_KEY="dbobj_OWNER_ZUID";
	public static final String parentID_KEY="parentID";
	public static final String parentSharedTo_KEY="parentSharedTo";
	public static final String zperm_OBJID_KEY="zperm_OBJID";
	public static final String zperm_ISGROUP_KEY="zperm_ISGROUP";
	public static final String zdbgrp_GROUPID_KEY="zdbgrp_GROUPID";
	public static final String membersZUID_KEY="membersZUID";
	/**
	 * The names and type tokens match the ${DBID:LONG} and ${OWNER_ZUIDS:NUMBER_ARRAY}
	 * placeholders in TEMPLATE_QUERY.
	 */
	public static class ARGS
	{
		public static final String DBID="DBID";
		public static final String DBID_TYPE="LONG";
		public static final String OWNER_ZUIDS="OWNER_ZUIDS";
		public static final String OWNER_ZUIDS_TYPE="NUMBER_ARRAY";
	}
	
}
