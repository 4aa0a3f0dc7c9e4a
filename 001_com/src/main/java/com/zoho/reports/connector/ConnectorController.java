/*
 * Servlet view controller for connector data sources. For the FETCHDATASOURCES action it gathers
 * one database's data-source details into a single JSON object, exposed as the CONNECTORJSON
 * request attribute before the base view model runs. Other actions get only the base behaviour,
 * and transactional events produce nothing.
 */
package com.zoho.reports.connector;

import com.adventnet.client.view.web.ViewContext;
import com.adventnet.zoho.db.common.TxnViewController;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.datasource.DataSourcesListing;
import com.adventnet.zoho.db.odatafeed.ZRODataAPI;
import com.adventnet.zoho.db.snapshot.ZRSnapshotUtil;
import com.zoho.reports.agent.importutil.ZROnPremiseImportAPI;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForward;
import org.json.JSONObject;

public class ConnectorController extends TxnViewController {
	
	private static Logger logger = Logger.getLogger(ConnectorController.class.getName());
	
	@Override
	public void updateViewModel(ViewContext viewCtx) throws Exception {
		ZDBRequestHttpImpl req = new ZDBRequestHttpImpl(viewCtx.getRequest());
		String action = req.getParameter("ZDBACTION");
		
		if("FETCHDATASOURCES".equals(action))
		{
			// Connector details seed the JSON object. Listing, OData, on-premise file and snapshot
			// details are then added into that same object, the OData and on-premise parts only
			// when the database is of that kind.
			long dbId = req.getRequiredLongParam("DBID");
			JSONObject connectors = ConnectorUtil.getConnectorDetsForDB(dbId, req);
			DataSourcesListing.getConnectorDetsforDB(dbId, connectors, req);
			if(ZRODataAPI.isOData(dbId, req)){
				ZRODataAPI.getConnectorDetsforDB(dbId, connectors, req);
			}
			if(ZROnPremiseImportAPI.isOnPremiseFileDB(dbId)){
				ZROnPremiseImportAPI.getConnectorDetsforDB(dbId, connectors, req);
			}
			ZRSnapshotUtil.getSnapshotDetsInDBForDataSrcListing(dbId, connectors, req);
			req.setAttribute("CONNECTORJSON", connectors);
		}
		super.updateViewModel(viewCtx);
	}

	@Override
	public ActionForward processEventInTxn(ViewContext viewCtx, HttpServletRequest request,
			HttpServletResponse response, String eventType) throws Exception {

		// Returns no forward for any event type.
		return null;
	}
}
