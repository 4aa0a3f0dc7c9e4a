package com.zoho.reports.metadata.database;

import java.io.Serializable;

/**
 * A workspace (database) as the metadata cache holds it (query ZRCache_DatabaseMetadata).
 */
public final class ZRDatabase implements Serializable {
    private final Long id;
    private final String name;
    private final String description;
    private final Long createdTime;
    private final Integer status;
    private final Long lastModifiedTime;
    private final Boolean isPublic;
    private final Boolean isFeatured;
    private final Boolean isListed;
    private final String createdByService;
    private final Long ownerZuId;
    private final Long modifiedByZuId;
    private final String domainId;
    private final String copyDBKey;
    private final Long lastDDLModifiedTime;
    private final Long lastDataModifiedTime;
    private final Long zsoId;

    public ZRDatabase(Long id, String name, String description, Long createdTime, Integer status, Long lastModifiedTime, Boolean isPublic, Boolean isFeatured, Boolean isListed, String createdByService, Long ownerZuId, Long modifiedByZuId, String domainId, String copyDBKey, Long lastDDLModifiedTime, Long lastDataModifiedTime, Long zsoId) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.createdTime = createdTime;
        this.status = status;
        this.lastModifiedTime = lastModifiedTime;
        this.isPublic = isPublic;
        this.isFeatured = isFeatured;
        this.isListed = isListed;
        this.createdByService = createdByService;
        this.ownerZuId = ownerZuId;
        this.modifiedByZuId = modifiedByZuId;
        this.domainId = domainId;
        this.copyDBKey = copyDBKey;
        this.lastDDLModifiedTime = lastDDLModifiedTime;
        this.lastDataModifiedTime = lastDataModifiedTime;
        this.zsoId = zsoId;
    }
}
