/*
 * Reads INSTANCE and CONNDBINFOID from PluginDetails for the rows whose INSTANCE equals one string
 * argument.
 */
package com.zoho.reports.sql.constants;

/**
 * Supports query templation and validation with arguments and return types
 */
@SuppressWarnings("ALL")
public class FETCHDETAILSFORCONTACTS
{
    public static final String QUERY_NAME = "fetchDetailsForContacts";

    /**
     * INSTANCE is both the filter and the first returned column, so every row returned carries the
     * same value passed in.
     */
    public static final String TEMPLATE_QUERY = "select INSTANCE,CONNDBINFOID from PluginDetails where INSTANCE='${INSTANCE:STRING}'";

    public static final String DUMMY_QUERY = "select INSTANCE,CONNDBINFOID from PluginDetails where INSTANCE='STRING_INSTANCE'";

    /**
     * Zero-based index into the select list, followed by its key; CONNDBINFOID takes index 1.
     */
    public static final int INSTANCE = 0;
    public static final String INSTANCE_KEY = "INSTANCE";
    public static final int CONNDBINFOID = 1;
    public static final String CONNDBINFOID_KEY = "CONNDBINFOID";

    public static class ARGS
    {
        public static final String INSTANCE = "INSTANCE";
        public static final String INSTANCE_TYPE = "STRING";
    }
}
