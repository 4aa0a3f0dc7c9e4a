/*
 * Holds static lookup tables for the Projects and bug tracker connectors, keyed by module names
 * such as "Tasks" or "Timesheets". Each table is built once by a private factory and exposed
 * through an unmodifiable wrapper. The tables refer to each other by name. The deleted-id maps
 * give, per module, a query name that is a key of ZP_SYNC_QUERY_DETAILS, and the dependent-table
 * maps list table names as they appear among the values of ZPMODULES_AND_ZRTABLES_MAP.
 * getDependentTablesToCopy is the only method here that selects between the two service variants.
 */
package com.zoho.reports.connector.zprojects;

import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.zoho.reports.connector.ConnectorService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class ZRZPUtil implements ZRZProjectsConstants, ZDBMetaDataConstants {

    private static final Logger LOGGER = Logger.getLogger(ZRZPUtil.class.getName());
    /**
     * Static initializers run in textual order. No factory reads another table, so the order of
     * these fields does not matter. The wrappers reject put and add, but the arrays they hold can
     * still be written into, so readers must treat those arrays as read-only.
     */
    public static final Map<String, String> ZPMODULES_AND_ZRTABLES_MAP = Collections.unmodifiableMap(getModulesZPZRNameMap());
    public static final List<String> ZP_DFS_MODE_MODULES = Collections.unmodifiableList(getDFSModeModules());
    public static final Map<String, String[]> MATCHINGCOLS = Collections.unmodifiableMap(getMatchingCols());
    public static final Map<String, Object[][]> ZP_SYNC_QUERY_DETAILS = Collections.unmodifiableMap(getZPSyncQueryDetails());
    public static final Map<String, Object[][]> ZP_ENTITY_NAME_CHANGES = Collections.unmodifiableMap(getEntityNameUpdateDets());
    public static final Map<String, String> DELETED_IDS_QUERIES_FOR_PROJECTS = Collections.unmodifiableMap(getDeletedIdsQueriesForZohoProjects());
    public static final Map<String, String> DELETED_IDS_QUERIES_FOR_BUGTRACKER = Collections.unmodifiableMap(getDeletedIdsQueriesForBugTracker());
    public static final Map<String, String[]> PROJECTS_DEPENDENT_TBLS_TOCOPY = Collections.unmodifiableMap(getDependentTblsToCopy());
    public static final Map<String, String[]> BUGTRACKER_DEPENDENT_TBLS_TOCOPY = Collections.unmodifiableMap(getDependentTblsToCopyForBugTracker());
    public static final List<String> ZP_NON_DFS_MODE_MODULES = Collections.unmodifiableList(getNonDFSModeModules());

    /**
     * Maps a query name to rows. Each row has a module name, a table key and pairs of {key, column
     * name}. For example, "ZDBDelOwnersTabByProjIds" has a TaskOwnerMap row with one pair keyed by
     * OWNERTABTASKIDCOLNAME and a Tasks row with two pairs for "Task ID" and "Project ID". The key
     * strings differ between entries, such as TASKTABTASKIDCOL versus TASKIDCOL, so a change must
     * match whatever code reads that specific query.
     */
    private static Map<String, Object[][]> getZPSyncQueryDetails() {
        Map<String, Object[][]> zpSyncQueryDetails = new HashMap<>();
        zpSyncQueryDetails.put("ZDBDelOwnersTabByProjIds", new Object[][]{{"TaskOwnerMap", "OWNERTABLENAME", new String[][]{{"OWNERTABTASKIDCOLNAME", "Task ID"}}},{"Tasks", "TASKTABLENAME", new String[][]{{"TASKTABTASKIDCOLNAME", "Task ID"},{"PROJIDCOL", "Project ID"}}}});
        zpSyncQueryDetails.put("ZDBDelTimesheetTabByMsTlTaskBugIDs", new Object[][]{{"Timesheets", "TIMESHEETTABLENAME", new String[][]{{"TIMESHEETTABTASKIDCOL", "Task ID"},{"TIMESHEETLOGIDCOL", "Log ID"},{"TIMESHEETBUGIDCOL", "Bug ID"}}}, {"Tasks", "TASKTABLENAME", new String[][]{{"TASKTABTASKIDCOL", "Task ID"},{"MILESTONEIDCOL", "Milestone ID"},{"TASKLISTIDCOL", "Task List ID"},{"ROOTTASKIDCOL", "Root Task ID"},{"PARENTTASKIDCOL", "Parent Task ID"}}}});
        zpSyncQueryDetails.put("ZDBDelTimesheetTabByBugLogIDs", new Object[][]{{"Timesheets", "TIMESHEETTABLENAME", new String[][]{{"TIMESHEETLOGIDCOL", "Log ID"},{"TIMESHEETBUGIDCOL", "Bug ID"}}}});
        zpSyncQueryDetails.put("ZDBDelBugTabByMsAndBugIDs", new Object[][]{{"Bugs", "BUGTABLENAME", new String[][]{{"BUGTABLEBUGIDCOL", "Bug ID"},{"BUGTABLEMSIDCOL", "Milestone ID"}}}});
        zpSyncQueryDetails.put("ZDBDelOwnersTabByMsTlTIDs", new Object[][]{{"TaskOwnerMap", "OWNERTABLENAME", new String[][]{{"OWNERTABTASKIDCOL", "Task ID"}}},{"Tasks", "TASKTABLENAME", new String[][]{{"TASKTABTASKIDCOL", "Task ID"},{"MILESTONEIDCOL", "Milestone ID"},{"TASKLISTIDCOL", "Task List ID"},{"ROOTTASKIDCOL", "Root Task ID"},{"PARENTTASKIDCOL", "Parent Task ID"}}}});
        zpSyncQueryDetails.put("ZDBDelTaskTabByMsTlTIDs", new Object[][]{{"Tasks", "TASKTABLENAME", new String[][]{{"MILESTONEIDCOL", "Milestone ID"},{"TASKLISTIDCOL", "Task List ID"},{"ROOTTASKIDCOL", "Root Task ID"},{"PARENTTASKIDCOL", "Parent Task ID"},{"TASKIDCOL", "Task ID"}}}});
        zpSyncQueryDetails.put("ZDBDelMsTabByMSIDs", new Object[][]{{"Milestones", "MSTABLENAME", new String[][]{{"MILESTONEIDCOL", "Milestone ID"}}}});
        return zpSyncQueryDetails;
    }

    /**
     * Gives the columns that identify a row of each module. Three modules use two columns:
     * TaskOwnerMap (task and owner), ProjectClientMapping (client and project) and UserRates (user
     * and project).
     */
    private static Map<String, String[]> getMatchingCols() {
        Map<String, String[]> matchingCols = new HashMap<>();
        matchingCols.put("Users", new String[]{"User ID"});
        matchingCols.put("Milestones", new String[]{"Milestone ID"});
        matchingCols.put("Tasks", new String[]{"Task ID"});
        matchingCols.put("TaskOwnerMap", new String[]{"Task ID","Owner ID"});
        matchingCols.put("Timesheets", new String[]{"Log ID"});
        matchingCols.put("Bugs", new String[]{"Bug ID"});
        matchingCols.put("Projects", new String[]{"Project ID"});
        matchingCols.put("Clients", new String[]{"Client ID"});
        matchingCols.put("Groups", new String[]{"Group ID"});
        matchingCols.put("ProjectClientMapping", new String[]{"Client ID","Project ID"});
        matchingCols.put("UserRates", new String[]{"User ID","Project ID"});
        return matchingCols;
    }

    /**
     * Both arrays are walked in index order, so reordering changes which module is handled first.
     * Projects is the last entry of the first array, and Timesheets is the first entry of the
     * second.
     */
    public static final String[] ZP_PROJID_DELETION_ORDER = new String[]{"Milestones", "TaskOwnerMap", "Tasks", "Timesheets", "Bugs", "Projects"};
    /**
     * Holds the same five modules as the keys of the Projects deleted-id query map. The bug
     * tracker map has no TaskOwnerMap or Tasks entry.
     */
    public static final String[] ZP_IDS_DELETION_ORDER = new String[]{"Timesheets", "Bugs", "TaskOwnerMap", "Tasks", "Milestones" };

    /**
     * Maps each module key to its table name. Only three differ from their key: TaskOwnerMap
     * becomes "Tasks Owner", UserRates becomes "User Rates" and ProjectClientMapping becomes
     * "Project Client Mapping". These 11 keys are split with no overlap between the two mode lists
     * below: 4 in the DFS list and 7 in the non-DFS list.
     */
    private static Map<String, String> getModulesZPZRNameMap() {
        Map<String, String> projects_mod_names_map = new HashMap<>();
        projects_mod_names_map.put("Users", "Users");
        projects_mod_names_map.put("Milestones", "Milestones");
        projects_mod_names_map.put("Tasks", "Tasks");
        projects_mod_names_map.put("TaskOwnerMap", "Tasks Owner");
        projects_mod_names_map.put("Timesheets", "Timesheets");
        projects_mod_names_map.put("UserRates", "User Rates");
        projects_mod_names_map.put("Bugs", "Bugs");
        projects_mod_names_map.put("Projects", "Projects");
        projects_mod_names_map.put("Clients", "Clients");
        projects_mod_names_map.put("Groups", "Groups");
        projects_mod_names_map.put("ProjectClientMapping", "Project Client Mapping");
        return projects_mod_names_map;
    }

    /**
     * Any module added to the name map should go into exactly one of this list or the non-DFS
     * list, to keep the 4/7 split complete.
     */
    private static List<String> getDFSModeModules() {
        List<String> zp_dfs_mode_mods = new ArrayList<>();
        zp_dfs_mode_mods.add("Timesheets");
        zp_dfs_mode_mods.add("Tasks");
        zp_dfs_mode_mods.add("Bugs");
        zp_dfs_mode_mods.add("UserRates");
        return zp_dfs_mode_mods;
    }

    private static List<String> getNonDFSModeModules() {
        List<String> zp_non_dfs_mods = new ArrayList<>();
        zp_non_dfs_mods.add("Milestones");
        zp_non_dfs_mods.add("TaskOwnerMap");
        zp_non_dfs_mods.add("Users");
        zp_non_dfs_mods.add("Projects");
        zp_non_dfs_mods.add("Clients");
        zp_non_dfs_mods.add("Groups");
        zp_non_dfs_mods.add("ProjectClientMapping");
        return zp_non_dfs_mods;
    }

    /**
     * Each row is {entity, id column, name column} for a referenced entity whose name is also
     * stored in the module's table. Tasks has three rows, covering the task list, milestone and
     * project. Milestones and Timesheets have only the project row, and Bugs has the project and
     * milestone rows.
     */
    private static Map<String, Object[][]> getEntityNameUpdateDets() {
        Map<String, Object[][]> map = new HashMap<>();
        map.put("Tasks", new Object[][]{{"TodoList", "Task List ID", "Task List Name"}, {"Milestone", "Milestone ID", "Milestone Name"},{"project","Project ID", "Project Name"}});
        map.put("Milestones", new Object[][]{{"project","Project ID", "Project Name"}});
        map.put("Timesheets", new Object[][]{{"project","Project ID", "Project Name"}});
        map.put("Bugs", new Object[][]{{"project","Project ID", "Project Name"}, {"Milestone", "Milestone ID", "Milestone Name"}});
        return map;
    }

    /**
     * Keys are module keys, but values are table names. This is why the Tasks entry holds "Tasks
     * Owner" rather than "TaskOwnerMap", along with tables outside the module map such as
     * "TimeKey" and the two burn-down templates.
     */
    private static Map<String, String[]> getDependentTblsToCopy() {
        Map<String, String[]> map = new HashMap<>();
        map.put("Tasks", new String[]{"Users", "Tasks", "Tasks Owner", "Projects", "TimeKey", "Burn Down Projects Entry Table - Template", "Burn Down Milestone Entry Table - Template"});
        map.put("Milestones", new String[]{ "Milestones"});
        map.put("Clients", new String[]{ "Clients", "Project Client Mapping"});
        map.put("Groups", new String[]{ "Groups"});
        map.put("Bugs", new String[]{"Bugs"});
        map.put("Timesheets", new String[]{"Timesheets"});
        map.put("UserRates", new String[]{"User Rates"});
        return map;
    }

    /**
     * Differs from the Projects variant in two ways: there is no Tasks entry, and the wider set of
     * shared tables (Users, Projects, TimeKey, templates) is attached to Bugs.
     */
    private static Map<String, String[]> getDependentTblsToCopyForBugTracker() {
        Map<String, String[]> map = new HashMap<>();
        map.put("Bugs", new String[]{"Users", "Bugs", "Projects", "TimeKey", "Burn Down Projects Entry Table - Template", "Burn Down Milestone Entry Table - Template"});
        map.put("Milestones", new String[]{ "Milestones"});
        map.put("Clients", new String[]{ "Clients", "Project Client Mapping"});
        map.put("Groups", new String[]{ "Groups"});
        map.put("Timesheets", new String[]{"Timesheets"});
        map.put("UserRates", new String[]{"User Rates"});
        return map;
    }

    /**
     * Only an exact match with the ZP service gets the Projects map. Every other service string,
     * including BT, gets the bug tracker map. A null connService throws NullPointerException.
     */
    public static Map<String,String[]> getDependentTablesToCopy(String connService){
        return connService.equals(ConnectorService.ZP.getService()) ? PROJECTS_DEPENDENT_TBLS_TOCOPY : BUGTRACKER_DEPENDENT_TBLS_TOCOPY;
    }

    /**
     * Every value is a key of ZP_SYNC_QUERY_DETAILS. "ZDBDelOwnersTabByProjIds" is the one key
     * there that neither deleted-id map points to.
     */
    private static Map<String, String> getDeletedIdsQueriesForZohoProjects() {
        Map<String, String> deletedProjIdsQueryDets = new HashMap <>();
        deletedProjIdsQueryDets.put("Timesheets", "ZDBDelTimesheetTabByMsTlTaskBugIDs");
        deletedProjIdsQueryDets.put("Bugs", "ZDBDelBugTabByMsAndBugIDs");
        deletedProjIdsQueryDets.put("TaskOwnerMap", "ZDBDelOwnersTabByMsTlTIDs");
        deletedProjIdsQueryDets.put("Tasks", "ZDBDelTaskTabByMsTlTIDs");
        deletedProjIdsQueryDets.put("Milestones", "ZDBDelMsTabByMSIDs");
        return deletedProjIdsQueryDets;
    }

    /**
     * The timesheet query here matches only on log and bug ids, while the Projects variant also
     * matches milestone, task list and task ids.
     */
    private static Map<String, String> getDeletedIdsQueriesForBugTracker() {
        Map<String, String> deletedProjIdsQueryDets = new HashMap<>();
        deletedProjIdsQueryDets.put("Timesheets", "ZDBDelTimesheetTabByBugLogIDs");
        deletedProjIdsQueryDets.put("Bugs", "ZDBDelBugTabByMsAndBugIDs");
        deletedProjIdsQueryDets.put("Milestones", "ZDBDelMsTabByMSIDs");
        return deletedProjIdsQueryDets;
    }
}
