/*
 * Moves the project ID rows of one connection from one STATUS value to another in a single update.
 */
package com.zoho.reports.sql.constants;

public class ZRZCHANGEPROJECTSTATUS{
	public static final String QUERY_NAME="ZRZChangeProjectStatus";
	/**
	 * Only rows currently at FROMSTATUS change. For example, FROMSTATUS 1 and TOSTATUS 2 leave
	 * rows at 3 untouched, and repeating the call finds nothing left at 1.
	 */
	public static final String TEMPLATE_QUERY="update"
				 +" ZRZProjectsImportedProjIds"
				 +" set STATUS = ${TOSTATUS:LONG}"
				 +" where CONNDBINFOID = ${CONNDBINFOID:LONG}"
				 +" and STATUS = ${FROMSTATUS:LONG}";
	public static final String DUMMY_QUERY="update"
				 +" ZRZProjectsImportedProjIds"
				 +" set STATUS = 1"
				 +" where CONNDBINFOID = 1"
				 +" and STATUS = 1";
	public static class ARGS{
		public static final String FROMSTATUS="FROMSTATUS";
		public static final String FROMSTATUS_TYPE="LONG";
		public static final String TOSTATUS="TOSTATUS";
		public static final String TOSTATUS_TYPE="LONG";
		public static final String CONNDBINFOID="CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE="LONG";
	}
}
