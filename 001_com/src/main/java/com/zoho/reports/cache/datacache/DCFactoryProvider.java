/*
 * Maps an integer data cache type to its processor or creator: 0 gives the aggregate-and-filter
 * variant, 1 the aggregate one and 2 the filter one. Any other value returns null, so callers must
 * handle null.
 */
package com.zoho.reports.cache.datacache;

import com.adventnet.zoho.db.common.ZDBRequest;

import org.json.JSONObject;

public class DCFactoryProvider implements DataCacheConstants{

	static DCProcessor getDCProcessor(int type,DCInfoProvider dcJsonProcessor){
		switch(type){
			case 0 :{
				return new DCAggFilterProcessor(dcJsonProcessor);
			}	
			case 1:{
				return new DCAggProcessor(dcJsonProcessor);
			}
			case 2:{
				return new DCFilterProcessor(dcJsonProcessor);
			}
			default:
				return null;
		}
	}
	
	static DCCreator getDCCreator(int type,JSONObject jobJson,ZDBRequest req) throws Exception{
		switch(type){
			case 0 :{
				return new DCAggFilterCreator(jobJson,req);
			}	
			case 1:{
				return new DCAggCreator(jobJson,req);
			}
			case 2:{
				return new DCFilterCreator(jobJson,req);
			}
			default:
				return null;
		}
	}
	
}
