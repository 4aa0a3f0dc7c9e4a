/*
 * Column modification for Creator views: a field may take a new data type when
 * ZRCreatorUtil.COMPATIBLE_DATATYPES lists it as compatible with the column's current type.
 */
package com.zoho.reports.connector.creator;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorColumnModification;

import java.util.HashMap;

public class ZRCreatorColModification extends ConnectorColumnModification
{
	public ZRCreatorColModification(long objId, ZDBRequest req, HashMap<String, Object[]> fieldDetsMap) throws Exception
	{
		super(objId, req, fieldDetsMap);
	}

	@Override
	public boolean canDataTypeBeChanged(Long zrDatatype, Long colType, Object[] colDet, String newColName) throws Exception
	{
		return ZRCreatorUtil.isCompatibleDatatype(colType, zrDatatype);
	}
}
