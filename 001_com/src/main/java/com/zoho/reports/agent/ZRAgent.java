/*
 * Holds one agent's record in mutable fields and derives a live up/down display status from its
 * status and last update time. The setters for status and update time recompute the display status
 * right away. getDisplayStatus recomputes it again on every read, because the result depends on
 * the current clock. getJSONObject and toString both go through getDisplayStatus, so serialising
 * an agent reflects the time of the call, and both dereference status and os, which must be set
 * first.
 */
package com.zoho.reports.agent;

import com.zoho.reports.agent.ZRAgentConstants.AgentDisplayStatus;
import com.zoho.reports.agent.ZRAgentConstants.AgentOS;
import com.zoho.reports.agent.ZRAgentConstants.AgentStatus;
import org.json.JSONException;
import org.json.JSONObject;

import static com.zoho.reports.agent.ZRAgentConstants.AgentDisplayStatus.DOWN;
import static com.zoho.reports.agent.ZRAgentConstants.AgentDisplayStatus.UP;
import static com.zoho.reports.agent.ZRAgentConstants.AgentStatus.ENABLED;

public class ZRAgent {
    private String key;
    private String hostName;
    private String displayName;
    private long ownerZUID;
    private long createdTime;
    private AgentStatus status;
    private AgentOS os;
    private String version;
    private String description;
    private boolean publicAgent;
    private long id;
    private boolean shared;
    private long updatedTime;
    private String timeZone;
    private boolean autoUpgrade;
    private AgentDisplayStatus displayStatus;

    /**
     * A single JSONObject is reused: each getJSONObject call overwrites its keys in place and
     * returns the same instance, so a caller holding an earlier result sees later values.
     */
    private JSONObject jsonObject = new JSONObject();
    /**
     * Set only through setUpdateNeeded and exported as isUpdateNeeded; it has no effect on the
     * status.
     */
    private boolean isUpdateNeeded;

    public boolean isAutoUpgrade() {
        return autoUpgrade;
    }

    public void setAutoUpgrade(boolean autoUpgrade) {
        this.autoUpgrade = autoUpgrade;
    }

    public void setUpdateNeeded(boolean updateNeeded) {
        isUpdateNeeded = updateNeeded;
    }

