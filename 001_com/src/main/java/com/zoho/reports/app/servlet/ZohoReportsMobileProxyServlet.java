/*
 * Relays mobile-app requests under fixed /ipreports paths to a reports server's /integapi endpoint
 * and copies the upstream status code and body back to the caller. doGet hands off to doPost,
 * which picks a handler by exact request URI. Each relay handler builds the target URL, calls
 * validateUser to check the caller and attach its credential, adds headers and API parameters to a
 * fresh PostMethod, and runs it on a new HttpClient. The connection is released in a finally
 * block. Signout deletes the caller's ticket through the IAM API instead of relaying, and the
 * static helpers at the end derive feedback mail addresses and subjects from request data.
 */
package com.zoho.reports.app.servlet;

import com.adventnet.iam.IAMException;
import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.IAMUtil;
import com.adventnet.iam.security.SecurityUtil;
import com.adventnet.zoho.db.common.URLUtil;
import com.zoho.sas.container.AppResources;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;

@SuppressWarnings("serial")
public class ZohoReportsMobileProxyServlet extends HttpServlet
{
  /**
   * Logger for every handler and error path; the constructor assigns it, so each instance gets the
   * same named logger.
   */
  Logger logger = null;

    public ZohoReportsMobileProxyServlet()
    {
        logger = Logger.getLogger("com.zoho.reports.app.servlet");
    }

    private static final Logger LOGGER = Logger.getLogger("com.zoho.mobileproxy");


    public void init(ServletConfig servletConfig) throws ServletException
    {
    
    }

    /**
     * GET and POST follow the same routing, so a client may send its parameters either way.
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
      doPost(request, response);
    }

    /**
     * Dispatches on the exact request URI. A URI that matches no branch gets no body and no
     * explicit status, so the container's default response goes back.
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        // getRequestURI holds no query string, but it must match a literal in full, so a trailing
        // slash or a different context path matches none of the branches.
        String uri = request.getRequestURI();       
        // Set once before dispatch, so it applies to every route. The relayed JSON or XML bodies
        // and the signout response all go out under this header.
        response.setContentType("application/x-www-form-urlencoded;charset=UTF-8");     
               
        if(uri.equals("/ipreports/dbList"))
        {
        	fetchDBListFromReportsServer("/integapi",request, response);
        }
		else if(uri.equals("/ipreports/folderList"))
        {
			fetchFolderListFromReportsServer("/integapi",request, response);
        }
		else if(uri.equals("/ipreports/viewList"))
        {
			fetchViewListFromReportsServer("/integapi",request, response);
        }
		else if(uri.equals("/ipreports/shareViews"))
        {
			shareViews("/integapi",request, response);
        }
		else if(uri.equals("/ipreports/signout"))
        {
			// Signout passes the request URI rather than the relay path, and only uses it in the
			// failure log.
			deleteAuthToken(uri, request, response);
        }
		else if(uri.equals("/ipreports/WLDomainInfo"))
        {
			getWLDomainInfo("/integapi",request, response);
        }
		else if(uri.equals("/ipreports/getZRAuthKey"))
        {
			getZRAuthKey("/integapi",request, response);
        }
		else if(uri.equals("/ipreports/removeZRAuthKey"))
        {
			removeZRAuthKey("/integapi",request, response);
        }
		else if(uri.equals("/ipreports/getZRAuthKeyStatus"))
        {
			getZRAuthKeyStatus("/integapi",request, response);
        }
			   
         
    }

  /**
   * Asks the upstream for an auth key and relays the reply. It returns the body on success and
   * null when validation or the call fails; doPost ignores the return value.
   */
  private String getZRAuthKey(String uriPath, HttpServletRequest request,HttpServletResponse response)
  {
    PostMethod postMethod = null;
    try 
    {
      // The PostMethod must exist before validateUser runs, because validation appends the
      // credential parameter to it. Any exception from here on is turned into a logged 500.
      String uri = getReportsURIStringFromRequest(request, uriPath);      
      postMethod = new PostMethod(uri);

      // False means validateUser has already set 401, so nothing is written and the method returns
      // at once.
      if (!validateUser(request, response, postMethod)) 
      {
        return null;
      }
      // The client's address reaches the upstream as the REMOTE_USER_IP header, since the upstream
      // only sees this proxy as the peer.
      String ipAddress = request.getRemoteAddr();
      HttpClient httpClient = new HttpClient();
      logger.log(Level.INFO, "Request \"{0}\" received in mobile proxy  for UserID:{1}", new Object[]{uriPath, getZUID()});
      long requestTime = System.currentTimeMillis();
      logger.log(Level.FINE, "GetZRAuthKey : requested time: {0}ms", new Long(requestTime));
      postMethod.addRequestHeader("Content-type", "application/x-www-form-urlencoded;charset=UTF-8");
      postMethod.addRequestHeader("REMOTE_USER_IP", ipAddress);
      // Asks the upstream to close the connection after one exchange; a new HttpClient is made per
      // request anyway.
      postMethod.addRequestHeader("Connection", "close");
      // The app's own user-agent header is forwarded only when the client sent it.
      String appUserAgentHeader = request.getHeader("app-user-agent");
      if(appUserAgentHeader != null){
    	  postMethod.addRequestHeader("app-user-agent", appUserAgentHeader);
      }

      postMethod.addParameter("ZOHO_API_VERSION","1.0");
      postMethod.addParameter("ZOHO_OUTPUT_FORMAT","JSON");
      postMethod.addParameter("ZOHO_ERROR_FORMAT","JSON");
      postMethod.addParameter("ZOHO_ACTION","GETZRAUTHKEY");
      String regenerate = request.getParameter("regenerate");
      // Only the exact string "true" forwards regenerate; "TRUE", "1" or a missing value leave it
      // out.
      if("true".equals(regenerate)){
      postMethod.addParameter("regenerate","true");
      }
      // The signature from SecurityUtil.sign is sent with the auth key, status, remove and
      // domain-info calls, but not with the list or share calls.
      postMethod.addParameter("iscsignature",SecurityUtil.sign());

      // Blocks until the upstream answers. Its status is copied onto the response before the body
      // is written, because a status set after the body is committed would not take effect.
      int statusCode = httpClient.executeMethod(postMethod);
      response.setStatus(statusCode);
      logger.log(Level.INFO, "Response status:{0} for GetZRAuthKey request using URL:{1} for UserID:{2}", new Object[]{new Integer(statusCode), uriPath, getZUID()});
      long responseTime = System.currentTimeMillis();
      logger.log(Level.FINE, "GetZRAuthKey response time :{0}ms\n Execution Duration :{1}", new Object[]{new Long(responseTime), new Long((responseTime - requestTime))});
      // The whole upstream body is buffered as one string and written through unchanged.
      String responseString = postMethod.getResponseBodyAsString();
      (response.getWriter()).write(responseString);
      // The response carries the auth key, so its body is not logged
      logger.log(Level.FINE, "Response for GetZRAuthKey request received");
      return responseString;
    }
    catch (Exception e)
    {
      logger.log(Level.SEVERE, "Error while getting GetZRAuthKey using URL:{0} from REPORTS Server for UserID:{1}\n{2}", new Object[]{uriPath, getZUID(), stackTraceAsString(e)});
      // Errors become 500 with no body of their own. Details go only to the SEVERE log, together
      // with the stack trace.
      response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    }
    finally 
    {
      // Release runs on every path, including the early validation return, so the connection is
      // always handed back.
      if (postMethod != null)
        postMethod.releaseConnection();
    }
    return null;
  }

