/*
 * Holds a named MySQL join update that sets each ConnectorDBInfo.ZUID to OWNER_ZUID of the
 * ZDBDatabase its DBID points to. The _pgsql class carries the PostgreSQL form of the same change.
 */
package com.zoho.reports.sql.constants;

public class ZAM5UPDATEZUIDINCONNECTORDBINFO {
	public static final String QUERY_NAME = "ZAM5UpdateZUIDInConnectorDBInfo";
	public static final String TEMPLATE_QUERY = "update ConnectorDBInfo cdi inner join ZDBDatabase db on cdi.DBID=db.ID set cdi.ZUID=db.OWNER_ZUID";
	public static final String DUMMY_QUERY = "update ConnectorDBInfo cdi inner join ZDBDatabase db on cdi.DBID=db.ID set cdi.ZUID=db.OWNER_ZUID";

	public static class ARGS{
	}
}
