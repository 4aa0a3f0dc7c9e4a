/*
 * Conditionally rewrites the display format of chosen columns in ZDBViewColumn: alignment,
 * thousand and decimal separators, decimal places, symbol display and user locale. Each field
 * changes only on rows where it still holds the given old value. Rows are limited to the listed
 * column ids and view ids. ARGS pairs every old and new marker with its type, and two sibling
 * classes apply the same rule to formula columns.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEPERCENTFORMAT {
    public static final String QUERY_NAME = "ZDBUpdatePercentFormat";
    /**
     * Each CASE keeps the current value unless it equals the old one. With OLDALIGN left and
     * ALIGNMENT right, a left row becomes right while a center row stays center. Likewise OLDDECI
     * 2 with DECIPLACES 1 changes only rows holding 2. Because each field is tested on its own,
     * one row can have some fields changed and others kept.
     */
    public static final String TEMPLATE_QUERY = "update ZDBViewColumn set ALIGNMENT=case when ALIGNMENT='${OLDALIGN:STRING}' then '${ALIGNMENT:STRING}' else ALIGNMENT end,  THOUSANDSEPSYMBOL = case when THOUSANDSEPSYMBOL=${OLDTHOUSEP:IDENTIFIER} then ${THOUSEP:IDENTIFIER} else THOUSANDSEPSYMBOL end,  DECIMALPLACES = case when DECIMALPLACES=${OLDDECI:LONG} then ${DECIPLACES:LONG} else DECIMALPLACES end, DECIMALSEPSYMBOL = case when DECIMALSEPSYMBOL=${OLDDECISEP:IDENTIFIER} then ${DECISEP:IDENTIFIER} else DECIMALSEPSYMBOL end,  SHOWSYMBOL = case when SHOWSYMBOL=${OLDSYM:BOOLEAN} then ${SYMBOL:BOOLEAN} else SHOWSYMBOL end, USERLOCALE = case when USERLOCALE=${OLDUSERLOCALE:IDENTIFIER} then ${USERLOCALE:IDENTIFIER} else USERLOCALE end where COLUMNID in (${COLIDS:NUMBER_ARRAY}) and VIEWID in (${VIEWID:NUMBER_ARRAY})";
    /**
     * The rendering shows how each type fills in: STRING becomes STRING_ plus its name inside the
     * template's quotes, IDENTIFIER becomes T_1, LONG becomes 1, BOOLEAN becomes true and
     * NUMBER_ARRAY becomes 1,2,3.
     */
    public static final String DUMMY_QUERY = "update ZDBViewColumn set ALIGNMENT=case when ALIGNMENT='STRING_OLDALIGN' then 'STRING_ALIGNMENT' else ALIGNMENT end,  THOUSANDSEPSYMBOL = case when THOUSANDSEPSYMBOL=T_1 then T_1 else THOUSANDSEPSYMBOL end,  DECIMALPLACES = case when DECIMALPLACES=1 then 1 else DECIMALPLACES end, DECIMALSEPSYMBOL = case when DECIMALSEPSYMBOL=T_1 then T_1 else DECIMALSEPSYMBOL end,  SHOWSYMBOL = case when SHOWSYMBOL=true then true else SHOWSYMBOL end, USERLOCALE = case when USERLOCALE=T_1 then T_1 else USERLOCALE end where COLUMNID in (1,2,3) and VIEWID in (1,2,3)";

    /**
     * Each field's old and new markers share a type, for example OLDTHOUSEP and THOUSEP are both
     * IDENTIFIER. Altering one type without the other would compare and assign differently
     * formatted values.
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
