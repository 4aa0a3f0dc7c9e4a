/*
 * Holds a fixed query with no arguments that reads the id and display value of every ZAWeekDay
 * row. ARGS is empty and the template equals the dummy because nothing is substituted.
 */
package com.zoho.reports.sql.constants;

public class ZAWEEKFETCH {
    public static final String QUERY_NAME = "ZAWeekFetch";

    public static class ARGS {
    }

    public static final String TEMPLATE_QUERY = "select  ID ,  DISPLAYVALUE from ZAWeekDay";
    public static final String DUMMY_QUERY = "select  ID ,  DISPLAYVALUE from ZAWeekDay";

    public static final int ID = 0 ;
    public static final String ID_KEY = "ID";
    public static final int DISPLAYVALUE = 1 ;
    public static final String DISPLAYVALUE_KEY = "DISPLAYVALUE";


}
