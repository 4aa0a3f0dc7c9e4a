/*
 * Holds a query that looks up country details by a single text value. Its seven result columns
 * have the same indexes and keys as those of GETCOUNTRYDETBYGEOIDS.
 */
package com.zoho.reports.sql.constants;

public class GETCOUNTRYDETBYNAME
{
	public static final String QUERY_NAME = "getcountryDetByName";
	/**
	 * The one CRITVAL argument fills both quoted markers, so a row matches when the value equals
	 * either its countryname or its iso_alpha2. With no distinct, every matching row is returned,
	 * even identical ones.
	 */
	public static final String TEMPLATE_QUERY = "select countryname,countrygeonameid,iso_alpha2,iso_alpha3,fcode,country_lat,country_lng  from zrgeocountrystatenamemap where countryname = '${CRITVAL:STRING}' OR iso_alpha2= '${CRITVAL:STRING}'";
	public static final String DUMMY_QUERY = "select countryname,countrygeonameid,iso_alpha2,iso_alpha3,fcode,country_lat,country_lng  from zrgeocountrystatenamemap where countryname = 'STRING_CRITVAL' OR iso_alpha2= 'STRING_CRITVAL'";

	public static class ARGS
	{
		public static final String CRITVAL  = "CRITVAL";
		public static final String CRITVAL_TYPE = "STRING";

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
