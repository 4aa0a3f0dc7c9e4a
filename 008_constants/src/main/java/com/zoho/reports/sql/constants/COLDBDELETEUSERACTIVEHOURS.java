/*
 * Holds one SQL delete that clears UserActiveHourConfiguration rows for a single ZUID, together
 * with its query name and parameter description.
 */
package com.zoho.reports.sql.constants;

public class COLDBDELETEUSERACTIVEHOURS {
public static final String QUERY_NAME = "ColDBDeleteUserActiveHours";
/**
 * The placeholder pairs the ARGS.ZUID name with ARGS.ZUID_TYPE.
 */
public static final String TEMPLATE_QUERY = "DELETE FROM UserActiveHourConfiguration WHERE ZUID=${ZUID:LONG}";

public static final String DUMMY_QUERY = "DELETE FROM UserActiveHourConfiguration WHERE ZUID=1";
 public static class ARGS 
             { 
 public static final String  ZUID = "ZUID";
 public static final String  ZUID_TYPE = "LONG";
             }
}
