/*
 * Holds an upsert that accumulates database and user counts in ZRUserResource per USER_ZUID. ARGS
 * names the three LONG values.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEUSERRESOURCES
{
	public static final String QUERY_NAME = "ZRUpdateUserResources";
static public class ARGS
{
static public final String USER_ZUID = "USER_ZUID";
static public final String USER_ZUID_TYPE = "LONG";
static public final String NO_OF_USERS = "NO_OF_USERS";
static public final String NO_OF_USERS_TYPE = "LONG";
static public final String NO_OF_DB = "NO_OF_DB";
static public final String NO_OF_DB_TYPE = "LONG";
	
}
/**
 * Both counts are added on a key clash: a stored NO_OF_DB of 2 and NO_OF_USERS of 3, with incoming
 * values 1 and 4, give 3 and 7. A negative incoming value lowers the total.
 */
public static final String TEMPLATE_QUERY = "INSERT INTO ZRUserResource ( USER_ZUID , NO_OF_DB , NO_OF_USERS ) VALUES ( ${USER_ZUID:LONG}, ${NO_OF_DB:LONG}, ${NO_OF_USERS:LONG} )  ON DUPLICATE KEY UPDATE  NO_OF_DB=NO_OF_DB+VALUES(NO_OF_DB) , NO_OF_USERS=NO_OF_USERS+VALUES(NO_OF_USERS)";
public static final String DUMMY_QUERY = "INSERT INTO ZRUserResource ( USER_ZUID , NO_OF_DB , NO_OF_USERS ) VALUES ( 1, 1, 1 )  ON DUPLICATE KEY UPDATE  NO_OF_DB=NO_OF_DB+VALUES(NO_OF_DB) , NO_OF_USERS=NO_OF_USERS+VALUES(NO_OF_USERS)";
}
