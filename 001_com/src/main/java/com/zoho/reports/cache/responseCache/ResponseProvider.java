package com.zoho.reports.cache.responseCache;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBContentCacheAPI;

import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

public abstract class ResponseProvider {
    ZDBRequest req;
	HttpServletResponse response;
	Long objId;
	long cacheGenTime;
	String additionalParams = "";
	boolean isPregen;
	boolean isCacheable = true;
	JSONObject result = null;

	ResponseProvider ( ZDBRequest req, HttpServletResponse response, boolean isPregen ) {
		this.req = req;
		this.response = response;
		// Taken at construction, so the generation time passed to the cache also covers preProcess
		// and the DB fetch.
		this.cacheGenTime = System.currentTimeMillis();
		this.isPregen = isPregen;
	}

	public abstract void setObjID ( Long objId );
	public void setZDBRequest(ZDBRequest req) {
		this.req = req;
	}

	/**
	 * Common process to generate the JSON Object, from cache or from DB
	 *
	 * @throws Exception
	 */
	public void process() throws Exception {
		// Must run first: it sets objId, isCacheable and additionalParams, which the cache lookup
		// depends on.
		preProcess();
		JSONObject respObj = getResponseFromCache();
		if ( respObj == null ) {
			respObj = getResponseFromDB();
			// Storing checks objId and the request, not isCacheable.
			putResponseInCache(respObj);
		}
		// Runs on both cached and fresh responses, after the cache step.
		postProcess(respObj);
		writeResponseToHttpResponseObject(respObj);
		// Set last, so if any step throws, result stays null and getResponseJSON runs process()
		// again on the next call.
		result = respObj;
	}

	public JSONObject getResponseJSON() throws Exception {
		// Later calls return the same object without running process() again.
		if(result==null) process();
		return result;
	}


	/**
	 * Additional Params to be added while making the cache key
	 * Implementation class will specify the required implementation
	 */
	public void setAdditionalParams ( String additionalParams ) {
		this.additionalParams = additionalParams;
	}

	/**
	 * Additional processing before doing cache check
	 *
	 * @throws Exception
	 */
	public abstract void preProcess() throws Exception;

	/**
	 * Additional processing after forming the result JSON Object
	 *
	 * @param respObj
	 * @throws Exception
	 */
	public abstract void postProcess(JSONObject respObj) throws Exception;

	/**
	 * Fetch the response from DB
	 *
	 * @return
	 * @throws Exception
	 */
	public abstract JSONObject getResponseFromDB() throws Exception;

	/**
	 * Fetch if response present in cache
	 *
	 * @return
	 */
	public JSONObject getResponseFromCache() {
		if (isCacheable) {
			return ZDBContentCacheAPI.checkAndGetCachedResponse(objId, req, additionalParams);
		}
		return null;
	}

	/**
	 * Store the result in cache
	 *
	 * @param respObj
	 * @throws Exception
	 */
	public void putResponseInCache(JSONObject respObj) throws Exception {
		if(objId != null && objId > 0 && ZDBContentCacheAPI.iscacheableReq(req)) {
            // The key comes from the CACHEKEY request attribute. Duration example: constructed at
            // 1000 ms and stored at 1250 ms gives 250 ms.
            ZDBContentCacheAPI.putResponseInCache(req, objId, (String)req.getAttribute("CACHEKEY"), cacheGenTime, System.currentTimeMillis() - cacheGenTime, respObj);
        }

	}

	/**
	 * Set the required header
	 * Implementation class should specify the header
	 */
	public abstract void setHeaders();

	/**
	 * Set the JSON content-type in response
	 */
	public abstract void setJsonContentType();

	/**
	 * Method to write the response back to Http Response object
	 * Specific implementations for different response types.
	 *
	 * @param respObj
	 * @throws Exception
	 */
	public void writeResponseToHttpResponseObject(JSONObject respObj) throws Exception {
		// Pregenerated responses, or a null response, write nothing; only result is kept.
		if (!isPregen && response != null) {
			setHeaders();
			setJsonContentType();
			ZDBContentCacheAPI.writeResponse(req, response, respObj);
		}
	}
}
