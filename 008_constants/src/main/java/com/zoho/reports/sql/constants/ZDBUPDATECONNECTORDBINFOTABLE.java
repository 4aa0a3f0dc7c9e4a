/*
 * Holds an SQL template that writes one text value into a chosen column of the ConnectorDBInfo row
 * with the given CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATECONNECTORDBINFOTABLE
{
	public static final String QUERY_NAME = "ZDBUpdateConnectorDBInfoTable";
	/**
	 * The column name is placed without quotes and the value inside single quotes, though both
	 * carry the STRING tag.
	 */
	public static final String TEMPLATE_QUERY = "update ConnectorDBInfo set ${UPDATEDCOLUMN:STRING}= '${UPDATEDVALUE:STRING}' where CONNDBINFOID=${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "update ConnectorDBInfo set STRING_UPDATEDCOLUMN= 'STRING_UPDATEDVALUE' where CONNDBINFOID=1";
	public static class ARGS
	{
		public static final String UPDATEDVALUE = "UPDATEDVALUE";
		public static final String UPDATEDVALUE_TYPE = "STRING";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String UPDATEDCOLUMN = "UPDATEDCOLUMN";
		public static final String UPDATEDCOLUMN_TYPE = "STRING";
	}
}