   /**
    * Same relay sequence as getZRAuthKey, but with the status action and the client's zrauthkey
    * value.
    */
   private String getZRAuthKeyStatus(String uriPath, HttpServletRequest request,HttpServletResponse response)
  {
    PostMethod postMethod = null;
    try 
    {
      String uri = getReportsURIStringFromRequest(request, uriPath);      
      postMethod = new PostMethod(uri);

      if (!validateUser(request, response, postMethod)) 
      {
        return null;
      }
      String ipAddress = request.getRemoteAddr();
      HttpClient httpClient = new HttpClient();

      logger.log(Level.INFO, "Request \"{0}\" received in mobile proxy  for UserID:{1}", new Object[]{uriPath, getZUID()});
      long requestTime = System.currentTimeMillis();
      logger.log(Level.FINE, "GetZRAuthKeyStatus : requested time: {0}ms", new Long(requestTime));
      postMethod.addRequestHeader("Content-type", "application/x-www-form-urlencoded;charset=UTF-8");
      postMethod.addRequestHeader("REMOTE_USER_IP", ipAddress);
      postMethod.addRequestHeader("Connection", "close");
      String appUserAgentHeader = request.getHeader("app-user-agent");
      if(appUserAgentHeader != null){
    	  postMethod.addRequestHeader("app-user-agent", appUserAgentHeader);
      }

      postMethod.addParameter("ZOHO_API_VERSION","1.0");
      postMethod.addParameter("ZOHO_OUTPUT_FORMAT","JSON");
      postMethod.addParameter("ZOHO_ERROR_FORMAT","JSON");
      postMethod.addParameter("ZOHO_ACTION","GETZRAUTHKEYSTATUS");
      // zrauthkey is forwarded exactly as the client sent it; nothing here checks or trims it.
      postMethod.addParameter("zrauthkey",request.getParameter("zrauthkey"));
      postMethod.addParameter("iscsignature",SecurityUtil.sign());

      int statusCode = httpClient.executeMethod(postMethod);
      response.setStatus(statusCode);
      logger.log(Level.INFO, "Response status:{0} for GetZRAuthKeyStatus request using URL:{1} for UserID:{2}", new Object[]{new Integer(statusCode), uriPath, getZUID()});
      long responseTime = System.currentTimeMillis();
      logger.log(Level.FINE, "GetZRAuthKeyStatus response time :{0}ms\n Execution Duration :{1}", new Object[]{new Long(responseTime), new Long((responseTime - requestTime))});
      String responseString = postMethod.getResponseBodyAsString();
      (response.getWriter()).write(responseString);
      // Unlike the key request, this status reply body is logged at FINE.
      logger.log(Level.FINE, "Response for GetZRAuthKeyStatus request :{0}", responseString);
      return responseString;
    }
    catch (Exception e)
    {
      logger.log(Level.SEVERE, "Error while getting GetZRAuthKeyStatus using URL:{0} from REPORTS Server for UserID:{1}\n{2}", new Object[]{uriPath, getZUID(), stackTraceAsString(e)});
      response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    }
    finally 
    {
      if (postMethod != null)
        postMethod.releaseConnection();
    }
    return null;
  }

/**
 * Same relay sequence with the remove action. Only the credential and signature identify whose key
 * is removed, since no key parameter is sent.
 */
private String removeZRAuthKey(String uriPath, HttpServletRequest request,HttpServletResponse response)
  {
    PostMethod postMethod = null;
    try 
    {
      String uri = getReportsURIStringFromRequest(request, uriPath);      
      postMethod = new PostMethod(uri);

      if (!validateUser(request, response, postMethod)) 
      {
        return null;
      }
      String ipAddress = request.getRemoteAddr();
      HttpClient httpClient = new HttpClient();

      logger.log(Level.INFO, "Request \"{0}\" received in mobile proxy  for UserID:{1}", new Object[]{uriPath, getZUID()});
      long requestTime = System.currentTimeMillis();
      logger.log(Level.FINE, "RemoveZRAuthKey : requested time: {0}ms", new Long(requestTime));
      postMethod.addRequestHeader("Content-type", "application/x-www-form-urlencoded;charset=UTF-8");
      postMethod.addRequestHeader("REMOTE_USER_IP", ipAddress);
      postMethod.addRequestHeader("Connection", "close");
      String appUserAgentHeader = request.getHeader("app-user-agent");
      if(appUserAgentHeader != null){
    	  postMethod.addRequestHeader("app-user-agent", appUserAgentHeader);
      }

      postMethod.addParameter("ZOHO_API_VERSION","1.0");
      postMethod.addParameter("ZOHO_OUTPUT_FORMAT","JSON");
      postMethod.addParameter("ZOHO_ERROR_FORMAT","JSON");
      postMethod.addParameter("ZOHO_ACTION","REMOVEZRAUTHKEY");
      postMethod.addParameter("iscsignature",SecurityUtil.sign());

      int statusCode = httpClient.executeMethod(postMethod);
      response.setStatus(statusCode);
      logger.log(Level.INFO, "Response status:{0} for RemoveZRAuthKey request using URL:{1} for UserID:{2}", new Object[]{new Integer(statusCode), uriPath, getZUID()});
      long responseTime = System.currentTimeMillis();
      logger.log(Level.FINE, "RemoveZRAuthKey response time :{0}ms\n Execution Duration :{1}", new Object[]{new Long(responseTime), new Long((responseTime - requestTime))});
      String responseString = postMethod.getResponseBodyAsString();
      (response.getWriter()).write(responseString);
      logger.log(Level.FINE, "Response for RemoveZRAuthKey request :{0}", responseString);
      return responseString;
    }
    catch (Exception e)
    {
      logger.log(Level.SEVERE, "Error while getting RemoveZRAuthKey using URL:{0} from REPORTS Server for UserID:{1}\n{2}", new Object[]{uriPath, getZUID(), stackTraceAsString(e)});
      response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    }
    finally 
    {
      if (postMethod != null)
        postMethod.releaseConnection();
    }
    return null;
  }




