// Stand-in for the solutions platform's plug-in library (not served by any registry; the platform host is not part of this server): what a service implements for the platform to call.
package com.zoho.zplatform;

import org.json.JSONObject;

public abstract class PlatformHandler
{
	public abstract String createAccount(JSONObject params) throws SolutionException;

	public abstract String manageUser(JSONObject params) throws SolutionException;

	public abstract String publish(JSONObject params) throws SolutionException;

	public abstract String copyFromPartnerToSolution(JSONObject params) throws SolutionException;

	public abstract String getInfoFromPlatformForSolution(JSONObject params) throws SolutionException;
}
