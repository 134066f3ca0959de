package app.archive;

import java.util.Iterator;

/**
 * Iterates over the entries of the owning map in insertion order.
 * remove() deletes the last returned entry from the map.
 */

class EntryIterator implements Iterator {

    final EntryView map;
    HashNode next;
    HashNode lastReturned;

    EntryIterator(EntryView map) {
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
        return lastReturned;
    }

}
