/*
 * Defines the query that returns state names for each country whose geo name id is in the
 * COUNTRYIDS array, as a single column at index 0 keyed stateName.
 */
package com.zoho.reports.sql.constants;

public class GETSTATEBYCOUNTRIES {
    public static final String QUERY_NAME = "getStateByCountries";
    /**
     * There is no ORDER BY, so this query does not fix the order of the names.
     */
    public static final String TEMPLATE_QUERY = "select stateName from zrgeocountrystatenamemap where countrygeonameid IN (${COUNTRYIDS:OBJECT_ARRAY})";
    public static final String DUMMY_QUERY = "select stateName from zrgeocountrystatenamemap where countrygeonameid IN (\"1\",\"2\",\"3\")";
    public static class ARGS
    {
        public static final String COUNTRYIDS = "COUNTRYIDS";
        public static final String COUNTRYIDS_TYPE = "OBJECT_ARRAY";
    }
    public static final int stateName = 0;
	public static final String stateName_KEY = "stateName";
}
