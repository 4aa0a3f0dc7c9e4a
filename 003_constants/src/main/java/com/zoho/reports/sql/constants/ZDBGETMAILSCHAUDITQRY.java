/*
 * Holds the MySQL-style SQL that lists the run audits of one mail schedule instance, newest start
 * first. Start and end times are formatted as text with milliseconds, and any linked
 * share-criteria audit's email ids and creation time are attached.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMAILSCHAUDITQRY {
    public static final String QUERY_NAME = "ZDBGetMailSchAuditQry";
    /**
     * STARTTIME and ENDTIME are taken as epoch milliseconds. Dividing by 1000 gives the seconds
     * FROM_UNIXTIME needs, and date_format prints only whole seconds. The % 1000 remainder is then
     * added after a colon. For STARTTIME 1234567 the remainder is 567, giving a ":567" suffix. It
     * is not zero-padded, so 5 ms prints as ":5". The format string sits in double quotes, which
     * MySQL accepts.
     */
    public static final String TEMPLATE_QUERY = "select schAudit.INSTANCE_ID,concat(date_format(FROM_UNIXTIME(schAudit.STARTTIME/1000),\"%d %b %Y %H:%i:%s\"),':',schAudit.STARTTIME%1000) as START_TIME, " +
        "       concat(date_format(FROM_UNIXTIME(schAudit.ENDTIME/1000),\"%d %b %Y %H:%i:%s\"),':',schAudit.ENDTIME%1000) as END_TIME,schAudit.ERRORREPORT, " +
        "       shrSchAudit.EMAILIDS, shrSchAudit.CREATEDTIME " +
        "       from ZDBMailScheduleAudit schAudit " +
        "       left join ZDBSHRCRITMAILSCHAUDIT shrSchAudit  on schAudit.SHRCRIT_SCHAUDIT_ID = shrSchAudit.ID " +
        "       where schAudit.INSTANCE_ID=${INSTANCE_ID:LONG} " +
        "       order by schAudit.STARTTIME desc";

    public static final String DUMMY_QUERY = "select schAudit.INSTANCE_ID,concat(date_format(FROM_UNIXTIME(schAudit.STARTTIME/1000),\"%d %b %Y %H:%i:%s\"),':',schAudit.STARTTIME%1000) as START_TIME, " +
        "       concat(date_format(FROM_UNIXTIME(schAudit.ENDTIME/1000),\"%d %b %Y %H:%i:%s\"),':',schAudit.ENDTIME%1000) as END_TIME,schAudit.ERRORREPORT, " +
        "       shrSchAudit.EMAILIDS, shrSchAudit.CREATEDTIME " +
        "       from ZDBMailScheduleAudit schAudit " +
        "       left join ZDBSHRCRITMAILSCHAUDIT shrSchAudit  on schAudit.SHRCRIT_SCHAUDIT_ID = shrSchAudit.ID " +
        "       where schAudit.INSTANCE_ID=1 " +
        "       order by schAudit.STARTTIME desc";

    /**
     * START_TIME and END_TIME are aliases from the select list, so their keys carry no prefix. The
     * other keys take their schAudit or shrSchAudit alias.
     */
    public static final int schAudit_INSTANCE_ID = 0;
    public static final String schAudit_INSTANCE_ID_KEY = "schAudit_INSTANCE_ID";

    public static final int START_TIME = 1;
    public static final String START_TIME_KEY = "START_TIME";

    public static final int END_TIME = 2;
    public static final String END_TIME_KEY = "END_TIME";

    public static final int schAudit_ERRORREPORT = 3;
    public static final String schAudit_ERRORREPORT_KEY = "schAudit_ERRORREPORT";

    public static final int shrSchAudit_EMAILIDS = 4;
    public static final String shrSchAudit_EMAILIDS_KEY = "shrSchAudit_EMAILIDS";

    public static final int shrSchAudit_CREATEDTIME = 5;
    public static final String shrSchAudit_CREATEDTIME_KEY = "shrSchAudit_CREATEDTIME";

    public static class ARGS{
        public static final String INSTANCE_ID = "INSTANCE_ID";
        public static final String INSTANCE_ID_TYPE = "LONG";

    }
}
