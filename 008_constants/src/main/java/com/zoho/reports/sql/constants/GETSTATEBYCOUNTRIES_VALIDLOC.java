/*
 * Defines the state name query for a set of countries, dropping rows whose country or state id is
 * in INVALIDGEOIDS.
 */
package com.zoho.reports.sql.constants;

public class GETSTATEBYCOUNTRIES_VALIDLOC {
    public static final String QUERY_NAME = "getStateByCountries_validLoc";
    /**
     * INVALIDGEOIDS is used twice but listed once in ARGS. A country id in that array removes all
     * of its states, while a state id removes just that state.
     */
    public static final String TEMPLATE_QUERY = "select stateName from zrgeocountrystatenamemap where countrygeonameid IN (${COUNTRYIDS:OBJECT_ARRAY}) and countrygeonameid NOT IN (${INVALIDGEOIDS:OBJECT_ARRAY}) and stategeonameid NOT IN (${INVALIDGEOIDS:OBJECT_ARRAY})";
    public static final String DUMMY_QUERY = "select stateName from zrgeocountrystatenamemap where countrygeonameid IN (\"1\",\"2\",\"3\") and countrygeonameid NOT IN (\"1\",\"2\",\"3\") and stategeonameid NOT IN (\"1\",\"2\",\"3\")";
    public static class ARGS
    {
        public static final String INVALIDGEOIDS = "INVALIDGEOIDS";
        public static final String INVALIDGEOIDS_TYPE = "OBJECT_ARRAY";
        public static final String COUNTRYIDS = "COUNTRYIDS";
        public static final String COUNTRYIDS_TYPE = "OBJECT_ARRAY";
    }
    public static final int stateName = 0;
	public static final String stateName_KEY = "stateName";
}
