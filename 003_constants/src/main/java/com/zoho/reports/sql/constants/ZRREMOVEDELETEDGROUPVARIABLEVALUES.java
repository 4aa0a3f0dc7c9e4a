/*
 * Defines a delete of ZRVariableValue rows marked with EMAILID '__GROUP' whose ZUIDGROUPID is in
 * the GRPIDS list. The NUMBER_ARRAY expands unquoted, as in DUMMY_QUERY's 1,2,3.
 */
package com.zoho.reports.sql.constants;

public class ZRREMOVEDELETEDGROUPVARIABLEVALUES {

	public static final String QUERY_NAME = "ZRRemoveDeletedGroupVariableValues";
	public static final String TEMPLATE_QUERY = "delete from ZRVariableValue where ZUIDGROUPID in (${GRPIDS:NUMBER_ARRAY}) and EMAILID = '__GROUP'";
	public static final String DUMMY_QUERY = "delete from ZRVariableValue where ZUIDGROUPID in (1,2,3) and EMAILID = '__GROUP'";

	public static class ARGS {
		public static final String GRPIDS = "GRPIDS";
		public static final String GRPIDS_TYPE = "NUMBER_ARRAY";
	}
}
