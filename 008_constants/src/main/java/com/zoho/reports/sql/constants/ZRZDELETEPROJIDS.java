/*
 * Deletes the listed project IDs from ZRZProjectsImportedProjIds for one connection.
 */
package com.zoho.reports.sql.constants;

public class ZRZDELETEPROJIDS{
	public static final String QUERY_NAME="ZRZDeleteProjIds";
	/**
	 * The CONNDBINFOID filter keeps the same project IDs under other connections. OBJECT_ARRAY
	 * expands to a list of quoted values, as the dummy shows.
	 */
	public static final String TEMPLATE_QUERY="Delete from ZRZProjectsImportedProjIds where"
				   +" CONNDBINFOID = ${CONNDBINFOID:LONG}"
				   +" and PROJECTIDS in (${PROJIDS:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY="Delete from ZRZProjectsImportedProjIds where"
				   +" CONNDBINFOID = 1"
				   +" and PROJECTIDS in (\"1\",\"2\",\"3\")";
	public static class ARGS{
		public static final String PROJIDS="PROJIDS";
		public static final String PROJIDS_TYPE="OBJECT_ARRAY";
		public static final String CONNDBINFOID="CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE="LONG";
	}
}
