/*
 * Holds the PostgreSQL form of the ZUID copy, written as UPDATE ... FROM because PostgreSQL UPDATE
 * takes no JOIN. Rows whose DBID has no ZDBDatabase match stay unchanged.
 */
package com.zoho.reports.sql.constants;

public class ZAM5UPDATEZUIDINCONNECTORDBINFO_PGSQL {
	public static final String QUERY_NAME = "ZAM5UpdateZUIDInConnectorDBInfo_pgsql";
	public static final String TEMPLATE_QUERY = "update ConnectorDBInfo cdi set ZUID=OWNER_ZUID from ZDBDatabase db where cdi.DBID=db.ID";
	public static final String DUMMY_QUERY = "update ConnectorDBInfo cdi set ZUID=OWNER_ZUID from ZDBDatabase db where cdi.DBID=db.ID";

	public static class ARGS{
	}
}