    public boolean getUpdateNeeded(){
        return isUpdateNeeded;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) throws JSONException {
        this.timeZone = timeZone;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) throws JSONException {
        this.key = key;
    }


    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) throws JSONException {
        this.hostName = hostName;
    }


    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) throws JSONException {
        this.displayName = displayName;
    }


    public long getOwnerZUID() {
        return ownerZUID;
    }

    public void setOwnerZUID(long ownerZUID) throws JSONException {
        this.ownerZUID = ownerZUID;
    }


    public long getCreatedTime() {
        return createdTime;
    }

    /**
     * Status must be set before this is called, because for a status other than ENABLED the
     * recomputation reads the status's own display status.
     */
    public void setUpdatedTime(long updatedTime) throws JSONException {
        this.updatedTime = updatedTime;
        updateDisplayStatus();
    }

    public long getUpdatedTime() {
        return this.updatedTime;
    }

    public void setCreatedTime(long createdTime) throws JSONException {
        this.createdTime = createdTime;
    }

    public AgentStatus getStatus() {
        return status;
    }

    /**
     * The limit is 5*60*1000 = 300000 ms. An ENABLED agent last updated 240000 ms ago is UP, one
     * updated 360000 ms ago is DOWN, and one updated exactly 300000 ms ago is still UP because the
     * test is strict. An updatedTime left at 0 always gives DOWN.
     */
    private void updateDisplayStatus(){
        if(this.getStatus() == ENABLED){
            // Down if not updated for more than 5 mins, up otherwise
            this.displayStatus = (System.currentTimeMillis() - this.updatedTime > 5 * 60 * 1000L) ? DOWN : UP;
        }
        else{
            // Any status other than ENABLED ignores the clock and maps straight to the display
            // status that its enum value carries.
            this.displayStatus = this.getStatus().getDisplayStatus();
        }
    }

    /**
     * Recomputed here because displayStatus is otherwise cached only when a setter runs, and would
     * stay UP after the agent stops reporting.
     */
    public AgentDisplayStatus getDisplayStatus() {
        this.updateDisplayStatus();
        return this.displayStatus;
    }

    /**
     * True only for an ENABLED agent updated within the last 300000 ms, or for a status whose enum
     * value maps to UP.
     */
    public boolean isUp(){
        return this.getDisplayStatus() == UP;
    }

    public void setStatus(AgentStatus status) throws JSONException {
        this.status = status;
        this.updateDisplayStatus();
    }


    public AgentOS getOs() {
        return os;
    }

    /**
     * Takes the numeric OS code and stores the enum that AgentOS.getOS resolves for it; getOs
     * returns that enum, not the code.
     */
    public void setOs(int os) throws JSONException {
        this.os = AgentOS.getOS(os);
    }


    public boolean isPublicAgent() {
        return publicAgent;
    }

    public void setPublicAgent(boolean isPublic) throws JSONException {
        this.publicAgent = isPublic;
    }

    /**
     * Boxes the primitive id. setId unboxes its argument, so passing null throws
     * NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) throws JSONException {
        this.id = id;
    }


    public boolean isShared() {
        return shared;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) throws JSONException {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) throws JSONException {
        this.description = description;
    }

    public void setShared(boolean shared) throws JSONException {
        this.shared = shared;
    }

    /**
     * Most values are written as strings via String.valueOf, while ownerZUID stays a number,
     * displayStatus an enum and isUpdateNeeded a boolean. autoUpgrade appears in toString but not
     * here. In org.json, putting a null value removes the key, so a null version, description,
     * timeZone, key, hostName or displayName leaves that key absent.
     */
    public JSONObject getJSONObject() throws JSONException {
        this.jsonObject.put("shared", String.valueOf(this.isShared()));
        this.jsonObject.put("version", this.getVersion());
        this.jsonObject.put("description", this.getDescription());
        this.jsonObject.put("isPublic", String.valueOf(this.isPublicAgent()));
        this.jsonObject.put("status", this.getStatus().toString());
        this.jsonObject.put("id", String.valueOf(this.getId()));
        this.jsonObject.put("timeZone", this.getTimeZone());
        this.jsonObject.put("key", this.getKey());
        this.jsonObject.put("hostName", this.getHostName());
        this.jsonObject.put("displayName", this.getDisplayName());
        this.jsonObject.put("ownerZUID", this.getOwnerZUID());
        this.jsonObject.put("updatedTime", String.valueOf(this.getUpdatedTime()));
        this.jsonObject.put("createdTime", String.valueOf(this.getCreatedTime()));
        this.jsonObject.put("os", String.valueOf(this.getOs().toString()));
        this.jsonObject.put("displayStatus", this.getDisplayStatus());
        this.jsonObject.put("isUpdateNeeded",this.getUpdateNeeded());
        return this.jsonObject;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("com.zoho.reports.agent.ZRAgent{");
        sb.append("key='").append(getKey()).append('\'');
        sb.append(", hostName='").append(getHostName()).append('\'');
        sb.append(", displayName='").append(getDisplayName()).append('\'');
        sb.append(", ownerZUID=").append(getOwnerZUID());
        sb.append(", createdTime=").append(getCreatedTime());
        // Unlike getJSONObject, status is printed through getValue rather than its toString form.
        sb.append(", status=").append(getStatus().getValue());
        sb.append(", os=").append(getOs());
        sb.append(", version=").append(getVersion());
        sb.append(", description=").append(getDescription());
        sb.append(", publicAgent=").append(isPublicAgent());
        sb.append(", id=").append(getId());
        sb.append(", shared=").append(isShared());
        sb.append(", updatedTime=").append(getUpdatedTime());
        sb.append(", timeZone=").append(getTimeZone());
        sb.append(", autoUpgrade=").append(isAutoUpgrade());
        sb.append(", displayStatus=").append(getDisplayStatus());
        sb.append(", isUpdateNeeded=").append(getUpdateNeeded());
        sb.append('}');
        return sb.toString();
    }

    /**
     * An agent counts as local when its id matches the shared LOCAL_AGENT_OBJ held by ZRAgentAPI;
     * no field of its own marks it.
     */
    public boolean isLocalAgent(){
        return (this.getId() == ZRAgentAPI.LOCAL_AGENT_OBJ.getId());
    }

    /**
     * Uses the same id-matching test, against DISABLED_AGENT_OBJ.
     */
    public boolean isDisabledAgent(){
        return (this.getId() == ZRAgentAPI.DISABLED_AGENT_OBJ.getId());
    }
}
