package com.adventnet.zoho.db.sas;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.persistence.internal.UniqueValueHolder;

/**
 * Transaction-side requests on the persistence of a name space: the generation of unique ids.
 */
public class ZDBPersistenceTxnReq extends ZDBPersistence
{
	public ZDBPersistenceTxnReq(Object nameSpace)
	{
		super(nameSpace);
	}

	public void generateValue(String tableName, UniqueValueHolder uvh) throws Exception
	{
		ZDBPackageAccessUtil.generateValue(tableName, uvh);
	}
}
