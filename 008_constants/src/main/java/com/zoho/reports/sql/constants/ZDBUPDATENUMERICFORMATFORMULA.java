/*
 * Updates number formatting on format columns tied to the given formulas and views. Alignment,
 * decimal places, thousand separator and locale each change only where they still hold the old
 * value, while UNITS is always overwritten.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATENUMERICFORMATFORMULA {
    public static final String QUERY_NAME = "ZDBUpdateNumericFormatFormula";
    /**
     * Each case expression works as a compare-and-swap. With OLDDECI 2 and DECIPLACES 3, a row
     * showing 2 becomes 3, while a row set to 4 keeps 4. UNITS has no case and is set on every
     * matched row. The inner join with ZDBFCRef limits the update to formulas that have a
     * reference entry.
     */
    public static final String TEMPLATE_QUERY = "update ZDBFormatColumn zfc inner join ZDBFCRef zfr on zfr.FORMULA_ID=zfc.FORMULA_ID set ALIGNMENT = case when ALIGNMENT='${OLDALIGN:STRING}' then '${ALIGNMENT:STRING}' else ALIGNMENT end, DECIMALPLACES = case when DECIMALPLACES=${OLDDECI:LONG} THEN ${DECIPLACES:LONG} else DECIMALPLACES end, THOUSANDSEPSYMBOL = case when THOUSANDSEPSYMBOL=${OLDTHOUSEP:IDENTIFIER} then ${THOUSEP:IDENTIFIER} else THOUSANDSEPSYMBOL end, UNITS = '${UNITS:STRING}', USERLOCALE = case when USERLOCALE=${OLDUSERLOCALE:IDENTIFIER} then ${USERLOCALE:IDENTIFIER} else USERLOCALE end where zfc.FORMULA_ID in (${COLIDS:NUMBER_ARRAY}) and VIEWID in (${VIEWID:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY = "update ZDBFormatColumn zfc inner join ZDBFCRef zfr on zfr.FORMULA_ID=zfc.FORMULA_ID set ALIGNMENT = case when ALIGNMENT='STRING_OLDALIGN' then 'STRING_ALIGNMENT' else ALIGNMENT end, DECIMALPLACES = case when DECIMALPLACES=1 THEN 1 else DECIMALPLACES end, THOUSANDSEPSYMBOL = case when THOUSANDSEPSYMBOL=T_1 then T_1 else THOUSANDSEPSYMBOL end, UNITS = 'STRING_UNITS', USERLOCALE = case when USERLOCALE=T_1 then T_1 else USERLOCALE end where zfc.FORMULA_ID in (1,2,3) and VIEWID in (1,2,3)";

    /**
     * OLDTHOUSEP, THOUSEP, OLDUSERLOCALE and USERLOCALE are IDENTIFIER: they appear unquoted in
     * the template and as T_1 in the dummy. OLDALIGN, ALIGNMENT and UNITS sit inside quotes as
     * STRING.
     */
    public static class ARGS {
        public static final String ALIGNMENT = "ALIGNMENT";
        public static final String ALIGNMENT_TYPE = "STRING";

        public static final String OLDDECI = "OLDDECI";
        public static final String OLDDECI_TYPE = "LONG";

        /**
         * VIEWID and COLIDS are arrays that expand into in lists, shown as 1,2,3 in the dummy;
         * both lists must match for a row to change.
         */
        public static final String VIEWID = "VIEWID";
        public static final String VIEWID_TYPE = "NUMBER_ARRAY";

        public static final String OLDALIGN = "OLDALIGN";
        public static final String OLDALIGN_TYPE = "STRING";

        public static final String DECIPLACES = "DECIPLACES";
        public static final String DECIPLACES_TYPE = "LONG";

        public static final String OLDTHOUSEP = "OLDTHOUSEP";
        public static final String OLDTHOUSEP_TYPE = "IDENTIFIER";

        public static final String COLIDS = "COLIDS";
        public static final String COLIDS_TYPE = "NUMBER_ARRAY";

        public static final String OLDUSERLOCALE = "OLDUSERLOCALE";
        public static final String OLDUSERLOCALE_TYPE = "IDENTIFIER";

        public static final String THOUSEP = "THOUSEP";
        public static final String THOUSEP_TYPE = "IDENTIFIER";

        public static final String UNITS = "UNITS";
        public static final String UNITS_TYPE = "STRING";

        public static final String USERLOCALE = "USERLOCALE";
        public static final String USERLOCALE_TYPE = "IDENTIFIER";

    }
}
