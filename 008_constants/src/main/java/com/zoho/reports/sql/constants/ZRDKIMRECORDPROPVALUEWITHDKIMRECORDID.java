/*
 * Names a select of one caller-chosen column from the ZRDKIMRecordConfig row with the given ID.
 * PROPNAME is a STRING placeholder inserted as a column name, and ID is a LONG.
 */
package com.zoho.reports.sql.constants;

public class ZRDKIMRECORDPROPVALUEWITHDKIMRECORDID
{
    /**
     * Query Name : {@code ZRDKIMRecordPropValueWithDKIMRecordID} <br><br>
     * Query : {@code select ${PROPNAME:STRING} from ZRDKIMRecordConfig where ID=${ID:LONG}}<br><br>
     */
    public static final String QUERY_NAME="ZRDKIMRecordPropValueWithDKIMRecordID";
    public static final String TEMPLATE_QUERY="select ${PROPNAME:STRING} from ZRDKIMRecordConfig where ID=${ID:LONG}";
    public static final String DUMMY_QUERY="select STRING_PROPNAME from ZRDKIMRecordConfig where ID=1";
    public static class ARGS
    {
        public static final String PROPNAME="PROPNAME";
        public static final String PROPNAME_TYPE="STRING";
        public static final String ID="ID";
        public static final String ID_TYPE="LONG";
    }
    /**
     * Position 0 holds the column named by PROPNAME, whatever this key reads.
     */
    public static final int STRING_PROPNAME=0;
    public static final String STRING_PROPNAME_KEY="STRING_PROPNAME";
}
