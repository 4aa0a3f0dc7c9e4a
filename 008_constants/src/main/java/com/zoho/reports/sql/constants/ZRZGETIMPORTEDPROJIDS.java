/*
 * Holds a named SELECT that reads the PROJECTIDS and STATUS columns of ZRZProjectsImportedProjIds
 * for one CONNDBINFOID, the same rows that ZRZDELETESTOREDPROJIDS removes.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("unchecked")
public class ZRZGETIMPORTEDPROJIDS
{
	public static final String QUERY_NAME = "ZRZGetImportedProjIds";

	public static final String TEMPLATE_QUERY = "Select PROJECTIDS,STATUS from ZRZProjectsImportedProjIds where CONNDBINFOID = ${CONNDBINFOID:LONG}";

	public static final String DUMMY_QUERY = "Select PROJECTIDS,STATUS from ZRZProjectsImportedProjIds where CONNDBINFOID = 1";

	/**
	 * There is no table alias here, so the keys are the bare column names, with PROJECTIDS at
	 * position 0 and STATUS at 1.
	 */
	public static final int PROJECTIDS = 0;
	public static final String PROJECTIDS_KEY = "PROJECTIDS";
	public static final int STATUS = 1;
	public static final String STATUS_KEY = "STATUS";

	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
