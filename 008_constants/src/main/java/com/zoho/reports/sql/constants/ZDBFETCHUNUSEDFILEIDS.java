/*
 * Holds the query that finds DFS file records no longer linked to anything, with NULLOBJID,
 * CURRTIME and COUNTER_LIMIT placeholders, a literal copy and constants for the six columns.
 */
package com.zoho.reports.sql.constants;

public class ZDBFETCHUNUSEDFILEIDS {
  public static final String QUERY_NAME = "ZDBFetchUnUsedFileIds";

  /**
   * Each left join attaches link rows from one of four tables, and the IS NULL tests keep only
   * files with no link in any of them; links in ZDBDFSToDBObject count only when OBJID differs
   * from NULLOBJID. GROUP BY dfs.ID folds duplicate join rows, and at most 100 files come back,
   * lowest ID first.
   */
  public static final String TEMPLATE_QUERY = "select "
  + "  dfs.ID , dfs.OWNER_ZUID , dfs.BLOCK_ID  , dfs.FILEPATH   , "
  + "dfs.SCHEDULE_COUNTER , dfs.SCHEDULETIME "
  + "from  ZDBDFSFileConfig dfs "
  + " left join ZDBDFSToDBObject fsdb on fsdb.DFSID=dfs.ID  and (fsdb.OBJID != ${NULLOBJID:LONG}) "
  + "left join ZDBDFSToUser uf on uf.DFSID=dfs.ID "
  + "left join ZDBDFSToDB fsdbkp on fsdbkp.DFSID=dfs.ID "
  + "left join ZDBDFSToDM dm on dm.DFSID=dfs.ID "
  + "where "
  + "((${CURRTIME:LONG}-dfs.CREATEDTIME) > 86400000) and "
  + " dfs.SCHEDULE_COUNTER < ${COUNTER_LIMIT:LONG} and "
  + " ((${CURRTIME:LONG}-dfs.SCHEDULETIME) > 1800000) and "
  + " (fsdb.DFSID is null and fsdbkp.DFSID is null and uf.DFSID is null and dm.DFSID is null) "
  + " group by dfs.ID order by  dfs.ID ASC limit 100";

/**
 * Literal copy of the template with each placeholder set to 1; it keeps the same joins, limit and
 * order.
 */
public static final String DUMMY_QUERY = "select "
+ "  dfs.ID , dfs.OWNER_ZUID , dfs.BLOCK_ID  , dfs.FILEPATH   , "
+ "dfs.SCHEDULE_COUNTER , dfs.SCHEDULETIME "
+ "from  ZDBDFSFileConfig dfs "
+ " left join ZDBDFSToDBObject fsdb on fsdb.DFSID=dfs.ID  and (fsdb.OBJID != 1) "
+ "left join ZDBDFSToUser uf on uf.DFSID=dfs.ID "
+ "left join ZDBDFSToDB fsdbkp on fsdbkp.DFSID=dfs.ID "
+ "left join ZDBDFSToDM dm on dm.DFSID=dfs.ID "
+ "where "
+ "((1-dfs.CREATEDTIME) > 86400000) and "
+ " dfs.SCHEDULE_COUNTER < 1 and "
+ " ((1-dfs.SCHEDULETIME) > 1800000) and "
+ " (fsdb.DFSID is null and fsdbkp.DFSID is null and uf.DFSID is null and dm.DFSID is null) "
+ " group by dfs.ID order by  dfs.ID ASC limit 100";
        public static final int dfs_ID = 0;
public static final String dfs_ID_KEY = "dfs_ID";
public static final int dfs_OWNER_ZUID = 1;
public static final String dfs_OWNER_ZUID_KEY = "dfs_OWNER_ZUID";
public static final int dfs_BLOCK_ID = 2;
public static final String dfs_BLOCK_ID_KEY = "dfs_BLOCK_ID";
public static final int dfs_FILEPATH = 3;
public static final String dfs_FILEPATH_KEY = "dfs_FILEPATH";
public static final int dfs_SCHEDULE_COUNTER = 4;
public static final String dfs_SCHEDULE_COUNTER_KEY = "dfs_SCHEDULE_COUNTER";
public static final int dfs_SCHEDULETIME = 5;
public static final String dfs_SCHEDULETIME_KEY = "dfs_SCHEDULETIME";
    /**
     * CURRTIME appears twice in the template but is one argument. With CURRTIME 100000000, a file
     * created at 10000000 passes the first time test, since 90000000 > 86400000. A file with
     * SCHEDULE_COUNTER 3 passes only if COUNTER_LIMIT is above 3.
     */
    public static class ARGS {
      public static final String NULLOBJID = "NULLOBJID";
      public static final String NULLOBJID_TYPE = "LONG";
      public static final String COUNTER_LIMIT = "COUNTER_LIMIT";
      public static final String COUNTER_LIMIT_TYPE = "LONG";
      public static final String CURRTIME = "CURRTIME";
      public static final String CURRTIME_TYPE = "LONG";
    }

}
