/*
 * PostgreSQL variant of the ZRUserResource upsert, with USER_ZUID as the conflict key.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEUSERRESOURCES_PGSQL
{
	public static final String QUERY_NAME = "ZRUpdateUserResources_pgsql";
/**
 * The template placeholders carry the argument names, so the order of these constants is not the
 * column order.
 */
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
 * ZRUserResource.<column> reads the stored value and EXCLUDED.<column> reads the incoming one, so
 * a stored NO_OF_DB of 2 and an incoming 1 give 3; NO_OF_USERS is summed the same way.
 */
public static final String TEMPLATE_QUERY = "INSERT INTO ZRUserResource ( USER_ZUID , NO_OF_DB , NO_OF_USERS ) VALUES ( ${USER_ZUID:LONG}, ${NO_OF_DB:LONG}, ${NO_OF_USERS:LONG} )        ON CONFLICT(USER_ZUID) DO UPDATE SET        NO_OF_DB=ZRUserResource.NO_OF_DB+EXCLUDED.NO_OF_DB , NO_OF_USERS=ZRUserResource.NO_OF_USERS+EXCLUDED.NO_OF_USERS";
public static final String DUMMY_QUERY = "INSERT INTO ZRUserResource ( USER_ZUID , NO_OF_DB , NO_OF_USERS ) VALUES ( 1, 1, 1 )        ON CONFLICT(USER_ZUID) DO UPDATE SET        NO_OF_DB=ZRUserResource.NO_OF_DB+EXCLUDED.NO_OF_DB , NO_OF_USERS=ZRUserResource.NO_OF_USERS+EXCLUDED.NO_OF_USERS";
}
