/*
 * Names a query that returns the IPADDRESS of each active node of one fixed TYPE mapped to a given
 * grid, joining the nodes to ColDBControllerGridNodeMapping on NODE_ID.
 */
package com.zoho.reports.sql.constants;

public class GETCOLDBNODELISTBYGRID {

	public static final String QUERY_NAME = "GetColDBNodeListByGrid";
	/**
	 * Only the grid ID varies, because the TYPE and STATUS filters are literals. There is no
	 * DISTINCT, so a node mapped to the grid more than once yields one row per mapping.
	 */
	public static final String TEMPLATE_QUERY = "select IPADDRESS from ColDBNode a inner join ColDBControllerGridNodeMapping b on a.NODE_ID=b.NODE_ID where a.TYPE='Vectorwise' and a.STATUS=1 and b.GRID_ID=${GRIDID:LONG}"; //No I18N
	public static final String DUMMY_QUERY = "select IPADDRESS from ColDBNode a inner join ColDBControllerGridNodeMapping b on a.NODE_ID=b.NODE_ID where a.TYPE='Vectorwise' and a.STATUS=1 and b.GRID_ID=1"; //No I18N
	public static final int IPADDRESS = 0;
	public static final String IPADDRESS_KEY = "IPADDRESS";

	public static class ARGS{
		public static final String GRIDID = "GRIDID"; //No I18N
		public static final String GRIDID_TYPE = "LONG"; //No I18N
	}
}
