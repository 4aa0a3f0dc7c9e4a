package com.adventnet.zoho.db.newstore;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.payments.ZDBPaymentCache;
import com.adventnet.zoho.db.security.ZDBZIDUtil;

/**
 * What the store's account changes need: a request acting for a user, and dropping the user's
 * cached plan so that the next read sees the change.
 */
public class ZRStoreHandler
{
	public static void updatePaymentCache(Long zuid) throws Exception
	{
		ZDBPaymentCache.clearPaymentCache(zuid);
	}

	public static ZDBRequest getDummyUserRequest(Long zuid) throws Exception
	{
		return ZDBRequest.getDummyRequest(ZDBZIDUtil.getFullName(zuid), ZDBZIDUtil.getEmailIdFromZUID(zuid), "STORE_ACTION", zuid);
	}
}
