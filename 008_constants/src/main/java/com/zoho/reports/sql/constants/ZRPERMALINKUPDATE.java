/*
 * Inserts an ID and PARAM row into ZRPermalink, or overwrites only PARAM when the key already
 * exists. PARAM appears twice, and both places take the same argument.
 */
package com.zoho.reports.sql.constants;

public class ZRPERMALINKUPDATE {
	public static final String QUERY_NAME = "ZRPermalinkUpdate";
	public static final String TEMPLATE_QUERY = "insert into ZRPermalink values(${ID:LONG},${PARAM:QUOTED_STRING}) ON DUPLICATE KEY UPDATE PARAM=${PARAM:QUOTED_STRING}";

	public static final String DUMMY_QUERY = "insert into ZRPermalink values(1,'''QUOTED_STRING_PARAM''') ON DUPLICATE KEY UPDATE PARAM='''QUOTED_STRING_PARAM'''";
	public static class ARGS {
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
		public static final String PARAM = "PARAM";
		public static final String PARAM_TYPE = "QUOTED_STRING";
	}
}
