package com.adventnet.zoho.db.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * Access keys (zrauthkey) that let an app act for a user. A key is kept only as its SHA-256 digest
 * (ZDBAuthKey.ENCRYPTED_AUTHKEY, hex), so a stored key cannot be read back.
 */
public class ZRAuthKeyAPI
{
	/** The user the key belongs to, or null for an unknown key. */
	public static Long getUserFromZRAuthKey(String authKey, ZDBRequest req) throws Exception
	{
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(authKey.getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for(byte b : digest)
		{
			hex.append(String.format("%02x", b));
		}
		Object zuId = SQLQueryAPI.getFirstValue(SQLQueryAPI.getSQLString("ZDBGetUserFromZRAuthKey", new Object[][]{{"ENCRYPTED_AUTHKEY", hex.toString()}}), new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID));
		return zuId == null ? null : ((Number) zuId).longValue();
	}
}