  /**
   * Relays a database list request and asks for XML output and errors.
   */
  private void fetchDBListFromReportsServer(String uriPath, HttpServletRequest request,HttpServletResponse response) throws IOException 
  {
    // URL building, PostMethod creation and validation run before the try here, unlike the auth
    // key handlers. Exceptions they throw, other than IAMException, which validateUser handles,
    // reach the container instead of becoming a logged 500.
    String uri = getReportsURIStringFromRequest(request, uriPath);      
    PostMethod postMethod = new PostMethod(uri);

    if (!validateUser(request, response, postMethod)) 
    {
      return;
    }
    String ipAddress = request.getRemoteAddr();
    HttpClient httpClient = new HttpClient();

    logger.log(Level.FINE, "Request \"{0}\" received in mobile proxy  for UserID:{1}", new Object[]{uriPath, getZUID()});
    long requestTime = System.currentTimeMillis();
    logger.log(Level.FINE, "Fetch DBList requested time: {0}ms", new Long(requestTime));
    try 
    {
      postMethod.addRequestHeader("Content-type", "application/x-www-form-urlencoded;charset=UTF-8");
      postMethod.addRequestHeader("REMOTE_USER_IP", ipAddress);
      postMethod.addRequestHeader("Connection", "close");
	  
      postMethod.addParameter("ZOHO_API_VERSION","1.0");
      postMethod.addParameter("ZOHO_OUTPUT_FORMAT","XML");
      postMethod.addParameter("ZOHO_ERROR_FORMAT","XML");
      // ZOHO_ACTION is taken from the client rather than fixed, so this route relays whatever
      // action the caller names.
      postMethod.addParameter("ZOHO_ACTION",request.getParameter("ZOHO_ACTION"));
		  
      logger.log(Level.INFO, "Reports DBList : POST URL = \"{0}\"", new Object[]{uri});
      int statusCode = httpClient.executeMethod(postMethod);
      response.setStatus(statusCode);
      logger.log(Level.INFO, "Response status:{0} for DBList request using URL:{1} for UserID:{2}", new Object[]{new Integer(statusCode), uriPath, getZUID()});
      long responseTime = System.currentTimeMillis();
      logger.log(Level.FINE, "Fetch DBList respose time :{0}ms\n Execution Duration :{1}", new Object[]{new Long(responseTime), new Long((responseTime - requestTime))});
      String responseString = postMethod.getResponseBodyAsString();
      (response.getWriter()).write(responseString);
      // The full XML body is logged at FINE, so FINE logging records every list a user fetches.
      logger.log(Level.FINE, "Response for DBList request :{0}", responseString);
    }
    catch (Exception e)
    {
    	logger.log(Level.SEVERE, "Error while getting DBList using URL:{0} from REPORTS Server for UserID:{1}\n{2}", new Object[]{uriPath, getZUID(), stackTraceAsString(e)});
    	response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    }
    finally 
    {
      if (postMethod != null)
        postMethod.releaseConnection();
    }
  }
  
