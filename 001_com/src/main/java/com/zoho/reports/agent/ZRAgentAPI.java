/*
 * Stores and manages remote agent records: adding, sharing with other users, enabling, disabling,
 * suspending, deleting, renaming, version checks, auth-key checks and ownership checks. Every
 * database step builds a named SQL template through SQLQueryAPI.getSQLString and runs it on an
 * RptSQLAdapter keyed by a data space: the owner's lookup space, the agent id, or the fixed
 * share-info namespace. Action valves from ZRAgentContext can veto adding or enabling an agent,
 * and event listeners are told after additions and status changes. Class loading builds two fixed
 * agent objects (ids 1 and 2) and then subscribes a scheduler listener. getAgentObj returns those
 * two objects without touching the database.
 */
package com.zoho.reports.agent;

import com.adventnet.iam.IAMUtil;
import com.adventnet.iam.User;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.database.LocalDatabaseErrorCodes;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.redis.RedisConstants;
import com.adventnet.zoho.db.sas.ZDBSecurityProvider;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.payments.ZDBPaymentCache;
import com.manageengine.eum.agent.util.ZReportsAgentCommunicationUtil;
import com.zoho.agent.system.task.AgentSystemTask;
import com.zoho.agent.task.intrface.AgentTaskResponse;
import com.zoho.bi.serverframework.redis.command.RedisAPI;
import com.zoho.reports.agent.listener.ZRAgentEventListener;
import com.zoho.reports.agent.listener.ZRAgentSchedulerListener;
import com.zoho.reports.agent.response.handler.UserAgentTaskResponseHandler;
import com.zoho.reports.agent.util.ZRAgentUtil;
import com.zoho.reports.agent.valve.ZRAgentActionValve;
import com.zoho.reports.framework.query.NewTxnAndSqlLogBinDets;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.reports.wms.ZRWMSUtil;

import java.math.BigInteger;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.OperationNotSupportedException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * This is an entry point for agent operations.
 *
 *
 */
public class ZRAgentAPI {

    /**
     * Declared first because static initializers run in textual order, and the two builder methods
     * that fill the constants below log through this logger when they fail.
     */
    private static final Logger LOGGER = Logger.getLogger(ZRAgentAPI.class.getName());
    /**
     * Built once at class load from whichever user IAMUtil reports as current at that moment, so
     * its owner and time zone are fixed from then on. If any step throws, the error is logged and
     * the fields set before it stay as they are.
     */
    public static final ZRAgent LOCAL_AGENT_OBJ = getLocalAgentObj();
    /**
     * Built the same way as the local agent, but with id 2 and its own display name. getAgentObj
     * returns this instance for id 2.
     */
    public static final ZRAgent DISABLED_AGENT_OBJ = getDisabledAgentObj();

    static {
        // Runs after both constants exist. It registers a scheduler listener in ZRAgentContext,
        // which then receives the add, enable, disable, suspend and delete events that this class
        // fires.
        initializeListeners();
    }


    /**
     * API to add multiple agent details
     *
     * @param agents -- Agent details.
     *
     * @return List of agent id's
     */
    public static List<Long> addAgents(ZRAgent... agents) throws ZRAgentAPIException {
        // Ids come back in argument order. An exception from any agent ends the loop and
        // propagates, so the caller gets no list for that call.
        List<Long> agentID = new ArrayList<Long>();
        for (ZRAgent agent : agents) {
            agentID.add(addAgent(agent));
        }
        return agentID;
    }

