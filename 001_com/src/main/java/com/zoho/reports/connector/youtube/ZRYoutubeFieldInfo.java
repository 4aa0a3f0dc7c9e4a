/*
 * Field metadata for one YouTube column. processFieldInfo takes the display name, column type and
 * geo role from the default field definition through ZRYoutubeUtil. It sets both CSV and display
 * date formats to yyyy-MM-dd and turns time-zone conversion off.
 */
package com.zoho.reports.connector.youtube;

import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.JSONDefaultLoader;

public class ZRYoutubeFieldInfo extends ConnectorFieldInfo implements ZRYoutubeConstants
{
  public ZRYoutubeFieldInfo(JSONDefaultLoader.Field colInfo) throws Exception
  {
    super(colInfo);
  }
  
  public ZRYoutubeFieldInfo(JSONDefaultLoader.Field colInfo, String connUniqueName) throws Exception
  {
    // connUniqueName is set only after the super constructor returns, so it is not yet set while
    // that constructor runs.
    super(colInfo);
    this.connUniqueName = connUniqueName;
  }
  
  @Override
  public void processFieldInfo() throws Exception
  {
    // Each lookup casts colInfo to JSONDefaultLoader.Field, so a different type fails with
    // ClassCastException.
    isTimeZoneChange = Boolean.FALSE;
    zrDisplayName = ZRYoutubeUtil.getDefDisplayName((JSONDefaultLoader.Field) colInfo);
    zrColumnType = ZRYoutubeUtil.getDefDatatype((JSONDefaultLoader.Field) colInfo);
    csvDateFormat = YOUTUBE_DATE_FORMAT;
    displayDateFormat = YOUTUBE_DATE_FORMAT;
    zrGeoRole = ZRYoutubeUtil.getGeoRole((JSONDefaultLoader.Field) colInfo);
  }
}
