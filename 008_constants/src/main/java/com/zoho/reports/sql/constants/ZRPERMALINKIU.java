/*
 * Inserts the ZRPL rows into ZRPermalink. When a row hits a duplicate key, MySQL's ON DUPLICATE
 * KEY clause instead sets MAPKEY and PARAM of the existing row to the MK and PARAM values.
 */
package com.zoho.reports.sql.constants;

public class ZRPERMALINKIU {
	public static final String QUERY_NAME = "ZRPermalinkIU";
	/**
	 * QUOTED_STRING placeholders carry no quotes in the template, unlike the STRING ones in other
	 * queries.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZRPermalink values ${ZRPL:OBJECT_2D_ARRAY} ON DUPLICATE KEY update MAPKEY=${MK:QUOTED_STRING},PARAM=${PARAM:QUOTED_STRING}";

	public static final String DUMMY_QUERY = "insert into ZRPermalink values (1,'one'),(2,'two') ON DUPLICATE KEY update MAPKEY='''QUOTED_STRING_MK''',PARAM='''QUOTED_STRING_PARAM'''";
	public static class ARGS {
		public static final String PARAM = "PARAM";
		public static final String PARAM_TYPE = "QUOTED_STRING";
		public static final String ZRPL = "ZRPL";
		public static final String ZRPL_TYPE = "OBJECT_2D_ARRAY";
		public static final String MK = "MK";
		public static final String MK_TYPE = "QUOTED_STRING";
	}
}
