/*
 * Shared constants for the global notification feature: event names sent to web clients, numeric
 * codes for notification types and their subtypes, target-audience codes for service
 * notifications, and zero-based column positions for the rows of each notification kind.
 * ZRScheduleNotification uses several of them together. It picks the success or fail type code,
 * sends NEW_NOTIFICATION_EVENT, and writes rows in the ZRGLOBALSCHEDULENOTIFICATIONS column order.
 */
package com.zoho.reports.global_notification;

import java.util.ArrayList;
import java.util.Arrays;

public interface ZRNotificationConstants {
  /**
   * Event name that ZRScheduleNotification.push passes to ZRWMSUtil.notifyWebClients when a new
   * notification is delivered.
   */
  public static final String NEW_NOTIFICATION_EVENT = "newGlobalNotification";
  public static final String UPDATE_NOTIFICATION_PREFERENCES = "notificationPreferenceChange";
  public static final String AGENT_INSTALLED_NOTIFICATION = "agentinstallednotification";

  /**
   * Top-level type codes. Each must be distinct, and the numbers skip 11. ZRScheduleNotification
   * chooses 3 or 4 from its isSuccess flag.
   */
  public static final int NOTIFICATION_TYPE_SHARE = 1;
  public static final int NOTIFICATION_TYPE_GROUP = 2;
  public static final int NOTIFICATION_TYPE_SCHEDULE_SUCCESS = 3;
  public static final int NOTIFICATION_TYPE_SCHEDULE_FAIL = 4;
  public static final int NOTIFICATION_TYPE_DISCUSSION = 5;
  public static final int NOTIFICATION_TYPE_ALERT = 6;
  public static final int NOTIFICATION_TYPE_SERVICE = 7;
  public static final int NOTIFICATION_TYPE_INPRODUCT = 8;
  public static final int NOTIFICATION_TYPE_WSADMIN = 9;
  public static final int NOTIFICATION_TYPE_GENERIC = 10;
  public static final int NOTIFICATION_TYPE_ORGADMIN = 12;
  //....keep on adding new types... and the list is to be updated here

  public static final ArrayList ALL_NOTIFICATION_TYPES = new ArrayList<>(Arrays.asList(NOTIFICATION_TYPE_SHARE, NOTIFICATION_TYPE_GROUP, NOTIFICATION_TYPE_SCHEDULE_SUCCESS, NOTIFICATION_TYPE_SCHEDULE_FAIL, NOTIFICATION_TYPE_DISCUSSION, NOTIFICATION_TYPE_ALERT, NOTIFICATION_TYPE_SERVICE, NOTIFICATION_TYPE_INPRODUCT, NOTIFICATION_TYPE_WSADMIN, NOTIFICATION_TYPE_GENERIC));

  /**
   * Zero-based column positions, 0 to 9, for share notification rows.
   */
  public static final int ZRGLOBALSHARENOTIFICATIONS_TIME = 0;
  public static final int ZRGLOBALSHARENOTIFICATIONS_TOZUID = 1;
  public static final int ZRGLOBALSHARENOTIFICATIONS_FROMZUID = 2;
  public static final int ZRGLOBALSHARENOTIFICATIONS_VIEWID = 3;
  public static final int ZRGLOBALSHARENOTIFICATIONS_DBID = 4;
  public static final int ZRGLOBALSHARENOTIFICATIONS_GROUPID = 5;
  public static final int ZRGLOBALSHARENOTIFICATIONS_ISREAD = 6;
  public static final int ZRGLOBALSHARENOTIFICATIONS_ID = 7;
  public static final int ZRGLOBALSHARENOTIFICATIONS_TYPE = 8;
  public static final int ZRGLOBALSHARENOTIFICATIONS_ZSOID = 9;

  /**
   * Zero-based column positions, 0 to 5, for group notification rows.
   */
  public static final int ZRGLOBALGROUPNOTIFICATIONS_TIME = 0;
  public static final int ZRGLOBALGROUPNOTIFICATIONS_TOZUID = 1;
  public static final int ZRGLOBALGROUPNOTIFICATIONS_FROMZUID = 2;
  public static final int ZRGLOBALGROUPNOTIFICATIONS_GROUPID = 3;
  public static final int ZRGLOBALGROUPNOTIFICATIONS_DBID = 4;
  public static final int ZRGLOBALGROUPNOTIFICATIONS_ISREAD = 5;

  /**
   * Zero-based column positions, 0 to 4, for workspace-admin notification rows.
   */
  public static final int ZRGLOBAL_WSADMIN_NOTIFICATIONS_TIME = 0;
  public static final int ZRGLOBAL_WSADMIN_NOTIFICATIONS_TOZUID = 1;
  public static final int ZRGLOBAL_WSADMIN_NOTIFICATIONS_FROMZUID = 2;
  public static final int ZRGLOBAL_WSADMIN_NOTIFICATIONS_DBID = 3;
  public static final int ZRGLOBAL_WSADMIN_NOTIFICATIONS_ISREAD = 4;

  /**
   * Column order 0 to 6 for schedule notification rows. ZRScheduleNotification.save fills each row
   * in this order: time, recipient, dbId, subtype, isSuccess, isRead, then the metadata JSON text.
   */
  public static final int ZRGLOBALSCHEDULENOTIFICATIONS_TIME = 0;
  public static final int ZRGLOBALSCHEDULENOTIFICATIONS_TOZUID = 1;
  public static final int ZRGLOBALSCHEDULENOTIFICATIONS_DBID = 2;
  public static final int ZRGLOBALSCHEDULENOTIFICATIONS_TYPE = 3;
  public static final int ZRGLOBALSCHEDULENOTIFICATIONS_ISSUCCESS = 4;
  public static final int ZRGLOBALSCHEDULENOTIFICATIONS_ISREAD = 5;
  public static final int ZRGLOBALSCHEDULENOTIFICATIONS_METADATA = 6;

