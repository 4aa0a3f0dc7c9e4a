package com.zoho.reports.sql.constants;

public class ZREBUPDATEALLEVENTSTOIMPORTED
{
    /**
     * Query Name : {@code ZREBUpdateAllEventsToImported} <br><br>
     * Query : {@code update ZREventBriteImpEvents set STATUS = 0 where CONNDBINFOID = ${CONNDBINFOID:LONG}}<br><br>
     */
    public static final String QUERY_NAME="ZREBUpdateAllEventsToImported";
    /**
     * Sets STATUS to 0 on every event of the connection in one statement. A CONNDBINFOID with no
     * events updates nothing.
     */
    public static final String TEMPLATE_QUERY="update ZREventBriteImpEvents set STATUS = 0 where CONNDBINFOID = ${CONNDBINFOID:LONG}";
    public static final String DUMMY_QUERY="update ZREventBriteImpEvents set STATUS = 0 where CONNDBINFOID = 1";
    public static class ARGS
    {
        public static final String CONNDBINFOID="CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE="LONG";
    }
}
