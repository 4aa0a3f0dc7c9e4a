/*
 * Connector database info for one YouTube connection. getDBInfoQuery names the query for the base
 * class, and the user id and refresh token are read by position from the resulting
 * connDBInfoDetails row. Two overrides add YouTube-specific tables to the admin page JSON: the
 * module download list, and a one-row table with the user id.
 */
package com.zoho.reports.connector.youtube;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRYoutubeDBInfo extends ConnectorDBInfo implements ZRYoutubeConstants
{
  public ZRYoutubeDBInfo(long connectorDBInfoId, ZDBRequest req) throws Exception
  {
    super(connectorDBInfoId,req);
  }

  @Override
  public String getDBInfoQuery()
  {
    return "ZRYoutubeDBInfo";
  }
  
  public String getRefreshToken()
  {
    // The cast throws ClassCastException if the stored value is not a String; a null value is
    // returned as null.
    return (String)connDBInfoDetails[YOUTUBE_DB_REFRESHTOKEN];
  }

  public String getUserId()
  {
    return (String)connDBInfoDetails[YOUTUBE_DB_USERID];
  }

  @Override
  public JSONArray getOtherTableDetsForAdminPage() throws Exception
  {
    JSONArray array = new JSONArray();
    ArrayList<Object[]> downloadInfo = ZRYoutubeUtil.getAllDownloadinfo(connectorDBInfoId);
    // Each download row appears under the two column headers, and an empty Integer array is passed
    // for the final argument.
    JSONObject downloadData = ConnectorUtil.constructJSONForTableStruct(new Object[]{"CONNMODINFOID","Page Number"}, downloadInfo, "Module Download List (ZRYoutubeDownloadInfo)", new Integer[] {});
    array.put(downloadData);
    return array;
  }
  
  @Override
  public void addOtherConnDBConfigTbls(JSONArray array) throws Exception
  {
    // A one-row table whose only cell is the user id.
    ArrayList<Object[]> data = new ArrayList<>(1);
    data.add(new Object[] {getUserId()});
    JSONObject dbData = ConnectorUtil.constructJSONForTableStruct(new Object[]{"User ID"}, data, "User ID", new Integer[] {});
    array.put(dbData);
  }
}
