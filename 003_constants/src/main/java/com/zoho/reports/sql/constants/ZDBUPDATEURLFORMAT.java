package com.zoho.reports.sql.constants;

/**
 * Updates URL display settings of chosen columns in one view of ZDBViewColumn. ALTTEXT is always
 * overwritten. Each other setting changes only where the column still holds the caller's old
 * value, so a column the user has set otherwise keeps it. It is kept as a named template, a filled
 * sample and ARGS.
 */
public class ZDBUPDATEURLFORMAT
{
	public static final String QUERY_NAME = "ZDBUpdateURLFormat";

	/**
	 * Each case compares the column with its OLD_ value, for example ALIGNMENT 'left' with
	 * OLDALIGN 'left' and ALIGNMENT 'right' gives 'right', while a column holding 'center' stays
	 * 'center'. A NULL column fails the equality and keeps NULL. IDENTIFIER placeholders are
	 * inserted bare, shown as T_1 in the sample.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBViewColumn set ALIGNMENT = case when ALIGNMENT='${OLDALIGN:STRING}' then '${ALIGNMENT:STRING}' else ALIGNMENT end," + "ALTTEXT =${ALTTEXT:QUOTED_STRING}, DISPLAY_URL_AS=case when DISPLAY_URL_AS= ${OLD_DISPLAY_URL_AS:IDENTIFIER} then ${DISPLAY_URL_AS:IDENTIFIER} else DISPLAY_URL_AS end, " + "IMG_HEIGHT= case when IMG_HEIGHT= ${OLD_IMG_HEIGHT:IDENTIFIER} then ${IMG_HEIGHT:IDENTIFIER} else IMG_HEIGHT end, " + "IMG_WIDTH= case when IMG_WIDTH=${OLD_IMG_WIDTH:IDENTIFIER} then ${IMG_WIDTH:IDENTIFIER} else IMG_WIDTH end, " + "IS_USR_DEF_IMG_SIZE= case when IS_USR_DEF_IMG_SIZE=${OLD_IS_USR_DEF_IMG_SIZE:BOOLEAN} then ${IS_USR_DEF_IMG_SIZE:BOOLEAN} else IS_USR_DEF_IMG_SIZE end where " + "COLUMNID in (${COLIDS:NUMBER_ARRAY}) and VIEWID=${VIEWID:LONG}";

	public static final String DUMMY_QUERY = "update ZDBViewColumn set ALIGNMENT = case when ALIGNMENT='STRING_OLDALIGN' then 'STRING_ALIGNMENT' else ALIGNMENT end," + "ALTTEXT ='''QUOTED_STRING_ALTTEXT''', DISPLAY_URL_AS=case when DISPLAY_URL_AS= T_1 then T_1 else DISPLAY_URL_AS end, " + "IMG_HEIGHT= case when IMG_HEIGHT= T_1 then T_1 else IMG_HEIGHT end, " + "IMG_WIDTH= case when IMG_WIDTH=T_1 then T_1 else IMG_WIDTH end, " + "IS_USR_DEF_IMG_SIZE= case when IS_USR_DEF_IMG_SIZE=true then true else IS_USR_DEF_IMG_SIZE end where " + "COLUMNID in (1,2,3) and VIEWID=1";

	/**
	 * Every setting that can change has a pair of names: the OLD_ name, or OLDALIGN for alignment,
	 * is matched and the plain name is written. The two names of a pair share a type tag.
	 */
	public static class ARGS
	{
		public static final String OLD_IMG_HEIGHT = "OLD_IMG_HEIGHT";

		public static final String OLD_IMG_HEIGHT_TYPE = "IDENTIFIER";

		public static final String IS_USR_DEF_IMG_SIZE = "IS_USR_DEF_IMG_SIZE";

		public static final String IS_USR_DEF_IMG_SIZE_TYPE = "BOOLEAN";

		public static final String VIEWID = "VIEWID";

		public static final String VIEWID_TYPE = "LONG";

		public static final String OLDALIGN = "OLDALIGN";

		public static final String OLDALIGN_TYPE = "STRING";

		public static final String COLIDS = "COLIDS";

		public static final String COLIDS_TYPE = "NUMBER_ARRAY";

		public static final String IMG_WIDTH = "IMG_WIDTH";

		public static final String IMG_WIDTH_TYPE = "IDENTIFIER";

		public static final String DISPLAY_URL_AS = "DISPLAY_URL_AS";

		public static final String DISPLAY_URL_AS_TYPE = "IDENTIFIER";

		public static final String ALIGNMENT = "ALIGNMENT";

		public static final String ALIGNMENT_TYPE = "STRING";

		public static final String IMG_HEIGHT = "IMG_HEIGHT";

		public static final String IMG_HEIGHT_TYPE = "IDENTIFIER";

		public static final String OLD_DISPLAY_URL_AS = "OLD_DISPLAY_URL_AS";

		public static final String OLD_DISPLAY_URL_AS_TYPE = "IDENTIFIER";

		public static final String OLD_IS_USR_DEF_IMG_SIZE = "OLD_IS_USR_DEF_IMG_SIZE";

		public static final String OLD_IS_USR_DEF_IMG_SIZE_TYPE = "BOOLEAN";

		public static final String ALTTEXT = "ALTTEXT";

		public static final String ALTTEXT_TYPE = "QUOTED_STRING";

		public static final String OLD_IMG_WIDTH = "OLD_IMG_WIDTH";

		public static final String OLD_IMG_WIDTH_TYPE = "IDENTIFIER";
	}
}
