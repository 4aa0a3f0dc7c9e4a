/*
 * Ordered tuple of values used as a composite key for legend entries and series names. Equality
 * and hashing are element-wise and order-sensitive, and null is allowed in any position, so keys
 * work in both hash maps and the comparator-ordered legend TreeMap.
 */
package com.zoho.reports.analytics.visualization.chart.data;

import com.adventnet.zoho.za.data.HashFilterObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import javax.annotation.Nullable;

public class MultipleKey implements Iterable {
    /**
     * May hold nulls and duplicates; insertion order is the key order.
     */
    private List<Object> keys = new ArrayList<>();

    /**
     * Copies the collection, so later changes to the argument do not alter this key.
     */
    public MultipleKey(Collection<Object> keys) {
        this.keys = new ArrayList<>(keys);
    }

    public MultipleKey(Object key) {
        add(key);
    }


    public MultipleKey() {

    }

    /**
     * Elements are taken in the order of getData.
     */
    public MultipleKey(HashFilterObject hashFilterObject) {
        Arrays.stream(hashFilterObject.getData()).forEach(this::add);
    }

    public void add(Object t) {
        keys.add(t);
    }

    /**
     * Only keys of exactly the same class match, compared position by position with
     * Objects.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MultipleKey that = (MultipleKey) o;
        if (keys.size() != that.keys.size()) {
            return false;
        }
        for (int i = 0; i < keys.size(); i++) {
            Object thisEl = keys.get(i);
            Object thatEl = that.keys.get(i);
            if (!Objects.equals(thisEl, thatEl)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Hashes the same elements in the same order that equals compares, so equal keys hash alike.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(keys.toArray());
    }

    public Object getItem(int i) {
        return keys.get(i);
    }

    public int getSize() {
        return keys.size();
    }

    /**
     * Strips the list brackets, e.g. [East, 42] becomes "East, 42".
     */
    @Override
    public String toString() {
        String s = keys.toString();
        return s.substring(1, s.length() - 1);
    }

    /**
     * Null for an empty key and also for a key whose first element is null.
     */
    @Nullable
    public Object getFirstElement() {
        return keys.size() > 0 ? keys.iterator().next() : null;
    }

    @Override
    public Iterator<Object> iterator() {
        return keys.iterator();
    }

    @Override
    public void forEach(Consumer function) {
        keys.forEach(function);
    }

    /**
     * True only for a one-element key holding null; any other object or size gives false.
     */
    public static boolean isNullMultipleKey(Object o) {
        if (o instanceof MultipleKey) {
            MultipleKey multipleKey = (MultipleKey) o;
            return (multipleKey.getSize() == 1) && (multipleKey.getFirstElement() == null);
        }
        return false;
    }
}
