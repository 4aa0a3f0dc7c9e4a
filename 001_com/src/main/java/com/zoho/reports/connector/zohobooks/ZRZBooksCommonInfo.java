/*
 * Supplies the finance-connector answers that the generic connector framework asks for: schedule
 * task descriptors, display labels, auth flags, the org list and per-org module and field details.
 * One instance is created eagerly and shared through getInstance, since the constructor is
 * private. getOrgDetails puts an ISC auth object on the request, takes the org from a stored
 * connector when a connector id is given, fetches modules and fields, and then adds a
 * cross-connector lookup flag. Several methods compare the service string to pick between the
 * books and ecommerce variants.
 */
package com.zoho.reports.connector.zohobooks;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.connector.ZRConnectorFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRZBooksCommonInfo extends ConnectorCommonInfo implements ZRZBooksConstants
{
	private static ZRZBooksCommonInfo zbooksCommonInfo = new ZRZBooksCommonInfo();
	
 	private static final Logger LOGGER = Logger.getLogger(ZRZBooksCommonInfo.class.getName());
	
	/**
	 * Each descriptor holds three strings in a fixed order: a task name, the fully qualified class
	 * that runs it, and a third identifier string.
	 */
	public static final String ZBOOKS_INITIAL_SCH_DETAILS[] = {"ZBooksInitialSchTask", "com.zoho.reports.connector.zohobooks.ZRZBooksInitialSchTask", "ZBOOKSINITIALCONNDBID"};
	public static final String ZBOOKS_SYNC_SCH_DETAILS[] = {"ZBooksSyncSchTask", "com.zoho.reports.connector.zohobooks.ZRZBooksSyncSchTask", "ZBOOKSSYNCCONNDBID"};
	/**
	 * Sync-now runs the same task class as the regular sync but has its own name and identifier.
	 */
	public static final String ZBOOKS_SYNC_SCHNOW_DETAILS[] = {"ZBooksSyncNowSchTask", "com.zoho.reports.connector.zohobooks.ZRZBooksSyncSchTask","ZBOOKSSYNCNOWCONNDBID"};
	public static final String ZBOOKS_NEW_COL_SCH_DETAILS[] = {"ZBooksNewColMonitorTask", "com.zoho.reports.connector.zohobooks.ZRZBooksNewColMonitorTask", "ZBOOKSNEWCOLCONNDBID"};
	/**
	 * New-module monitoring reuses the initial-fetch task class and identifier and differs only in
	 * task name.
	 */
	public static final String ZBOOKS_NEW_MOD_SCH_DETAILS[] = {"ZBooksNewModMonitorTask", "com.zoho.reports.connector.zohobooks.ZRZBooksInitialSchTask", "ZBOOKSINITIALCONNDBID"};
	public static final String ZBOOKS_UPDATE_DATA_SCH_DETAILS[] = {"ZBooksUpdateDataSchTask", "com.zoho.reports.connector.zohobooks.ZRZBooksUpdateDataSchTask", "ZBOOKSSYNCUPDATECONNDBID"};
	public static final String ZBOOKS_NEW_ORG_SCH_DETAILS[] = {"ZBooksNewOrgSyncSchTask", "com.zoho.reports.connector.zohobooks.ZRZBooksNewOrgMonitorTask","ZBOOKSNEWORGSYNCONNDBID"};
	public static final String ZBOOKS_INITIATEDATA_SCH_DETAILS[] = {"ZBooksInitiateDataFetchSchTask", "com.zoho.reports.connector.zohobooks.ZRZBooksInitiateDataFetchSchTask", "ZBOOKSDATAFETCHCONNDBID"};
	
	private ZRZBooksCommonInfo()
	{
		// The base class is keyed by the ZBOOKS group, so ecommerce requests are also served by
		// this instance.
		super(ConnectorService.ZBOOKS.getGroup());
	}
	public static ZRZBooksCommonInfo getInstance()
	{
		return zbooksCommonInfo;
	}
	@Override
	public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception 
	{
		// A new DB info object is built on every call; nothing is cached here.
		ConnectorDBInfo dbInfo=new ZRZBooksDBInfo(connectorDBInfoId, req);
		return dbInfo;
	}
	@Override
	public String[] getInitialFetchSchDetails()
	{
		return ZBOOKS_INITIAL_SCH_DETAILS;
	}
	@Override
	public String[] getSyncFetchSchDetails()
	{
		return ZBOOKS_SYNC_SCH_DETAILS;
	}
	@Override
	public String[] getSyncNowSchDetails()
	{
		return ZBOOKS_SYNC_SCHNOW_DETAILS;
	}
	public String[] getNewColMonitorDetails()
     {
		return ZBOOKS_NEW_COL_SCH_DETAILS;
     }
	public String[] getInitiateDataFetchSchDetails()
	{
		return ZBOOKS_INITIATEDATA_SCH_DETAILS;
	}
	public String[] getNewModMonitorDetails()
	{
		return ZBOOKS_NEW_MOD_SCH_DETAILS;
	}
	public String[] getSyncUpdateMonitorDetails()
	{
		return ZBOOKS_UPDATE_DATA_SCH_DETAILS;
	}
	@Override
     	public String getDisplayName(ZDBRequest req, String service) 
	{
     		// The ECOM service gets the ecommerce label and any other service string gets the
     		// books/inventory label; service must be non-null because equals is called on it.
     		return I18NAPI.getValForRequest(req, (service.equals(ConnectorService.ECOM.getService())? "zrpt.connector.js.ecommerce" : "zrpt.connector.js.zbooksorinvinteg"));
     	}
	@Override
	public long getSyncWaitTimeInterval(String service) 
	{
		// The service argument is ignored; when the setting is absent the default 9000000 is used,
		// and a non-numeric setting makes parseLong throw NumberFormatException.
		return Long.parseLong(ZDBGlobalSettings.get("zbooks.max.time.interval", "9000000"));
	}
	@Override
	public String getClientNameMsg(ZDBRequest req) 
	{
		return I18NAPI.g(req, "zrpt.conn.zbooks.orgname");
	}
	@Override
	public String getModStatus(ZDBRequest req, int modStat, int dbStat) 
	{
		// dbStat is ignored; only the module status code is mapped to text.
		return ZRZBooksUtil.getModuleStatus(req, modStat);
	}
	public String[] getNewOrgMonitorDetails()
	{
		return ZBOOKS_NEW_ORG_SCH_DETAILS;
	}
	@Override
	public JSONObject getOrgList(ZDBRequest req, String service) throws Exception 
	{
		if(service.equals(ConnectorService.ECOM.getService()))
		{
			// The attribute is set on the same request object that getAllOrgs receives on the next
			// line.
			req.setAttribute("appType", "commerce");
		}
		JSONArray organisations = ZRZBooksUtil.getAllOrgs(req);
		JSONObject organisationsObj = new JSONObject();
		// The org array is wrapped under the single key "organisations".
		organisationsObj.put("organisations", organisations);
			
		return organisationsObj;
	}
	@Override
	public JSONObject getAuthDetails(ZDBRequest req, String service, Long connDBInfoId) throws Exception 
	{
		JSONObject authDets = new JSONObject();
		// Both credential flags are false for this connector whatever the service is.
		authDets.put("is_authentication_required", false);
		authDets.put("is_client_credentials_required", false);
		authDets.put("auth_type", super.getAuthType(req,service));
		authDets.put("is_org_model", super.isOrgModel(service));
		if(connDBInfoId != null)
		{
			// The cast fails with ClassCastException if the factory returns some other connector
			// type; finance_service is added only when a connector id is supplied.
			ZRZBooksConnector conn = (ZRZBooksConnector) ZRConnectorFactory.getConnector(ConnectorService.ZBOOKS.getGroup(), connDBInfoId, req);
			authDets.put("finance_service",conn.dbInfo.getConnServiceName());
		}
		
		return authDets;
	}

	@Override
	public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDBInfoId, String portalId) throws Exception 
	{
		String activeServ = null;
		boolean isCRMEnabledForOrg = false;
		// A null dbId marks a new database, and the CRM lookup check below is then skipped.
		boolean isNewDB = dbId == null;
		Object[] zdbISCObj = TargetURL.getISCAuth(req.getZUID(), ZBOOKS_INTEG_SCOPE);
		// The ISC auth object is stored on the request under "ISCOBJ" so that the later util
		// calls, which receive the request, can reach it.
		req.setAttribute("ISCOBJ", zdbISCObj);
		JSONObject orgDetResp = new JSONObject();

		HashMap<String, ArrayList<String>> selModVsFieldMap = null;
		if(connDBInfoId != null)
		{
			// For an existing connector, the caller's portalId is replaced by the stored org id,
			// and the saved module-to-field selections are passed on; otherwise the map and the
			// active service stay null.
			ZRZBooksConnector zb = new ZRZBooksConnector(connDBInfoId, req);
			portalId = zb.getOrgId();
			selModVsFieldMap = zb.dbInfo.getSelModFieldsMap();
			activeServ = zb.getZBooksConnServStr();
		}
		try
		{
			// A failed ticket call is only logged, and module fetching still goes ahead.
			ZRZBooksUtil.genISCTicketForFinance(req,portalId);
		}
		catch(Exception e)
		{
			LOGGER.log(Level.INFO,"ISC Ticket generation call failed {0}",new Object[]{e.getMessage()});
		}
	
		try{
			JSONArray modFieldInfoFromFinance = ZRZBooksUtil.getAllModulesJSON(req, portalId, activeServ);

			orgDetResp = ZRZBooksUtil.getModVsFields(req, portalId, modFieldInfoFromFinance, selModVsFieldMap);
		}
		catch(Exception ex)
		{
			// On a "not super admin" error, check the user's role in the org before rethrowing
			if(ex instanceof ZDBException && (((ZDBException)ex).errCode).equals(ZRZBooksErrorCodes.ZRZBOOKS_USR_NOT_SUPERADMIN))
			{
				// checkIfSuperAdmin may throw its own error from the org list; if it returns
				// normally, the original exception is rethrown below.
				String[] allOrgList = ZRZBooksUtil.getOrgFrmGetAllOrgsCall(req, portalId);
				ZRZBooksUtil.checkIfSuperAdmin(allOrgList);
			}
			throw ex;
		}
		
		try{
			if(!isNewDB)
			{
				// Because of short-circuit evaluation, the database lookup runs only when CRM
				// integration is enabled for the org.
				isCRMEnabledForOrg = ZRZBooksUtil.getCRMIntegEnabled(req, portalId) && ConnectorUtil.isConnPresentInDB(dbId, req, ConnectorService.CRM.getService());
			}
		}
		catch(Exception e)
		{
			// Any failure in the CRM check downgrades the flag to false rather than failing the
			// whole response.
			isCRMEnabledForOrg= false;
			LOGGER.log(Level.INFO,"Failed to get crm lookup info: {0}",new Object[]{e.getMessage()});
		}
		orgDetResp.put("is_cross_connector_lookup_enabled",isCRMEnabledForOrg);
		
		return orgDetResp;
	}	
	@Override
	public boolean isEnabled(ZDBRequest req, String service) throws Exception 
	{
		// ZBOOKS relies on the base check alone, ECOM additionally needs the per-user
		// new-implementation flag, and any other service returns false.
		if(service.equals(ConnectorService.ZBOOKS.getService()))
		{
			return super.isEnabled(req, service);
		}
		else if(service.equals(ConnectorService.ECOM.getService()))
		{
			return super.isEnabled(req, service) && ZDBGlobalSettings.isNewImplmn(req.getZUID(), getEnableKey(service));
		}
		return false;
	}
	@Override
	public void checkIfUserCanSetup(ZDBRequest req, String service, Long dbId, String portalName, String portalId) throws Exception 
	{
		// Both the books and the ecommerce checks run whatever service was passed, and either one
		// can throw to block setup.
		ConnectorUtil.checkIfUserCanSetup(req, ConnectorService.ZBOOKS.getService(), "organization", portalName, portalId);
		ConnectorUtil.checkIfUserCanSetup(req, ConnectorService.ECOM.getService(), "organization", portalName, portalId);
	}
}
