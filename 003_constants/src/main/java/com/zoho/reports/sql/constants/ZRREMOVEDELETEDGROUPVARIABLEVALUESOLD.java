/*
 * Defines the ZRUserValue form of the group-value delete, matching the group ids in GRPIDS against
 * the ZUID column on rows with EMAILID '__GROUP'. The ids expand unquoted, as 1,2,3 shows.
 */
package com.zoho.reports.sql.constants;

public class ZRREMOVEDELETEDGROUPVARIABLEVALUESOLD {

	public static final String QUERY_NAME = "ZRRemoveDeletedGroupVariableValuesOld";
	public static final String TEMPLATE_QUERY = "delete from ZRUserValue where ZUID in (${GRPIDS:NUMBER_ARRAY}) and EMAILID = '__GROUP'";
	public static final String DUMMY_QUERY = "delete from ZRUserValue where ZUID in (1,2,3) and EMAILID = '__GROUP'";

	public static class ARGS {
		public static final String GRPIDS = "GRPIDS";
		public static final String GRPIDS_TYPE = "NUMBER_ARRAY";
	}
}
