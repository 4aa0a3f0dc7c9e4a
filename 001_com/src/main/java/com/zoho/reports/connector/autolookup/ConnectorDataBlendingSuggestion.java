/*
 * Holds the lookup suggestions for one unordered pair of services. The outer object stores the two
 * service names at positions 0 and 1. Each inner info object stores one module and one field per
 * position, plus which position is the parent. Lookups by service name go through the outer
 * getServiceIndex, and the parent and child getters derive the other side from that single index.
 * Callers construct an instance with the pair, then call addLookupSuggestion once per lookup.
 */
package com.zoho.reports.connector.autolookup;

import java.util.ArrayList;
import java.util.List;

public class ConnectorDataBlendingSuggestion {

    private String[] services;
    private List<ConnectorDataBlendingInfo> lookupSuggestions;

    private static final int FIRST_SERVICE = 0;
    private static final int SECOND_SERVICE = 1;

    /**
     * Any index other than 0 or 1 returns null instead of reaching the array.
     */
    public String getServiceName(int serviceIndex){
        if(serviceIndex != FIRST_SERVICE && serviceIndex != SECOND_SERVICE){
            return null;
        }
        return services[serviceIndex];
    }

    /**
     * The first position is checked before the second, so when both services share a name the
     * first position wins; a name matching neither gives -1.
     */
    private int getServiceIndex(String serviceName){
        if(serviceName.equals(services[FIRST_SERVICE]))
            return FIRST_SERVICE;
        else if(serviceName.equals(services[SECOND_SERVICE]))
            return SECOND_SERVICE;
        return -1;
    }

    /**
     * Order-insensitive: a suggestion stored as (A, B) matches both (A, B) and (B, A).
     */
    boolean checkCombo(String service1, String service2){
        return (services[FIRST_SERVICE].equals(service1) && services[SECOND_SERVICE].equals(service2)) || (services[FIRST_SERVICE].equals(service2) && services[SECOND_SERVICE].equals(service1));
    }


    ConnectorDataBlendingSuggestion(String service1, String service2){
        services = new String[2];
        services[FIRST_SERVICE] = service1;
        services[SECOND_SERVICE] = service2;
        lookupSuggestions = new ArrayList<ConnectorDataBlendingInfo>();
    }

    /**
     * Module and field arguments follow the constructor's service order whatever the parent is,
     * and parent is given as a service name.
     */
    void addLookupSuggestion(String service1Module, String service2Module, String service1Field, String service2Field, String parent){
        lookupSuggestions.add(new ConnectorDataBlendingInfo(service1Module,service2Module,service1Field,service2Field,parent));
    }

    List<ConnectorDataBlendingInfo> getLookupSuggestionsList(){
        return lookupSuggestions;
    }

    public class ConnectorDataBlendingInfo{

        //Lookup suggestion for a parent-child autolookup combination is done by 4 elements -
        //parentModule, childModule, parentField, childField

        private String[] modules;
        private String[] fields;
        private int parentService;

        ConnectorDataBlendingInfo(String service1Module,String service2Module,String service1Field,String service2Field, String parent){
            modules = new String[2];
            fields = new String[2];
            modules[FIRST_SERVICE] = service1Module;
            modules[SECOND_SERVICE] = service2Module;
            fields[FIRST_SERVICE] = service1Field;
            fields[SECOND_SERVICE] = service2Field;
            // A parent equal to the first service name selects position 0, and any other value
            // selects position 1; a null parent throws NullPointerException from equals.
            parentService = parent.equals(getServiceName(FIRST_SERVICE))?FIRST_SERVICE:SECOND_SERVICE;
        }

        public String getModule(String serviceName){
            return modules[getServiceIndex(serviceName)];
        }
        public String getField(String serviceName){
            return fields[getServiceIndex(serviceName)];
        }

        public String getParentService(){
            return ConnectorDataBlendingSuggestion.this.getServiceName(parentService);
        }
        /**
         * Takes the slot opposite the parent, so parent and child are always different positions
         * even when both service names are equal.
         */
        public String getChildService(){
            return (parentService == FIRST_SERVICE)?ConnectorDataBlendingSuggestion.this.services[SECOND_SERVICE]:ConnectorDataBlendingSuggestion.this.services[FIRST_SERVICE];
        }

        /**
         * Example: services (A, B) with parent B: getParentService gives B, getServiceIndex(B) is
         * 1, so modules[1] is returned.
         */
        public String getParentModule(){
            return this.getModule(this.getParentService());
        }
        public String getChildModule(){
            return this.getModule(this.getChildService());
        }
        public String getParentField(){
            return this.getField(this.getParentService());
        }
        public String getChildField(){
            return this.getField(this.getChildService());
        }

        @Override
        public String toString(){
            return "Parent: " + getParentService() + " Module: " + getParentModule() + " Field: " + getParentField() + "\n" +
                   "Child: " + getChildService() + " Module: " + getChildModule() + " Field: " + getChildField() + "\n";
        }

    }
}
