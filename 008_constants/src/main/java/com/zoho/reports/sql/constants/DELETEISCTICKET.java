/*
 * Holds the delete that removes ZDBISCTicket rows matching both one ISCZUID and one ISCSCOPE.
 */
package com.zoho.reports.sql.constants;

public class DELETEISCTICKET {

    public static final String QUERY_NAME = "DeleteISCTicket";

    public static final String TEMPLATE_QUERY = "delete from ZDBISCTicket where ISCZUID=${ISCZUID:LONG} and ISCSCOPE='${ISCSCOPE:STRING}'";

    public static final String DUMMY_QUERY = "delete from ZDBISCTicket where ISCZUID=1 and ISCSCOPE='STRING_ISCSCOPE'";

    /**
     * ISCSCOPE is typed STRING and sits in quotes in the template, while ISCZUID is typed LONG and
     * appears unquoted.
     */
    public static class ARGS{
    public static final String ISCSCOPE="ISCSCOPE";
    public static final String ISCSCOPE_TYPE="STRING";
    public static final String ISCZUID="ISCZUID";
    public static final String ISCZUID_TYPE="LONG";
    }


}
