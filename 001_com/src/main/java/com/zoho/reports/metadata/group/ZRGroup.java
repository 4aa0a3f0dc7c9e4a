package com.zoho.reports.metadata.group;

import java.io.Serializable;
import java.util.Set;
import org.apache.commons.lang3.tuple.MutablePair;

/**
 * A group of a workspace and its members (email, ZUID) as the metadata cache holds it (query ZRCache_DBGroups).
 */
public final class ZRGroup implements Serializable {
    private final long dbId;
    private final Long groupId;
    private final String groupName;
    private final Long ownerZuId;
    private final String description;
    private final String zaId;
    private final Long addedTime;
    private final Set<MutablePair<String, Long>> members;

    public ZRGroup(long dbId, Long groupId, String groupName, Long ownerZuId, String description, String zaId, Long addedTime, Set<MutablePair<String, Long>> members) {
        this.dbId = dbId;
        this.groupId = groupId;
        this.groupName = groupName;
        this.ownerZuId = ownerZuId;
        this.description = description;
        this.zaId = zaId;
        this.addedTime = addedTime;
        this.members = members;
    }
}
