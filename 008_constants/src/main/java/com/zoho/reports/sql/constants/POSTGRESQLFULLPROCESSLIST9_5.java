/*
 * Lists server sessions from PostgreSQL's pg_stat_activity under the process-list aliases Id,
 * User, Host, db, Command, Time, State and Info. Each int constant is its alias's zero-based
 * position in the select list, and each _KEY string is the alias name used to read it.
 */
package com.zoho.reports.sql.constants;

public class POSTGRESQLFULLPROCESSLIST9_5 {	


public static final String QUERY_NAME = "PostgresqlFullProcessList9_5";
/**
 * Command holds the boolean waiting column cast to text, so it reads 'true' or 'false' rather than
 * a command. Time is whole seconds since query_start, with both ends floored first: now at 1000.9
 * and a start at 990.2 give 1000 - 990 = 10.
 */
public static final String TEMPLATE_QUERY = "select pid as Id,usename as User,client_hostname as Host,datname as db,waiting::text as Command, floor(extract(epoch from now()))-floor(extract(epoch from query_start)) as Time, State as State, query as Info from pg_stat_activity";


public static final String DUMMY_QUERY = "select pid as Id,usename as User,client_hostname as Host,datname as db,waiting::text as Command, floor(extract(epoch from now()))-floor(extract(epoch from query_start)) as Time, State as State, query as Info from pg_stat_activity";


/**
 * These positions must follow the select list order; reordering the aliases without renumbering
 * shifts every value read by index.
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
