/*
 * Holds the same argument-free query text, columns and indices as GETSPLCOUNTRIESLIST, registered
 * under its own QUERY_NAME, getSPLcountriesList_pgsql.
 */
package com.zoho.reports.sql.constants;

public class GETSPLCOUNTRIESLIST_PGSQL { public static class ARGS {}
	public static final String QUERY_NAME = "getSPLcountriesList_pgsql";
	/**
	 * The SQL here matches GETSPLCOUNTRIESLIST character for character, including the double space
	 * before from. Editing one does not change the other.
	 */
	public static final String TEMPLATE_QUERY = "select cname,countrygeonameid,iso_alpha2,iso_alpha3,fcode,latitude,longitude  from zrgeospecialcountries";
	public static final String DUMMY_QUERY = "select cname,countrygeonameid,iso_alpha2,iso_alpha3,fcode,latitude,longitude  from zrgeospecialcountries";
	/**
	 * The seven columns map to indices 0 through 6 in SELECT order.
	 */
	public static final int cname = 0;
	public static final String cname_KEY = "cname";
	public static final int countrygeonameid = 1;
	public static final String countrygeonameid_KEY = "countrygeonameid";
	public static final int iso_alpha2 = 2;
	public static final String iso_alpha2_KEY = "iso_alpha2";
	public static final int iso_alpha3 = 3;
	public static final String iso_alpha3_KEY = "iso_alpha3";
	public static final int fcode = 4;
	public static final String fcode_KEY = "fcode";
	public static final int latitude = 5;
	public static final String latitude_KEY = "latitude";
	public static final int longitude = 6;
	public static final String longitude_KEY = "longitude";
}
