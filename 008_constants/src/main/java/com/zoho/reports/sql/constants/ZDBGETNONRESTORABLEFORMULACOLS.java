/*
 * Holds a query that takes a list of formula column ids and returns those that refer, through
 * ZDBDervRefColumns, to at least one ZDBColumn whose STATUS is 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETNONRESTORABLEFORMULACOLS {

    public static class ARGS {

        /**
         * Replace with the Variable value
         * 
         * Parameter: FORMULACOLS
         * Internal Name: FORMULACOLS
         * DataType: NUMBER_ARRAY
         */
        public static final String FORMULACOLS = "FORMULACOLS";
        public static final String FORMULACOLS_TYPE = "NUMBER_ARRAY";

    }

    public static final String QUERY_NAME = "ZDBGetNonRestorableFormulaCols" ;
    /**
     * NUMBER_ARRAY fills the IN list, as in the dummy's 1,2,3. The inner join drops any reference
     * whose column is missing. The GROUP BY then gives each qualifying COLUMNID once, so an id
     * listed twice comes back once.
     */
    public static final String TEMPLATE_QUERY = "select drc.COLUMNID from ZDBColumn zdbc inner join ZDBDervRefColumns drc on zdbc.ID = drc.REFERREDCOL where drc.COLUMNID IN (${FORMULACOLS:NUMBER_ARRAY}) and zdbc.STATUS = 0 group by drc.COLUMNID having count(zdbc.ID) > 0" ;
    public static final String DUMMY_QUERY = "select drc.COLUMNID from ZDBColumn zdbc inner join ZDBDervRefColumns drc on zdbc.ID = drc.REFERREDCOL where drc.COLUMNID IN (1,2,3) and zdbc.STATUS = 0 group by drc.COLUMNID having count(zdbc.ID) > 0" ;
    
    /**
     * The key carries the drc alias prefix from the select list.
     */
    public static final int drc_COLUMNID = 0;
    public static final String drc_COLUMNID_KEY = "drc_COLUMNID";
   
}
