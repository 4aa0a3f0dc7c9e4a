/*
 * Prepares the add-agent view by setting five installer download locations and an OAuth token as
 * request attributes.
 */
package com.zoho.reports.agent;

import com.adventnet.client.view.web.DefaultViewController;
import com.adventnet.client.view.web.ViewContext;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.zoho.reports.agent.util.ZRAgentUtil;

import javax.servlet.http.HttpServletRequest;

public class ZRAddAgentController extends DefaultViewController {
    public void updateViewModel(ViewContext vctx) throws Exception {
        HttpServletRequest request = vctx.getRequest();

        // Each location uses the global setting with the same key and falls back to the bundled
        // agentURL properties only when that setting is null. The setting is read twice, once to
        // test it and once to use it.
        String win64 = (ZDBGlobalSettings.get("exe.win.64", null) != null) ?
               ZDBGlobalSettings.get("exe.win.64", null) : ZRAgentConstants.agentURL.getProperty("exe.win.64");

        String win32 = (ZDBGlobalSettings.get("exe.win.32", null) != null) ?
               ZDBGlobalSettings.get("exe.win.32", null) : ZRAgentConstants.agentURL.getProperty("exe.win.32");

        String lin64 = (ZDBGlobalSettings.get("bin.lin.64", null) != null) ?
               ZDBGlobalSettings.get("bin.lin.64", null) : ZRAgentConstants.agentURL.getProperty("bin.lin.64");

        String lin32 = (ZDBGlobalSettings.get("bin.lin.32", null) != null) ?
               ZDBGlobalSettings.get("bin.lin.32", null) : ZRAgentConstants.agentURL.getProperty("bin.lin.32");

        String mac64 = (ZDBGlobalSettings.get("dmg.mac.64", null) != null) ?
               ZDBGlobalSettings.get("dmg.mac.64", null) : ZRAgentConstants.agentURL.getProperty("dmg.mac.64");

        request.setAttribute("win64", win64);
        request.setAttribute("win32", win32);
        request.setAttribute("lin64", lin64);
        request.setAttribute("lin32", lin32);
        request.setAttribute("mac64", mac64);
        // The apikey attribute holds the OAuth token that ZRAgentUtil obtains for this request.
        request.setAttribute("apikey", ZRAgentUtil.getOAuthToken(request));
    }
}