  /**
   * Relays a folder list request for the database whose DBID the client gives.
   */
  private void fetchFolderListFromReportsServer(String uriPath, HttpServletRequest request,HttpServletResponse response) 
  {
    String uri = getReportsURIStringFromRequest(request, uriPath);    
    PostMethod postMethod = new PostMethod(uri);

    if (!validateUser(request, response, postMethod)) 
    {
      return;
    }
	String ipAddress = request.getRemoteAddr();
	HttpClient httpClient = new HttpClient();

    logger.log(Level.FINE, "Request \"{0}\" received in mobile proxy  for User:{1}", new Object[]{uriPath, getZUID()});
    long requestTime = System.currentTimeMillis();
    logger.log(Level.FINE, "Fetch FolderList requested time: {0}ms", new Long(requestTime));
    try 
    {
      postMethod.addRequestHeader("Content-type", "application/x-www-form-urlencoded;charset=UTF-8");
      postMethod.addRequestHeader("REMOTE_USER_IP", ipAddress);
      postMethod.addRequestHeader("Connection", "close");
	  
      postMethod.addParameter("ZOHO_API_VERSION","1.0");
      postMethod.addParameter("ZOHO_OUTPUT_FORMAT","XML");
      postMethod.addParameter("ZOHO_ERROR_FORMAT","XML");
      postMethod.addParameter("ZOHO_ACTION","FOLDERLIST");
      // DBID is passed through unchecked, so the upstream decides what a missing or wrong value
      // yields.
      postMethod.addParameter("DBID",request.getParameter("DBID"));
			  
			  
      logger.log(Level.INFO, "Reports FolderList : POST URL = \"{0}\"", new Object[]{uri});
      int statusCode = httpClient.executeMethod(postMethod);
      response.setStatus(statusCode);
      logger.log(Level.INFO, "Response status:{0} for FolderList request using URL:{1} for UserID:{2}", new Object[]{new Integer(statusCode), uriPath, getZUID()});
      long responseTime = System.currentTimeMillis();
      logger.log(Level.FINE, "Fetch FolderList respose time :{0}ms\n Execution Duration :{1}", new Object[]{new Long(responseTime), new Long((responseTime - requestTime))});
			
      String responseString = postMethod.getResponseBodyAsString();
      (response.getWriter()).write(responseString);
	  logger.log(Level.FINE, "Response for FolderList request :{0}", responseString);
    }
	catch (Exception e)
	{
	  logger.log(Level.SEVERE, "Error while getting FolderList using URL:{0} from REPORTS Server for UserID:{1}\n{2}", new Object[]{uriPath, getZUID(), stackTraceAsString(e)});
      response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    }
    finally 
    {
      if (postMethod != null)
        postMethod.releaseConnection();
    }
  }

