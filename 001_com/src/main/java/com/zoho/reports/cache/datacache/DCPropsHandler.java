/*
 * Reads the global settings that decide whether the data cache may be used and how it is tuned.
 * canAllow gates a database as a whole, and canAllowByDCType gates one cache type. The other
 * methods each return one setting with a default. Values are parsed on every call, so a
 * non-numeric value throws NumberFormatException.
 */
package com.zoho.reports.cache.datacache;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.rdb.RemoteDBAPI;
import com.adventnet.zoho.db.redis.RedisQAUtil;
import com.adventnet.zoho.db.redis.UserMovementTask;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.payments.ZDBPaymentAPI;
import com.zoho.reports.columnardb.ColDBAdminUtil;
import com.zoho.reports.pregen.DataCacheUtil;
import com.zoho.reports.pregen.PregenUtil;

import java.util.logging.Level;

public class DCPropsHandler implements DataCacheConstants {

	/**
	 * Returns false at once for PG builds, a null owner, image-check requests, remote databases,
	 * or any exception. Otherwise every condition must hold. The engine type must not be disabled.
	 * The database and owner must fail the isNewImplmn check on their disable keys, and the owner
	 * must pass it on the enable key. Free users must be allowed, or the owner must not be on a
	 * free plan.
	 */
	static boolean canAllow(Long ownerZuId,Long dbId, ZDBRequest req) {
		try {
			if (ZDBGeneralUtil.isPGBuild() || ownerZuId == null || RedisQAUtil.isZAImageCheckReq(req) ||
					RemoteDBAPI.isRemoteDB(dbId, req)) {
				return false;
			}

			String dbType = "MYSQL";
			
			// The engine type defaults to MYSQL; for VW users it comes from the COLDB_ENGINE_TYPE
			// request attribute, which gives keys such as datacache.disable.dbType.MYSQL.
			if(ColDBAdminUtil.isVWUser(ownerZuId,dbId,req)) {
				dbType =(String) req.getAttribute("COLDB_ENGINE_TYPE");
			}
			String property = "datacache.disable.dbType." + dbType;
			return (Boolean.parseBoolean(ZDBGlobalSettings.get(property, "false")) == false) &&
					(ZDBGlobalSettings.isNewImplmn(dbId, "datacache.disable.dbids") == false) && 
					(ZDBGlobalSettings.isNewImplmn(ownerZuId, "datacache.disable.zuids") == false) &&
					(ZDBGlobalSettings.isNewImplmn(ownerZuId, "datacache.enable.zuids") == true) &&
					(Boolean.parseBoolean(ZDBGlobalSettings.get("data.cache.allow.free.users", "false")) ||
							(ZDBPaymentAPI.isFreePlan(ownerZuId, req) == false));
		}
		catch (Exception e) {
			DataCacheUtil.LOGGER.log(Level.SEVERE, "Exception in Data Cache can allow ", e);
			return false;
		}
	}
	
	/**
	 * All four tests must pass. The last setting defaults to true, so unless it is set to false
	 * for the type, the owner must pass the corp-user check in UserMovementTask.
	 */
	static boolean canAllowByDCType(Long ownerZuId,Long dbId,int type){
		return ( 
				! Boolean.parseBoolean(ZDBGlobalSettings.get("datacache.disable.dcType."+DC_TYPES[type],"false")) ) &&
				! (ZDBGlobalSettings.isNewImplmn(ownerZuId, "datacache.disable.dcType.zuids"+DC_TYPES[type]) ) && 
				! (ZDBGlobalSettings.isNewImplmn(dbId, "datacache.disable.dcType.dbids"+DC_TYPES[type]) ) && 
				(! Boolean.parseBoolean(ZDBGlobalSettings.get("datacache.zohocorp.alone.dcType."+DC_TYPES[type],"true")) || UserMovementTask.isZohoCorpUser(ownerZuId) );
	}

	public static String getControllerIds() {
		return ZDBGlobalSettings.get("coldb.datacache.adapter.controllerids");
	}

	public static int dcDeleteDays() {
		return Integer.parseInt(ZDBGlobalSettings.get("data.cache.delete.days","7"));
	}

	/**
	 * Returns milliseconds. A positive per-type value wins; otherwise the general minutes setting
	 * is used, so the default 5 gives 300000 ms and a pregen request's default 10 gives 600000 ms.
	 */
	static long getDCQueueAddTime(ZDBRequest req,int type) {
		Long defaultTime = (long) (PregenUtil.isPregenRequest(req)? Integer.parseInt(ZDBGlobalSettings.get("datacache.formation.pregen.cachegen.time", "10"))
				: Integer.parseInt(ZDBGlobalSettings.get("datacache.formation.time", "5")));
		defaultTime = defaultTime * 60 * 1000;
		Long typeSpecificTime = getDCQueueAddTimeByType(req,type);
		return typeSpecificTime > 0 ? typeSpecificTime : defaultTime;
	}
	
	/**
	 * The per-type default of -1 yields -60000 ms, which getDCQueueAddTime treats as unset.
	 */
	static Long getDCQueueAddTimeByType(ZDBRequest req,int type) {
		return 60*1000L * (PregenUtil.isPregenRequest(req)? Integer.parseInt(ZDBGlobalSettings.get("datacache.formation.pregen.cachegen.time."+DC_TYPES[type], "-1")): 
				Integer.parseInt(ZDBGlobalSettings.get("datacache.formation.time."+DC_TYPES[type], "-1")));
	}
	
	static boolean aggFiltersCanHitNow() {
		return Boolean.parseBoolean(ZDBGlobalSettings.get("data.cache.aggFilters.hit.now","false"));
	}
	static int getAggsCompactUsageDays() {
		return Integer.parseInt(ZDBGlobalSettings.get("data.cache.aggs.compact.usage.days","5"));
	}
	static boolean canUseLB() {
		return Boolean.parseBoolean(ZDBGlobalSettings.get("data.cache.use.load.balance.adapter","true"));
	}
	
	
	static long maxRowLimit(String dbTypeString) {
		return Long.parseLong(ZDBGlobalSettings.get("datacache.maxRows.dbType."+ dbTypeString, "100000"));
	}

	static int getConvQueryMaxTime() {
		return Integer.parseInt(ZDBGlobalSettings.get("datacache.query.conv.kill.time","150"));
	}

	public static boolean canAddToColumnarQueue() {
		return Boolean.parseBoolean(ZDBGlobalSettings.get("data.cache.addto.columnar.queue","true"));
	}
	
	static int hitDCNodeTimeOut() {
		return Integer.parseInt(ZDBGlobalSettings.get("data.cache.hit.read.timeout","600000")); // 10 min 
	}
	

	static boolean isDCPredictionDisabled() {
		return Boolean.parseBoolean(ZDBGlobalSettings.get("datacache.prediction.jobs.disable","false"));
	}

}
