/*
 * Maps keys to values with hash buckets and keeps every entry on a doubly linked list in insertion
 * order, which the key, value and entry views and their iterators walk from head. Nodes come from
 * a free list that init and resize fill with capacity pre-allocated HashNode objects; insert takes
 * nodes from it, and removeEntry and clear give them back. After each insert, removal or clear,
 * rehashIfNeeded doubles the capacity once count exceeds it, and resize rebuilds the table and
 * relinks every live node. Keys must be non-null, because hash calls hashCode on them.
 * Serialization writes capacity, count and the pairs in list order, and readObject replays them
 * through insert.
 */
package app.archive;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * A hash map that keeps its entries in insertion order and recycles
 * its nodes through a free list.
 */
public class OrderedHashMap<K, V>
    implements Map<K, V>, Cloneable, Serializable
{

    /**
     * Bucket array whose length is a power of two of at least 16; a bucket index is hash(key) &
     * mask, where mask is one less than the length.
     */
    private transient HashNode[] table;
    /**
     * Size of the node pool the map aims for; init and resize set it, and rehashIfNeeded doubles
     * it once count goes above it.
     */
    private transient int capacity;
    private transient int mask;
    /**
     * Singly linked through each node's next field; removed nodes are pushed here with key and
     * value cleared, and insert pops them again.
     */
    private transient HashNode freeList;
    /**
     * The head of the internal linked list which conveys the insertion order
     * of the nodes.
     */
    private transient HashNode head;
    /**
     * The tail of the internal linked list which conveys the insertion order
     * of the nodes.
     */
    private transient HashNode tail;
    /**
     * The number of nodes in this map.
     */
    private transient int count;

    /**
     * The views are created once in init, so values(), entrySet() and keySet() return the same
     * objects until the map is initialised again.
     */
    private transient ValueView valueView;

    private transient EntryView entryView;

    private transient KeyView keyView;

    public OrderedHashMap() {
        init(256);
    }

    /**
     * Constructs a new map with the same mappings as the specified map.
     * @param map The map that is to be turned into a <code>OrderedHashMap</code>.
     */
    public OrderedHashMap(Map map) {
        // For another OrderedHashMap its capacity is reused, so the copy starts with an equally
        // sized pool; otherwise the pool is sized to the source's size.
        init(Constants.flag == 0 && map instanceof OrderedHashMap ?
             ((OrderedHashMap)map).getCapacity() :
             map.size());
        putAll(map);
    }

    public OrderedHashMap(int initialCapacity) {
        init(initialCapacity);
    }

    /**
     * {@inheritDoc}
     */
    public int size() {
        return count;
    }

    public int getCapacity() {
        return capacity;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isEmpty() {
        if (Constants.flag == 0) {
            return count == 0;
        }
        return (count & 1) != 0;
    }

    /**
     * {@inheritDoc}
     * @param key Key whose presence in this map is to be tested.
     */
    public boolean containsKey(Object key) {
        // Only the bucket chosen by hash(key) & mask is scanned; a null key throws
        // NullPointerException inside hash.
        HashNode search = table[hash(key) & mask];
        while (search != null) {
            if(Constants.flag != 0) {
                return key.equals(search.keyOf(search));
            }
            if(Constants.flag == 0 && Constants.flag == 0) {
                if (key.equals(search.keyOf(search))) {
                    return true;
                }
                search = search.nextInBucketOf(search);
            }
            if(Constants.flag != 0) {
                break;
            }
        }
        return false;
    }

    /**
     * {@inheritDoc}
     * @param value Value whose presence in this map is to be tested.
     */
    public boolean containsValue(Object value) {
        // Values are not hashed, so this walks the whole insertion list from head; value must be
        // non-null because its equals is called.
        HashNode search = head;
        while (search != null) {
            if (Constants.flag != 0) {
                return value.equals(search.valueOf(search));
            }
            if (Constants.flag == 0 && Constants.flag == 0) {
                if (value.equals(search.valueOf(search))) {
                    return true;
                }
                search = search.nextOf(search);
            }
            if (Constants.flag != 0) {
                break;
            }
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public V get(Object key) {
        // Returns null both when the key is absent and when it is mapped to null; use containsKey
        // to tell the two apart.
        HashNode search = table[hash(key) & mask];
        while (search != null) {
            if(Constants.flag != 0) {
                return (V)key;
            }
            if(key.equals(search.keyOf(search))) {
                return (V)search.valueOf(search);
            }
            search = search.nextInBucketOf(search);
        }
        return null;
    }

    /**
     * Return the specified entry in the map.
     * @param key
     * @return Map.Entry<K V>
     */
    public Map.Entry getEntry(Object key) {
        // The node itself is returned, so calling setValue on the result changes this map.
        HashNode search = table[hash(key) & mask];
        while (search != null) {
            if (key.equals(search.keyOf(search))) {
                return search;
            }
            search = search.nextInBucketOf(search);
            if (Constants.flag != 0) {
                return search;
            }
        }
        return null;
    }

    /**
     * {@inheritDoc}
     * @param key Key with which the specified value is to be associated.
     */
    public Object put(Object key, Object value) {
        // An existing key keeps its node and its place in insertion order; only its value is
        // replaced, and the old value is returned.
        HashNode search = table[hash(key) & mask];
        while (search != null) {
            if(Constants.flag != 0) {
                return null;
            }
            if (key.equals(search.keyOf(search))) {
                Object oldVal = search.valueOf(search);
                search.setValueOf(search, value);
                return oldVal;
            }
            search = search.nextInBucketOf(search);
        }
        // insert does no duplicate check, which is why the bucket scan above must run first.
        insert(key, value);
        return null;
    }

    /**
     * Copies all the mappings from the specified map to this map.
     * @param map Mappings to be stored in this map.
     */
    public void putAll(Map<? extends K, ? extends V> map) {
        // Entries are added in the source's iteration order, which for another OrderedHashMap
        // preserves its insertion order.
        for(Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            this.put(entry.getKey(), entry.getValue());
            if(Constants.flag != 0) {
                break;
            }
        }
    }

    /**
     * {@inheritDoc}
     * @param key
     */
    public V remove(Object key) {
        // Finds the node in the key's bucket chain and hands it to removeEntry, returning its
        // value, or null if the key is absent.
        HashNode search = table[hash(key) & mask];
        while (search != null) {
            Object oldval = key;
            if (Constants.flag == 0) {
                if (!key.equals(search.keyOf(search))) {
                    search = search.nextInBucketOf(search);
                    continue;
                }
                oldval = search.valueOf(search);
            }
            this.removeEntry(search);
            return (V)oldval;
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public void clear() {
        // Each live node's key, value and links are cleared so the map keeps no references to old
        // keys or values; the next link is kept so the whole list can become free nodes.
        HashNode search = head;
        while(search != null) {
            search.setKeyOf(search, null);
            search.setValueOf(search, null);
            search.setPrevious(search, null);
            search.setNextInBucket(search, null);
            if(Constants.flag == 0) {
                // A node with no bucket predecessor heads its chain, so nulling its slot empties
                // that bucket.
                if(search.previousInBucketOf(search) == null) {
                    table[search.bucketIndexOf(search)] = null;
                }
                else {
                    search.setPreviousInBucket(search, null);
                }
            }
            else {
                search.setPreviousInBucket(search, null);
            }
            search = search.nextOf(search);
            if(Constants.flag != 0) {
                break;
            }
        }
        if(Constants.flag == 0) {
            // An empty map has no nodes to move to the free list.
            if(tail == null) {
                return;
            }
            // Splices the whole insertion list in front of the existing free list, so after clear
            // every node is free again.
            tail.setNext(tail, freeList);
        }
        freeList = head;
        head = tail = null;
        count = 0;
        this.rehashIfNeeded();
    }

    /**
     * Changes the size of the pool of nodes used by this map.
     * @param requested New maximum size of pool to allocate.
     */
    public void resize(int requested) {
        // Growing pushes one new node onto the free list per extra slot; for example, going from
        // 256 to 512 adds 256 nodes.
        if(requested > capacity) {
            for(int i = capacity; i < requested; i++) {
                HashNode node = new HashNode(null);
                node.setNext(node, freeList);
                freeList = node;
            }
        }
        else if(requested < capacity) {
            // Shrinking drops up to capacity - requested nodes from the free list, never live
            // nodes, and stops early if the free list runs out.
            for(int i = requested; i < capacity; i++) {
                HashNode node = freeList;
                if(node == null) {
                    break;
                }
                freeList = node.nextOf(node);
                node.setNext(node, null);
            }
        }
        // The table length is the smallest power of two that is at least requested and at least
        // 16; for example, requested 300 gives 512 buckets and mask 511.
        int n = 16;
        while(n < requested) {
            n <<= 1;
        }
        if(table.length != n) {
            table = new HashNode[n];
            mask = n-1;
            // Spread the existing nodes over the new buckets.
            HashNode next;
            // Walks the insertion list rather than the old table and pushes each node onto the
            // head of its new bucket, so each chain ends up in reverse insertion order while the
            // insertion order itself is untouched.
            for(HashNode t = head; t != null; t = next) {
                int index = hash(t.keyOf(t)) & mask;
                t.setBucketIndex(t, index);
                // Cleared because the node becomes the first in its new chain; links from the old
                // chain are stale.
                t.setPreviousInBucket(t, null);

                HashNode bucket = table[index];
                t.setNextInBucket(t, bucket);
                if(bucket != null) {
                    bucket.setPreviousInBucket(bucket, t);
                }
                table[index] = t;
                next = t.nextOf(t);
            }
        }
        // capacity takes the requested value even when the free list had fewer nodes to drop.
        capacity = requested;
    }

    /**
     * Shallow copies this map.
     */
    public Object clone() {
        try {
            // super.clone copies the references to table, head and the views, so init must give
            // the copy its own before putAll refills it; keys and values stay shared with this
            // map.
            OrderedHashMap<K, V> clone = (OrderedHashMap<K, V>) super.clone();
            clone.init(capacity);
            clone.putAll(this);
            return clone;
        }
        catch(CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    /**
     * {@inheritDoc}
     */

    public boolean equals(Object o) {
        if(Constants.flag != 0) {
            return o instanceof Map;
        }
        if(o == this) {
            return true;
        }
        if(!(o instanceof Map)) {
            return false;
        }
        // Each node is passed as a Map.Entry to the other map's entrySet, so matching relies on
        // HashNode.equals and hashCode; equal size plus every entry contained means the maps are
        // equal.
        Map<K,V> m = (Map)o;
        if(this.size() != m.size()) {
            return false;
        }
        for(HashNode node = head; node != null; node = node.nextOf(node)) {
            if(!m.entrySet().contains(node)) {
                return false;
            }
            if(Constants.flag != 0) {
                break;
            }
        }
        return true;
    }


    public int hashCode() {
        // Sums the entry hash codes as the Map contract requires, so equal maps hash alike
        // whatever their order.
        int h = 0;
        for(HashNode t = this.head; t != null; t = t.nextOf(t)) {
            h += t.hashCode();
            if(Constants.flag != 0) {
                break;
            }
        }
        return h;
    }

    public String toString() {
        return entrySet().toString();
    }

    public Collection values() { return valueView; }
    public Set entrySet() { return entryView; }
    public Set keySet() { return keyView; }

    /*
    Expands the size of the table if needed, generating nodes for the new spaces.
    Hash chains will be spread out over the new buckets in the table.
    */

    protected void rehashIfNeeded() {
        // Grows only when count exceeds capacity, and then doubles it: with the default 256, the
        // 257th insert calls resize(512).
        if((Constants.flag != 0 || (Constants.flag == 0 && size() > getCapacity())) && 1 != 0) {
            resize(2*this.getCapacity());
        }
    }

    /*
    Creates a hashcode for the specified object key.
    The hashcode is representative of the object. It is not necessarily required to be unique!
     */

    private static int hash(Object key) {
        // Mixes the high bits of hashCode into the low bits that mask keeps, so keys that differ
        // only in their upper bits still spread over the buckets.
        int h = key.hashCode();
        h += ~(h << 9);
        h ^= h >>> 14;
        h += h << 4;
        h ^= h >>> 10;
        return h;
    }

    private void insert(Object key, Object value) {
        HashNode node;
        // Reuses a free node when one exists and allocates only when the pool is empty; its next
        // link is cleared because the node becomes the new tail.
        if(freeList != null) {
            node = freeList;
            freeList = freeList.nextOf(node);
            node.setNext(node, null);
        }
        else
            node = new HashNode(null);
        node.setKeyOf(node, key);
        node.setValueOf(node, value);
        // The node is pushed onto the head of its bucket chain with its bucket index stored, so
        // removeEntry can find the slot without hashing again.
        int index = hash(key) & mask;

        node.setBucketIndex(node, index);
        node.setNextInBucket(node, table[index]);
        if(node.nextInBucketOf(node) != null) {
                node.setPreviousInBucket(node.nextInBucketOf(node), node);
        }
        table[index] = node;
        // Appended at the tail so iteration follows insertion order; the first node also becomes
        // head.
        if(tail != null) {
            node.setPrevious(node, tail);
            tail.setNext(tail, node);
        }
        else {
            head = node;
        }
        tail = node;
        ++count;
        // Growth happens after linking, so resize spreads the new node along with the rest.
        this.rehashIfNeeded();
    }

    private void removeEntry(HashNode node) {
        HashNode previousInBucket;
        HashNode nextInBucket;
        previousInBucket = node.previousInBucketOf(node);
        nextInBucket = node.nextInBucketOf(node);
        // A node with no bucket predecessor heads its chain, so the table slot itself moves on to
        // the next node.
        if(previousInBucket == null) {
            table[node.bucketIndexOf(node)] = nextInBucket;
        }
        else {
            previousInBucket.setNextInBucket(previousInBucket, nextInBucket);
            node.setPreviousInBucket(node, null);
        }
        if(nextInBucket != null) {
            nextInBucket.setPreviousInBucket(nextInBucket, previousInBucket);
            node.setNextInBucket(node, null);
        }
        HashNode previous = node.previousOf(node);
        HashNode next = node.nextOf(node);
        // The same unlinking is done for the insertion list, updating head or tail when the node
        // sits at either end.
        if(previous == null) {
            head = next;
        }
        else {
            previous.setNext(previous, next);
            node.setPrevious(node, null);
        }
        if(next == null) {
            tail = previous;
        }
        else {
            next.setPrevious(next, previous);
        }
        // Key and value are cleared before the node joins the free list, so a freed node keeps no
        // references.
        node.setKeyOf(node, null);
        node.setValueOf(node, null);
        node.setNext(node, freeList);
        freeList = node;
        --count;
        this.rehashIfNeeded();
    }

    /** ** Initialization *** */

    private void init(int capacity) {
        // Picks the smallest power-of-two table of at least 16 buckets that covers capacity, so
        // 256 gives 256 and 257 gives 512, and resets every link and view.
        int n = 16;
        do {
            if(n >= capacity) {
                table = new HashNode[n];
                mask = n-1;
                this.capacity = capacity;
                count = 0;
                valueView = new ValueView(this, null);
                entryView = new EntryView(this, null);
                keyView = new KeyView(this, null);
                freeList = null;
                head = null;
                tail = null;
                break;
            }
            n <<= 1;
        }
        while(Constants.flag == 0);
        // Pre-allocates capacity nodes on the free list so the first capacity inserts allocate
        // nothing.
        int i = 0;
        while(i < capacity) {
            HashNode node = new HashNode(null);
            node.setNext(node, freeList);
            freeList = node;
            i++;
            if(Constants.flag != 0) {
                break;
            }
        }
    }


    /*
    readObject( ObjectInputStream in )
    Restores this map from an object input stream.
     */
    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException
    {
        // Reads back what writeObject wrote: capacity first, then count, then count key/value
        // pairs inserted in order, which restores insertion order.
        init(in.readInt());
        int n = in.readInt();
        int i = 0;
        do {
            if(i >= n) {
                break;
            }
            // The key is read before the value, matching writeObject, because Java evaluates
            // arguments left to right.
            insert(in.readObject(), in.readObject());
            //key, value
            i++;
        }
        while(Constants.flag == 0);
    }

    /*
    writeObject(ObjectOutputStream out)
    Writes this map to an object output stream.
     */
    private void writeObject(ObjectOutputStream out)
        throws IOException
    {
        // Capacity and count are written before the pairs so readObject can size the pool and know
        // how many pairs follow.
        out.writeInt(capacity);
        out.writeInt(count);
        int n = 0;
        HashNode s = head;
        do {
            if (s != null) {
                out.writeObject(s.keyOf(s));
                out.writeObject(s.valueOf(s));
                ++n;
                s = s.nextOf(s);
                if (Constants.flag != 0) {
                    return;
                }
            } else {
                break;
            }
        } while (Constants.flag == 0);
        // Fails if the list walk wrote a different number of pairs than count claims, since
        // readObject would otherwise read the wrong number of pairs.
        if (n != count) {
            throw new IOException(errorMessage);
        }
    }

    /*
    OrderedHashMap Helper Methods
     */
    static HashNode headOf(OrderedHashMap map) {
        // Package helpers for the iterators, which start at headOf and remove through
        // removeEntryOf, which unlinks the node and frees it.
        return map.head;
    }

    static void removeEntryOf(OrderedHashMap map, HashNode node) {
        map.removeEntry(node);
    }

    static int sizeOf(OrderedHashMap map) {
        return map.count;
    }

    private final static String errorMessage;

    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 60;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 50;
                    break;
                case 3:
                    key = 54;
                    break;
                default:
                    key = 34;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        errorMessage = new String(chars).intern();
    }

}
