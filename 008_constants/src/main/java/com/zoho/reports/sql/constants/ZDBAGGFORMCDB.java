/*
 * Selects all ZDBFCRef columns for formula columns with STATUS 1 whose PARENTVIEWID is one of the
 * given object ids.
 */
package com.zoho.reports.sql.constants;

public class ZDBAGGFORMCDB {

    public static final String TEMPLATE_QUERY = "select ref.* from ZDBFormulaColumn zfc inner join ZDBFCRef ref on ref.FORMULA_ID = zfc.ID"
            + " where zfc.STATUS = 1 and ref.PARENTVIEWID in ( ${OBJIDS:NUMBER_ARRAY} )";

    /**
     * NUMBER_ARRAY placeholders are filled as a comma list inside the parentheses, which the dummy
     * shows as 1,2,3.
     */
    public static final String DUMMY_QUERY = "select ref.* from ZDBFormulaColumn zfc inner join ZDBFCRef ref on ref.FORMULA_ID = zfc.ID"
            + " where zfc.STATUS = 1 and ref.PARENTVIEWID in ( 1,2,3 )";

    public static final String QUERY_NAME = "ZDBAggFormCDB";

    public static class ARGS {
        public static final String OBJIDS = "OBJIDS";
        public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
    }

    /**
     * ref.* can return several columns, yet only one result constant, ref at index 0, is defined.
     */
    public static final int ref = 0;
    public static final String ref_KEY = "ref";


}
