/*
 * Holds the PostgreSQL form of ZDBUpdatePercentFormatFormula. ZDBFormatColumn is updated in place,
 * ZDBFCRef is brought in through FROM, and the FORMULA_ID join moves into the WHERE clause.
 * Callers fill the same fourteen markers, named and typed in ARGS, to rewrite each format field
 * only where it still holds its old value.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEPERCENTFORMATFORMULA_PGSQL {
    public static final String QUERY_NAME = "ZDBUpdatePercentFormatFormula_pgsql";
    /**
     * PostgreSQL's UPDATE takes no JOIN, so ZDBFCRef comes in through FROM and
     * ZDBFCRef.FORMULA_ID=ZDBFormatColumn.FORMULA_ID ties each formula row to its reference rows.
     * The remaining conditions then filter on formula ids and view ids. Example: with COLIDS 5 and
     * VIEWID 9, only formula 5 with a reference in view 9 is touched.
     */
    public static final String TEMPLATE_QUERY = "update ZDBFormatColumn set ALIGNMENT=case when ALIGNMENT='${OLDALIGN:STRING}' then '${ALIGNMENT:STRING}' else ALIGNMENT end, THOUSANDSEPSYMBOL = case when THOUSANDSEPSYMBOL=${OLDTHOUSEP:IDENTIFIER} then ${THOUSEP:IDENTIFIER} else THOUSANDSEPSYMBOL end, DECIMALPLACES = case when DECIMALPLACES=${OLDDECI:LONG} then ${DECIPLACES:LONG} else DECIMALPLACES end, DECIMALSEPSYMBOL = case when DECIMALSEPSYMBOL=${OLDDECISEP:IDENTIFIER} then ${DECISEP:IDENTIFIER} else DECIMALSEPSYMBOL end, SHOWSYMBOL = case when SHOWSYMBOL=${OLDSYM:BOOLEAN} then ${SYMBOL:BOOLEAN} else SHOWSYMBOL end, USERLOCALE = case when USERLOCALE=${OLDUSERLOCALE:IDENTIFIER} then ${USERLOCALE:IDENTIFIER} else USERLOCALE end From ZDBFCRef where ZDBFCRef.FORMULA_ID=ZDBFormatColumn.FORMULA_ID and ZDBFormatColumn.FORMULA_ID in (${COLIDS:NUMBER_ARRAY}) and VIEWID in (${VIEWID:NUMBER_ARRAY})";
    /**
     * The rendering keeps the FROM clause and join condition and fills each marker by type exactly
     * as the MySQL form does, so the two can be compared line for line.
     */
    public static final String DUMMY_QUERY = "update ZDBFormatColumn set ALIGNMENT=case when ALIGNMENT='STRING_OLDALIGN' then 'STRING_ALIGNMENT' else ALIGNMENT end, THOUSANDSEPSYMBOL = case when THOUSANDSEPSYMBOL=T_1 then T_1 else THOUSANDSEPSYMBOL end, DECIMALPLACES = case when DECIMALPLACES=1 then 1 else DECIMALPLACES end, DECIMALSEPSYMBOL = case when DECIMALSEPSYMBOL=T_1 then T_1 else DECIMALSEPSYMBOL end, SHOWSYMBOL = case when SHOWSYMBOL=true then true else SHOWSYMBOL end, USERLOCALE = case when USERLOCALE=T_1 then T_1 else USERLOCALE end From ZDBFCRef where ZDBFCRef.FORMULA_ID=ZDBFormatColumn.FORMULA_ID and ZDBFormatColumn.FORMULA_ID in (1,2,3) and VIEWID in (1,2,3)";

    /**
     * The names and types are the same as in the MySQL form, so one caller can fill either
     * template with the same argument set.
     */
    public static class ARGS{
        public static final String VIEWID = "VIEWID";
        public static final String VIEWID_TYPE = "NUMBER_ARRAY";
        public static final String OLDALIGN = "OLDALIGN";
        public static final String OLDALIGN_TYPE = "STRING";
        public static final String OLDTHOUSEP = "OLDTHOUSEP";
        public static final String OLDTHOUSEP_TYPE = "IDENTIFIER";
        public static final String DECIPLACES = "DECIPLACES";
        public static final String DECIPLACES_TYPE = "LONG";
        public static final String COLIDS = "COLIDS";
        public static final String COLIDS_TYPE = "NUMBER_ARRAY";
        public static final String THOUSEP = "THOUSEP";
        public static final String THOUSEP_TYPE = "IDENTIFIER";
        public static final String USERLOCALE = "USERLOCALE";
        public static final String USERLOCALE_TYPE = "IDENTIFIER";
        public static final String DECISEP = "DECISEP";
        public static final String DECISEP_TYPE = "IDENTIFIER";
        public static final String OLDDECISEP = "OLDDECISEP";
        public static final String OLDDECISEP_TYPE = "IDENTIFIER";
        public static final String ALIGNMENT = "ALIGNMENT";
        public static final String ALIGNMENT_TYPE = "STRING";
        public static final String OLDDECI = "OLDDECI";
        public static final String OLDDECI_TYPE = "LONG";
        public static final String SYMBOL = "SYMBOL";
        public static final String SYMBOL_TYPE = "BOOLEAN";
        public static final String OLDUSERLOCALE = "OLDUSERLOCALE";
        public static final String OLDUSERLOCALE_TYPE = "IDENTIFIER";
        public static final String OLDSYM = "OLDSYM";
        public static final String OLDSYM_TYPE = "BOOLEAN";
    }
}
