package com.adventnet.zoho.db.database;

import java.net.HttpURLConnection;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors of the local database imports through the agent.
 */
public interface LocalDatabaseErrorCodes
{
	ZDBErrorCode AGENTID_ZUID_NOTMATCHED = new ZDBErrorCode(6301, "AGENTID_ZUID_NOTMATCHED", "zrpt.localdb.err.agent_user_mismatch", HttpURLConnection.HTTP_FORBIDDEN);
}