  /**
   * Relays a view list request for the client's DBID, with the same outside-the-try setup as the
   * other list routes.
   */
  private void fetchViewListFromReportsServer(String uriPath, HttpServletRequest request,HttpServletResponse response) 
  {
    String uri = getReportsURIStringFromRequest(request, uriPath);
    PostMethod postMethod = new PostMethod(uri);

    if (!validateUser(request, response, postMethod)) 
    {
      return;
    }
	String ipAddress = request.getRemoteAddr();
  	HttpClient httpClient = new HttpClient();

    logger.log(Level.FINE, "Request \"{0}\" received in mobile proxy  for UserID:{1}", new Object[]{uriPath, getZUID()});
    long requestTime = System.currentTimeMillis();
    logger.log(Level.FINE, "Fetch ViewList requested time: {0}ms", new Long(requestTime));
	
	try 
	{
      postMethod.addRequestHeader("Content-type", "application/x-www-form-urlencoded;charset=UTF-8");
      postMethod.addRequestHeader("REMOTE_USER_IP", ipAddress);
	  postMethod.addRequestHeader("Connection", "close");
	  
      postMethod.addParameter("ZOHO_API_VERSION","1.0");
	  postMethod.addParameter("ZOHO_OUTPUT_FORMAT","XML");
	  postMethod.addParameter("ZOHO_ERROR_FORMAT","XML");
      postMethod.addParameter("ZOHO_ACTION","VIEWLIST");
	  postMethod.addParameter("DBID", request.getParameter("DBID"));
			  
	  logger.log(Level.INFO, "Reports ViewList : POST URL = \"{0}\"", new Object[]{uri});
      int statusCode = httpClient.executeMethod(postMethod);
      response.setStatus(statusCode);
      logger.log(Level.INFO, "Response status:{0} for ViewList request using URL:{1} for UserID:{2}", new Object[]{new Integer(statusCode), uriPath, getZUID()});
      long responseTime = System.currentTimeMillis();
      logger.log(Level.FINE, "Fetch ViewList respose time :{0}ms\n Execution Duration :{1}", new Object[]{new Long(responseTime), new Long((responseTime - requestTime))});
			
      String responseString = postMethod.getResponseBodyAsString();
      (response.getWriter()).write(responseString);
	  logger.log(Level.FINE, "Response for get ViewList request :{0}", responseString);
	}
	catch (Exception e)
    {
      logger.log(Level.SEVERE, "Error while getting ViewList using URL:{0} from REPORTS Server for UserID:{1}\n{2}", new Object[]{uriPath, getZUID(), stackTraceAsString(e)});
      response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    }
    finally 
    {
      if (postMethod != null)
        postMethod.releaseConnection();
    }
  }

