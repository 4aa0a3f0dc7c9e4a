/*
 * Reads the display format of one column. The currency format comes from ZDBColumn, and alignment,
 * decimal places, thousand and decimal separators, the symbol and negative-sign flags, the date
 * format and the user locale come from each ZDBViewColumn row that points at it. Results are read
 * by the index fields 0 to 8, each paired with an alias_column key.
 */
package com.zoho.reports.sql.constants;

public class ZDBLOOKUPCOLFORMAT {

	public static final String QUERY_NAME = "ZDBLookUpColFormat";

	/**
	 * The inner join on zdbc.ID = COLID limits the rows to that column's view-column entries. The
	 * left join keeps each of those rows whether or not a ZDBTable row matches TABLEID, so TABLEID
	 * removes no rows, and a column that appears in two views gives two rows.
	 */
	public static final String TEMPLATE_QUERY = "select zdbc.CURRENCY_FORMAT,zdbvc.ALIGNMENT,zdbvc.DECIMALPLACES,zdbvc.THOUSANDSEPSYMBOL, zdbvc.SHOWSYMBOL,zdbvc.SHOWNEGATIVESIGN,zdbvc.DATEFORMAT,zdbvc.DECIMALSEPSYMBOL,zdbvc.USERLOCALE from  ZDBViewColumn zdbvc  left join ZDBTable zdbt on zdbt.OBJID = zdbvc.VIEWID and zdbt.ID = ${TABLEID:LONG} inner join ZDBColumn zdbc on zdbvc.COLUMNID = zdbc.ID and zdbc.ID = ${COLID:LONG};";

	public static final String DUMMY_QUERY = "select zdbc.CURRENCY_FORMAT,zdbvc.ALIGNMENT,zdbvc.DECIMALPLACES,zdbvc.THOUSANDSEPSYMBOL, zdbvc.SHOWSYMBOL,zdbvc.SHOWNEGATIVESIGN,zdbvc.DATEFORMAT,zdbvc.DECIMALSEPSYMBOL,zdbvc.USERLOCALE from  ZDBViewColumn zdbvc  left join ZDBTable zdbt on zdbt.OBJID = zdbvc.VIEWID and zdbt.ID = 1 inner join ZDBColumn zdbc on zdbvc.COLUMNID = zdbc.ID and zdbc.ID = 1;";

	public static final int zdbc_CURRENCY_FORMAT = 0;


	public static final String zdbc_CURRENCY_FORMAT_KEY = "zdbc_CURRENCY_FORMAT";

	public static final int zdbvc_ALIGNMENT = 1;


	public static final String zdbvc_ALIGNMENT_KEY = "zdbvc_ALIGNMENT";

	public static final int zdbvc_DECIMALPLACES = 2;


	public static final String zdbvc_DECIMALPLACES_KEY = "zdbvc_DECIMALPLACES";

	public static final int zdbvc_THOUSANDSEPSYMBOL = 3;


	public static final String zdbvc_THOUSANDSEPSYMBOL_KEY = "zdbvc_THOUSANDSEPSYMBOL";

	public static final int zdbvc_SHOWSYMBOL = 4;


	public static final String zdbvc_SHOWSYMBOL_KEY = "zdbvc_SHOWSYMBOL";

	public static final int zdbvc_SHOWNEGATIVESIGN = 5;


	public static final String zdbvc_SHOWNEGATIVESIGN_KEY = "zdbvc_SHOWNEGATIVESIGN";

	public static final int zdbvc_DATEFORMAT = 6;


	public static final String zdbvc_DATEFORMAT_KEY = "zdbvc_DATEFORMAT";

	public static final int zdbvc_DECIMALSEPSYMBOL = 7;


	public static final String zdbvc_DECIMALSEPSYMBOL_KEY = "zdbvc_DECIMALSEPSYMBOL";

	public static final int zdbvc_USERLOCALE = 8;


	public static final String zdbvc_USERLOCALE_KEY = "zdbvc_USERLOCALE";


	/**
	 * Both arguments are longs, and DUMMY_QUERY puts 1 in place of each.
	 */
	public static class ARGS{

		public static final String TABLEID = "TABLEID";
		public static final String TABLEID_TYPE = "LONG";


		public static final String COLID = "COLID";
		public static final String COLID_TYPE = "LONG";


	}


}
