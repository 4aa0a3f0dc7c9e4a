/*
 * Streams a stored file to the client as a zip attachment, then removes it. FILEID, USER and
 * AGENTID pick the stored row, the agent and a Redis hash key. The MIME type comes from the file's
 * type, and the download name comes from a JSON entry in that hash. After the bytes are written, a
 * new transaction deletes the hash and the stored file. Runtime exceptions pass through unchanged;
 * checked ones are wrapped in ServletException.
 */
package com.zoho.reports.agent.importutil;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.dfs.DFSUtil;
import com.adventnet.zoho.db.redis.RedisConstants;
import com.zoho.bi.serverframework.redis.command.RedisAPI;
import com.zoho.reports.agent.ZRAgent;
import com.zoho.reports.agent.ZRAgentAPI;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

public class ZRAgentLogServlet extends HttpServlet implements ZDBCommonErrorCodes {


	public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		try {
			final ZDBRequestHttpImpl req = new ZDBRequestHttpImpl(request);
			final Long pkId = req.getRequiredLongParam("FILEID");
			final Long zuId = req.getRequiredLongParam("USER");
			final Long agentId = req.getRequiredLongParam("AGENTID");
			final ZRAgent agent = ZRAgentAPI.getAgentObj(agentId);
			// Key is user id, underscore, agent id and host name with no separator between the
			// last two, e.g. zuId 5, agentId 7, host "h1" gives "5_7h1".
			final String key = zuId + "_" + String.valueOf(agentId) + agent.getHostName();
			DataObject data = DFSUtil.fetchDFSDOByUserId(pkId, zuId);
			Row dfsRow = data.getFirstRow("ZDBDFSFileConfig");
			String fileType = DFSUtil.getFileType(dfsRow);
			String fileName = null;
			String mimeType = null;
			if(fileType != null) {
				mimeType = DFSUtil.MIME_MAP.get(fileType);
			}
			// Reached with null when the file type is null or has no MIME_MAP entry; the error is
			// thrown before any header is written.
			if(mimeType == null) {
				throw new ZDBException(DFS_MIME_TYPE_ERROR, null, null);
			}
			if(RedisAPI.hgetAll(RedisConstants.GENERAL, key) != null)
            {
                // The hash maps each file id, as a string, to a JSON object whose "fileName" field
                // becomes the download name.
                Map<String, String> dfsIdVsdetailsMap = RedisAPI.hgetAll(RedisConstants.GENERAL, key);
                String fileDetails = dfsIdVsdetailsMap.get(pkId.toString());
                JSONObject jsonObject = new JSONObject(fileDetails);
                fileName = jsonObject.getString("fileName");
            }
            
            response.setHeader("Content-Type", mimeType);
            // ".zip" is always appended, so a fileName of "sales" is sent as sales.zip.
            response.setHeader("Content-Disposition", "attachment;filename=\"" + fileName + ".zip\"");
            // Cleanup comes after the copy, so an exception while reading from DFS leaves both the
            // hash and the file in place.
            DFSUtil.readFromDFS(response.getOutputStream(), dfsRow);
            		
			// Once served, drop the cached file details and delete the file
			ZDBPackageAccessUtil.InvokeInsideTransaction iit = new ZDBPackageAccessUtil.InvokeInsideTransaction() {
				@Override
				public boolean executeCode(Object callBackData) throws Exception {	
				    if(RedisAPI.hgetAll(RedisConstants.GENERAL, key) != null)
                    {
                        // Deletes the whole hash for this user, agent and host, not just this
                        // file's entry.
                        RedisAPI.del(RedisConstants.GENERAL, key);
                    }
				    DFSUtil.delUserDFSFile(new Long[] {pkId});
					return true;
				}
			};
			// The delete runs in its own transaction through the callback, which returns true once
			// both removals finish.
			ZDBPackageAccessUtil.invokeInNewTransaction(iit, null);
			
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception ex) {
			throw new ServletException(ex);
		}
		
	}
	
	
}
