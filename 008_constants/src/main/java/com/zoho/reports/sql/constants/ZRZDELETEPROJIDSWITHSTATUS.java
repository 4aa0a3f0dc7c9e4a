/*
 * Works like ZRZDeleteProjIds, but removes a listed project ID only when its row also has the
 * given STATUS.
 */
package com.zoho.reports.sql.constants;

public class ZRZDELETEPROJIDSWITHSTATUS{
	public static final String QUERY_NAME="ZRZDeleteProjIdsWithStatus";
	/**
	 * All three conditions must hold. For example, with PROJSTATUS 2, a listed project at status 1
	 * under the same connection stays, and so does a status 2 row under another connection.
	 */
	public static final String TEMPLATE_QUERY="Delete from ZRZProjectsImportedProjIds where"
				   +" CONNDBINFOID = ${CONNDBINFOID:LONG}"
				   +" and PROJECTIDS in (${PROJIDS:OBJECT_ARRAY})"
				   +" and STATUS = ${PROJSTATUS:LONG}";
	public static final String DUMMY_QUERY="Delete from ZRZProjectsImportedProjIds where"
				   +" CONNDBINFOID = 1"
				   +" and PROJECTIDS in (\"1\",\"2\",\"3\")"
				   +" and STATUS = 1";
	public static class ARGS{
		public static final String PROJIDS="PROJIDS";
		public static final String PROJIDS_TYPE="OBJECT_ARRAY";
		public static final String PROJSTATUS="PROJSTATUS";
		public static final String PROJSTATUS_TYPE="LONG";
		public static final String CONNDBINFOID="CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE="LONG";
	}
}
