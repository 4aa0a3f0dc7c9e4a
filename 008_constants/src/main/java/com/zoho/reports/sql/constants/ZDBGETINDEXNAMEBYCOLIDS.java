/*
 * Holds a query that finds constraints whose index covers exactly a given set of column ids,
 * returning the constraint id at position 0 and its name at position 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETINDEXNAMEBYCOLIDS {

	public static final String QUERY_NAME = "ZDBGetIndexNameByColIds";

	/**
	 * The join keeps only index rows for columns in COLIDS, the subquery keeps indexes with
	 * exactly COUNT columns in total, and the outer HAVING requires COUNT of those columns to
	 * match. With COLIDS (10,11) and COUNT 2, an index on 10,11 is returned, while an index on 10
	 * alone or on 10,11,12 is not. COUNT is substituted in both places.
	 */
	public static final String TEMPLATE_QUERY = "select const.CONSTRAINT_ID,const.CONSTRAINT_NAME from ConstraintDefinition const inner join IndexDefinition idx on (idx.INDEX_CONS_ID=const.CONSTRAINT_ID and idx.COLUMN_ID in(${COLIDS:NUMBER_ARRAY}))where idx.INDEX_CONS_ID IN (select idxtemp.INDEX_CONS_ID from IndexDefinition idxtemp group by idxtemp.INDEX_CONS_ID having count(idxtemp.INDEX_CONS_ID)=${COUNT:LONG})group by const.CONSTRAINT_ID,const.CONSTRAINT_NAME having count(const.CONSTRAINT_ID)=${COUNT:LONG}";

	public static final String DUMMY_QUERY = "select const.CONSTRAINT_ID,const.CONSTRAINT_NAME from ConstraintDefinition const inner join IndexDefinition idx on (idx.INDEX_CONS_ID=const.CONSTRAINT_ID and idx.COLUMN_ID in(1,2,3))where idx.INDEX_CONS_ID IN (select idxtemp.INDEX_CONS_ID from IndexDefinition idxtemp group by idxtemp.INDEX_CONS_ID having count(idxtemp.INDEX_CONS_ID)=1)group by const.CONSTRAINT_ID,const.CONSTRAINT_NAME having count(const.CONSTRAINT_ID)=1";

	public static class ARGS {

		public static final String COLIDS_TYPE = "NUMBER_ARRAY";
		public static final String COLIDS = "COLIDS";
		public static final String COUNT_TYPE = "LONG";
		public static final String COUNT = "COUNT";

	}

	public static final int const_CONSTRAINT_ID = 0;
public static final String const_CONSTRAINT_ID_KEY = "const_CONSTRAINT_ID";

	public static final int const_CONSTRAINT_NAME = 1;
public static final String const_CONSTRAINT_NAME_KEY = "const_CONSTRAINT_NAME";


}
