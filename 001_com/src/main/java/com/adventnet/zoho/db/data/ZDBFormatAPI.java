package com.adventnet.zoho.db.data;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccess;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;

/**
 * Conditional formats of columns (ZDBFormat: COLUMNID, VIEWID, the condition and its style).
 */
public class ZDBFormatAPI implements ZDBMetaDataConstants
{
	/**
	 * A column that changes between number, date and text loses the conditional formats it has in
	 * the view, since their conditions compare values of the old kind.
	 */
	public static void updateCondFmtOnDatatypeChange(Long oldSubType, Long newSubType, Long colId, Long viewId, ZDBRequest req) throws Exception
	{
		if(kind(oldSubType) != kind(newSubType))
		{
			DataAccess.delete(new Criteria(new Column("ZDBFormat", "COLUMNID"), colId, 0).and(new Criteria(new Column("ZDBFormat", "VIEWID"), viewId, 0)));
			ZDBCacheAPI.setConfigModified(viewId, req);
		}
	}

	private static int kind(Long subType)
	{
		return ZDBUserDefinedTypeAPI.isNumberType(subType) ? 1 : DATE.equals(subType) || DATE_AS_DATE.equals(subType) ? 2 : 0;
	}
}
