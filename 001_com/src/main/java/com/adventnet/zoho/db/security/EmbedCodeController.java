package com.adventnet.zoho.db.security;

import java.util.HashSet;
import java.util.Set;

import com.adventnet.iam.CryptoUtil;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.util.EARUtil;

/**
 * Embedded views: the signed settings (RSCONFIG) an embedding site passes, which
 * ZDBSecurityAPI.getRSConfigDet reads back, and the columns they open.
 */
public class EmbedCodeController
{
	/** The ids of the columns of the view with those names (any letter case); unknown names are left out. */
	public static Set<Long> getColumnConfigForVUD(ZDBRequest req, long objId, String[] columnNames) throws Exception
	{
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		Set<Long> ids = new HashSet<Long>();
		for(String name : columnNames)
		{
			Object[] col = vc.allViewColLCaseDispNameMap.get(name.toLowerCase());
			if(col != null)
			{
				ids.add((Long) col[0]);
			}
		}
		return ids;
	}

	/** Encrypts the settings as getRSConfigDet decrypts them: with the site's secret key, or the key shared with the other service. */
	public static String getEncodedRSConfig(String secretKey, String rsConfig, Boolean isEAREncryption) throws Exception
	{
		if(!Boolean.TRUE.equals(isEAREncryption))
		{
			return CryptoUtil.encrypt(secretKey, rsConfig);
		}
		return EARUtil.encryptWithCommonKeyForCrossService("integration.oem", ZDBSecurityAPI.getServiceNameForEARCommonKey(), rsConfig, false);
	}
}
