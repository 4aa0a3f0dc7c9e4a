/*
 * Prepares the dashboard landing page for the signed-in user. It looks up the user's ZUID, service
 * org ID and domain name, and from them sets a schema flag. It then builds a JSON object of common
 * user and build info and stores it on the request as a string, together with the IAM server URL.
 */
package com.zoho.reports.standalone.dashboard;

import com.adventnet.client.view.web.ViewContext;
import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.User;
import com.adventnet.zoho.db.common.TxnViewController;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.domainmap.ZADomainAPI;
import com.adventnet.zoho.db.home.ZRSClientJSONConstructorUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.security.ZRDefaultUserHandler;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForward;
import org.json.JSONObject;

public class ZRDashboardController extends TxnViewController
{
    @Override
    public void updateViewModel(ViewContext viewCtx) throws Exception
    {
            super.updateViewModel(viewCtx);
    }
    @Override
    public void updateViewModelInTxn(ViewContext viewCtx) throws Exception
    {
        HttpServletRequest request = viewCtx.getRequest();
        // The raw request is used to set attributes, and the wrapper is passed to the JSON helper
        // calls.
        ZDBRequestHttpImpl req = new ZDBRequestHttpImpl(viewCtx.getRequest());
        long zuId = ZDBSecurityAPI.getZUID();
        Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
        User user = ZDBZIDUtil.getIamUser(zuId);
        String domainName = ZADomainAPI.getDomainNameFromZAID(user.getZaid());

        boolean userDoesNotHaveSchema = false;
        // The flag stays false only when the user's ZAID maps to no domain name and a schema
        // exists for zsoId. For example, a user with a mapped domain is flagged true whether or
        // not a schema exists.
        if(domainName == null && ZRDefaultUserHandler.isSchemaExist(zsoId))
        {
            userDoesNotHaveSchema = false;
        }
        else
        {
            userDoesNotHaveSchema = true;
        }

        JSONObject responseJSON = new JSONObject();
        // Common info is set up on the wrapper before the two add calls below receive that same
        // wrapper.
        ZRSClientJSONConstructorUtil.initalizeCommonInfoToRequest(req, Boolean.TRUE);
        ZRSClientJSONConstructorUtil.addCommonUserRelatedInfoToJSON(responseJSON,req,userDoesNotHaveSchema);
	    ZRSClientJSONConstructorUtil.addCommonBuildRelatedInfoToJSON(responseJSON,req);	
        responseJSON.put("LANDINGPAGE","ZRSDashboard");
        responseJSON.put("ZUID",req.getZUID());
        // The JSON is stored as a string, so any key put after this line would not appear in
        // JSONINFO.
        request.setAttribute("JSONINFO",responseJSON.toString());
        request.setAttribute("IAMSERVERURL", IAMProxy.getIAMServerURL());
    }

    @Override
    public ActionForward processEventInTxn(ViewContext viewCtx, HttpServletRequest request, HttpServletResponse response, String eventType) throws Exception
    {
        return null;
    }
}
