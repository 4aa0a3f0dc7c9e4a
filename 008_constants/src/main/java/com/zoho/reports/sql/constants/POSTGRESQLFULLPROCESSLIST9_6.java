/*
 * Lists pg_stat_activity sessions under the same eight aliases and positions as the 9_5 form, so
 * the same reader works with either variant.
 */
package com.zoho.reports.sql.constants;

public class POSTGRESQLFULLPROCESSLIST9_6 {	


public static final String QUERY_NAME = "PostgresqlFullProcessList9_6";
/**
 * Command is derived from wait_event: NULL yields 'false' and any value yields 'true', giving the
 * same two strings the 9_5 form gets by casting waiting. Time is floored seconds since
 * query_start, and it is NULL when query_start is NULL.
 */
public static final String TEMPLATE_QUERY = "select pid as Id,usename as User,client_hostname as Host,datname as db,CASE WHEN wait_event IS NULL THEN 'false' ELSE 'true' END as Command, floor(extract(epoch from now()))-floor(extract(epoch from query_start)) as Time, State as State, query as Info from pg_stat_activity";


public static final String DUMMY_QUERY = "select pid as Id,usename as User,client_hostname as Host,datname as db,CASE WHEN wait_event IS NULL THEN 'false' ELSE 'true' END as Command, floor(extract(epoch from now()))-floor(extract(epoch from query_start)) as Time, State as State, query as Info from pg_stat_activity";


/**
 * Indexes 0 to 7 must track the select list order exactly.
 */
public static final int Id = 0; 
public static final String Id_KEY = "Id"; 

public static final int User = 1; 
public static final String User_KEY = "User"; 

public static final int Host = 2; 
public static final String Host_KEY = "Host"; 

public static final int db = 3; 
public static final String db_KEY = "db"; 

public static final int Command = 4; 
public static final String Command_KEY = "Command"; 

public static final int Time = 5; 
public static final String Time_KEY = "Time"; 

public static final int State = 6; 
public static final String State_KEY = "State"; 

public static final int Info = 7; 
public static final String Info_KEY = "Info"; 

public static class ARGS {}
}