  /**
   * Zero-based column positions, 0 to 5, for generic notification rows.
   */
  public static final int ZRGLOBAL_GENERIC_NOTIFICATIONS_TIME = 0;
  public static final int ZRGLOBAL_GENERIC_NOTIFICATIONS_TOZUID = 1;
  public static final int ZRGLOBAL_GENERIC_NOTIFICATIONS_FROMZUID = 2;
  public static final int ZRGLOBAL_GENERIC_NOTIFICATIONS_TYPE = 3;
  public static final int ZRGLOBAL_GENERIC_NOTIFICATIONS_METADATA = 4;
  public static final int ZRGLOBAL_GENERIC_NOTIFICATIONS_ISREAD = 5;

  /**
   * Audience codes for service notifications; each is a repeated digit pair, so the seven values
   * never collide.
   */
  public static final int ZRSERVICENOTIFICATIONS_FOR_ALLPLAN = 1001; // for all users of given plan/s
  public static final int ZRSERVICENOTIFICATIONS_FOR_OWNEDORG = 2002; // for given organization users
  public static final int ZRSERVICENOTIFICATIONS_FOR_SELECTEDPLANS = 3003;// for users of plans whose plan_ids are given
  public static final int ZRSERVICENOTIFICATIONS_FOR_SPECIFIEDEMAILIDS = 4004;//for the hardcoded list of emailids-> from the receiver pasted emails
  public static final int ZRSERVICENOTIFICATIONS_FOR_SPECIFIEDZUIDS = 5005;//for the hardcoded list of zuids-> from the receiver pasted zuids
  public static final int ZRSERVICENOTIFICATIONS_FOR_TRAILUSERS = 6006;
  public static final int ZRSERVICENOTIFICATIONS_FOR_SELECTEDCONNECTORS = 7007; // for all users of given connector/s

  /**
   * Delimiter for lists of plan ids, emails, zuids or connectors given as one string.
   */
  public static final String ZRSERVICENOTIFICATIONS_SEPARATOR = ",";

  public static final int NON_OWNED_ORG_USER_PLANID = -10;

  /**
   * Zero-based column positions, 0 to 11, for discussion notification rows.
   */
  public static final int ZRDISCUSSIONNOTIFICATIONS_ID = 0;
  public static final int ZRDISCUSSIONNOTIFICATIONS_FROMZUID = 1;
  public static final int ZRDISCUSSIONNOTIFICATIONS_TOZUID = 2;
  public static final int ZRDISCUSSIONNOTIFICATIONS_DBID = 3;
  public static final int ZRDISCUSSIONNOTIFICATIONS_OBJID = 4;
  public static final int ZRDISCUSSIONNOTIFICATIONS_DISCUSSIONID = 5;
  public static final int ZRDISCUSSIONNOTIFICATIONS_PARENTCOMMENTID = 6;
  public static final int ZRDISCUSSIONNOTIFICATIONS_COMMENTID = 7;
  public static final int ZRDISCUSSIONNOTIFICATIONS_SUBTYPE = 8;
  public static final int ZRDISCUSSIONNOTIFICATIONS_METADATA = 9;
  public static final int ZRDISCUSSIONNOTIFICATIONS_TIME = 10;
  public static final int ZRDISCUSSIONNOTIFICATIONS_ISREAD = 11;

  /**
   * Discussion subtypes, numbered 1 to 6.
   */
  public static final int COMMENT_POSTED = 1;
  public static final int USER_MENTIONED = 2;
  public static final int LIKED_YOUR_COMMENT = 3;
  public static final int REPLY_TO_YOUR_COMMENT = 4;
  public static final int REPORT_ATTACHED = 5;
  public static final int FILE_SHARED = 6;

  /**
   * Schedule subtypes, stored as scheduleNotificationType. With WEB_IMPORT (2),
   * ZRScheduleNotification also looks up the view's display name.
   */
  public static final int ZRSCHEDULENOTIFICATION_TYPE_MSACCESSDB_IMPORT = 1;
  public static final int ZRSCHEDULENOTIFICATION_TYPE_WEB_IMPORT = 2;
  public static final int ZRSCHEDULENOTIFICATION_TYPE_CLOUD_DB_IMPORT = 3;
  public static final int ZRSCHEDULENOTIFICATION_TYPE_ODATA_IMPORT = 4;
  public static final int ZRSCHEDULENOTIFICATION_TYPE_CONNECTOR_INTEGRATIONS = 5;

  /**
   * Generic subtype; 1 is its only value so far.
   */
  public static final int ZRGENERICNOTIFICATION_TYPE_DATABRIDGEUPDATE = 1;

  /**
   * Zero-based column positions, 0 to 5, for combined notification rows that carry the type code
   * at position 4.
   */
  public static final int ZRALLNOTIFICATIONS_FROMZUID = 0;
  public static final int ZRALLNOTIFICATIONS_TOZUID = 1;
  public static final int ZRALLNOTIFICATIONS_TIME = 2;
  public static final int ZRALLNOTIFICATIONS_ISREAD = 3;
  public static final int ZRALLNOTIFICATIONS_NOTIFCATIONTYPE = 4;
  public static final int ZRALLNOTIFICATIONS_METADATA = 5;
}
