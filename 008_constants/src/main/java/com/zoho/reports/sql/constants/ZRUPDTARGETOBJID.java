/*
 * Holds one parameterized update that sets TARGETOBJID on the ZRSnapshot row with the given ID.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDTARGETOBJID{
	public static final String QUERY_NAME="ZRUpdTargetObjId";
	public static final String TEMPLATE_QUERY="update ZRSnapshot set TARGETOBJID=${TARGETOBJID:LONG} where ID = ${ID:LONG}";
	public static final String DUMMY_QUERY="update ZRSnapshot set TARGETOBJID=1 where ID = 1";
	/**
	 * Each name and type pair matches a ${NAME:TYPE} placeholder in TEMPLATE_QUERY. Both arguments
	 * are LONG.
	 */
	public static class ARGS{
		public static final String ID="ID";
		public static final String ID_TYPE="LONG";
		public static final String TARGETOBJID="TARGETOBJID";
		public static final String TARGETOBJID_TYPE="LONG";
	}
}
