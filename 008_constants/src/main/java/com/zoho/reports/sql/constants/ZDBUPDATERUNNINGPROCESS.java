/*
 * Holds one SQL update that moves a ZDBQueryTable row to a new running state and query time, but
 * only if the row still has the expected state and time. ARGS names the old and new values as
 * separate keys.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATERUNNINGPROCESS
{
    /**  * update query having RUNNINGPROCESS , QTIME , CURTIME , ID , RUNNINGSTATUS  - $placeholder </br>
     * Update ZDBQueryTable set RUNNINGPROCESS='a',QTIME=1 where ID=1 and RUNNINGPROCESS='a' and (QTIME=1) - $template_snippet_start </br>
     * $template_snippet_end</br></br>*/
    public static final String QUERY_NAME = "ZDBUpdateRunningProcess";
    /**
     * This is a compare-and-set. Suppose two callers both read QTIME=100 and set CURTIME=200. The
     * first matches and writes 200. The second finds 200, not 100, and updates zero rows.
     * RUNNINGSTATUS is the new state and RUNNINGPROCESS is the expected current one.
     */
    public static final String TEMPLATE_QUERY = "Update ZDBQueryTable set RUNNINGPROCESS='${RUNNINGSTATUS:STRING}',QTIME=${CURTIME:LONG} where ID=${ID:LONG} and RUNNINGPROCESS='${RUNNINGPROCESS:STRING}' and (QTIME=${QTIME:LONG})";
    public static final String DUMMY_QUERY = "Update ZDBQueryTable set RUNNINGPROCESS='STRING_RUNNINGSTATUS',QTIME=1 where ID=1 and RUNNINGPROCESS='STRING_RUNNINGPROCESS' and (QTIME=1)";

    public static class ARGS
    {
        public static final String RUNNINGPROCESS = "RUNNINGPROCESS";
        public static final String RUNNINGPROCESS_TYPE = "STRING";
        public static final String QTIME = "QTIME";
        public static final String QTIME_TYPE = "LONG";
        public static final String CURTIME = "CURTIME";
        public static final String CURTIME_TYPE = "LONG";
        public static final String ID = "ID";
        public static final String ID_TYPE = "LONG";
        public static final String RUNNINGSTATUS = "RUNNINGSTATUS";
        public static final String RUNNINGSTATUS_TYPE = "STRING";
    }
}
