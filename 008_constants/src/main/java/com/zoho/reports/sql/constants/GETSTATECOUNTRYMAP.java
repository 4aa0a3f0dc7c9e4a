/*
 * Defines a query with no arguments that returns all rows of zrgeocountrystatenamemap. Each row
 * pairs a state's name, id and coordinates with its country's id, name, two ISO codes, fcode and
 * coordinates, sorted by country name ascending.
 */
package com.zoho.reports.sql.constants;

public class GETSTATECOUNTRYMAP {
    public static final String QUERY_NAME = "getStateCountryMap";
    public static final String TEMPLATE_QUERY = "select stateName,stategeonameid,state_lat,state_lng,countrygeonameid,countryname,iso_alpha2,iso_alpha3,fcode,country_lat,country_lng from zrgeocountrystatenamemap order by countryname ASC";
    /**
     * With no tokens to fill, the template and dummy text are identical.
     */
    public static final String DUMMY_QUERY = "select stateName,stategeonameid,state_lat,state_lng,countrygeonameid,countryname,iso_alpha2,iso_alpha3,fcode,country_lat,country_lng from zrgeocountrystatenamemap order by countryname ASC";
    /**
     * Left empty because the query takes no arguments.
     */
    public static class ARGS
    {
    }
    /**
     * Eleven items map to positions 0 to 10 in select order, and keys repeat the column names
     * exactly as written, such as state_lat at 2.
     */
    public static final int stateName = 0;
	public static final String stateName_KEY = "stateName";
	public static final int stategeonameid = 1;
	public static final String stategeonameid_KEY = "stategeonameid";
	public static final int state_lat = 2;
	public static final String state_lat_KEY = "state_lat";
	public static final int state_lng = 3;
	public static final String state_lng_KEY = "state_lng";
	public static final int countrygeonameid = 4;
	public static final String countrygeonameid_KEY = "countrygeonameid";
	public static final int countryname = 5;
	public static final String countryname_KEY = "countryname";
	public static final int iso_alpha2 = 6;
	public static final String iso_alpha2_KEY = "iso_alpha2";
	public static final int iso_alpha3 = 7;
	public static final String iso_alpha3_KEY = "iso_alpha3";
	public static final int fcode = 8;
	public static final String fcode_KEY = "fcode";
	public static final int country_lat = 9;
	public static final String country_lat_KEY = "country_lat";
	public static final int country_lng = 10;
	public static final String country_lng_KEY = "country_lng";
}
