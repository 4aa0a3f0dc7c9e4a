/*
 * Names a query with no parameters that returns one row per distinct set of country name, geoname
 * ID, two- and three-letter ISO codes, feature code, and country latitude and longitude, sorted by
 * country name in ascending order.
 */
package com.zoho.reports.sql.constants;

public class GETCOUNTRIESLIST
{
	public static final String QUERY_NAME = "getcountriesList";//NO I18N
	/**
	 * DISTINCT collapses rows whose seven selected values are all equal. A country repeated across
	 * many table rows therefore appears once, unless one of those values differs between the rows.
	 */
	public static final String TEMPLATE_QUERY = "select distinct countryname,countrygeonameid,iso_alpha2,iso_alpha3,fcode,country_lat,country_lng "+
														" from zrgeocountrystatenamemap order by countryname ASC";//NO I18N
	public static final String DUMMY_QUERY = "select distinct countryname,countrygeonameid,iso_alpha2,iso_alpha3,fcode,country_lat,country_lng "+
														" from zrgeocountrystatenamemap order by countryname ASC";//NO I18N
	/**
	 * Indexes 0 to 6 follow the select order, and the keys use the lowercase column names as
	 * written.
	 */
	public static final int countryname = 0;
	public static final String countryname_KEY = "countryname";//No I18N
	public static final int countrygeonameid = 1;
	public static final String countrygeonameid_KEY = "countrygeonameid";//No I18N
	public static final int iso_alpha2 = 2;
	public static final String iso_alpha2_KEY = "iso_alpha2";//No I18N
	public static final int iso_alpha3 = 3;
	public static final String iso_alpha3_KEY = "iso_alpha3";//No I18N
	public static final int fcode = 4;
	public static final String fcode_KEY = "fcode";//No I18N
	public static final int country_lat = 5;
	public static final String country_lat_KEY = "country_lat";//No I18N
	public static final int country_lng = 6;
	public static final String country_lng_KEY = "country_lng";//No I18N

	public static class  ARGS
	{
	}

}
