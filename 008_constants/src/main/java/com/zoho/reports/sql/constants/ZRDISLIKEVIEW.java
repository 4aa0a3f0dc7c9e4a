/*
 * Deletes the ZRViewLikes row for a given object id and user ZUID, both passed as LONG arguments.
 */
package com.zoho.reports.sql.constants;

public class ZRDISLIKEVIEW
{
	public static final String QUERY_NAME = "ZRDislikeView";
	/**
	 * Both ids must match, so other users' likes on the same object remain.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZRViewLikes where OBJID=${OBJID:LONG} and ZUID=${ZUID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZRViewLikes where OBJID=1 and ZUID=1";
	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}
}
