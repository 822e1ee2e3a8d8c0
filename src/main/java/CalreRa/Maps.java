/*
 * Helpers over maps; keys copies the key set first, so the map may change while its keys are
 * enumerated.
 */
package CalreRa;

import java.util.ArrayList;
import java.util.Map;

final class Maps {

    public static KeyEnumeration keys(Map<?, ?> map) {
        return new KeyEnumeration(new ArrayList<Object>(map.keySet()).iterator());
    }

    public static Object get(Map<?, ?> map, Object key) {
        return map.get(key);
    }
}
