/*
 * Adapts an Iterator to the older Enumeration interface, one element per call.
 */
package CalreRa;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * The keys of a map, as they were when the enumeration was made.
 */
class KeyEnumeration implements Enumeration<Object> {

    /**
     * A snapshot only if the caller passes an iterator over a copy, as Maps.keys does.
     */
    private final Iterator<?> keys;

    KeyEnumeration(Iterator<?> keys) {
        this.keys = keys;
    }

    @Override
    public boolean hasMoreElements() {
        return keys.hasNext();
    }

    @Override
    public Object nextElement() {
        // Past the end, the iterator's NoSuchElementException comes through.
        return keys.next();
    }
}
