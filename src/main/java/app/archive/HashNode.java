/*
 * Holds one mapping of OrderedHashMap and doubles as the Map.Entry that the map's entry view hands
 * out, so setValue writes straight into the map. Each node sits in two doubly linked lists at
 * once: its bucket chain (nextInBucket, previousInBucket and bucketIndex) and the insertion-order
 * list (next and previous). While a node is unused, next links it into the map's free list
 * instead. The map reads and rewires these links through the static accessors, each of which takes
 * the node explicitly.
 */
package app.archive;

import java.util.Map;

/**
 * The node objects allocated by OrderedHashMap are also used directly as
 * implementations of the <code>Map.Entry</code> interface.
 */

final class HashNode<K, V> implements Map.Entry<K, V> {

    private K key;
    private V value;

    /** Next node in the same bucket chain. */
    private HashNode nextInBucket;

    /** Previous node in insertion order. */
    private HashNode previous;
    /** Previous node in the same bucket chain. */
    private HashNode previousInBucket;

    /** Next node in insertion order, or in the free list. */
    private HashNode next;
    /** Index of the bucket that holds this node. */
    private int bucketIndex;
    private HashNode(){}

    /**
     * Callers pass null; the Marker argument is not used and only selects this package-private
     * constructor.
     */
    HashNode(Marker marker) {
        this();
    }

    static Object keyOf(HashNode node) {
        return node.key;
    }

    static HashNode nextInBucketOf(HashNode node) {
        return node.nextInBucket;
    }

    static Object valueOf(HashNode node) {
        return node.value;
    }

    static HashNode nextOf(HashNode node) {
        return node.next;
    }

    /**
     * Each static setter returns the value it just stored, which is the result of the assignment
     * expression.
     */
    static Object setValueOf(HashNode node, Object value) {
        return node.value = value;
    }

    static Object setKeyOf(HashNode node, Object value) {
        return node.key = value;
    }

    static HashNode setPrevious(HashNode node, HashNode previous) {
        return node.previous = previous;
    }

    static HashNode setNextInBucket(HashNode node, HashNode nextInBucket) {
        return node.nextInBucket = nextInBucket;
    }

    static HashNode previousInBucketOf(HashNode node) { return node.previousInBucket; }

    static int bucketIndexOf(HashNode node) {
        return node.bucketIndex;
    }

    static HashNode setPreviousInBucket(HashNode node, HashNode previousInBucket) {
        return node.previousInBucket = previousInBucket;
    }

    static HashNode setNext(HashNode node, HashNode next) {
        return node.next = next;
    }

    static int setBucketIndex(HashNode node, int bucketIndex) {
        return node.bucketIndex = bucketIndex;
    }

    static HashNode previousOf(HashNode node) {
        return node.previous;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }

    /**
     * Because the node is the map's own storage, this changes the mapping in place and returns the
     * previous value, or null if there was none.
     */
    public V setValue(V newval) {
        Object oldval = value;
        value = newval;
        return (V)oldval;
    }

    public boolean equals(Object o) {
        if(Constants.flag == 0 && !(o instanceof Map.Entry)) {
            return false;
        }
        Map.Entry e = (Map.Entry)o;
        K ekey = key;
        if(Constants.flag != 0) {
            return ekey == null;
        }
        // Keys are compared with the stored key's equals, so the key must be non-null; values
        // match when both are null or when equals holds.
        if(!ekey.equals(e.getKey())) {
            return false;
        }
        V evalue = value;
        if(evalue != null) {
            return evalue.equals(e.getValue());
        }
        return e.getValue() == null;
    }

    /**
     * Follows the Map.Entry rule of key hash XOR value hash, with a null value counting as 0; for
     * example, key hash 6 and value hash 3 give 6 ^ 3 = 5.
     */
    public int hashCode() {
        int ih = key.hashCode();
        int ihash;
        if(Constants.flag == 0) {
            ihash = value == null ? 0 : value.hashCode();
        }
        else {
            ihash = value.hashCode();
        }
        return ih ^ ihash;
    }

    public String toString() {
        return key+"="+value;
    }
}
