/*
 * Column modification for Facebook Ads modules. The module's field map carries, after name, type
 * and geo role, whether the field's data type may change ([3], from the field definition); such
 * fields accept a new type, the others keep the base rule.
 */
package com.zoho.reports.connector.fbads;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorColumnModification;

import java.util.HashMap;

public class ZRFBAdsColumnModification extends ConnectorColumnModification
{
	public ZRFBAdsColumnModification(long objId, ZDBRequest req, HashMap<String, Object[]> fieldDetsMap) throws Exception
	{
		super(objId, req, fieldDetsMap);
	}

	@Override
	public boolean canDataTypeBeChanged(Long zrDatatype, Long colType, Object[] colDet, String newColName) throws Exception
	{
		for(Object[] fieldDets : fieldDetsMap.values())
		{
			if(newColName.equals(fieldDets[0]) && fieldDets.length > 3 && Boolean.TRUE.equals(fieldDets[3]))
			{
				return true;
			}
		}
		return super.canDataTypeBeChanged(zrDatatype, colType, colDet, newColName);
	}
}
