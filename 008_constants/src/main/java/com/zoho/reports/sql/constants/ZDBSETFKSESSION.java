package com.zoho.reports.sql.constants;

/**
 * Holds a statement that turns foreign key checks on or off for the current session.
 */
public class ZDBSETFKSESSION
{

public static class ARGS
{
public static final String OPTION = "OPTION";
/**
 * The IDENTIFIER type places the option unquoted, as the dummy value T_1 shows.
 */
public static final String OPTION_TYPE = "IDENTIFIER";
}

public static final String QUERY_NAME = "ZDBSetFKSession";
public static final String TEMPLATE_QUERY = "set session foreign_key_checks = ${OPTION:IDENTIFIER}";
public static final String DUMMY_QUERY = "set session foreign_key_checks = T_1";

}