  /**
   * Relays a share request. It builds the parameter set from the client's view ids, recipients,
   * permission flags, criteria and optional invite mail settings.
   */
  private void shareViews(String uriPath, HttpServletRequest request,HttpServletResponse response) 
  {
    String uri = getReportsURIStringFromRequest(request, uriPath);
    PostMethod postMethod = new PostMethod(uri);

    if (!validateUser(request, response, postMethod)) 
    {
      return;
    }
	String ipAddress = request.getRemoteAddr();
  	HttpClient httpClient = new HttpClient();

    logger.log(Level.INFO, "Request \"{0}\" received in mobile proxy  for UserID:{1}", new Object[]{uriPath, getZUID()});
    long requestTime = System.currentTimeMillis();
    logger.log(Level.FINE, "ShareViews requested time: {0}ms", new Long(requestTime));
	
	try 
	{
      postMethod.addRequestHeader("Content-type", "application/x-www-form-urlencoded;charset=UTF-8");
      postMethod.addRequestHeader("REMOTE_USER_IP", ipAddress);
	  postMethod.addRequestHeader("Connection", "close");
      postMethod.addParameter("ZOHO_API_VERSION","1.0");
	  postMethod.addParameter("ZOHO_OUTPUT_FORMAT","XML");
	  postMethod.addParameter("ZOHO_ERROR_FORMAT","XML");
      postMethod.addParameter("ZOHO_ACTION","SHARE");
	  postMethod.addParameter("DBID", request.getParameter("DBID"));

		// The view ids go through as one raw string; only the email values are joined here.
		postMethod.addParameter("ZOHO_VIEWIDS", request.getParameter("ZOHO_VIEWIDS"));

		// Joins the repeated ZOHO_EMAILS values into one comma separated list
		String[] emailArray = request.getParameterValues("ZOHO_EMAILS");
		// Values ["a","b"] first build "a,b," and the trailing comma is then removed, giving
		// "a,b".
		StringBuilder stringBuilder = new StringBuilder();
		for(String email : emailArray){
			stringBuilder.append(email).append(",");
		}
		// The length check skips the delete when no values were given, which leaves an empty
		// string.
		if(stringBuilder.length()>0){
			stringBuilder.deleteCharAt(stringBuilder.length()-1);
		}
		postMethod.addParameter("ZOHO_EMAILS", stringBuilder.toString());

		// Every permission is a boolean flag, so each is forwarded only when the client sent
		// exactly "true"; absent flags are simply not sent.
		String[] permissionsArray = {"ZOHO_READ","ZOHO_EXPORT","ZOHO_VUD","ZOHO_ADDROW","ZOHO_UPDATEROW","ZOHO_DELETEROW","ZOHO_DELETEALLROWS"
									,"ZOHO_IMPORT_APPEND","ZOHO_IMPORT_ADDORUPDATE","ZOHO_IMPORT_DELETEALLADD","ZOHO_IMPORT_DELETEUPDATEADD","ZOHO_SHARE"};
		for(String permissionName: permissionsArray){
			addParameterToPostMethod(request,postMethod,permissionName,true);
		}
		// The criteria is text, so any non-empty value is forwarded as is.
		addParameterToPostMethod(request,postMethod,"ZOHO_CRITERIA",false);
		addParameterToPostMethod(request,postMethod,"ZOHO_INHERIT_PARENT_CRITERIA",true);
		// The CC and subject/message fields are only looked at when the invite mail flag was sent
		// as "true". Otherwise they are dropped even when present.
		boolean sendInviteMail = addParameterToPostMethod(request,postMethod,"ZOHO_INVITE_MAIL",true);
		if(sendInviteMail){
			addParameterToPostMethod(request,postMethod,"ZOHO_INVITE_MAIL_CCME",true);
			addParameterToPostMethod(request,postMethod,"ZOHO_MAIL_SUBJECT",false);
			addParameterToPostMethod(request,postMethod,"ZOHO_MAIL_MESSAGE",false);
		}

		logger.log(Level.INFO, "Reports ShareViews : POST URL = \"{0}\"", new Object[]{uri});
		int statusCode = httpClient.executeMethod(postMethod);
		response.setStatus(statusCode);
		logger.log(Level.INFO, "Response status:{0} for ShareViews request using URL:{1} for UserID:{2}", new Object[]{new Integer(statusCode), uriPath, getZUID()});
		long responseTime = System.currentTimeMillis();
		logger.log(Level.FINE, "ShareViews respose time :{0}ms\n Execution Duration :{1}", new Object[]{new Long(responseTime), new Long((responseTime - requestTime))});
			
		String responseString = postMethod.getResponseBodyAsString();
		(response.getWriter()).write(responseString);
		logger.log(Level.FINE, "Response for ShareViews request :{0}", responseString);
	}
	catch (Exception e)
    {
      logger.log(Level.SEVERE, "Error while performing ShareViews using URL:{0} from REPORTS Server for UserID:{1}\n{2}", new Object[]{uriPath, getZUID(), stackTraceAsString(e)});
      response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    }
    finally 
    {
      if (postMethod != null)
        postMethod.releaseConnection();
    }
  }

