/*
 * Records failed connector imports reported by an agent task response. It resolves a user, builds
 * an internal request for the cloud schedule details, and runs an anonymous callback in a new
 * transaction with the response as callback data. The callback parses the RESULT array and writes
 * an audit entry for each failed item. For failed items whose table status is 0 or 1, it also
 * updates the sync details. After the loop it raises the connection's failure count once if any
 * such row was updated.
 */
package com.zoho.reports.agent.response.handler;

import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.IAMUtil;
import com.adventnet.iam.User;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.clouddb.ZRCloudDBAPI;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.zoho.agent.task.FailureTaskResponse;
import com.zoho.agent.task.intrface.AgentTaskResponse;
import com.zoho.agent.task.intrface.AgentTaskResponseHandler;
import com.zoho.reports.agent.ZRAgentAPI;
import com.zoho.reports.agent.util.ZRAgentUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConnectorTaskResponseHandler implements AgentTaskResponseHandler {
  private static final String IMPORTTYPE = "IMPORTTYPE";
  private static final String RESULT = "RESULT";
  private static final String STATUS = "STATUS";
  private static final String VALS = "VALS";
  private static final String REASON = "REASON";
  private static final Logger LOGGER = Logger.getLogger(ConnectorTaskResponseHandler.class.getName());

  @Override
  public void processAgentTaskResponse(AgentTaskResponse agentTaskResponse) throws Exception {
    // When no user is bound to the current call, the agent's owner is used instead, looked up by
    // the agent id; a non-numeric id throws NumberFormatException here, before any transaction
    // starts.
    User user = IAMUtil.getCurrentUser();
    if(user == null) {
      Long ownerZUID = ZRAgentAPI.getAgentObj(Long.parseLong(agentTaskResponse.getAgentId())).getOwnerZUID();
      user = IAMProxy.getInstance().getUserAPI().getUser(ownerZUID);
    }
    final Long zuId = user.getZUID();
    // Declared final so the anonymous callback can capture it; every database call inside the
    // transaction uses this request.
    final ZDBRequest req = new ZDBRequestInternalThreadImpl(user.getFullName(), user.getPrimaryEmail(), "CLOUDB_IMP_SCHEDULE_DETAILS", zuId);
    
    ZDBPackageAccessUtil.InvokeInsideTransaction iit = new ZDBPackageAccessUtil.InvokeInsideTransaction() {

      public void updateFailureCnt(Long connId) throws Exception {
        ZRCloudDBAPI.updateFailureCountAndSendWarningmail(connId, zuId, req);
      }
      public void updateFailureImportResult(JSONObject result) throws Exception {
        // REASON, IMPORTTYPE and OBJID are required, since getString and getLong throw when a key
        // is absent. VALS is optional and is split on commas into replacement values, so "a,b"
        // yields two values. The has check keeps get from throwing on a missing key.
        String i18nKey = result.getString(REASON);
        String[] valsToReplace = null;
        if(result.has(VALS) && result.get(VALS) != null) {
          valsToReplace = result.getString(VALS).split(",");
        }
        String importType = result.getString(IMPORTTYPE);
        Long objId = result.getLong("OBJID");
        String msgForClient = ZRAgentUtil.getI18nValueReplacedString(req,i18nKey, valsToReplace);
        ZRCloudDBAPI.updateImportAudit(objId, msgForClient , null, 2, importType, req);
      }

      @Override
      public boolean executeCode(Object callBackData) {
        // This is the same agentTaskResponse that processAgentTaskResponse passes to
        // invokeInNewTransaction.
        AgentTaskResponse agentTaskResponse = (AgentTaskResponse) callBackData;
        try {
          JSONObject moduleUploadStatus = agentTaskResponse.getResponse();
          Long connId = Long.parseLong(moduleUploadStatus.getString("CONNECTIONID"));
          boolean filesimported = true;
          // RESULT holds the array as a string, so it is parsed a second time here.
          JSONArray resAndObjIdArr = new JSONArray(moduleUploadStatus.getString(RESULT)); 
          for(int i=0 ; i<resAndObjIdArr.length() ; i++) {
            JSONObject res = resAndObjIdArr.getJSONObject(i);
            Long objId = res.getLong("OBJID");
            int status = res.getInt(STATUS);
            // status 2 marks a failed import
            if(status == 2) {
              updateFailureImportResult(res);
              // Only objects whose table status is 0 or 1 update sync details and count toward the
              // failure counter. Other failed objects still get the audit entry above.
              if(ZRCloudDBAPI.getTableStatusWithObjid(objId) == 1 || ZRCloudDBAPI.getTableStatusWithObjid(objId) == 0) {
                ZRCloudDBAPI.updateZRCloudDBSyncDetailsTable(connId, objId, status,System.currentTimeMillis());
                filesimported =false;
              }
            }
          }
          // The failure count rises at most once per response, however many tables failed.
          if(!filesimported) {
            updateFailureCnt(connId);
          }
        } catch (Exception e) {
          // Any parsing or update error is logged and swallowed, and the callback still returns
          // true.
          e.printStackTrace();
          FailureTaskResponse failureTaskResponse = (FailureTaskResponse) agentTaskResponse;
          LOGGER.log(Level.INFO,failureTaskResponse.getErrorCode()+":"+failureTaskResponse.getCause());
        }
        return true;
      }
    };
    ZDBPackageAccessUtil.invokeInNewTransaction(iit, agentTaskResponse);
  }
}
