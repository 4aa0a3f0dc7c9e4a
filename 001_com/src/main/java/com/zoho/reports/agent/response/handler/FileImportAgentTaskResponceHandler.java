/*
 * Records failed local-file imports reported by an agent and builds the warning email for a
 * failing local-file schedule. processAgentTaskResponse resolves the user, creates an internal
 * request for the local file schedule details, and runs a callback in a new transaction. The
 * callback reads each result item's FILESTATUS object and audits failures. For tables whose status
 * is 1, it also updates the sync details, and it raises the connection's failure count once if any
 * rows were updated. sendWarningEmail gathers database, agent and schedule details and assembles
 * an HTML table, escaping names through escapeHtml. It mails the table to the database owner only
 * when the connection has a schedule type.
 */
package com.zoho.reports.agent.response.handler;

import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.IAMUtil;
import com.adventnet.iam.User;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.domain.ZDBDomainMap;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.importutil.ZDBImportSchedule;
import com.adventnet.zoho.db.importutil.ZDBScheduleTask;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.util.ZDBMailUtil;
import com.zoho.agent.task.FailureTaskResponse;
import com.zoho.agent.task.intrface.AgentTaskResponse;
import com.zoho.agent.task.intrface.AgentTaskResponseHandler;
import com.zoho.reports.agent.ZRAgent;
import com.zoho.reports.agent.ZRAgentAPI;
import com.zoho.reports.agent.importutil.ZROnPremiseImportAPI;
import com.zoho.reports.agent.util.ZRAgentUtil;

