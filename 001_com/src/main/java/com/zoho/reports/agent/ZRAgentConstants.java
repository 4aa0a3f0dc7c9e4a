/*
 * Static agent constants: the module folder and installer URLs read when the class loads, the
 * OAuth scopes, and enums that map stored integers for agent OS and status to constants.
 * AgentStatus also ties each stored status to the status shown to users and to its paired agent
 * error code.
 */
package com.zoho.reports.agent;

import com.adventnet.zoho.db.common.ZDBErrorCode;
import com.zoho.reports.agent.util.ZRAgentUtil;
import com.zoho.sas.container.AppResources;

import java.io.File;
import java.util.Properties;

public class ZRAgentConstants
{
	/** Folder that holds the agent module files (agentinfo.properties). */
	public static final String AGENT_MODULE_LOCATION = AppResources.getProperty("server.home") + File.separator + "conf" + File.separator + "ZRAgent";

	/** Installer download urls (conf/ZRAgent/staticurls.properties). */
	public static final Properties agentURL = ZRAgentUtil.getAgentURLs();

	/** OAuth scopes the agent asks for; each gets the service name as prefix. */
	public static final String[] ZRAGENT_API_SCOPES = {"data.ALL", "metadata.ALL"};

	public enum AgentDisplayStatus {
		/**
		 * DOWN is the one display status that no AgentStatus maps to.
		 */
		UP, DOWN, DISABLED, SUSPENDED, DELETED
	}

	public enum AgentOS {
		WINDOWS(0), LINUX(1), MAC(2);

		private final int os;

		AgentOS(int os) {
			this.os = os;
		}

		public int getOS() {
			return os;
		}

		/**
		 * Linear search over the three constants, so getOS(1) gives LINUX; any int other than 0, 1
		 * or 2 throws IllegalArgumentException.
		 */
		public static AgentOS getOS(int os) {
			for (AgentOS agentOS : values()) {
				if (agentOS.os == os) {
					return agentOS;
				}
			}
			throw new IllegalArgumentException("Unknown agent OS : " + os);
		}
	}

	/** Values are the AGENT_STATUS column of ZDBAgent (AddAgent writes 1, DeleteAgent -1). */
	public enum AgentStatus {
		ENABLED(1, AgentDisplayStatus.UP, ZRAgentAPIErrorCodes.AGENT_ENABLE_FAILED),
		DISABLED(0, AgentDisplayStatus.DISABLED, ZRAgentAPIErrorCodes.AGENT_DISABLE_FAILED),
		SUSPENDED(2, AgentDisplayStatus.SUSPENDED, ZRAgentAPIErrorCodes.AGENT_SUSPEND_FAILED),
		DELETED(-1, AgentDisplayStatus.DELETED, ZRAgentAPIErrorCodes.AGENT_DELETION_FAILED);

		private final int value;
		private final AgentDisplayStatus displayStatus;
		private final ZDBErrorCode errorCode;

		AgentStatus(int value, AgentDisplayStatus displayStatus, ZDBErrorCode errorCode) {
			this.value = value;
			this.displayStatus = displayStatus;
			this.errorCode = errorCode;
		}

		public int getValue() {
			return value;
		}

		public AgentDisplayStatus getDisplayStatus() {
			return displayStatus;
		}

		public ZDBErrorCode getErrorCode() {
			return errorCode;
		}

		/**
		 * Same linear lookup: 1 gives ENABLED, 0 DISABLED, 2 SUSPENDED and -1 DELETED; any other
		 * value throws IllegalArgumentException.
		 */
		public static AgentStatus getAgentStatus(int value) {
			for (AgentStatus status : values()) {
				if (status.value == value) {
					return status;
				}
			}
			throw new IllegalArgumentException("Unknown agent status : " + value);
		}
	}
}
