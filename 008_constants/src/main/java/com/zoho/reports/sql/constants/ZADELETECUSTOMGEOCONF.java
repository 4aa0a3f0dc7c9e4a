/*
 * Holds a delete of one view's ZRCustomGeoLocations rows for a single GEOROLE whose
 * REF_LOCATION_NAME is in a supplied list, along with the names and type tags of its three slots.
 */
package com.zoho.reports.sql.constants;

public class ZADELETECUSTOMGEOCONF
{	public static final String QUERY_NAME = "ZADeleteCustomGeoConf";
	/**
	 * GEOROLE carries no type tag in its slot and NOT_DEFINED in ARGS. CUSTOMLOCS sits inside IN
	 * (...), so whatever it expands to must form that value list.
	 */
	public static final String TEMPLATE_QUERY = "delete  from ZRCustomGeoLocations where VIEWID=${OBJID:LONG} and GEOROLE=${GEOROLE} and REF_LOCATION_NAME IN (${CUSTOMLOCS:FORMATTED_STRING_CRITERIA})";
	public static final String DUMMY_QUERY = "delete  from ZRCustomGeoLocations where VIEWID=1 and GEOROLE=UNVALIDATED_GEOROLE and REF_LOCATION_NAME IN (and 1=1)";		
	
	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		public static final String CUSTOMLOCS = "CUSTOMLOCS";
		public static final String CUSTOMLOCS_TYPE = "STRING";
		public static final String GEOROLE = "GEOROLE";
		public static final String GEOROLE_TYPE = "NOT_DEFINED";
	}
}
