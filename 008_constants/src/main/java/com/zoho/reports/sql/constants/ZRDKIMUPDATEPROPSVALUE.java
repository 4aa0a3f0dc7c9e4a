/*
 * Names an update that rewrites SELECTOR, HOST_NAME, HOST_VALUE, VERIFICATION_STATUS and
 * LAST_UPDATED_TIME on one ZRDKIMRecordConfig row chosen by ID. ARGS lists six placeholders: the
 * two host fields are STRING and the rest are LONG.
 */
package com.zoho.reports.sql.constants;

public class ZRDKIMUPDATEPROPSVALUE
{
    /**
     * Query Name : {@code ZRDKIMUpdatePropsValue} <br><br>
     * Query : {@code update ZRDKIMRecordConfig set SELECTOR=${SELECTOR:LONG},HOST_NAME='${HOST_NAME:STRING}',HOST_VALUE='${HOST_VALUE:STRING}',VERIFICATION_STATUS=${VERIFICATION_STATUS:LONG},LAST_UPDATED_TIME=${LAST_UPDATED_TIME:LONG} where ID=${ID:LONG}}<br><br>
     */
    public static final String QUERY_NAME="ZRDKIMUpdatePropsValue";
    /**
     * SELECTOR is typed LONG and written unquoted, while HOST_NAME and HOST_VALUE sit inside
     * single quotes. FAILURE_COUNT is not touched, so a record keeps its count across this update.
     */
    public static final String TEMPLATE_QUERY="update ZRDKIMRecordConfig set SELECTOR=${SELECTOR:LONG},HOST_NAME='${HOST_NAME:STRING}',HOST_VALUE='${HOST_VALUE:STRING}',VERIFICATION_STATUS=${VERIFICATION_STATUS:LONG},LAST_UPDATED_TIME=${LAST_UPDATED_TIME:LONG} where ID=${ID:LONG}";
    public static final String DUMMY_QUERY="update ZRDKIMRecordConfig set SELECTOR=1,HOST_NAME='STRING_HOST_NAME',HOST_VALUE='STRING_HOST_VALUE',VERIFICATION_STATUS=1,LAST_UPDATED_TIME=1 where ID=1";
    /**
     * Each name matches a ${NAME:TYPE} token in TEMPLATE_QUERY, and each _TYPE matches the type
     * after the colon.
     */
    public static class ARGS
    {
        public static final String HOST_VALUE="HOST_VALUE";
        public static final String HOST_VALUE_TYPE="STRING";
        public static final String SELECTOR="SELECTOR";
        public static final String SELECTOR_TYPE="LONG";
        public static final String HOST_NAME="HOST_NAME";
        public static final String HOST_NAME_TYPE="STRING";
        public static final String LAST_UPDATED_TIME="LAST_UPDATED_TIME";
        public static final String LAST_UPDATED_TIME_TYPE="LONG";
        public static final String ID="ID";
        public static final String ID_TYPE="LONG";
        public static final String VERIFICATION_STATUS="VERIFICATION_STATUS";
        public static final String VERIFICATION_STATUS_TYPE="LONG";
    }
}
