/*
 * Builds RevokeColumnAccessCommonUtil for views affected when column access is revoked, either
 * from given view ids or from those shared to given ids.
 */
package com.zoho.reports.sharing;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.logging.Logger;

public class ZRRevokeColAccessHandler {
	private static final Logger LOGGER = Logger.getLogger(ZRRevokeColAccessHandler.class.getName());

	public static void deleteChildViewsOnRevokeColAccess(Long dbId, Object[] objId, ZDBRequest req) throws Exception {
		RevokeColumnAccessCommonUtil revokeColAccessUtil = new RevokeColumnAccessCommonUtil(dbId, objId, req);
		revokeColAccessUtil.deleteDepViewsOnRevokeColAccess();
	}

	/**
	 * Unlike the overload above, this returns the util without deleting anything, so the caller
	 * runs the deletion; typeOfAction is not read here.
	 */
	public static RevokeColumnAccessCommonUtil deleteChildViewsOnRevokeColAccess(Long dbId, String typeOfAction, Long[] gId, ZDBRequest req) throws Exception {
		
		String involvedViewsQry = SQLQueryAPI.getSQLString("ZDBGetInvoledTableAndQTForShare", new Object[][] {{"SHAREDTO", gId}});
		Object[] affectedObjIds=SQLQueryAPI.getFirstResultAsArray(involvedViewsQry,new RptSQLAdapter(dbId));	
		return new RevokeColumnAccessCommonUtil(dbId, affectedObjIds, req);
	}
}
