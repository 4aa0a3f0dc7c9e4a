/*
 * Shared constants for the columnar database layer: integer codes for sync status, table scope,
 * sync mode, controller role and state, and query engine, plus timeouts, Redis hash names and
 * suffixes, grouped Redis key arrays, config flag names, and labels for query failures and
 * analysis maps. Most values are plain literals, but two timeouts are parsed from application
 * properties, and a static block writes the node list to Redis. So the first use of this class
 * needs both properties and Redis to work. Any exception during that initialization leaves the
 * class unusable for the rest of the JVM's life.
 */
package com.zoho.reports.columnardb;

import com.adventnet.zoho.db.redis.RedisConstants;
import com.zoho.bi.serverframework.redis.command.RedisAPI;
import com.zoho.sas.container.AppResources;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ColDBConstants
{

    /**
     * Sync scope selector: 0 for the database-wide case, 1 for the single-table case.
     */
    public static final int DBSYNC = 0;
    public static final int TABLESYNC = 1;
    /**
     * Names for the sync status codes below. For codes 0 to 13 the code is also the index, so
     * COLDB_SYNC_STATUS_ARRAY[7] is "DDL_MODIFIED". Adding a status means keeping this array and
     * the int constants in step.
     */
    public static final String[] COLDB_SYNC_STATUS_ARRAY = new String[] { "SYNCHRONIZED", "WAS_IN_QUEUE_NOW_SYNCHRONIZED", "DB_QUEUE_IS_FULL", "DB_ALREADY_IN_QUEUE", "DB_SYNC_TIME_OUT", "SYNC_TIME_OUT", "ERROR_WHILE_SYNCHRONIZING", "DDL_MODIFIED", "ALREADY_IN_QUEUE_DML", "ALREADY_IN_QUEUE_DDL", "QUEUE_FULL_AND_DML", "QUEUE_FULL_AND_DDL", "FALLBACK_DML_MODIFIED", "FALLBACK_DDL_MODIFIED", "MATERIALIZE_VIEW_FALLBACK", "ERROR_WHILE_SYNCHRONIZING_NO_NEED_FALLBACK", "SYNCHRONIZED_OLD" ,"SYNCHRONIZED_DELAYED_DATA"};
    public static final int SYNCHRONIZED = 0;
    public static final int WAS_IN_QUEUE_NOW_SYNCHRONIZED = 1;
    public static final int DB_QUEUE_IS_FULL = 2;
    public static final int DB_ALREADY_IN_QUEUE = 3;
    public static final int DB_SYNC_TIME_OUT = 4;
    public static final int SYNC_TIME_OUT = 5;
    public static final int ERROR_WHILE_SYNCHRONIZING = 6;
    public static final int DDL_MODIFIED = 7;
    public static final int ALREADY_IN_QUEUE_DML = 8;
    public static final int ALREADY_IN_QUEUE_DDL = 9;
    public static final int QUEUE_FULL_AND_DML = 10;
    public static final int QUEUE_FULL_AND_DDL = 11;
    public static final int FALLBACK_DML_MODIFIED = 12;
    public static final int FALLBACK_DDL_MODIFIED = 13;
    public static final int MATERIALIZE_VIEW_FALLBACK = 15;
    public static final int ERROR_WHILE_SYNCHRONIZING_NO_NEED_FALLBACK = 16;
    public static final int SYNCHRONIZED_OLD = 17;
    public static final int SYNCHRONIZED_DELAYED_DATA = 18;
    
    /**
     * Table scope codes: ALL_TABLES_SYNC is -1, which sits outside the 1 to 8 range used by the
     * other scope codes.
     */
    public static final int ALL_TABLES_SYNC = -1;
    public static final int FLAT_TABLE = 1;
    public static final int RELATIONAL_TABLE = 2;
    public static final int QUERY_TABLE = 3;
    public static final int INITIAL_QUERY_TABLE_QUERY = 4;
    public static final int RELATED_TABLES_SYNC = 5;
    public static final int RELATIONAL_QUERY_TABLE = 6;
    public static final int RELATIONAL_TABLE_PARTIAL = 7;
    public static final int INVOLVED_TABLES_ALONE = 8;
    
    /**
     * Sync mode codes, numbered 1 to 3.
     */
    public static final int NEW_SYNC = 1;
    public static final int RE_SYNC = 2;
    public static final int EXIST_SYNC = 3;
    
    /**
     * Boolean back-end selector: true picks the adapter path, false the MySQL path.
     */
    public static final boolean VWDAPTER = true;
    public static final boolean MYSQL = false;
    
    /**
     * Controller roles 0 to 2, followed by the 1/0 flag for an active or inactive controller.
     */
    public static final int VWUSER = 0;
    public static final int DEFAULT_CONTROLLER = 1;
    public static final int FALLBACK_CONTROLLER = 2;
    
    public static final int CONTROLLER_ACTIVE = 1;
    public static final int CONTROLLER_INACTIVE = 0;
    
    /**
     * 180000 is three minutes if read as milliseconds, as the name says.
     */
    public static final int DEACTIVE_MILLISECOND = 180000;
    /**
     * Failure thresholds for a controller: two allowed failures, and a repeat-failure count that
     * starts at 1 rather than 0.
     */
    public static final int CONTROLLER_ALLOWED_FAILUARE = 2;
    public static final int INITIAL_REPEAT_FAILUARE_COUNT = 1;
    
    public static final int STATUS_TIMEOUT = 5000;
    public static final int SOCKET_READ_TIMEOUT = 130000;
    
    /**
     * Both values are read once, at class initialization. A missing or non-numeric property makes
     * Integer.parseInt throw, which fails initialization of the whole class.
     */
    public static final int COLDB_QUERY_TABLE_TIMEOUT = Integer.parseInt(AppResources.getProperty("coldb.query.table.timeout"));
    public static final int COLDB_TABLE_TIMEOUT = Integer.parseInt(AppResources.getProperty("coldb.table.timeout"));
    
    public static final int RELATED_TABLES_TIMEOUT = 200;
    public static final int DATA_CACHE_TIMEOUT = 300000;
    
    /**
     * Query engine codes 0 to 3.
     */
    public static final int QUERYDB_MYSQL = 0;
    public static final int QUERYDB_VW = 1;
    public static final int QUERYDB_CSTORE = 2;
    public static final int QUERYDB_CSTORE_CORP = 3;
    
    public static final String QUERY_LEVEL_USER = "User Account Level";
    public static final String QUERY_LEVEL_DB = "Database Level";
   

    /**
     * Seven consecutive codes, 0 to 6, one for each setting named here.
     */
    public static final int IS_COLDB_USER = 0;
    public static final int COLDB_DEFAULT_NODE_ID = 1;
    public static final int COLDB_FALLBACK_NODE_ID = 2;
    public static final int COLDB_ENGINE_TYPE = 3;
    public static final int COLDB_QUERY_LEVEL = 4;
    public static final int COLDB_DEFAULT_CONTROLLER_ID = 5;
    public static final int COLDB_FALLBACK_CONTROLLER_ID = 6;
    /**
     * Name fragments and engine type labels. The CStore and Vectorwise labels each come in plain
     * and _Cache forms, and CStore also has a (CORP) form.
     */
    public static final String COLDB_NODE_PREFIX = "COLDB_NODE_";
    public static final String COLDB_IP_PREFIX = "COLDB_IP_";
    public static final String COLDB_POSTFIX = "_VW";
    public static final String COLDB_TYPE = "COLDB.TYPE";
    public static final String COLDB_TYPE_VECTORWISE="Vectorwise";
    public static final String COLDB_TYPE_CSTORE="CStore";
    public static final String COLDB_TYPE_VECTORWISE_CACHE="Vectorwise_Cache";
    public static final String COLDB_TYPE_CSTORE_CACHE="CStore_Cache";
    public static final String COLDB_TYPE_CSTORE_CORP = "CStore(CORP)";

    public static final int ZDBDBOBJECTQTTYPE = 6;

    /**
     * Scheduler codes 1 to 5 combine a yes/no choice with whether queries are allowed. Code 5
     * covers the DR-alone case.
     */
    public static final int SCHEDULER_YES_QUERY_ALLOWED = 1;
    public static final int SCHEDULER_YES_QUERY_NOT_ALLOWED = 2;
    public static final int SCHEDULER_NO_QUERY_ALLOWED = 3;
    public static final int SCHEDULER_NO_QUERY_NOT_ALLOWED = 4;
    public static final int SCHEDULER_NO_DR_ALONE_QUERY_ALLOWED = 5;
    
    
    
    
    
    public static final String COLDB_ADMIN_DBNAME = "imadb";
    public static final long SLOWQUERYTIME = 5000;
    /**
     * Fallback switch: 0 allows fallback and 1 disables it.
     */
    public static final int FALLBACK = 0;
    public static final int NOFALLBACK = 1;

    
    
    /**
     * Redis hash names for DDL, LDDL and DML entries and for sync state, split into database (DB)
     * and object (OBJ) level.
     */
    public static final String REDIS_DB_DML = "VWDBDML";
    public static final String REDIS_OBJ_DML = "VWOBJDML";
    public static final String REDIS_DB_DDL = "VWDBDDL";
    public static final String REDIS_OBJ_DDL = "VWOBJDDL";
    public static final String REDIS_OBJ_LDDL = "VWOBJLDDL";
    public static final String REDIS_DB_SYNC = "VWDBSYNC";
    public static final String REDIS_OBJ_SYNC = "VWOBJSYNC";
    public static final String REDIS_QOBJ_SYNC = "VWQOBJSYNC";
    public static final String REDIS_DB_SYNC_STATUS = "VWDBSYNCSTATUS";
    public static final String REDIS_OBJ_SYNC_FLAG = "VWOBJSYNCFLAG";
    
    /**
     * Suffixes appended to names to tell DDL, LDDL and DML entries apart.
     */
    public static final String REDIS_DDL = "_DDL";
    public static final String REDIS_LDDL = "_LDDL";
    public static final String REDIS_DML = "_DML";
    public static final String REDIS_CONV_SQL_KEY_PREFIX = "CONV_SQL_";
    public static final String REDIS_DC_CONV_SQL_KEY_PREFIX = "DC_CONV_SQL_";

    /**
     * 7 * 24 * 60 * 60 = 604800 seconds, or one week, used as the expiry for converted-SQL
     * entries.
     */
    public static final int REDIS_CONV_SQL_EXPIRE_TIME_SEC = 7 * 24 * 60 * 60;
    public static final String REDIS_CONV_SQL = "VWCONVSQL";
    
    /**
     * Redis key under which the static block below stores the node list.
     */
    public static final String COLDBNODES = "COLDBNODES";
    /**
     * Direction codes for the geo thread count: 0 increments it and 1 decrements it.
     */
    public static final int GEOTHREADCOUNT_INC = 0;
    public static final int GEOTHREADCOUNT_DEC = 1;
    
    /**
     * Member-name suffixes for the sync, status and flag entries.
     */
    public static final String REDIS_MEMBER_SYNC = "_SYNC";
    public static final String REDIS_MEMBER_STATUS = "_STATUS";
    public static final String REDIS_MEMBER_SYNC_FLAG = "_FLAG";
    
    /**
     * Codes 0 to 8 name a group of Redis maps. The *_KEY arrays below follow the same naming.
     */
    public static final int REDIS_ALL_TYPE = 0;
    public static final int REDIS_DDL_TYPE = 1;
    public static final int REDIS_LDDL_TYPE = 2;
    public static final int REDIS_DML_TYPE = 3;
    public static final int REDIS_DML_ALONE_TYPE = 4;
    public static final int REDIS_DBOBJ_ALONE_TYPE = 5;
    public static final int REDIS_DB_ALL_TYPE = 6;
    public static final int REDIS_DB_DDL_ALONE_TYPE = 7;
    public static final int REDIS_DB_DML_ALONE_TYPE = 8;
    
    /**
     * Runs once, when the class is first initialized. It runs after every field declared above it
     * and before the arrays below. It fetches the node list and stores it as one joined string
     * under COLDBNODES in the columnar Redis store. An exception here fails class initialization,
     * so the arrays below never get set.
     */
    static
    {
    	List<String> colNodes = ColDBAdminUtil.getcolDBNodeListForGrid();
    	RedisAPI.set(RedisConstants.COLUMNARDB, COLDBNODES, StringUtils.join(colNodes));
    }
    
    /**
     * Key groups pair an object-level list (_OBJ_KEY) with a database-level list (_DB_KEY). The
     * DDL group's database side also includes the DML map. The LDDL group's database side holds
     * only the DML map.
     */
    public static final String[] REDIS_ALL_OBJ_KEY                      = new String[] {REDIS_OBJ_DDL,REDIS_OBJ_DML};
    public static final String[] REDIS_ALL_DB_KEY                       = new String[] {REDIS_DB_DDL,REDIS_DB_DML};
    public static final String[] REDIS_DDL_OBJ_KEY                      = new String[] {REDIS_OBJ_DDL};
    public static final String[] REDIS_DDL_DB_KEY                       = new String[] {REDIS_DB_DDL,REDIS_DB_DML};
    public static final String[] REDIS_LDDL_OBJ_KEY                     = new String[] {REDIS_OBJ_LDDL};
    public static final String[] REDIS_LDDL_DB_KEY                      = new String[] {REDIS_DB_DML};
    public static final String[] REDIS_DML_OBJ_KEY                      = new String[] {REDIS_OBJ_DML};
    public static final String[] REDIS_DML_DB_KEY                       = new String[] {REDIS_DB_DML};
    public static final String[] REDIS_DML_ALONE_OBJ_KEY                = new String[] {REDIS_OBJ_DML};
    /**
     * Empty array, so this group names no database-level map.
     */
    public static final String[] REDIS_DML_ALONE_DB_KEY                 = new String[0];
    /**
     * Clear groups pair each sync map with its flag or status companion map. The QOBJ group has no
     * companion.
     */
    public static final String[] REDIS_OBJ_SYNC_CLEAR_KEY               = new String[] {REDIS_OBJ_SYNC, REDIS_OBJ_SYNC_FLAG};
    public static final String[] REDIS_QOBJ_SYNC_CLEAR_KEY              = new String[] {REDIS_QOBJ_SYNC};
    public static final String[] REDIS_DB_SYNC_CLEAR_KEY                = new String[] {REDIS_DB_SYNC, REDIS_DB_SYNC_STATUS};
    
    /**
     * All ten map names above, gathered in one array.
     */
    public static final String[] REDIS_ALL_MAP_CLEAR_CACHE              = new String[] {REDIS_DB_DDL,REDIS_DB_DML,REDIS_OBJ_DDL,REDIS_OBJ_LDDL,REDIS_OBJ_DML,
                                                                                    REDIS_DB_SYNC, REDIS_DB_SYNC_STATUS, REDIS_OBJ_SYNC, REDIS_OBJ_SYNC_FLAG, REDIS_QOBJ_SYNC};
    /**
     * Config property names used as flags. They are names, not values.
     */
    public static final String REDIS_COLDB_META_CACHE_CLEAR_FLAG      = "coldb.metadata.clearcache";
    public static final String REDIS_COLDB_CANUSE_CACHE_FLAG          = "coldb.reset.canuse.redis";
    public static final String RESET_COLDB_SYNC_FLAG_BIT_CONFIG          = "coldb.reset.sync.flag.bit";
    
    /**
     * Package-private labels for kinds of query failure and for the feature involved in a query.
     */
    static final String QUERY_DATA_ERROR = "QUERY_DATA_ERROR";
    static final String QUERY_SYNTAX_ERROR = "QUERY_SYNTAX_ERROR";
    static final String QUERY_TIMEOUT = "QUERY_TIMEOUT";
    static final String QUERY_INSUFFICIENT_MEMORY = "QUERY_INSUFFICIENT_MEMORY";
    static final String QUERY_MEMORY_ALLOC_ERROR = "QUERY_MEMORY_ALLOC_ERROR";
    static final String QUERY_PARSE_FAILURE = "QUERY_PARSE_FAILURE";
    static final String QUERY_NOT_SUPPORTED = "QUERY_NOT_SUPPORTED";
    static final String FALLBACK_DISABLED = "FALLBACK_DISABLED";
    static final String ADAPTER_TIMEOUT = "ADAPTER_TIMEOUT";
    static final String ADAPTER_SYNC_FAILURE = "ADAPTER_SYNC_FAILURE";
    static final String FORMULA_TIMEOUT = "FORMULA_TIMEOUT";
    static final String FORMULA_SYNC_FAILURE = "FORMULA_SYNC_FAILURE";
    static final String FORMULA_QUERY_ERROR = "FORMULA_QUERY_ERROR";
    static final String STREAMING_EXPORT = "STREAMING_EXPORT";
    static final String FILTER_CRITERIA = "FILTER_CRITERIA";
    static final String AGGREGATE_FORMULA = "AGGREGATE_FORMULA";
    static final String CUSTOM_FORMULA = "CUSTOM_FORMULA";
    
    /**
     * Key names for error counts, status, database identity, and the query, formula and aggregate
     * analysis figures.
     */
    public static final String ERRORCOUNT               = "ERRORCOUNT";
    public static final String STATUS                   = "STATUS";
    public static final String DBID                     = "DBID";
    public static final String DBNAME                   = "DBNAME";
    public static final String QUERY_ANALYSIS           = "QUERYANALYSIS";
    public static final String QTCOUNT                  = "QTCOUNT";
    public static final String QT_FAILURE_COUNT         = "QT_FAILURE_COUNT";
    public static final String FORMULA_FAILURE_COUNT    = "FORMULA_FAILURE_COUNT";
    public static final String FORMULA_COUNT            = "FORMULA_COUNT";
    public static final String CUSTOM_FORMULA_ANALYSIS  = "CUSTOM_FORMULA_ANALYSIS";
    public static final String AGGREGATE_FAILURE_COUNT  = "AGGREGATE_FAILURE_COUNT";
    public static final String AGGREGATE_COUNT          = "AGGREGATE_COUNT";
    public static final String AGGREGATE_FORMULA_ANALYSIS = "AGGREGATE_FORMULA_ANALYSIS";
    
    public static final String ANSI_SUPPORTED = "ANSI Standard Supported";
    public static final String ANSI_NOT_SUPPORTED = "ANSI Standard Not Supported";
	
}
