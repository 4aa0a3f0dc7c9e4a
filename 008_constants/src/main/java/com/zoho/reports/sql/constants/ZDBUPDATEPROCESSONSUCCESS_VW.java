/*
 * Conditionally updates one ZDBQueryTable row, identified by ID, and only when its RUNNINGPROCESS
 * and QTIME still hold the values the caller expects. Each ${NAME:TYPE} placeholder in
 * TEMPLATE_QUERY pairs with a name and type in ARGS. DUMMY_QUERY is the same statement with sample
 * values in place of the placeholders.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEPROCESSONSUCCESS_VW
{
  public static final String QUERY_NAME="ZDBUpdateProcessOnSuccess_VW" ;  
  /**
   * The WHERE clause checks ID, the expected RUNNINGPROCESS and the expected QTIME, so this works
   * like a compare-and-set. If the row has already moved on, no rows change. RUNNINGSTATUS and
   * CURTIME carry the new values, while RUNNINGPROCESS and QTIME carry the old ones. QTSTATUSFLAG
   * stays 2 if it is 2, and any other value becomes 1 (for example, 0 becomes 1).
   * REFRESH_FAIL_TIMES is reset to 0.
   */
  public static final String TEMPLATE_QUERY="Update ZDBQueryTable set RUNNINGPROCESS='${RUNNINGSTATUS:STRING}',QTIME=${CURTIME:LONG},NEEDS_REFRESH=true,QTSTATUSFLAG=CASE WHEN QTSTATUSFLAG=2 THEN 2 ELSE 1 END,REFRESH_FAIL_TIMES=0,ISAUTO_REFRESH=${AUTOREFRESH:BOOLEAN} where ID=${ID:LONG} and RUNNINGPROCESS='${RUNNINGPROCESS:STRING}' and (QTIME=${QTIME:LONG})" ;
  public static final String DUMMY_QUERY="Update ZDBQueryTable set RUNNINGPROCESS='STRING_RUNNINGSTATUS',QTIME=1,NEEDS_REFRESH=true,QTSTATUSFLAG=CASE WHEN QTSTATUSFLAG=2 THEN 2 ELSE 1 END,REFRESH_FAIL_TIMES=0,ISAUTO_REFRESH=true where ID=1 and RUNNINGPROCESS='STRING_RUNNINGPROCESS' and (QTIME=1)" ;
  
  public static class ARGS
  {
    public static final String RUNNINGPROCESS="RUNNINGPROCESS";
    public static final String RUNNINGPROCESS_TYPE="STRING";
    
    public static final String QTIME="QTIME";
    public static final String QTIME_TYPE="LONG";
    
    public static final String CURTIME="CURTIME";
    public static final String CURTIME_TYPE="LONG";
    
    public static final String ID="ID";
    public static final String ID_TYPE="LONG";
    
    public static final String RUNNINGSTATUS="RUNNINGSTATUS";
    public static final String RUNNINGSTATUS_TYPE="STRING";
    
    public static final String AUTOREFRESH="AUTOREFRESH";
    public static final String AUTOREFRESH_TYPE="BOOLEAN";
  }
}
