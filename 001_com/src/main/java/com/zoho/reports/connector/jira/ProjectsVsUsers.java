/*
 * Builds project-to-user rows by calling the REST API rather than reading them from the data
 * factory. For each project in the factory's PROJECTS array it fetches the Administrators and
 * Developers role URLs and expands each role's actors into users. It then writes the collected
 * rows through the base CSV writer, expanding each group actor to one row per member.
 */
package com.zoho.reports.connector.jira;

import com.adventnet.zoho.db.common.ZDBRequest;

import java.net.URLEncoder;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

class ProjectsVsUsers extends JiraModule {

	public ProjectsVsUsers(JIRAConnector conn, Object[] connModInfoDet, ZDBRequest req) throws Exception {
		super(conn, connModInfoDet, req);
	}

	JSONObject getDetails(ZDBRequest req, String url, String accessToken) throws Exception {
		// Sends a GET with the connection's id and parses the body as one JSON object.
		return (JSONObject) new JSONParser().parse(JIRAConnUtil.doApiCall(req, conn.getDBInfo().connectorDBInfoId, url, "GET", accessToken, null, null));
	}

	JSONArray parseActors(JSONArray actors, String role, String projId, String projName, String accessToken) throws Exception {

		JSONArray result = new JSONArray();

		for (Object actor : actors)
		{
			// The type test uses contains, so a type holding "user" is taken as a user even if it
			// also holds "group"; actors matching neither are skipped.
			if (((String) ((JSONObject) actor).get("type")).contains("user"))
			{
				JSONObject temp = (JSONObject) getDetails(req, this.conn.getDBInfo().getBaseURL() + "/rest/api/2/user?username=" + URLEncoder.encode((String) ((JSONObject) actor).get("name"), "UTF-8"), accessToken);
				result.add(parseUsers(temp, role, projId, projName));
			}
			else if (((String) ((JSONObject) actor).get("type")).contains("group"))
			{
				JSONObject temp = (JSONObject) getDetails(req, this.conn.getDBInfo().getBaseURL() + "/rest/api/2/group?expand=users&groupname=" + URLEncoder.encode((String) ((JSONObject) actor).get("name"), "UTF-8"), accessToken);
				// The group is fetched with users expanded, and its members are read from the
				// users,items path.
				for (Object usr : (JSONArray) getObjFromPath(temp, "users,items"))
				{
					result.add(parseUsers((JSONObject) usr, role, projId, projName));
				}
			}
		}
		return result;
	}

	JSONObject parseUsers(JSONObject data, String role, String projId, String projName) {

		JSONObject user = new JSONObject();

		user.put("projId", projId);
		user.put("projName", projName);
		user.put("name", data.get("displayName"));
		user.put("email", data.get("emailAddress"));
		user.put("role", role);
		return user;

	}

	@Override
	public int writeDataToCSV(String modDir, JIRADataFactory dataFactory, String accessToken, String service) throws Exception {

		JSONArray projVsUsers = new JSONArray();

		// Example: a project with two user Administrators and a Developers group of three members
		// yields five rows from five GET calls: two role lookups, two user lookups and one group
		// lookup.
		for (Object proj : (JSONArray) dataFactory.getObjFromFactory("PROJECTS"))
		{
			String projId = (String) ((JSONObject) proj).get("id");
			String projName = (String) ((JSONObject) proj).get("name");
			String url = (String) ((JSONObject) ((JSONObject) proj).get("roles")).get("Administrators");
			projVsUsers.addAll(parseActors((JSONArray) ((JSONObject) getDetails(req, url, accessToken)).get("actors"), "Administrator", projId, projName, accessToken));
			url = (String) ((JSONObject) ((JSONObject) proj).get("roles")).get("Developers");
			projVsUsers.addAll(parseActors((JSONArray) ((JSONObject) getDetails(req, url, accessToken)).get("actors"), "Developer", projId, projName, accessToken));
		}

		// The base writer then formats these rows through the module's field paths.
		setModuleData(projVsUsers);

		return super.writeDataToCSV(modDir, dataFactory, accessToken, service);
	}

}
