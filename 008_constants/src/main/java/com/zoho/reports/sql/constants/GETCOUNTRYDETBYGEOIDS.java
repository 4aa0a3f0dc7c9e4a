/*
 * Holds a query that fetches country details for a list of country geoname ids, along with the
 * position and key of each of its seven result columns. TEMPLATE_QUERY has one
 * ${COUNTRYIDS:OBJECT_ARRAY} marker, and ARGS repeats that marker's name and type. DUMMY_QUERY is
 * the same text with the marker written as "1","2","3". Each result column gets an index constant
 * equal to its place in the select list, plus a _KEY string.
 */
package com.zoho.reports.sql.constants;

public class GETCOUNTRYDETBYGEOIDS
{
	public static final String QUERY_NAME = "getcountryDetByGeoids";
	/**
	 * distinct collapses identical result rows, so a country whose column values repeat across
	 * several table rows comes back once.
	 */
	public static final String TEMPLATE_QUERY = "select distinct countryname,countrygeonameid,iso_alpha2,iso_alpha3,fcode,country_lat,country_lng  from zrgeocountrystatenamemap where countrygeonameid IN (${COUNTRYIDS:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY = "select distinct countryname,countrygeonameid,iso_alpha2,iso_alpha3,fcode,country_lat,country_lng  from zrgeocountrystatenamemap where countrygeonameid IN (\"1\",\"2\",\"3\")";

	public static class ARGS
	{
		public static final String COUNTRYIDS  = "COUNTRYIDS";
		public static final String COUNTRYIDS_TYPE = "OBJECT_ARRAY";

	}

	public static final int countryname  = 0;
	public static final String countryname_KEY = "countryname";
	public static final int countrygeonameid  = 1;
	public static final String countrygeonameid_KEY = "countrygeonameid";
	public static final int iso_alpha2  = 2;
	public static final String iso_alpha2_KEY = "iso_alpha2";
	public static final int iso_alpha3  = 3;
	public static final String iso_alpha3_KEY = "iso_alpha3";
	public static final int fcode  = 4;
	public static final String fcode_KEY = "fcode";
	public static final int country_lat  = 5;
	public static final String country_lat_KEY = "country_lat";
	public static final int country_lng  = 6;
	public static final String country_lng_KEY = "country_lng";

}
