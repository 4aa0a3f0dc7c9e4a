/*
 * Gives a typed view over the connDBInfoDetails array that ConnectorDBInfo loads through the query
 * name below, using the ZRDCConstants indexes to pick each slot. The token slot holds ciphertext:
 * getAuthToken decrypts on every read, while setAuthToken stores its argument as given. Callers of
 * setAuthToken must therefore pass an EARUtil-encrypted value.
 */
package com.zoho.reports.connector.desktopcentral;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.ConnectorDBInfo;

public class ZRDCDBInfo extends ConnectorDBInfo implements ZRDCConstants {

	public ZRDCDBInfo(long connDBInfoId, ZDBRequest req) throws Exception {
		super(connDBInfoId, req);
	}

	@Override
	public String getDBInfoQuery() throws Exception {
		return "ZDBDCConnDetails";
	}
	
	public String getInstanceURL() {
		return (String) connDBInfoDetails[ZRDCConstants.INSTANCEURL];
	}

	public String getUserName() {
		return (String) connDBInfoDetails[ZRDCConstants.USERNAME];
	}

	public String getAuthToken() throws Exception {
		return EARUtil
				.decrypt((String) connDBInfoDetails[ZRDCConstants.AUTH_TOKEN]);
	}

	public String getAuthType() {
		return (String) connDBInfoDetails[ZRDCConstants.AUTH_TYPE];
	}

	public void setAuthToken(String encAuthToken) {
		connDBInfoDetails[ZRDCConstants.AUTH_TOKEN] = encAuthToken;
	}

	public void setInstanceURL(String instanceURL) {
		connDBInfoDetails[ZRDCConstants.INSTANCEURL] = instanceURL;
	}

}
