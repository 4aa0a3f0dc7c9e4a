/*
 * Serves a report's grid JSON through the ResponseProvider cache-or-database flow: preProcess
 * requires an OBJID, checks read permission, optionally clears a template notification and
 * prepares the scanner, which getResponseFromDB then wraps in a grid request for the report
 * renderer. The response goes out as a UTF-8 JSON attachment.
 */
package com.zoho.reports.cache.responseCache;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.ZDBDataReqScanner;
import com.adventnet.zoho.db.delete.ZDBDiskCleanup;
import com.adventnet.zoho.db.grid.ZDBGridRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.report.ZDBReportAPI;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;

import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

public class ReportActionResponseProvider extends ResponseProvider{

    ZDBDataReqScanner scanner = null;


    public ReportActionResponseProvider ( ZDBRequest req, HttpServletResponse response, boolean isPregen ) {
        super(req, response, isPregen);
    }

    
    @Override
    public void setObjID ( Long objId ) {
        this.objId = objId;
    }


    @Override
    public void preProcess() throws Exception {
        // Always overwrites objId with the required OBJID parameter, even when setObjID was called
        // before.
        setObjID(req.getRequiredLongParam("OBJID"));
        ZDBSecurityAPI.validateIfOperationAllowed(this.objId, req, "CANREAD", " "+I18NAPI.getValForRequest(req, "zrpt.rpt.throw_exception.to_view_rpt"));
        scanner = new ZDBDataReqScanner();

        // A missing isViewed parameter counts as false; when true, the user's template
        // notification for this view is deleted.
        boolean isViewed = req.getOptionalBooleanParam("isViewed") != null ? req.getOptionalBooleanParam("isViewed"): false;
        if(isViewed) {
            ZDBDiskCleanup.deleteTemplateNotifyView(objId, req.getZUID());
        }

        // The scanner exists in every case but reads the request only when its configuration is
        // sent as XML.
        if ("true".equals(req.getParameter("CONFIGASXML"))) {
            scanner.scanRequest(req);
        }
    }

    @Override
    public JSONObject getResponseFromDB() throws Exception {
        ZDBGridRequest gridReq = new ZDBGridRequest(req, scanner);
        return ZDBReportAPI.getReportGridJS(this.objId, gridReq);
    }


    @Override
    public void setHeaders() {
        // The content type is set here together with the attachment headers.
        response.setHeader("Content-Type", "application/json; charset=UTF-8");
        response.setHeader("Content-Disposition", "attachment; filename=test.txt;");
        response.setHeader("X-Download-Options", "noopen");
    }


    @Override
    public void setJsonContentType() {}

    @Override
    public void postProcess(JSONObject respObj) throws Exception {}
}