 /**
  * Fetches domain information from the domain named in whiteLabelDomain and relays the JSON reply.
  */
 private String getWLDomainInfo(String uriPath, HttpServletRequest request,HttpServletResponse response)
  {
    String whiteLabelDomain = request.getParameter("whiteLabelDomain");
  	// Without the domain there is nowhere to send the request. It returns null with no body and no
  	// status set, before any validation or logging.
  	if(whiteLabelDomain == null){
		return null;
	}

	PostMethod postMethod = null;

    try 
    {
		// The URL is built directly from the domain rather than through
		// getReportsURIStringFromRequest, so there is no fallback to the default service URL.
		String uri = "https://" + whiteLabelDomain + uriPath;
      
		postMethod = new PostMethod(uri);

		// Validation comes after the URL is built but before any other upstream parameter is
		// added, so the credential is the first parameter in the body.
		if (!validateUser(request, response, postMethod)) 
		  {
			return null;
		  }
		String ipAddress = request.getRemoteAddr();
  	  HttpClient httpClient = new HttpClient();

      logger.log(Level.INFO, "Request \"{0}\" received in mobile proxy  for UserID:{1}", new Object[]{uriPath, getZUID()});
      long requestTime = System.currentTimeMillis();
	  logger.log(Level.FINE, "GETDOMAININFO requested time: {0}ms", new Long(requestTime));
      postMethod.addRequestHeader("Content-type", "application/x-www-form-urlencoded;charset=UTF-8");
      postMethod.addRequestHeader("REMOTE_USER_IP", ipAddress);
      postMethod.addRequestHeader("Connection", "close");

      postMethod.addParameter("ZOHO_API_VERSION","1.0");
      postMethod.addParameter("ZOHO_OUTPUT_FORMAT","JSON");
      postMethod.addParameter("ZOHO_ERROR_FORMAT","JSON");
      postMethod.addParameter("ZOHO_ACTION","GETDOMAININFO");
	  postMethod.addParameter("iscsignature",SecurityUtil.sign());

	 	  int statusCode = httpClient.executeMethod(postMethod);
      response.setStatus(statusCode);
      logger.log(Level.INFO, "Response status:{0} for GETDOMAININFO request using URL:{1} for UserID:{2}", new Object[]{new Integer(statusCode), uriPath, getZUID()});
      long responseTime = System.currentTimeMillis();
      logger.log(Level.FINE, "GETDOMAININFO respose time :{0}ms\n Execution Duration :{1}", new Object[]{new Long(responseTime), new Long((responseTime - requestTime))});
      String responseString = postMethod.getResponseBodyAsString();
      (response.getWriter()).write(responseString);
      logger.log(Level.FINE, "Response for GETDOMAININFO request :{0}", responseString);
      return responseString;
    }
	catch (Exception e)
    {
      logger.log(Level.SEVERE, "Error while getting DOMAININFO using URL:{0} from REPORTS Server for UserID:{1}\n{2}", new Object[]{uriPath, getZUID(), stackTraceAsString(e)});
      response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    }

    finally 
    {
      if (postMethod != null)
        postMethod.releaseConnection();
    }
    return null;
   
  }

  private String getReportsURIStringFromRequest(HttpServletRequest request, String uriPath) 
  {
    String uri = null;
    String whiteLabelDomain = request.getParameter("whiteLabelDomain");
    if (whiteLabelDomain != null) 
    {     
      uri = "https://" + whiteLabelDomain + uriPath;
    } 
    else 
    {
      // uriPath is appended as is, so the base from URLUtil must not end with a slash or the path
      // ends up with a doubled one.
      String reportsServer = URLUtil.getDBServiceURL(request);
      uri = reportsServer + uriPath;
	  
    }

    return uri;
  }
  /**
   * Copies one request parameter onto the upstream call and reports whether it was added. Boolean
   * parameters go through only as "true"; text parameters need to be non-null and non-empty.
   */
  private boolean addParameterToPostMethod(HttpServletRequest request,PostMethod postMethod,String paramName,boolean isBooleanType){
	  String paramValue = request.getParameter(paramName);
	  // With isBooleanType, "false" and a missing value both return false and send nothing, so the
	  // upstream never sees an explicit false.
	  if(isBooleanType){
		  if("true".equals(paramValue)){
			  postMethod.addParameter(paramName,paramValue);
			  return true;
		  }
	  }else if(paramValue !=null && paramValue.length()>0){
			postMethod.addParameter(paramName,paramValue);
			return true;
	  }
	  return false;
  }
  /**
   * Returns true when the caller may proceed and, as a side effect, adds the credential to
   * postMethod under the name it came in with. On false it has already set 401.
   */
  private boolean validateUser(HttpServletRequest request, HttpServletResponse response, PostMethod postMethod) 
  {
    try 
    {
    	String ticketParamName = "authtoken";
    	String ticket = request.getParameter(ticketParamName);
    	// An authtoken is not checked here; when present it is forwarded under the name authtoken
    	// and the ticket branch is skipped.
    	if(ticket == null)
    	{
    		// Without an authtoken, fall back to a ticket that must be valid for ZohoReports
    		ticketParamName = "ticket";
    		ticket = request.getParameter(ticketParamName);
    		boolean validTicket = IAMProxy.getInstance().getAuthAPI().isValidTicket(ticket, "ZohoReports");
    		// An invalid or missing ticket stops the request with 401 and nothing is added to
    		// postMethod.
    		if(!validTicket)
    		{
    	      response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
    	      return false;
    		}
    	}
      // A null postMethod lets validation run without forwarding anything.
      if (postMethod != null)
      {
        // The parameter name follows the branch taken, so the upstream gets either authtoken or
        // ticket, never both.
        postMethod.addParameter(ticketParamName, ticket); 
      }
    }
    catch (IAMException e) 
    {
      logger.log(Level.SEVERE, "Error while validating userID:{0}\n{1}", new Object[]{getZUID(), stackTraceAsString(e)});
      response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
      return false;
    }
    return true;
  }
  
