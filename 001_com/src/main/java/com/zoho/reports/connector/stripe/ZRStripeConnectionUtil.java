/*
 * Calls the Stripe API: a GET of the given URL with the request parameters, authorised by the
 * secret key as a bearer token. Failed connections and throttled or server-side answers (429,
 * 5xx) are tried again up to the given number of attempts; a refused key asks for
 * authentication again.
 */
package com.zoho.reports.connector.stripe;

import com.adventnet.zoho.db.common.ZDBException;
import com.zoho.reports.connector.ConnectorErrorCodes;
import com.zoho.reports.connector.TargetURL;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ZRStripeConnectionUtil implements ZRStripeConstants, ZRStripeErrorCodes
{
	private static final Logger LOGGER = Logger.getLogger(ZRStripeConnectionUtil.class.getName());

	public static String getStripeAPIResponse(String url, String apiKey, HashMap<String, Object> params, int attempts) throws Exception
	{
		Exception lastError = null;
		for(int attempt = 1; attempt <= attempts; attempt++)
		{
			TargetURL turl = new TargetURL(url, TargetURL.Method.GET);
			turl.addHeader("Authorization", "Bearer " + apiKey, true, false);
			if(params != null)
			{
				for(Map.Entry<String, Object> param : params.entrySet())
				{
					turl.addParam(param.getKey(), String.valueOf(param.getValue()), false, true, false);
				}
			}
			int status;
			try
			{
				status = turl.execute();
			}
			catch(Exception ex)
			{
				LOGGER.log(Level.INFO, "Stripe : connection failed for {0}, attempt {1}", new Object[]{turl.getURLForLogging(), attempt});
				lastError = ex;
				continue;
			}
			String resp = turl.getResponseAsString();
			if(status == 200)
			{
				return resp;
			}
			LOGGER.log(Level.INFO, "Stripe : status {0} for {1}, attempt {2}", new Object[]{status, turl.getURLForLogging(), attempt});
			if(status == 401)
			{
				throw new ZDBException(ConnectorErrorCodes.CONN_AUTH_NEEDED, null, null, resp);
			}
			lastError = new ZDBException(ConnectorErrorCodes.CONN_CONNECTION_FAILED, new Object[]{STRIPE_DBNAME}, null, resp);
			if(status != 429 && status < 500)
			{
				break;
			}
		}
		if(lastError instanceof ZDBException)
		{
			throw lastError;
		}
		throw new ZDBException(ConnectorErrorCodes.CONN_CONNECTION_FAILED, new Object[]{STRIPE_DBNAME}, lastError);
	}
}
