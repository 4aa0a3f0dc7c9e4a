/*
 * Deletes the single ConnUpgradeDowngradeInfo row whose ID matches the LONG argument; an ID that
 * matches no row makes the statement delete nothing.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEUPGRADEDOWNGRADEMSG {

	public static final String QUERY_NAME = "ZDBDeleteUpgradeDowngradeMsg";
	public static final String TEMPLATE_QUERY = "DELETE FROM ConnUpgradeDowngradeInfo WHERE ID = ${ID:LONG}";
	public static final String DUMMY_QUERY = "DELETE FROM ConnUpgradeDowngradeInfo WHERE ID = 1";

	public static class ARGS {
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
	}

}
