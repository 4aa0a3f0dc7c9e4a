/*
 * Lists each monitor group, that is, every AM_ManagedObject whose resource id is a HAID in
 * AM_HOLISTICAPPLICATION, with its name, id, description, type and group type. It takes no
 * arguments.
 */
package com.zoho.reports.sql.constants;

public class GETMONITORGROUPSFROMAPM{
   public static class ARGS{
   }
	public static final String QUERY_NAME = "GetMonitorGroupsFromAPM";
	/**
	 * The aliases are double-quoted, so databases that fold unquoted names keep them in upper
	 * case, matching the _KEY values below. The implicit join keeps only objects that have an
	 * AM_HOLISTICAPPLICATION row.
	 */
	public static final String TEMPLATE_QUERY = "select AM_ManagedObject.displayname as \"GROUPNAME\", am_managedobject.resourceid as \"GROUPID\", am_managedobject.description as \"DESCRIPTION\",    AM_HOLISTICAPPLICATION.type as \"TYPE\", am_holisticapplication.grouptype as \"GROUPTYPE\" from am_managedobject, am_holisticapplication where    am_holisticapplication.haid=am_managedobject.resourceid";
	public static final String DUMMY_QUERY = "select AM_ManagedObject.displayname as \"GROUPNAME\", am_managedobject.resourceid as \"GROUPID\", am_managedobject.description as \"DESCRIPTION\",    AM_HOLISTICAPPLICATION.type as \"TYPE\", am_holisticapplication.grouptype as \"GROUPTYPE\" from am_managedobject, am_holisticapplication where    am_holisticapplication.haid=am_managedobject.resourceid";
	public static final int GROUPNAME = 0;
	public static final  String GROUPNAME_KEY = "GROUPNAME";
	public static final int GROUPID = 1;
	public static final  String GROUPID_KEY = "GROUPID";
	public static final int DESCRIPTION = 2;
	public static final  String DESCRIPTION_KEY = "DESCRIPTION";
	public static final int TYPE = 3;
	public static final  String TYPE_KEY = "TYPE";
	public static final int GROUPTYPE = 4;
	public static final  String GROUPTYPE_KEY = "GROUPTYPE";
}