    /**
     * API to add agent details
     *
     * @param agent - Agent details.
     *
     * @return agent Unique id
     *
     */
    public static long addAgent(final ZRAgent agent) throws ZRAgentAPIException {
        // Every registered valve must approve. The first refusal throws before the duplicate-name
        // check and before a sequence id is taken.
        for (ZRAgentActionValve agentActionValve : ZRAgentContext.getAgentActionValves()) {
            if (!agentActionValve.isAgentAdditionAllowed(agent)) {
                throw new ZRAgentAPIException("Agent addition blocked due to " + agentActionValve, new OperationNotSupportedException());
            }
        }
        // The duplicate check is scoped to the owner, so two users may each have an agent with the
        // same display name.
        if (!isAgentExistWithSameDisplayName(agent.getDisplayName(), agent.getOwnerZUID())) {
            Long agentID;
            try {
                // Assigned once outside the callback, so it stays effectively final for the
                // anonymous class to capture and can still be returned after the transaction.
                agentID = ZDBMetaDataUtil.getNextSeqGenValue("ZDBAgent.ID");

                ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                    @Override
                    public boolean executeCode(Object callBackData) throws Exception {
                        // Sets the id on the caller's object, so the passed agent carries its new
                        // id once this returns.
                        agent.setId(agentID);
                        // Key, host name, display name and description are stored through
                        // EARUtil.encrypt. constructAgentObj decrypts exactly these four columns
                        // when reading rows back.
                        String addAgentQry = SQLQueryAPI.getSQLString(
                                "AddAgent",
                                new Object[][]{
                                    {"ID", agentID},
                                    {"AGENT_KEY", EARUtil.encrypt(agent.getKey())},
                                    {"HOST_NAME", EARUtil.encrypt(agent.getHostName())},
                                    {"DISPLAY_NAME", EARUtil.encrypt(agent.getDisplayName())},
                                    {"AGENT_STATUS", agent.getStatus()},
                                    {"OWNER_ZUID", agent.getOwnerZUID()},
                                    {"CREATED_TIME", agent.getCreatedTime()},
                                    {"CATEGORY", agent.getOs().getOS()},
                                    {"VERSION", agent.getVersion()},
                                    {"DESCRIPTION", EARUtil.encrypt(agent.getDescription())},
                                    {"IS_PUBLIC", agent.isPublicAgent()},
                                    {"UPDATED_TIME", agent.getUpdatedTime()},
                                    {"TIMEZONE", agent.getTimeZone()},
                                    {"AUTOUPGRADE", agent.isAutoUpgrade()}
                                }
                        );
                        // The row is written to the owner's lookup space, the same space that
                        // getInstalledAgent and the duplicate-name check read from.
                        SQLQueryAPI.executeUpdate(addAgentQry, getRptSQLAdapter(getUserSpecificLookUpSpace(agent.getOwnerZUID())));
                        // Each listener runs inside the transaction. A listener's exception is
                        // logged and swallowed, so it neither stops the other listeners nor aborts
                        // the insert.
                        for (ZRAgentEventListener agentEventListener : ZRAgentContext.getAgentEventListeners()) {
                            try {
                                agentEventListener.agentAdded(agentID);
                            } catch (Exception e) {
                                LOGGER.log(Level.INFO, "AgentEventListener failed for add :" + agentEventListener);
                                LOGGER.log(Level.INFO, e.getMessage());
                            }
                        }
                        // The web notification is sent from inside the callback, so it goes out
                        // before invokeInTransaction returns.
                        JSONObject Agentdetails = new JSONObject();
                        Agentdetails.put("AgentName", agent.getDisplayName());
                        ZRWMSUtil.notifyWebClients(agent.getOwnerZUID() + "", "agentinstallednotification", Agentdetails);
                        return true;
                    }

                }, null);
            } catch (Exception e) {
                // Any failure in the callback, including the notification, becomes
                // AGENT_ADDITION_FAILED with the display name as the message argument.
                // agent.getId() already shows the new id if setId ran before the failure.
                LOGGER.log(Level.WARNING, "Cannot add agent :" + agent.getId());
                throw new ZDBException(ZRAgentAPIErrorCodes.AGENT_ADDITION_FAILED, new Object[]{agent.getDisplayName()}, e);
            }
            return agentID;
        } else {
            // The duplicate-name path takes no sequence id and writes nothing.
            LOGGER.log(Level.WARNING, "Display name already exists :" + agent.getDisplayName());
            throw new ZDBException(ZRAgentAPIErrorCodes.AGENT_ADDITION_FAILED_DUPLICATE_NAME, new Object[]{agent.getDisplayName()}, null);
        }
    }

    /**
     * Method to check any of the installed agent's display name exists same as
     * given name
     *
     * @param String Display Name
     * @param long: User Id
     *
     * @return boolean- True/False
     */
    public static boolean isAgentExistWithSameDisplayName(String displayName, long owner_zuid) {
        //checking the display name is already used by any of the agent of this user
        String displayNamesQry = null;
        // Any non-empty value returned for this owner and name counts as taken. A null or empty
        // result means the name is free.
        boolean nameAlreadyUsed = false;
        try {
            displayNamesQry = SQLQueryAPI.getSQLString(
                    "DisplayNameAlreadyExists", new Object[][]{
                        {"OWNER_ZUID", owner_zuid},
                        {"DISPLAY_NAME", displayName}
                    });
            String nameInDB = (String) SQLQueryAPI.getFirstValue(displayNamesQry, getRptSQLAdapter(getUserSpecificLookUpSpace(owner_zuid)));
            if (nameInDB != null && !nameInDB.isEmpty()) {
                nameAlreadyUsed = true;
            }
            return nameAlreadyUsed;

        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Exception while checking any agent with the same name :" + displayName);
            // The error is thrown rather than returning false, so a failed lookup aborts addAgent
            // instead of letting a possible duplicate through.
            throw new ZDBException(ZRAgentAPIErrorCodes.AGENT_DISPLAY_NAME_CHECK_FAILURE, new Object[]{displayName}, e);
        }
    }

    /**
     * All sharing tables live in this one fixed namespace, whichever user owns the agent.
     */
    private static String getAgentShareInfoSpaceZSOID() {
        return ZDBSecurityConstants.SHAREINFONAMESPACEZSOID;
    }

    /**
     * Creates a new adapter on each call. Callers pass a lookup-space string, an agent id, or the
     * share-info namespace as the key.
     */
    public static RptSQLAdapter getRptSQLAdapter(Object dataSpaceKey) {
        return new RptSQLAdapter(dataSpaceKey);
    }

    /**
     * Method to share the agent to the corresponding user
     *
     * @param Long: Agent Id
     * @param long: User Id
     *
     * @return boolean- True/False
     */
    public static boolean shareAgent(Long agentID, long zuid) {
        boolean toReturn = false;
        try {
            String sharingUsersQry = SQLQueryAPI.getSQLString("AgentSharedUsers", new Object[][]{{"AGENT_ID", agentID}});
            // Reads column 1 of the share rows for this agent, which is the list of users it is
            // already shared with.
            List<Long> zuIds = SQLQueryAPI.getAsList(sharingUsersQry, 1, getRptSQLAdapter(getAgentShareInfoSpaceZSOID()));
            boolean alreadyShared = false;
            for (Long zuId : zuIds) {
                // Comparing the Long element with the primitive long unboxes it, so values are
                // compared, not references.
                if (zuId == zuid) {
                    alreadyShared = true;
                    break;
                }
            }
            // An agent already shared to this user returns false without any write.
            if (!alreadyShared) {
                //  checking the agent exists for the owner
                ZRAgent agent = getAgentObj(agentID); //getting agent object...
                // getAgentObj gives null when the lookup fails or no row exists, so an unknown
                // agent also ends with false.
                if (agent != null) {
                    // The shared-agent row is written only on the first share of an agent. Later
                    // shares to other users add only a share-info row.
                    if (!isAgentAlreadyShared(agentID)) {
                        //checking whether this agent is already shared
                        String addSharedAgentQry = SQLQueryAPI.getSQLString(
                                "AddSharedAgent",
                                new Object[][]{
                                    {"AGENT_ID", agentID},
                                    {"AGENT_DISPLAY_NAME", agent.getDisplayName()},
                                    {"OWNER_ZUID", agent.getOwnerZUID()},
                                    {"IS_PUBLIC", agent.isPublicAgent()},
                                    {"AGENT_STATUS", Boolean.TRUE}
                                }
                        );
                        SQLQueryAPI.executeUpdate(addSharedAgentQry, getRptSQLAdapter(getAgentShareInfoSpaceZSOID()));
                    }
                    //adding to the agent sharing info..
                    String addAgentShareInfoQry = SQLQueryAPI.getSQLString("AddAgentShareInfo",
                            new Object[][]{
                                {"AGENT_ID", agentID},
                                {"SHARED_TO_ZUID", zuid},
                                {"OWNER_ZUID", agent.getOwnerZUID()},
                                {"ID", ZDBMetaDataUtil.getNextSeqGenValue("ZDBAgentShareInfo.ID")},
                                {"AGENT_STATUS", Boolean.TRUE}
                            });

                    SQLQueryAPI.executeUpdate(addAgentShareInfoQry, getRptSQLAdapter(getAgentShareInfoSpaceZSOID()));
                    toReturn = true;
                }
            }

        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Cannot share agent :" + agentID + " to the user " + zuid);
            // The cause is not attached here; only the log line records which agent and user
            // failed.
            throw new ZDBException(ZRAgentAPIErrorCodes.AGENT_SHARING_FAILURE);
        }
        return toReturn;

    }

    /**
     * Method to remove the shared agent from the corresponding user
     *
     * @param long: Agent Id
     * @param long: User Id
     *
     * @return boolean- True/False
     */
    public static boolean removeAgentSharingforUser(long agentID, long ZUID) {
        boolean toReturn = false;
        try {
            String removeAgentSharingForAUserQry = SQLQueryAPI.getSQLString(
                    "RemoveAgentShareInfo", new Object[][]{
                        {"AGENT_ID", agentID},
                        {"SHARED_TO_ZUID", ZUID}
                    });
            // Deletes only the share row for this agent and user pair. The agent-level
            // shared-agent row stays, and true is returned even when no row matched.
            SQLQueryAPI.executeUpdate(removeAgentSharingForAUserQry, getRptSQLAdapter(getAgentShareInfoSpaceZSOID()));
            toReturn = true;
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Cannot remove sharing agent :" + agentID + " for the user :" + ZUID);
            throw new ZDBException(ZRAgentAPIErrorCodes.AGENT_SHARING_REMOVE_SINGLEUSER);
        }
        return toReturn;

    }

    /**
     * Method to enable/disable an agent by Agent Id, Action Type
     *
     * @param long: Agent Id
     * @param long: Action Type
     *
     * @return boolean- True/False
     */
    private static boolean manageAgent(final long agentID, final long status) throws Exception {
        // status is the numeric value of an AgentStatus. The agent table is the only one of the
        // three tables in agentAction that stores the full status rather than a boolean.
        final String disableAgentQry = SQLQueryAPI.getSQLString(
                "EnableDisableAgent", new Object[][]{
                    {"AGENT_STATUS", status},
                    {"ID", agentID}
                });

        try {
            ZDBPackageAccessUtil.InvokeInsideTransaction iit = new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                @Override
                public boolean executeCode(Object callBackData) throws Exception {
                    SQLQueryAPI.executeUpdate(disableAgentQry, getRptSQLAdapter(agentID));
                    return true;
                }

            };
            // Runs in its own invokeInNewTransaction call, separate from the database-agent and
            // sharing updates that agentAction issues after it.
            ZDBPackageAccessUtil.invokeInNewTransaction(iit, null);
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Cannot enable/disable agent :" + agentID);
            throw new ZDBException(ZRAgentAPIErrorCodes.AGENT_MANAGE_FAILED);
        }
        return true;
    }

    /**
     * Method to enable/disable the shared agent of a user
     *
     * @param long: Agent Id
     * @param long: User Id
     * @param boolean: Enabled
     *
     * @return boolean- True/False
     */
    private static boolean manageAgentSharingForUser(long agentID, long shardTo, boolean enabled) {
        try {
            // Sets the enabled flag on a single share row, keyed by both agent id and target user.
            String disableAgentSharingQry = SQLQueryAPI.getSQLString(
                    "ManageAgentSharingForUser", new Object[][]{
                        {"AGENT_STATUS", enabled},
                        {"AGENT_ID", agentID},
                        {"SHARED_TO_ZUID", shardTo}
                    });
            SQLQueryAPI.executeUpdate(disableAgentSharingQry, getRptSQLAdapter(getAgentShareInfoSpaceZSOID()));
            return true;

        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Cannot enable/disable agent sharing for the agent:" + agentID + " to the user :" + shardTo);
            throw new ZDBException(ZRAgentAPIErrorCodes.AGENT_SHARING_MANAGE_SINGLEUSER);
        }
    }

    /**
     * Method to enable/disable the shared agent
     *
     * @param long: Agent Id
     * @param boolean: Enabled
     *
     * @return boolean- True/False
     */
    private static boolean manageAgentSharingForAllUsers(long agentID, final boolean enabled) throws Exception {
        try {
            // Updates the enabled flag on every share row for the agent at once, within its own
            // new transaction.
            final String disableSharedAgentQry = SQLQueryAPI.getSQLString("EnableDisableSharedAgent",
                    new Object[][]{
                        {"AGENT_STATUS", enabled},
                        {"AGENT_ID", agentID}
                    });
            ZDBPackageAccessUtil.InvokeInsideTransaction iit = new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                @Override
                public boolean executeCode(Object callBackData) throws Exception {
                    SQLQueryAPI.executeUpdate(disableSharedAgentQry, getRptSQLAdapter(getAgentShareInfoSpaceZSOID()));
                    return true;
                }
            };
            ZDBPackageAccessUtil.invokeInNewTransaction(iit, null);
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Cannot enable/disable agent :" + agentID + " for all users");
            throw new ZDBException(ZRAgentAPIErrorCodes.AGENT_SHARING_MANAGE_ALLUSER);
        }
        return true;
    }

    /**
     * Method to enable/disable the database agent
     *
     * @param long: Agent Id
     * @param boolean: Enabled
     *
     * @return boolean- True/False
     */
    private static boolean manageDBAgent(final long agentID, final boolean enabled) throws Exception {
        try {
            // The database-agent table holds only an enabled flag. agentAction passes true only
            // for ENABLED.
            final String disableDBAgentQry = SQLQueryAPI.getSQLString("EnableDisableDBAgent",
                    new Object[][]{
                        {"AGENT_STATUS", enabled},
                        {"AGENT_ID", agentID}
                    });
            ZDBPackageAccessUtil.InvokeInsideTransaction iit = new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                @Override
                public boolean executeCode(Object callBackData) throws Exception {
                    SQLQueryAPI.executeUpdate(disableDBAgentQry, getRptSQLAdapter(agentID));
                    return true;
                }
            };

            ZDBPackageAccessUtil.invokeInNewTransaction(iit, null);
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Cannot enable/disable database agent :" + agentID);
            throw new ZDBException(ZRAgentAPIErrorCodes.AGENT_DB_MANAGE_FAILED);
        }
        return true;

    }

    /**
     * Method to get the installed agents Name List
     *
     * @param long: User Id
     * @return List<String>- Installed agent Name List
     */
    public static List<String> getInstalledAgentsNameList(long zuid) {
        try {
            String installedAgentsNameListQry = SQLQueryAPI.getSQLString(
                    "InstalledAgentDisplayNameList", new Object[][]{{"OWNER_ZUID", zuid}});
            // Reads column 1 of the owner's installed-agent rows from that owner's lookup space.
            return SQLQueryAPI.getAsList(installedAgentsNameListQry, 1, getRptSQLAdapter(getUserSpecificLookUpSpace(zuid)));
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Cannot get Installed agent name list for the user :" + zuid);
            throw new ZDBException(ZRAgentAPIErrorCodes.AGENT_INSTALLED_FETCH_NAME_LIST);
        }
    }

    /**
     * Method to get the shared agents Name List
     *
     * @param long: User Id
     *
     * @return List<String>- Shared Agent Name List
     */
    public static List<String> getSharedAgentsNameList(long ZUID) {
        try {
            String sharedAgentNameListQry = SQLQueryAPI.getSQLString(
                    "SharedAgentDisplayNameList", new Object[][]{{"SHARED_TO_ZUID", ZUID}});
            // Reads from the share-info namespace, not the user's lookup space.
            return SQLQueryAPI.getAsList(sharedAgentNameListQry, 1, getRptSQLAdapter(getAgentShareInfoSpaceZSOID()));
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Cannot get shared agent name list for the user :" + ZUID);
            throw new ZDBException(ZRAgentAPIErrorCodes.AGENT_SHARED_FETCH_NAME_LIST);
        }
    }

    /**
     * Method to get the agent Name List
     *
     * @param long: User Id
     *
     * @return List<String>- Installed agent Name List + Shared agent name List
     */
    public static List<String> getAgentNameList(long ZUID) {
        // Installed names come first, then shared names, and duplicates are kept. A failure in
        // either lookup throws out of this method.
        List<String> toReturn = new ArrayList<String>();
        toReturn.addAll(getInstalledAgentsNameList(ZUID));
        toReturn.addAll(getSharedAgentsNameList(ZUID));
        return toReturn;

    }

    /**
     * Method to get the installed agent object (list) for the user
     *
     * @param long: User Id
     *
     * @return List<ZRAgent>- List of installed agent for the user
     */
    public static List<ZRAgent> getInstalledAgent(long zuid) {
        //constructing and returning the agent objects for the user's installed agent.
        List<ZRAgent> installedAgentList = new ArrayList<ZRAgent>();
        try {
            String installedAgentPropsListQry = SQLQueryAPI.getSQLString("InstalledAgentList", new Object[][]{{"OWNER_ZUID", zuid}});
            // Each row is mapped through constructAgentObj, so the column order must match what
            // that method expects.
            List<Object[]> agentObjList = SQLQueryAPI.getAsListOfArray(installedAgentPropsListQry, getRptSQLAdapter(getUserSpecificLookUpSpace(zuid)));
            for (Object[] obj : agentObjList) {
                installedAgentList.add(constructAgentObj(obj));
            }
            // The shared LOCAL_AGENT_OBJ instance, id 1, is appended after the database rows
            // whenever the local agent is allowed. The list can therefore be non-empty even when
            // the user has no stored agents.
            if (ZRAgentUtil.isLocalAgentAllowedForUser()) {
                installedAgentList.add(LOCAL_AGENT_OBJ);
            }
            return installedAgentList;

        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Cannot get Installed agents for the user :" + zuid);
            throw new ZDBException(ZRAgentAPIErrorCodes.AGENT_INSTALLED_FETCH_OBJECT_FAILED);
        }
    }

    /**
     * Method to get the shared agent for the user
     *
     * @param long: User Id
     *
     * @return List<ZRAgent> - List of shared agent for the user
     */
    public static List<ZRAgent> getSharedAgent(long zuid) {
        //constructing and returning the agent objects for the user's shared agent.
        List<ZRAgent> sharedAgentList = new ArrayList<ZRAgent>();
        try {
            String sharedAgentPropsListQry = SQLQueryAPI.getSQLString("SharedAgentList", new Object[][]{{"SHARED_TO_ZUID", zuid}});
            // Rows are read from the user's lookup space. Columns: 0 id, 1 display name, 2 owner
            // ZUID, 3 public flag, 4 enabled flag.
            List<Object[]> agentObjList = SQLQueryAPI.getAsListOfArray(sharedAgentPropsListQry, getRptSQLAdapter(getUserSpecificLookUpSpace(zuid)));
            for (Object[] obj : agentObjList) {
                ZRAgent agent = new ZRAgent();
                agent.setShared(true);
                agent.setId(((Long) obj[0]).longValue());
                agent.setDisplayName((String) obj[1]);
                // The stored status is a boolean, so it maps only to ENABLED or DISABLED. A
                // suspended agent, whose share rows agentAction sets to false, shows here as
                // DISABLED.
                agent.setStatus((boolean) obj[4] ? ZRAgentConstants.AgentStatus.ENABLED : ZRAgentConstants.AgentStatus.DISABLED);
                agent.setOwnerZUID((Long) obj[2]);
                agent.setPublicAgent((Boolean) obj[3]);
                // Shared entries carry only these fields. Key, host name, version and the rest
                // keep ZRAgent's defaults.
                sharedAgentList.add(agent);
            }

            return sharedAgentList;

        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Cannot get shared agents for the user :" + zuid);
            throw new ZDBException(ZRAgentAPIErrorCodes.AGENT_SHARED_FETCH_OBJECT_FAILED);
        }
    }

    /**
     * Method to construct the agent object from SQL result Set
     *
     * @param Object[]: Agent Database Result Set corresponds to one agent
     *
     * @return ZRAgent - Agent Object
     */
    private static ZRAgent constructAgentObj(Object[] obj) throws Exception {
        // Expects a full agent row with columns 0 to 13 in the order of the setters below. A null
        // row or a wrong column type throws, because only JSONException is caught. When that
        // exception is caught, the agent is returned with only the fields set before it.
        ZRAgent agent = new ZRAgent();
        try {
            agent.setShared(false);
            agent.setId((Long) obj[0]);
            agent.setKey(EARUtil.decrypt((String) obj[1]));
            agent.setHostName(EARUtil.decrypt((String) obj[2]));
            agent.setDisplayName(EARUtil.decrypt((String) obj[3]));
            // The stored integer is mapped back through getAgentStatus, which reverses the
            // getValue written by manageAgent.
            agent.setStatus(ZRAgentConstants.AgentStatus.getAgentStatus((Integer) obj[4]));
            agent.setOwnerZUID((Long) obj[5]);
            agent.setCreatedTime((Long) obj[6]);
            agent.setPublicAgent((Boolean) obj[7]);
            agent.setOs((Integer) obj[8]);
            agent.setVersion((String) obj[9]);
            agent.setDescription(EARUtil.decrypt((String) obj[10]));
            agent.setUpdatedTime((Long) obj[11]);
            agent.setTimeZone((String) obj[12]);
            agent.setAutoUpgrade((Boolean) obj[13]);
            // Version column 9 is read a second time to flag agents older than the configured
            // latest version.
            agent.setUpdateNeeded(isUpdateNeeded((String) obj[9]));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return agent;
    }

    /**
     * Method to check whether the agent is already shared or not..
     *
     * @param agentID
     * @return
     */
    private static boolean isAgentAlreadyShared(long agentID) {
        boolean toReturn = false;
        try {
            String isAgentAlreadySharedQry = SQLQueryAPI.getSQLString("IsAgentAlreadyShared",
                    new Object[][]{
                        {"AGENT_ID", agentID}
                    });
            // Any non-null first value means a shared-agent row already exists for this agent.
            Object resultSet = SQLQueryAPI.getFirstValue(isAgentAlreadySharedQry, getRptSQLAdapter(getAgentShareInfoSpaceZSOID()));
            if (resultSet != null) {
                toReturn = true;
            }
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Exception while checking whether the agent :" + agentID + " is already shared");
            throw new ZDBException(ZRAgentAPIErrorCodes.AGENT_SHARED_AGENT_CHECK_FAILURE);
        }
        return toReturn;
    }

    public static String getUserSpecificLookUpSpace(long zuId) {
        // When getIfZsoIdExist throws, the error is logged and the space key becomes the string
        // "-1". Otherwise the returned id is turned into a string, for example 12345 becomes
        // "12345".
        long toReturn = -1;
        try {
            toReturn = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Exception : ", e);
        }
        return Long.toString(toReturn);
    }

    /**
     * Statuses other than these four notify no one. A listener's exception is logged and the loop
     * moves on to the next listener.
     */
    private static void agentActionPerformed(long agentID, ZRAgentConstants.AgentStatus status) {
        for (ZRAgentEventListener agentEventListener : ZRAgentContext.getAgentEventListeners()) {
            try {
                switch (status) {
                    case ENABLED:
                        agentEventListener.agentEnabled(agentID);
                        break;
                    case DISABLED:
                        agentEventListener.agentDisabled(agentID);
                        break;
                    case SUSPENDED:
                        agentEventListener.agentSuspended(agentID);
                        break;
                    case DELETED:
                        agentEventListener.agentDeleted(agentID);
                        break;
                }
            } catch (Exception e) {
                LOGGER.log(Level.INFO, "AgentEventListener failed for action:" + status + " on agent :" + agentID + " by :" + agentEventListener);
                LOGGER.log(Level.SEVERE, "AgentEventListener failed", e);
            }
        }
    }

    /**
     * Method to enable/diable/suspend the agent
     *
     * @param long: Agent Id
     * @param AgentStatus: Action Type
     *
     * @return boolean- True/False
     */
    private static boolean agentAction(long agentID, ZRAgentConstants.AgentStatus status) {
        // Order is: agent table with the numeric status, then the database-agent and share tables
        // with a boolean that is true only for ENABLED. Example: SUSPENDED writes SUSPENDED's
        // value to the agent table and false to the other two. Listeners are notified only after
        // all three updates return, and any failure is thrown with the status's own error code.
        boolean toReturn = false;
        try {
            //agent table
            manageAgent(agentID, status.getValue());
            //database agent table
            manageDBAgent(agentID, status == ZRAgentConstants.AgentStatus.ENABLED);
            //shared agent table
            manageAgentSharingForAllUsers(agentID, status == ZRAgentConstants.AgentStatus.ENABLED);
            agentActionPerformed(agentID, status);
            toReturn = true;
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Failed performing action : " + status + " on agent :" + agentID);
            throw new ZDBException(status.getErrorCode());
        }
        return toReturn;
    }

    public static boolean suspendAgent(long agentID) {
        // Goes straight to agentAction, with no owner check and no valve check.
        return agentAction(agentID, ZRAgentConstants.AgentStatus.SUSPENDED);
    }

    public static boolean enableAgent(long agentID, ZDBRequest req) throws Exception {
        // The ownership check comes before the valves, so an unauthorized caller fails with
        // AGENTID_ZUID_NOTMATCHED before any valve is asked.
        validateAgentOwnerOrAnalyticsAdmin(agentID, req);
        ZRAgent agent = ZRAgentAPI.getAgentObj(agentID);
        for (ZRAgentActionValve agentActionValve : ZRAgentContext.getAgentActionValves()) {
            if (false == agentActionValve.isAgentEnableAllowed(agent)) {
                throw new ZRAgentAPIException("Agent enable operation blocked due to "
                        + agentActionValve.toString(), new OperationNotSupportedException());
            }
        }
        return agentAction(agentID, ZRAgentConstants.AgentStatus.ENABLED);
    }

    public static boolean disableAgent(long agentID, ZDBRequest req) throws Exception {
        // Disabling checks ownership but consults no valves.
        validateAgentOwnerOrAnalyticsAdmin(agentID, req);
        return agentAction(agentID, ZRAgentConstants.AgentStatus.DISABLED);
    }

    public static void updateAgent(long agentId, ZDBRequest req) throws Exception {
        validateAgentOwnerOrAnalyticsAdmin(agentId, req);
        // Sends an upgrade task to the agent, with UserAgentTaskResponseHandler named to handle
        // its reply.
        AgentSystemTask agentSystemTask = new AgentSystemTask(agentId, AgentSystemTask.SystemTask.INITIATE_AGENT_UPGRADE);
        agentSystemTask.setAgentTaskResponseHandler(UserAgentTaskResponseHandler.class.getCanonicalName());
        APIFactoryProvider.getZRGeneralUtil().getAgentTaskHandler().sendAgentTask(agentSystemTask);
        LOGGER.log(Level.INFO, "Agent update task sent for agentid : {0}", agentId);
        // The setting is read only after the task has been sent, so a non-numeric value throws
        // NumberFormatException with the task already on its way. It falls back to "7200" when
        // unset.
        int expireTime = Integer.parseInt(ZDBGlobalSettings.get("zr.databridge.wait.time.all", "7200"));
        // Keyed by agent id with a fixed suffix, for example agent 42 gives "42UPDATEREDISKEY",
        // holding "USERACTION" for the expire time read above.
        RedisAPI.setExpire(RedisConstants.GENERAL, (agentId) + "UPDATEREDISKEY", "USERACTION", expireTime);
    }

    public static boolean deleteAgent(long agentID, ZDBRequest req) throws Exception {
        // Overload used by request handlers. It checks ownership first, then delegates to the
        // unchecked delete.
        validateAgentOwnerOrAnalyticsAdmin(agentID, req);
        return deleteAgent(agentID);
    }

    public static boolean deleteAgent(final long agentID) throws Exception {
        boolean toReturn = false;
        try {
            ZDBPackageAccessUtil.InvokeInsideTransaction iit = new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                @Override
                public boolean executeCode(Object callBackData) throws Exception {
                    // All four deletes run in one callback: agent row and database-agent row by
                    // agent id, then share-info and shared-agent rows in the share namespace.
                    String deleteAgentQry = SQLQueryAPI.getSQLString(
                            "DeleteAgent", new Object[][]{{"ID", agentID}});
                    SQLQueryAPI.executeUpdate(deleteAgentQry, getRptSQLAdapter(agentID));
                    String deleteDBAgentQry = SQLQueryAPI.getSQLString(
                            "DeleteDBAgent", new Object[][]{{"AGENT_ID", agentID}});
                    SQLQueryAPI.executeUpdate(deleteDBAgentQry, getRptSQLAdapter(agentID));
                    String deleteAgentSharingQry = SQLQueryAPI.getSQLString(
                            "DeleteAgentShareInfo", new Object[][]{{"AGENT_ID", agentID}});
                    SQLQueryAPI.executeUpdate(deleteAgentSharingQry, getRptSQLAdapter(getAgentShareInfoSpaceZSOID()));
                    String deleteSharedAgentQry = SQLQueryAPI.getSQLString(
                            "DeleteSharedAgent", new Object[][]{{"AGENT_ID", agentID}});
                    SQLQueryAPI.executeUpdate(deleteSharedAgentQry, getRptSQLAdapter(getAgentShareInfoSpaceZSOID()));
                    return true;
                }
            };
            ZDBPackageAccessUtil.invokeInNewTransaction(iit, null);
            toReturn = true;
            // Listeners are told only after the transaction call returns. Their errors are
            // swallowed in agentActionPerformed, so they never turn into AGENT_DELETION_FAILED.
            agentActionPerformed(agentID, ZRAgentConstants.AgentStatus.DELETED);
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Cannot delete the agent :" + agentID);
            throw new ZDBException(ZRAgentAPIErrorCodes.AGENT_DELETION_FAILED);
        }
        return toReturn;
    }

    public static boolean updateAgentStatus(long agentID) {
        String agentStatusUpdateQry = null;
        try {
            // Writes only the current time in milliseconds as UPDATED_TIME for the agent.
            agentStatusUpdateQry = SQLQueryAPI.getSQLString("UpdateAgentStatus", new Object[][]{{"UPDATED_TIME", System.currentTimeMillis()}, {"ID", agentID}});
            SQLQueryAPI.executeUpdate(agentStatusUpdateQry, getRptSQLAdapter(agentID));
            return true;
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Cannot update the status of the agent :" + agentID);
            throw new ZDBException(ZRAgentAPIErrorCodes.AGENT_STATUS_CHECK_FAILURE);
        }
    }

    public static ZRAgent getAgentObj(long agentID) {
        ZRAgent agent = null;
        String getAgentDetailsQry = null;


        // Ids 1 and 2 return the same static instances every time without a query, so any change
        // made to them is seen by every caller.
        if (agentID == LOCAL_AGENT_OBJ.getId()) {
            return LOCAL_AGENT_OBJ;
        }
        if (agentID == DISABLED_AGENT_OBJ.getId()) {
            return DISABLED_AGENT_OBJ;
        }

        try {
            getAgentDetailsQry = SQLQueryAPI.getSQLString("GetAgentDetail", new Object[][]{{"ID", agentID}});
            // When the lookup or mapping fails, the stack trace is printed and null is returned
            // instead of throwing.
            Object[] agentDetails = SQLQueryAPI.getFirstResultAsArray(getAgentDetailsQry, getRptSQLAdapter(agentID));
            agent = constructAgentObj(agentDetails);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return agent;
    }

    public static boolean updateAgentDetail(final long agentID, final String displayName, ZDBRequest req) throws Exception {
        // Ownership is checked before the transaction starts. Only the display name changes,
        // stored encrypted as in addAgent.
        validateAgentOwnerOrAnalyticsAdmin(agentID, req);

        try {
            ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                @Override
                public boolean executeCode(Object callBackData) throws Exception {
                    String agentDetailUpdateQry = SQLQueryAPI.getSQLString(
                            "UpdateAgentDetail", new Object[][]{
                                {"DISPLAY_NAME", EARUtil.encrypt(displayName)},
                                {"ID", agentID}
                            });
                    SQLQueryAPI.executeUpdate(agentDetailUpdateQry, getRptSQLAdapter(agentID));
                    return true;
                }
            }, null);
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Cannot update the details of the agent :" + agentID);
            throw new ZDBException(ZRAgentAPIErrorCodes.AGENT_DETAIL_UPDATE_FAILURE);
        }
        return true;

    }

    public static boolean isValidAuthToken(String apiKey, Long agentId) {

        //Executing the sql query
        String authToken = null;
        boolean toReturn = true;

        try {
            // The stored key is read by agent id and decrypted. Any read or decrypt failure is
            // thrown as a ZDBException rather than returning false.
            String getAuthQuery = SQLQueryAPI.getSQLString("GetAuthTokenWithagentId", new Object[][]{{"ID", agentId}});
            authToken = (String) SQLQueryAPI.getFirstValue(getAuthQuery, getRptSQLAdapter(agentId));
            authToken = EARUtil.decrypt(authToken);
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Error in obtaining authToken:" + agentId);
            throw new ZDBException(ZRAgentAPIErrorCodes.AGENT_DETAIL_UPDATE_FAILURE);
        }

        // True only on an exact, case-sensitive match of the decrypted key. A null apiKey throws
        // NullPointerException here.
        if (!apiKey.equals(authToken)) {
            toReturn = false;
        }

        return toReturn;
    }

    private static final ZRAgent getLocalAgentObj() {
        ZRAgent zrAgent = new ZRAgent();
        try {
            User user = IAMUtil.getCurrentUser();
            // Id 1 is reserved for this object. getAgentObj checks for it before querying.
            zrAgent.setId(1L);
            zrAgent.setDisplayName("zrpt.local.agent.js.display.name");
            zrAgent.setAutoUpgrade(true);
            zrAgent.setCreatedTime(System.currentTimeMillis());
            zrAgent.setDescription("zrpt.local.agent.js.description");
            zrAgent.setVersion(ZRAgentUtil.getAgentLatestVersion());
            zrAgent.setHostName(InetAddress.getLocalHost().getHostName());
            zrAgent.setOs(ZReportsAgentCommunicationUtil.AgentOS.getOS());
            zrAgent.setTimeZone(ZDBZIDUtil.getUserTimeZone(user.getPrimaryEmail()));
            zrAgent.setPublicAgent(true);
            zrAgent.setOwnerZUID(user.getZUID());
            // This fixed key is never stored through addAgent, so it is not checked by
            // isValidAuthToken's lookup.
            zrAgent.setKey("DUMMY_AUTHTOKEN");
            zrAgent.setStatus(ZRAgentConstants.AgentStatus.ENABLED);
            zrAgent.setUpdatedTime(System.currentTimeMillis());
            zrAgent.setShared(false);
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, "Stack Trace :: ", ex);
        }
        return zrAgent;

    }

    private static final ZRAgent getDisabledAgentObj() {
        ZRAgent zrAgent = new ZRAgent();
        try {
            User user = IAMUtil.getCurrentUser();
            // Differs from the local agent only in id 2 and display name. Every other field is set
            // the same way, including status ENABLED.
            zrAgent.setId(2L);
            zrAgent.setDisplayName("Disabled Agent");
            zrAgent.setAutoUpgrade(true);
            zrAgent.setCreatedTime(System.currentTimeMillis());
            zrAgent.setDescription("zrpt.local.agent.js.description");
            zrAgent.setVersion(ZRAgentUtil.getAgentLatestVersion());
            zrAgent.setHostName(InetAddress.getLocalHost().getHostName());
            zrAgent.setOs(ZReportsAgentCommunicationUtil.AgentOS.getOS());
            zrAgent.setTimeZone(ZDBZIDUtil.getUserTimeZone(user.getPrimaryEmail()));
            zrAgent.setPublicAgent(true);
            zrAgent.setOwnerZUID(user.getZUID());
            zrAgent.setKey("DUMMY_AUTHTOKEN");
            zrAgent.setStatus(ZRAgentConstants.AgentStatus.ENABLED);
            zrAgent.setUpdatedTime(System.currentTimeMillis());
            zrAgent.setShared(false);
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, "Stack Trace :: ", ex);
        }
        return zrAgent;

    }

    private static final void initializeListeners() {
        // Called once from the static block, so the class registers a single scheduler listener
        // per class load.
        ZRAgentSchedulerListener zrAgentSchedulerListener = new ZRAgentSchedulerListener();
        ZRAgentContext.subscribeZRAgentEventListener(zrAgentSchedulerListener);
    }

    public static void deleteAgentForUser(Long zuId) throws Exception {
        List<ZRAgent> agentList = new ArrayList<ZRAgent>();
        // The unboxed id is compared numerically with the literal -9753. Only when it differs are
        // the user's agents collected and deleted.
        Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
        if (zsoId != -9753) {
            agentList.addAll(getInstalledAgent(zuId));
            agentList.addAll(getSharedAgent(zuId));
            for (int i = 0; i < agentList.size(); i++) {
                ZRAgent agent = agentList.get(i);
                // Every listed entry whose status is not DELETED goes through the unchecked
                // deleteAgent, including entries that came from the shared list.
                if (agent.getStatus() != ZRAgentConstants.AgentStatus.DELETED) {
                    deleteAgent(agent.getId());
                }
            }
        }
    }

    public static void updateAgentVersion(String version, Long agentId) throws Exception {
        String sql = SQLQueryAPI.getSQLString(
                "UpdateAgentVersion", new Object[][]{{"AGENT_VERSION", version}, {"ID", agentId}});
        // Runs in a new transaction through executeUpdateInNewTxn, with no ownership check.
        SQLQueryAPI.executeUpdateInNewTxn(sql, new RptSQLAdapter(agentId), new NewTxnAndSqlLogBinDets(false));

    }

    private static boolean isUpdateNeeded(String version) {
        // Latest comes from agent.version.latest, "10.0.0" when unset. True only when latest ranks
        // strictly higher. Example: latest "10.0.0" and agent "9.5.1" give 10 against 9,
        // compareVersion returns 1, so an update is needed.
        if (compareVersion(ZDBGlobalSettings.get("agent.version.latest", "10.0.0"), version) == 1) {
            return true;
        }
        return false;
    }

    public static int compareVersion(String version1, String version2) {
        // Versions are split on literal dots. A null argument throws NullPointerException here.
        String[] ver1 = version1.split("\\.");
        String[] ver2 = version2.split("\\.");
        int counter = 0;
        int len1 = ver1.length;
        int len2 = ver2.length;
        for (String v : ver1) {
            // len2 reaches 0 once ver2 runs out of parts, and the && short-circuits before
            // ver2[counter] is read, so the index never passes ver2's end. len1 is always at least
            // 1 inside this loop.
            if (len1 > 0 && len2 > 0 && compareVersionPart(v, ver2[counter]) > 0) {
                return 1;
            } else if (len1 > 0 && len2 > 0 && compareVersionPart(v, ver2[counter]) < 0) {
                return -1;
            }
            len1--;
            len2--;
            counter++;
        }
        // Reached only when every shared position is equal, so the version with more parts ranks
        // higher. Example: "1.2" against "1.2.0" gives -1, and "1.10" against "1.9" returns 1
        // earlier in the loop.
        if (ver1.length > ver2.length) {
            return 1;
        } else if (ver1.length < ver2.length) {
            return -1;
        } else {
            return 0;
        }

    }

    // Numeric parts compare by value so that "10" ranks above "9"; other parts compare as text
    private static int compareVersionPart(String part1, String part2) {
        // BigInteger keeps very long digit runs from overflowing, and it makes "007" equal to "7".
        // A pair where either part is non-numeric, such as "1" against "1a", falls back to
        // String.compareTo.
        if (part1.matches("\\d+") && part2.matches("\\d+")) {
            return new BigInteger(part1).compareTo(new BigInteger(part2));
        }
        return part1.compareTo(part2);
    }

    public static boolean pingAgent(Long agentId, ZDBRequest req) throws Exception {
        // Validation sits outside the try, so an authorization failure throws. Every later failure
        // returns false instead.
        validateAgentOwnerOrAnalyticsAdmin(agentId, req);
        AgentSystemTask agentSystemTask = null;
        AgentTaskResponse taskResponse = null;
        try {
            agentSystemTask = new AgentSystemTask(agentId, AgentSystemTask.SystemTask.TESTWMS);
            agentSystemTask.setAgentTaskResponseHandler(UserAgentTaskResponseHandler.class.getCanonicalName());
            APIFactoryProvider.getZRGeneralUtil().getAgentTaskHandler().sendAgentTask(agentSystemTask);

            String taskId = agentSystemTask.getTaskId();
            // Waits on the task id for the agent's reply. Only a reply whose status is exactly
            // "success" counts as reachable.
            JSONObject res = ZRAgentUtil.waitForResponseFromAgent(taskId, req);
            if (res != null && "success".equals(res.getString("status"))) {
                return true;
            } else {
                return false;

            }
        } catch (Exception e) {
            // Any exception, including a send failure or a reply with no status key, is reported
            // as the agent being unreachable.
            return false;
        }

    }

    public static void validateOrgUserToSendAgentTask(Long agentId, Long dbId, ZDBRequest req) throws Exception {
        // The admin ZUID comes from the database id and is used to look up that account's plan
        // limits below.
        Long adminzuId = ZDBZIDUtil.getZUIDFromDBId(dbId, req);
        ZRAgent agent = getAgentObj(agentId);

        // Support-admin membership is decided by the request's email address and bypasses the
        // active-user check.
        boolean isSupportAdminUser = ZDBSecurityProvider.getZRSupportAdminMembers().contains(req.getEmailId());

        if (!isAgentOwner(agentId, req) && !isSupportAdminUser) {
            String agentOwnerEmailId = ZDBZIDUtil.getEmailIdFromZUID(agent.getOwnerZUID());
            HashMap<String, ArrayList<String>> zaIdVsActiveUsersList = ZDBPaymentCache.getUserPlanLimits(adminzuId, req).getActiveUsersList();
            ArrayList<String> activeUsersList = zaIdVsActiveUsersList.get("-1");
            // Both the agent owner's email and the requester's email must be in the active-user
            // list stored under key "-1". Collections.binarySearch gives correct results only on a
            // list in ascending natural order, so this relies on the cached list being sorted.
            if (activeUsersList == null || activeUsersList.size() <= 0 || Collections.binarySearch(activeUsersList, agentOwnerEmailId) < 0 || Collections.binarySearch(activeUsersList, req.getEmailId()) < 0) {
                throw new ZDBException(LocalDatabaseErrorCodes.AGENTID_ZUID_NOTMATCHED);
            }
        }
    }

    public static boolean isAgentOwner(Long agentId, ZDBRequest request) throws Exception {
        // Ids 1 and 2 resolve to the static agents, whose owner is the user who was current when
        // the class loaded.
        ZRAgent agent = getAgentObj(agentId);
        if (agent.getOwnerZUID() == request.getZUID()) {
            return true;
        }
        return false;
    }

    public static void validateAgentOwnerOrAnalyticsAdmin(Long agentId, ZDBRequest request) throws Exception {
        // Support-admin membership is computed before the checks. The condition then tries
        // ownership first, then the agent support-admin flag, then that membership, and throws
        // only when all three fail.
        boolean isSupportAdminUser = ZDBSecurityProvider.getZRSupportAdminMembers().contains(request.getEmailId());
        if (!(isAgentOwner(agentId, request)) && !(ZRAgentUtil.isAgentSupportAdmin()) && !isSupportAdminUser) {
            throw new ZDBException(LocalDatabaseErrorCodes.AGENTID_ZUID_NOTMATCHED);
        }
    }
}
