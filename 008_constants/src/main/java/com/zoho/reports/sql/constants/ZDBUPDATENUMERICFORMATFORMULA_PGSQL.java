/*
 * PostgreSQL form of the numeric format update. ZDBFCRef is brought in through from and matched in
 * the where clause. Alignment, decimal places, thousand separator and locale each move to their
 * new value only where they still equal the old one.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATENUMERICFORMATFORMULA_PGSQL {
    public static final String QUERY_NAME = "ZDBUpdateNumericFormatFormula_pgsql";
    /**
     * The target table has no alias, so FORMULA_ID is qualified with ZDBFormatColumn and ZDBFCRef
     * to tell the two apart. With OLDALIGN left and ALIGNMENT right, a left-aligned column turns
     * right while a centered one stays centered; UNITS is replaced on every matched row.
     */
    public static final String TEMPLATE_QUERY = "update ZDBFormatColumn set ALIGNMENT = case when ALIGNMENT='${OLDALIGN:STRING}' then '${ALIGNMENT:STRING}' else ALIGNMENT end, DECIMALPLACES = case when DECIMALPLACES=${OLDDECI:LONG} THEN ${DECIPLACES:LONG} else DECIMALPLACES end, THOUSANDSEPSYMBOL = case when THOUSANDSEPSYMBOL=${OLDTHOUSEP:IDENTIFIER} then ${THOUSEP:IDENTIFIER} else THOUSANDSEPSYMBOL end, UNITS = '${UNITS:STRING}', USERLOCALE = case when USERLOCALE=${OLDUSERLOCALE:IDENTIFIER} then ${USERLOCALE:IDENTIFIER} else USERLOCALE end From ZDBFCRef where ZDBFCRef.FORMULA_ID=ZDBFormatColumn.FORMULA_ID and ZDBFormatColumn.FORMULA_ID in (${COLIDS:NUMBER_ARRAY}) and VIEWID in (${VIEWID:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY = "update ZDBFormatColumn set ALIGNMENT = case when ALIGNMENT='STRING_OLDALIGN' then 'STRING_ALIGNMENT' else ALIGNMENT end, DECIMALPLACES = case when DECIMALPLACES=1 THEN 1 else DECIMALPLACES end, THOUSANDSEPSYMBOL = case when THOUSANDSEPSYMBOL=T_1 then T_1 else THOUSANDSEPSYMBOL end, UNITS = 'STRING_UNITS', USERLOCALE = case when USERLOCALE=T_1 then T_1 else USERLOCALE end From ZDBFCRef where ZDBFCRef.FORMULA_ID=ZDBFormatColumn.FORMULA_ID and ZDBFormatColumn.FORMULA_ID in (1,2,3) and VIEWID in (1,2,3)";

    /**
     * Types mirror the template: STRING values are quoted inside it, and IDENTIFIER values go in
     * bare and appear as T_1 in the dummy. LONG values are single numbers, and NUMBER_ARRAY values
     * fill the in lists.
     */
    public static class ARGS {
        public static final String ALIGNMENT = "ALIGNMENT";
        public static final String ALIGNMENT_TYPE = "STRING";

        public static final String OLDDECI = "OLDDECI";
        public static final String OLDDECI_TYPE = "LONG";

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
