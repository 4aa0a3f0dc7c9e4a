/*
 * Each call builds one ClientAPIRequest, which parses the resources and action from the path, and
 * passes that same object to both hooks in order. The request's responseWritten flag is the state
 * shared with subclasses: an action that sets it after writing the response itself stops this
 * servlet from writing anything more, including error bodies. Both catch blocks end the call, so
 * the final write runs only when no exception was thrown.
 */
package com.adventnet.zoho.db.api;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBException;

/**
 * A servlet of the client API. Each request first goes to executeAPIWithoutTxn; when that does not
 * handle it (returns null), executeAPIWithTxn runs it inside a transaction. The answer is written as
 * JSON unless the action wrote the response itself; a failure is written as {"error": ...} with the
 * error's HTTP status.
 */
public abstract class ClientAPITxnServlet extends HttpServlet
{
	/**
	 * ZDBException failures are logged at INFO and any other exception at SEVERE, both with the
	 * action name from getZDBAction.
	 */
	private static final Logger LOGGER = Logger.getLogger(ClientAPITxnServlet.class.getName());
	/**
	 * A non-null result, so a hook that returns it counts as having handled the request, and
	 * service answers 200 with {}.
	 */
	protected static final JSONObject EMPTY_JSON = new JSONObject();

	public abstract JSONObject executeAPIWithoutTxn(ClientAPIRequest req) throws Exception;

	public abstract JSONObject executeAPIWithTxn(ClientAPIRequest req) throws Exception;

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		final ClientAPIRequest req = new ClientAPIRequest(request, response);
		JSONObject result;
		try
		{
			result = executeAPIWithoutTxn(req);
			if(result == null)
			{
				// A one-element array, because the lambda may only capture effectively final
				// locals; it carries the transactional result out to result.
				final JSONObject[] holder = new JSONObject[1];
				ZDBPackageAccessUtil.invokeInTransaction(callBackData -> {
					holder[0] = executeAPIWithTxn(req);
					return true;
				}, null);
				result = holder[0];
			}
		}
		catch(ZDBException e)
		{
			LOGGER.log(Level.INFO, "Client API " + req.getZDBAction() + " failed", e);
			if(!req.isResponseWritten())
			{
				// Status comes from the error code's httpStatusCode, or 400 when errCode is null;
				// the codes of ZDBReportAPIErrorCodes all give 400.
				writeJSON(response, e.errCode != null ? e.errCode.httpStatusCode : HttpServletResponse.SC_BAD_REQUEST, new JSONObject().put("error", new JSONObject().put("code", e.errorNumCode).put("message", e.getMsgForClient(req))));
			}
			return;
		}
		catch(Exception e)
		{
			LOGGER.log(Level.SEVERE, "Client API " + req.getZDBAction() + " failed", e);
			if(!req.isResponseWritten())
			{
				writeJSON(response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, new JSONObject().put("error", new JSONObject().put("message", "Internal error")));
			}
			return;
		}
		// Still null here means neither hook handled the action, which is answered with 400
		// "Unknown action".
		if(!req.isResponseWritten())
		{
			if(result == null)
			{
				writeJSON(response, HttpServletResponse.SC_BAD_REQUEST, new JSONObject().put("error", new JSONObject().put("message", "Unknown action " + req.getZDBAction())));
			}
			else
			{
				writeJSON(response, HttpServletResponse.SC_OK, result);
			}
		}
	}

	/**
	 * Content type and charset are set before getWriter, since a servlet writer takes its encoding
	 * from them at that moment.
	 */
	private static void writeJSON(HttpServletResponse response, int status, JSONObject json) throws IOException
	{
		response.setStatus(status);
		response.setContentType("application/json;charset=UTF-8");
		response.getWriter().write(json.toString());
	}
}
