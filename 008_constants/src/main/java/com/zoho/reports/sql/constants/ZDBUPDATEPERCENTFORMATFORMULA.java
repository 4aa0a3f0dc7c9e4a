/*
 * Applies the same conditional format rewrite to formula columns in ZDBFormatColumn. It reaches
 * VIEWID through an inner join with ZDBFCRef on FORMULA_ID, and uses the MySQL multi-table update
 * form. COLIDS here are matched against zfc.FORMULA_ID, not against column ids. The _PGSQL class
 * holds the PostgreSQL form.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEPERCENTFORMATFORMULA {

    public static final String QUERY_NAME = "ZDBUpdatePercentFormatFormula";
    /**
     * The join must stay, since VIEWID is not taken from ZDBFormatColumn's alias here. The set
     * columns are unqualified, so they resolve to whichever joined table holds them. As in the
     * view-column form, a field changes only when its current value equals the old one.
     */
    public static final String TEMPLATE_QUERY = "update ZDBFormatColumn zfc inner join ZDBFCRef zfr on zfr.FORMULA_ID=zfc.FORMULA_ID set ALIGNMENT=case when ALIGNMENT='${OLDALIGN:STRING}' then '${ALIGNMENT:STRING}' else ALIGNMENT end, THOUSANDSEPSYMBOL = case when THOUSANDSEPSYMBOL=${OLDTHOUSEP:IDENTIFIER} then ${THOUSEP:IDENTIFIER} else THOUSANDSEPSYMBOL end, DECIMALPLACES = case when DECIMALPLACES=${OLDDECI:LONG} then ${DECIPLACES:LONG} else DECIMALPLACES end, DECIMALSEPSYMBOL = case when DECIMALSEPSYMBOL=${OLDDECISEP:IDENTIFIER} then ${DECISEP:IDENTIFIER} else DECIMALSEPSYMBOL end, SHOWSYMBOL = case when SHOWSYMBOL=${OLDSYM:BOOLEAN} then ${SYMBOL:BOOLEAN} else SHOWSYMBOL end, USERLOCALE = case when USERLOCALE=${OLDUSERLOCALE:IDENTIFIER} then ${USERLOCALE:IDENTIFIER} else USERLOCALE end where zfc.FORMULA_ID in (${COLIDS:NUMBER_ARRAY}) and VIEWID in (${VIEWID:NUMBER_ARRAY})";
    /**
     * Markers are filled by the same per-type rule as the view-column form, with NUMBER_ARRAY
     * rendered as 1,2,3 in both IN lists.
     */
    public static final String DUMMY_QUERY = "update ZDBFormatColumn zfc inner join ZDBFCRef zfr on zfr.FORMULA_ID=zfc.FORMULA_ID set ALIGNMENT=case when ALIGNMENT='STRING_OLDALIGN' then 'STRING_ALIGNMENT' else ALIGNMENT end, THOUSANDSEPSYMBOL = case when THOUSANDSEPSYMBOL=T_1 then T_1 else THOUSANDSEPSYMBOL end, DECIMALPLACES = case when DECIMALPLACES=1 then 1 else DECIMALPLACES end, DECIMALSEPSYMBOL = case when DECIMALSEPSYMBOL=T_1 then T_1 else DECIMALSEPSYMBOL end, SHOWSYMBOL = case when SHOWSYMBOL=true then true else SHOWSYMBOL end, USERLOCALE = case when USERLOCALE=T_1 then T_1 else USERLOCALE end where zfc.FORMULA_ID in (1,2,3) and VIEWID in (1,2,3)";

    /**
     * These entries match ZDBUpdatePercentFormat's ARGS one for one, so a change to one class's
     * marker set usually belongs in its siblings as well.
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
