package com.zoho.reports.metadata.variable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.MutablePair;

public final class ZRVariable implements Serializable {
    private final long id;
    private final long dbId;
    private final String name;
    private final Set<MutablePair<String, String>> defaultValueInDomain;
    private final HashMap<MutablePair<String, String>, Set<MutablePair<Long, String>>> valueInDomainVsUsers;

    /**
     * @param id id of the variable
     * @param dbId dbId of the variable
     * @param name variable name
     * @param defaultValueInDomain Set containing pair of default value vs zaids
     * @param valueInDomainVsUsers HashMap containing pair of value vs zaids vs pair of user zuid vs attributevalue
     */
    public ZRVariable(long id, long dbId, String name, Set<MutablePair<String, String>> defaultValueInDomain, HashMap<MutablePair<String, String>, Set<MutablePair<Long, String>>> valueInDomainVsUsers) {
        this.id = id;
        this.dbId = dbId;
        this.name = name;
        this.defaultValueInDomain = defaultValueInDomain;
        this.valueInDomainVsUsers = valueInDomainVsUsers;
    }

    public long getId() {
        return this.id;
    }

    public long getDbId() {
        return this.dbId;
    }

    public String getName() {
        return this.name;
    }

    public Set<MutablePair<String, String>> getDefaultValues() {
        return this.defaultValueInDomain;
    }

    public HashMap<MutablePair<String, String>, Set<MutablePair<Long, String>>> getValuesVsUsers() {
        return this.valueInDomainVsUsers;
    }

    public Set<String> getValue(Object user, String zaId) {
        return getValuesVsUsers().entrySet().stream()
            .filter(map -> map.getKey().getValue().equals(zaId) && map.getValue().stream()
                .filter(pair -> pair.getKey().equals(user) || pair.getValue().equals(user)).count() == 1)
            .map(map -> map.getKey().getKey()).collect(Collectors.toSet());
    }
}
