/*
 * Handles the connector's setup view inside a transaction, choosing the work by the ZDBACTION
 * request parameter. POPULATEMODULES validates the database name for the current user. CREATEDB
 * validates the name on cloud builds only, runs the connector's setup process and exposes the
 * resulting DBID. EDITSETUP loads a saved connector by CONNDBINFOID and, on cloud builds, replaces
 * its stored token with a freshly fetched one; it then checks the edit settings and fills request
 * attributes for the edit page. Event processing returns null for every event type.
 */
package com.zoho.reports.connector.desktopcentral;

import com.adventnet.client.view.web.ViewContext;
import com.adventnet.zoho.db.common.TxnViewController;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.ZRConnectorFactory;
import com.zoho.reports.connector.ZRConnectorService;

import java.util.ArrayList;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForward;

public class ZRDCController extends TxnViewController {

	private static Logger logger = Logger.getLogger(ZRDCController.class
			.getName());

	@Override
	public void updateViewModelInTxn(ViewContext viewCtx) throws Exception {

		ZDBRequestHttpImpl req = new ZDBRequestHttpImpl(
				viewCtx.getRequest());
		String action = req.getParameter("ZDBACTION");
		// Matching is case-sensitive here and for EDITSETUP, but CREATEDB is compared ignoring
		// case. A null action matches no branch and the method does nothing.
		if ("POPULATEMODULES".equals(action)) 
		{
			String dbName = req.getParameter("DATABASENAME");
			Long zuid = ZDBSecurityAPI.getZUID();
			ZDBMetaDataUtil.validateDBName(dbName, zuid);

			String authToken = req.getParameter("AUTHTOKEN");
			String url=null;
			
			if(ZDBUtil.IS_ONPREMISE_BUILD)
			{
					url = req.getParameter("ADDRESS");
			}
			else
			{
					url = ZRDCUtil.getBaseURL();
			}			
		}
		else if ("CREATEDB".equalsIgnoreCase(action)) 
		{
			// Only cloud builds validate the database name before setup; on-premise builds go
			// straight to setup.
			if(! ZDBUtil.IS_ONPREMISE_BUILD)
			{
				String dbName = req.getParameter("DATABASENAME");
				Long zuid = ZDBSecurityAPI.getZUID();
				ZDBMetaDataUtil.validateDBName(dbName, zuid);
			}

			ZRDCConnector dc = new ZRDCConnector();
			ZRConnectorService service = new ZRConnectorService(req, req.getZUID(), ConnectorService.DESKTOP_CENTRAL_OP.getService());
			dc.setupProcess(req, true, ConnectorService.DESKTOP_CENTRAL_OP.getService(), null);
			// Read only after setupProcess has run on the same connector, so the DBID reflects
			// that setup.
			req.setAttribute("DBID", dc.dbInfo.getDBID());
		} 
		else if ("EDITSETUP".equals(action)) 
		{
			ZRDCCommonInfo dcci = (ZRDCCommonInfo)ZRDCCommonInfo.getInstance();
			String service =  ConnectorService.PATCH_MANAGER_PLUS_CLOUD.getService();
			// getRequiredLongParam makes CONNDBINFOID mandatory, and the connector and its dbInfo
			// are loaded from this id.
			long connDBInfoId = req.getRequiredLongParam("CONNDBINFOID");	
			ZRDCConnector connector = new ZRDCConnector(connDBInfoId, req);
			ZRDCDBInfo info = (ZRDCDBInfo) connector.dbInfo;
			if(!ZDBUtil.IS_ONPREMISE_BUILD)
			{
				// The stored token must be encrypted, since ZRDCDBInfo.getAuthToken decrypts it;
				// the plain value is the cloud auth prefix followed by the fetched token. info is
				// the same object as connector.dbInfo, so the new token is in place before
				// checkEditSettings runs.
				info.setAuthToken(EARUtil.encrypt(ZRDCConstants.DC_CLOUD_AUTH_PREFIX + ConnectorUtil.getOneHourValidOAuthToken(req, req.getZUID(), ZRDCConstants.SERVICE_NAME, dcci.getConsumerKey(service),ZRDCConstants.SCOPE)));
			}		
			connector.checkEditSettings();
			String selTimeZone = connector.getSchTimeZone(req);
			// Falls back to the user's own time zone when the connector has no schedule time zone.
			String userTimeZone = (selTimeZone == null) ? ZDBZIDUtil.getUserTimeZone(req.getEmailId()) : selTimeZone;
			// Copies the keys of the selected-module map into a new list, so the page receives
			// only the module names.
			req.setAttribute("EXMODULES", new ArrayList<String>(connector.getSelModFieldsMap().keySet()));
			req.setAttribute("SCHNAME", connector.dbInfo.getSchTime());
			req.setAttribute("EMAILID", "");
			req.setAttribute("CONNDBINFOID", connector.dbInfo.getConnectorDBInfoId());
			req.setAttribute("USERTIMEZONE", userTimeZone);
			req.setAttribute("CONNECTORNAME", ZRConnectorFactory.getConnectorCommonInfo(ConnectorService.DESKTOP_CENTRAL_OP.getGroup())
					.getDisplayName(req, ConnectorService.DESKTOP_CENTRAL_OP.getService()));
		}
	}

	@Override
	public ActionForward processEventInTxn(ViewContext viewCtx,
			HttpServletRequest request, HttpServletResponse response,
			String eventType) throws Exception {
		return null;
	}
}
