package app.archive;

import java.util.Iterator;

/**
 * Iterates over the keys of the owning map in insertion order.
 * remove() deletes the last returned entry from the map.
 */

class KeyIterator implements Iterator {

    final KeyView map;
    HashNode next;
    HashNode lastReturned;

    KeyIterator(KeyView map) {
        this.map = map;
        next = OrderedHashMap.headOf(map.owner);
    }

    public void remove() {
        OrderedHashMap.removeEntryOf(map.owner, lastReturned);
    }

    public boolean hasNext() {
        return next != null;
    }

    public Object next() {
        lastReturned = next;
        next = next.nextOf(next);
        return HashNode.keyOf(lastReturned);
    }
}