  /**
   * Deletes the caller's ticket through the IAM API. Success writes no body and sets no status,
   * and failure sets 401 after logging.
   */
  private void deleteAuthToken(String urlPath, HttpServletRequest request, HttpServletResponse response) 
  {
	try
	{
	  // getTicket prefers authtoken over ticket, so a request carrying both deletes the authtoken
	  // value.
	  IAMProxy.getInstance().getAuthAPI().deleteISCTicket(getTicket( request));
	}
	catch (Exception e)
    {
      // The error log reads the current user directly, in the same way getZUID does.
      logger.log(Level.SEVERE, "Error while logging out URL:{0} from Reports Server for UserID:{1}\n{2}", new Object[]{urlPath, IAMUtil.getCurrentUser().getZUID() , stackTraceAsString(e)});
      response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
    }
  }

  /**
   * Returns the authtoken parameter when present, otherwise the ticket parameter, which may itself
   * be null.
   */
  private String getTicket(HttpServletRequest request)
  {
    String ticket = request.getParameter("authtoken");
	
    if (ticket != null)
    {
      return ticket;
    }
    return request.getParameter("ticket");
  }

  /**
   * Looks up the current user on each call. The handlers call it several times per request only to
   * tag log lines.
   */
  private long getZUID()
  {
    return IAMUtil.getCurrentUser().getZUID();
  }

  /**
   * Renders a full stack trace for the log; a null throwable gives an empty string.
   */
  private static String stackTraceAsString(Throwable thr)
  {
    StringWriter sw = new StringWriter();
    if(thr != null)
    {
     thr.printStackTrace(new PrintWriter(sw));
    }
    return sw.toString();
  }
  
    /**
     * Uses the request's "to" value when present, otherwise the feedback.emailid application
     * property.
     */
    private static String getToAddress(HttpServletRequest request)
    {
        String toAddress = request.getParameter("to");
        if(toAddress == null)
        {
            toAddress = AppResources.getProperty("feedback.emailid");
        }
        return toAddress;
    }

   

    /**
     * Takes the first entry of a comma-separated list, so "a,b" yields "a". A string with no comma
     * comes back whole.
     */
    private static String getFromAddress(String emailidString)
    {
    	String[] emailIds = emailidString.split(",");
    	return emailIds[0];
    }
    /**
     * Picks a feedback subject. An explicit subject parameter comes first, then the feedback
     * identifier header, then a fixed text chosen by referer, and finally the default.
     */
    private static String getSubject(HttpServletRequest request)
    {
        String subject = request.getParameter("subject");
        if(null != subject)
        {
            return subject;
        }
        // The header is read before referer but checked first, so a request with both the header
        // and a referer gets the header value.
        String feedbackId = request.getHeader("ZohoNativeAppFeedbackIdentifier");
       
        String referer = request.getParameter("referer");
        if(feedbackId != null)
        {
        	return feedbackId;
        }
        // A missing referer and an unrecognised one both end with the same default subject.
        if(referer==null)
        {
            return "Zoho - Feedback";
        }
        if(referer.equals("ZohoCRM"))
        {
            return "Zoho CRM on BlackBerry - Feedback";
        }
        if(referer.equals("ZohoCRMAndroid"))
        {
            return "Zoho CRM on Android - Feedback";
        }
        if(referer.equals("ZohoProjects"))
        {
            return "Zoho Projects on iPhone - Feedback";
        }
        if(referer.equals("ZohoProjectsAndroid"))
        {
            return "Zoho Projects on Android - Feedback";
        }
        if(referer.equals("ZohoSupport"))
        {
            return "Zoho Support on iPhone/iPad - Feedback";
        }
        if(referer.equals("ZohoSupportAndroid"))
        {
            return "Zoho Support on Android - Feedback";
        }
        if(referer.equals("ZohoSync"))
        {
            return "Zoho Sync on BlackBerry - Feedback";
        }
        // The last two referer checks ignore case, while the earlier ones need an exact match, so
        // "zohocrm" falls through to the default.
        if(referer.equalsIgnoreCase("ZohoMail"))
        {
            return "Zoho Mail on iPhone/iPad - Feedback";
        }
        if(referer.equalsIgnoreCase("ZohoMailAndroid"))
        {
            return "Zoho Mail on Android - Feedback";
        }

        return "Zoho - Feedback";
    }

}
