package app.archive;

import java.util.Iterator;

/**
 * Iterates over the values of the owning map in insertion order.
 * remove() deletes the last returned entry from the map.
 */

class ValueIterator implements Iterator {

    final ValueView map;
    HashNode next;
    HashNode lastReturned;

    ValueIterator(ValueView map) {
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
        return HashNode.valueOf(lastReturned);
    }
}
