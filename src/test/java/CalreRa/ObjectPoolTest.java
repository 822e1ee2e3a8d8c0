/*
 * Exercises ObjectPool built from a name carrying token t1, a lifetime in milliseconds and a cap
 * of two connections. A released connection comes back from the next acquire, and a full pool
 * makes acquire wait about a second before returning null. Releasing a connection whose token
 * differs from the name's invalidates it and frees its slot. evictExpired invalidates only
 * connections idle longer than the lifetime.
 */
package CalreRa;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ObjectPoolTest {

    /**
     * The token t1 in this name is what release compares each connection's token against.
     */
    private static final String NAME = ConnectionKeys.build("t1", null, null, null, false);

    private static PooledConnection withToken(PooledConnection con, String token) {
        con.setAccessToken(token);
        return con;
    }

    @Test
    void reusesReleasedConnections() throws Exception {
        ObjectPool pool = new ObjectPool(NAME, 60000, 2);
        PooledConnection first = pool.acquire();
        PooledConnection second = pool.acquire();
        assertNotNull(first);
        assertNotSame(first, second);
        pool.release(withToken(first, "t1"));
        assertSame(first, pool.acquire());
    }

    @Test
    void waitsWhenFullAndDropsOtherTokens() throws Exception {
        ObjectPool pool = new ObjectPool(NAME, 60000, 2);
        PooledConnection first = pool.acquire();
        pool.acquire();
        long start = System.currentTimeMillis();
        assertNull(pool.acquire());
        // The third acquire blocks about a second before giving up, and 900 leaves slack for timer
        // granularity.
        assertTrue(System.currentTimeMillis() - start >= 900);

        pool.release(withToken(first, "t2"));
        assertFalse(first.isValid());
        // The dropped connection's slot is free again, so acquire builds a new connection instead
        // of returning null.
        PooledConnection replacement = pool.acquire();
        assertNotNull(replacement);
        assertNotSame(first, replacement);
    }

    @Test
    void evictsOnlyExpiredConnections() throws Exception {
        ObjectPool pool = new ObjectPool(NAME, 60000, 2);
        PooledConnection con = pool.acquire();
        pool.release(withToken(con, "t1"));
        // Two passes well inside the 60000 lifetime must leave the connection pooled and valid.
        pool.evictExpired();
        pool.evictExpired();
        assertTrue(con.isValid());
        assertSame(con, pool.acquire());

        ObjectPool shortPool = new ObjectPool(NAME, 50, 2);
        PooledConnection old = shortPool.acquire();
        shortPool.release(withToken(old, "t1"));
        // Sleeping 100 ms outlasts the 50 ms lifetime, so the next pass evicts the idle
        // connection.
        Thread.sleep(100);
        shortPool.evictExpired();
        assertFalse(old.isValid());
    }
}
