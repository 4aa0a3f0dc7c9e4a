/*
 * Holds constants for a query that lists every ZRCustomGeoLocations row stored for one view,
 * comparing the OBJID argument against the VIEWID column. Each row yields GEOROLE,
 * REF_LOCATION_NAME, LATITUDE and LONGITUDE at indexes 0 to 3. A view with no stored locations
 * returns no rows.
 */
package com.zoho.reports.sql.constants;

public class ZRGETCUSTOMGEOLOCATIONS {
	public static final String QUERY_NAME = "ZRGetCustomGeoLocations";
	public static class ARGS {
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
	public static final String TEMPLATE_QUERY = "select GEOROLE,REF_LOCATION_NAME,LATITUDE,LONGITUDE from ZRCustomGeoLocations where VIEWID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "select GEOROLE,REF_LOCATION_NAME,LATITUDE,LONGITUDE from ZRCustomGeoLocations where VIEWID=1";
	public static final int GEOROLE = 0;
	public static final String GEOROLE_KEY = "GEOROLE";
	public static final int REF_LOCATION_NAME = 1;
	public static final String REF_LOCATION_NAME_KEY = "REF_LOCATION_NAME";
	public static final int LATITUDE = 2;
	public static final String LATITUDE_KEY = "LATITUDE";
	public static final int LONGITUDE = 3;
	public static final String LONGITUDE_KEY = "LONGITUDE";
}
