package com.zoho.reports.sql.constants;

/**
 * The stored short-link parameters of a view (ZRPublishURLServlet, ZRPublishURLUtil): its id and the
 * parameters as JSON text.
 */
public class ZRPERMALINKFULLSELECT
{
	public static final String QUERY_NAME = "ZRPermalinkFullSelect";
	public static final String TEMPLATE_QUERY = "select OBJID, PARAM from ZRPermalink where OBJID=${ID:LONG}";
	public static final String DUMMY_QUERY = "select OBJID, PARAM from ZRPermalink where OBJID=1";

	public static class ARGS
	{
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
	}

	public static final int OBJID = 0;
	public static final String OBJID_KEY = "OBJID";
	public static final int PARAM = 1;
	public static final String PARAM_KEY = "PARAM";
}
