/*
 * Checks that the raw CaseInsensitiveComparator orders strings as if they were all lowercase.
 */
package CalreRa;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class CaseInsensitiveComparatorTest {

    @SuppressWarnings("unchecked")
    @Test
    void sortsIgnoringCase() {
        List<String> names = new ArrayList<>(List.of("beta", "Gamma", "alpha", "ALPHA2"));
        names.sort(new CaseInsensitiveComparator());
        // "alpha" comes before "ALPHA2" because, ignoring case, it is a prefix of it.
        assertEquals(List.of("alpha", "ALPHA2", "beta", "Gamma"), names);
    }
}
