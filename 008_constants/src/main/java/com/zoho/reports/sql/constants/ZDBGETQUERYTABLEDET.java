/*
 * Reads the stored user query, converted query, FGBMODE and CANALIASNAMEGIVEN for the single query
 * table row whose ID is OBJID. The select uses no table alias, so each key is the bare column
 * name. Indexes 0 to 3 follow the select order.
 */
package com.zoho.reports.sql.constants;

//@formatter:off

public class ZDBGETQUERYTABLEDET {

	public static final String QUERY_NAME = "ZDBGetQueryTableDet";

	public static final String TEMPLATE_QUERY = "select USERQUERY,CONVQUERY,FGBMODE,CANALIASNAMEGIVEN from ZDBQueryTable  where ID=${OBJID:LONG}";

	public static final String DUMMY_QUERY = "select USERQUERY,CONVQUERY,FGBMODE,CANALIASNAMEGIVEN from ZDBQueryTable  where ID=1";

	public static final int USERQUERY = 0;

	public static final String USERQUERY_KEY = "USERQUERY";

	public static final int CONVQUERY = 1;

	public static final String CONVQUERY_KEY = "CONVQUERY";

	public static final int FGBMODE = 2;

	public static final String FGBMODE_KEY = "FGBMODE";

	public static final int CANALIASNAMEGIVEN = 3;

	public static final String CANALIASNAMEGIVEN_KEY = "CANALIASNAMEGIVEN";

	public static class ARGS {

		public static final String OBJID = "OBJID"; //number argument

		public static final String OBJID_TYPE = "LONG";
	}

}
//@formatter:on
