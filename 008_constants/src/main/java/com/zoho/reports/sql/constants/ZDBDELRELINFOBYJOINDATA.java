/*
 * Deletes ZDBTableRelInfo rows whose JOIN_DATA equals JOIN_STR. Its QUOTED_STRING type puts the
 * value into the template already quoted, so no quotes surround the slot.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELRELINFOBYJOINDATA
{

public static final String QUERY_NAME = "ZDBDelRelInfoByJoinData";

public static final String TEMPLATE_QUERY = "delete from ZDBTableRelInfo where JOIN_DATA = ${JOIN_STR:QUOTED_STRING}";

public static class ARGS
{
    public static final String JOIN_STR = "JOIN_STR";
    public static final String JOIN_STR_TYPE = "QUOTED_STRING";
}

public static final String DUMMY_QUERY = "delete from ZDBTableRelInfo where JOIN_DATA = '''QUOTED_STRING_JOIN_STR'''";

}