import java.util.List;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileImportAgentTaskResponceHandler implements AgentTaskResponseHandler {
    private static final String IMPORTTYPE = "IMPORTTYPE";
    private static final String RESULT = "RESULT";
    private static final String STATUS = "STATUS";
    private static final String VALS = "VALS";
    private static final String REASON = "REASON";
    private static final Logger LOGGER = Logger.getLogger(FileImportAgentTaskResponceHandler.class.getName());

    @Override
    public void processAgentTaskResponse(AgentTaskResponse agentTaskResponse) throws Exception {
        User user = IAMUtil.getCurrentUser();
        if(user == null) {
            // If no user is bound to the current call, the agent owner's account is fetched by the
            // agent id from the response; a non-numeric id throws NumberFormatException.
            Long ownerZUID = ZRAgentAPI.getAgentObj(Long.parseLong(agentTaskResponse.getAgentId())).getOwnerZUID();
            user = IAMProxy.getInstance().getUserAPI().getUser(ownerZUID);
          }
        final Long zuId = user.getZUID();
        // Final so the anonymous callback below can capture it along with zuId.
        final ZDBRequest req = new ZDBRequestInternalThreadImpl(user.getFullName(), user.getPrimaryEmail(), "LOCALFILE_IMP_SCHEDULE_DETAILS", zuId);
        ZDBPackageAccessUtil.InvokeInsideTransaction iit = new ZDBPackageAccessUtil.InvokeInsideTransaction() {

          public void updateFailureCnt(Long connId) throws Exception {
            ZROnPremiseImportAPI.updateFailureCountAndSendWarningmail(connId, zuId, req);
          }
          public void updateFailureImportResult(JSONObject result) throws Exception {
            // The message comes from the i18n key in REASON, with VALS split on commas as
            // replacement values. It is audited with status 2 against the OBJID and IMPORTTYPE of
            // the same object.
            String i18nKey = result.getString(REASON);
            String[] valsToReplace = null;
            if(result.has(VALS) && result.get(VALS) != null) {
              valsToReplace = result.getString(VALS).split(",");
            }
            String importType = result.getString(IMPORTTYPE);
            Long objId = result.getLong("OBJID");
            String msgForClient = ZRAgentUtil.getI18nValueReplacedString(req,i18nKey, valsToReplace);
            ZROnPremiseImportAPI.updateImportAudit(objId, msgForClient , null, 2, importType, req);
          }

          @Override
          public boolean executeCode(Object callBackData) {
            AgentTaskResponse agentTaskResponse = (AgentTaskResponse) callBackData;
            try {
              JSONObject moduleUploadStatus = agentTaskResponse.getResponse();
              Long connId = Long.parseLong(moduleUploadStatus.getString("CONNECTIONID"));
              boolean filesimported = true;
              JSONArray resAndObjIdArr = new JSONArray(moduleUploadStatus.getString(RESULT)); 
              for(int i=0 ; i<resAndObjIdArr.length() ; i++) {
                JSONObject res = resAndObjIdArr.getJSONObject(i);
                // Unlike connector responses, each result item nests its status under FILESTATUS,
                // and that inner object is what gets audited.
                JSONObject fileStatus = res.getJSONObject("FILESTATUS");
                Long objId = fileStatus.getLong("OBJID");
                int status = fileStatus.getInt(STATUS);
                // status 2 marks a failed import
                if(status == 2) {
                  updateFailureImportResult(fileStatus);
                  // Only a table status of exactly 1 leads to a sync-details update and counts
                  // toward the failure counter.
                  if(ZROnPremiseImportAPI.getTableStatusWithObjid(objId)==1) {
                    ZROnPremiseImportAPI.updateLocalFileSyncDetailsTable(connId, objId, status,System.currentTimeMillis());
                    filesimported = false;
                  }
                }
              }
              if(!filesimported) {
                // Called once per response, after all items are processed.
                updateFailureCnt(connId);
              }
            } catch (Exception e) {
              // Errors are logged and swallowed, and the callback reports true regardless.
              e.printStackTrace();
              FailureTaskResponse failureTaskResponse = (FailureTaskResponse) agentTaskResponse;
              LOGGER.log(Level.INFO,failureTaskResponse.getErrorCode()+":"+failureTaskResponse.getCause());
            }
            return true;
          }
        };
        ZDBPackageAccessUtil.invokeInNewTransaction(iit, agentTaskResponse);
      }

      public static void sendWarningEmail(Long connId, int warnMailCnt, Long zuId, ZDBRequest req, List<String> tables) throws Exception {
        // This key selects the local-file schedule when looking up its time zone and type.
        String tableName = "LOCALFILE_IMP_SCHEDULE_DETAILS";
        String fullName = ZDBZIDUtil.getUserFullName(zuId, req);
        Long dbId = ZROnPremiseImportAPI.getDbIdFromConnId(connId);
        String databaseName = ZDBMetaDataUtil.getDatabaseNameForId(dbId);
        ZDBDomainMap dm = ZDBDomainAPI.getDomainMap(dbId, req);
        ZDBScheduleTask zdbSch = new ZDBScheduleTask();
        zdbSch.getServerDomainURL(dbId, req, dm);
        String connectorName = "Local File" ;
        String scheduleTimeZone = ZDBImportSchedule.getScheduleTimeZone(connId, tableName);
        String userTimeZone = ZDBZIDUtil.getUserTimeZone(ZDBZIDUtil.getEmailIdFromZUID(zuId, req, true));
        // If the connection has no stored schedule time zone, the user's own time zone is used.
        scheduleTimeZone = (scheduleTimeZone != null) ? scheduleTimeZone:userTimeZone; 
        // The zone is shown by its short standard-time name, for example "PST" for
        // America/Los_Angeles. TimeZone.getTimeZone yields GMT for an unknown id.
        String diaplayTimeZone = TimeZone.getTimeZone(scheduleTimeZone).getDisplayName(false, TimeZone.SHORT);
        Object[] scheduleType = ZDBImportSchedule.getScheduleType(connId, tableName);
        ZRAgent zrAgent = ZRAgentAPI.getAgentObj(ZROnPremiseImportAPI.getAgentIdFromConnId(connId));
        // The agent label is its display name followed by its localized status in parentheses. The
        // status text is an i18n key looked up in getAgentStatusMap by the display status string.
        String agentName = zrAgent.getDisplayName() + " ( "+ I18NAPI.getValForRequest(req,(String) ZROnPremiseImportAPI.getAgentStatusMap().get(zrAgent.getDisplayStatus().toString())) + " ) "; 
        // Without a schedule type no message is built and no mail is sent.
        if (scheduleType != null ) {
          String schType = ZDBImportSchedule.getSchedulerName(scheduleType, req, diaplayTimeZone);
          String schLast =  ZROnPremiseImportAPI.getLastSyncTime(connId, scheduleTimeZone);
          // The message opens with a greeting and a prefix chosen from warnMailCnt, then starts a
          // table. Each following row pairs a localized label with a value.
          String msg = I18NAPI.get(req).f("zrpt.importutil.sch_task.hi",escapeHtml(fullName)) + ", \n\n"+zdbSch.getWarnMailPrefix(warnMailCnt, req)+"<table>";
          msg += "<tr><td>" + I18NAPI.getValForRequest(req,"zrpt.common.dbname") + "</td><td>:</td> <td><b>" + escapeHtml(databaseName) + "</b></td></tr>";
          msg += "<tr><td>" + I18NAPI.getValForRequest(req,"zrpt.databbasedata.connector") + "</td><td>:</td> <td><b>" + connectorName + "</b></td></tr>";
          msg += "<tr><td>" + I18NAPI.getValForRequest(req,"zrpt.conn.js.agentName") + "</td><td>:</td> <td><b>" + escapeHtml(agentName) + "</b></td></tr>";
          msg += "<tr><td>" + I18NAPI.getValForRequest(req,"zrpt.importutil.sch_task.schedule_clouddb") + "</td><td>:</td> <td>" + schType + "</td></tr>";
          msg += "<tr><td>" + I18NAPI.getValForRequest(req,"zrpt.importutil.sch_task.last_fail") + "</td><td>:</td> <td>" + schLast + "</td></tr>";
          if (tables != null) {
            msg += "<tr><td>" + I18NAPI.getValForRequest(req,"zrpt.importutil.sch_task.tables") + "</td><td>:</td> <td>";
            // size counts the tables still to write. Each name closes its row, and if more remain,
            // a new row opens with two empty cells so names stack in the third column. For [A, B]
            // this gives the label row ending in A, then a row of two blank cells and B.
            int size = tables.size();
            for (String table: tables) {
              size--;
              msg += "<b>"+escapeHtml(table)+"</b></td></tr>";
              msg += (size > 0 ? "<tr><td></td><td></td><td>" : "");
            }
          }
          msg += "</table>";
          msg += zdbSch.getWarnMailSuffixForAgentConn(req, dm);
          String subject = zdbSch.getWarnMailSubForCloudDB(req, dm);
          String dbOwner = ZDBZIDUtil.getEmailIdFromZUID(zuId, req, false);
          // The recipient is the owner's address resolved from zuId. The support address, mail
          // suffix and domain name all come from the domain map.
          ZDBMailUtil.send(subject, msg, dbOwner, dm.getSupportMailId(req), dm.getSupportMailId(req), true, true, dm.getEMailSuffix(req), "system_generated", dm.getDomainName(), null);
        }
      }

      /**
       * Replaces the five HTML-special characters, copies every other character unchanged, and
       * returns null for null. Each character is handled once, so input that is already escaped is
       * escaped again: "&amp;" becomes "&amp;amp;".
       */
      private static String escapeHtml(String value) {
        if (value == null) {
          return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
          switch (c) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c);
          }
        }
        return sb.toString();
      }
    }
