package com.zoho.reports.metadata.view;

import com.zoho.reports.cache.ZRCache;

import java.io.Serializable;

public final class ZRView extends ZRCache implements Serializable {
    private final long id;
    private final String name;
    private final String description;
    private final Long createdTime;
    private final int type;
    private final int status;
    private final long dbId;
    private final long lastModifiedTime;
    private final long lastDesignModifiedTime;
    private final long lastDataModifiedTime;
    private final String privateLinkKey;
    private final long modifiedByZuId;
    private final long designModifiedByZuId;
    private final long ownerZuId;
    private final boolean isMultiPath;
    private final long lastDDLModifiedTime;
    private final boolean isExcludedFromResourceCount;

    /**
     * @param id ID of view
     * @param name Name of view
     * @param description Description of view
     * @param createdTime Creation time of view
     * @param type Type of view
     * @param status Status of view
     * @param dbId DbId of view
     * @param modifiedByZuId The user who does last modification
     * @param ownerZuId ID of the user who created the view
     * @param isMultiPath PK or multipath
     * @param privateLinkKey Private link key of view
     * @param isExcludedFromResourceCount Whether the view is excluded or not
     */
    public ZRView(long id, String name, String description, Long createdTime, int type, int status, long dbId, long lastModifiedTime, long lastDesignModifiedTime, long lastDataModifiedTime, String privateLinkKey, long modifiedByZuId, long designModifiedByZuId, long ownerZuId, boolean isMultiPath, long lastDDLModifiedTime, boolean isExcludedFromResourceCount) {
        super(id);
        this.id = id;
        this.name = name;
        this.description = description;
        this.createdTime = createdTime;
        this.type = type;
        this.status = status;
        this.dbId = dbId;
        this.lastModifiedTime = lastModifiedTime;
        this.lastDesignModifiedTime = lastDesignModifiedTime;
        this.lastDataModifiedTime = lastDataModifiedTime;
        this.privateLinkKey = privateLinkKey;
        this.modifiedByZuId = modifiedByZuId;
        this.designModifiedByZuId = designModifiedByZuId;
        this.ownerZuId = ownerZuId;
        this.isMultiPath = isMultiPath;
        this.lastDDLModifiedTime = lastDDLModifiedTime;
        this.isExcludedFromResourceCount = isExcludedFromResourceCount;
    }

    public long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public int getType() {
        return this.type;
    }

    public long getCreatedTime() {
        return this.createdTime;
    }

    public long getDbId() {
        return this.dbId;
    }

    public long getOwnerZuId() {
        return this.ownerZuId;
    }

    public boolean isExcludedFromResourceCount() {
        return isExcludedFromResourceCount;
    }

    public int getStatus() {
        return this.status;
    }

    public long getLastModifiedTime() {
        return this.lastModifiedTime;
    }

    public long getLastDesignModifiedTime() {
        return this.lastDesignModifiedTime;
    }

    public long getLastDataModifiedTime() {
        return this.lastDataModifiedTime;
    }

    public long getModifiedByZuId() {
        return this.modifiedByZuId;
    }

    public long getDesignModifiedByZuId() {
        return this.designModifiedByZuId;
    }

    public boolean isMultiPath() {
        return this.isMultiPath;
    }

    public long getLastDDLModifiedTime() {
        return this.lastDDLModifiedTime;
    }

    public String getPrivateLinkKey() {
        return this.privateLinkKey;
    }
}
