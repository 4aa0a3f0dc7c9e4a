/*
 * Keeps the SQL of a named query returning the allowed IP ranges of one DBID together with that
 * database's PUBLIC_VIEW_RESTRICT setting, plus result column positions, keys and the argument
 * name.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETIPRANGE
{
	public static final String QUERY_NAME = "ZDBGetIPRange";
	/**
	 * There is one row per ZDBDBAllowedIP range. The left join repeats the config value on each
	 * row and leaves it null when the DBID has no ZDBDBIPConfig row.
	 */
	public static final String TEMPLATE_QUERY = "select allowedip.START_IP, allowedip.END_IP, config.PUBLIC_VIEW_RESTRICT from ZDBDBAllowedIP allowedip left join ZDBDBIPConfig config on allowedip.DBID=config.DBID where allowedip.DBID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "select allowedip.START_IP, allowedip.END_IP, config.PUBLIC_VIEW_RESTRICT from ZDBDBAllowedIP allowedip left join ZDBDBIPConfig config on allowedip.DBID=config.DBID where allowedip.DBID=1";

	public static final int allowedip_START_IP = 0;
	public static final String allowedip_START_IP_KEY = "allowedip_START_IP";
	public static final int allowedip_END_IP = 1;
	public static final String allowedip_END_IP_KEY = "allowedip_END_IP";
	public static final int config_PUBLIC_VIEW_RESTRICT = 2;
	public static final String config_PUBLIC_VIEW_RESTRICT_KEY = "config_PUBLIC_VIEW_RESTRICT";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}

}
