package com.zoho.reports.sql.constants;

/**
 * Returns table ids whose module identifier starts with the quoted text, since LIKE with a
 * trailing % is a prefix match. There are no placeholders, so both queries are identical.
 */
public class GETAPMAVAILMODULESTABLEIDS {
	public static final String QUERY_NAME = "GetAPMAvailModulesTableIDs";
	/*
	 *SELECT ID FROM ZDBTable WHERE ObjID IN (SELECT ObjID FROM ConnectorModuleInfo WHERE ModuleIdentifier LIKE 'Availability Status History of Monitor%');
	 */
	public final static String TEMPLATE_QUERY = "SELECT ID FROM ZDBTable WHERE ObjID IN (SELECT ObjID FROM ConnectorModuleInfo WHERE ModuleIdentifier LIKE 'Availability Status History of Monitor%');";
	public final static String DUMMY_QUERY = "SELECT ID FROM ZDBTable WHERE ObjID IN (SELECT ObjID FROM ConnectorModuleInfo WHERE ModuleIdentifier LIKE 'Availability Status History of Monitor%');";
	public static class ARGS {
	}
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
}
