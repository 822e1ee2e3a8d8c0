package CalreRa;

import java.util.LinkedList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * activeCount counts every created item that is not yet disposed, whether idle or lent out.
 * idleCount and the semaphore permits track idleItems.
 */
class ObjectPool {

    private String name;

    private long timeoutMillis;

    private int maxSize;
    private int waitMillis;

    private AtomicInteger idleCount;
    private AtomicInteger activeCount;

    private final LinkedList<PooledConnection> idleItems = new LinkedList<PooledConnection>();

    private Semaphore permits;

    public ObjectPool(String name, long timeoutMillis, int maxSize) {
        super();

        this.name = name;
        this.timeoutMillis = timeoutMillis;
        this.maxSize = maxSize;

        this.idleCount = new AtomicInteger(0);
        this.activeCount = new AtomicInteger(0);
        // Starts with no permits. Each queued item releases one, and poll takes one before it
        // removes an item.
        this.permits = new Semaphore(0, true);

        this.waitMillis = 1000;
    }

    public String getName() {
        return name;
    }

    public PooledConnection acquire() throws KerberosException {
        PooledConnection item = null;

        // A new item is created only when none is idle and the pool is below maxSize.
        if (this.idleCount.get() == 0 && this.activeCount.get() < this.maxSize) {
            // No idle connection is pooled and the pool is not full; create a new one.
            item = createItem();
        }

        // Waits at most waitMillis, which is 1000 ms by default.
        if (item == null) {
            // Wait for an idle connection from the pool.
            item = poll(waitMillis);
        }

        // Attempt to validate.
        if (item != null && !item.isValid()) {
            disposeItem(item);
            item = null;
        }

        // If the pool has no usable connection but is not full, create a new one.
        if (item == null && this.activeCount.get() < this.maxSize) {
            item = createItem();
        }

        return item;
    }

    public void release(PooledConnection con) {
        validateAndAdd(con, true);
    }

    public void discard(PooledConnection con) {
        disposeItem(con);
    }

    // This method pulls no more than this.idleCount
    // connections from the pool at any one time, to
    // ensure this method does not run for too long.
    public void evictExpired() {
        // The count is taken once, so items queued during the sweep are not examined.
        for (int i = 0, count = this.idleCount.get(); i < count; i++) {
            // Ensure we don't pull from an empty pool.
            if (this.idleCount.get() <= 0) {
                continue;
            }

            // A failure on one item does not stop the sweep.
            try {
                // Pull a connection off the queue.
                PooledConnection item = poll(1);
                // Each poll waits at most 1 ms.
                if (item == null) {
                    continue;
                }

                // If the connection is valid and is not stale, re-enqueue it;
                // otherwise, dispose of it.
                if (item.isValid() && item.getExpirationTime() >= System.currentTimeMillis()) {
                    validateAndAdd(item, false);
                } else {
                    disposeItem(item);
                }
            } catch (Exception ex) {
            }
        }
    }

    private void validateAndAdd(PooledConnection item, boolean updateExpirationTime) {
        boolean addToQueue = true;

        String accessToken = item.getAccessToken();
        String tokenType = item.getTokenType();
        String scope = item.getScope();

        // On release the expiry is set to now plus timeoutMillis; otherwise the item keeps its own.
        long expirationTime = updateExpirationTime ? System.currentTimeMillis() + this.timeoutMillis : item.getExpirationTime();

        // Dispose of the connection instead of adding it when it is no longer valid.
        if (!item.isValid()) {
            disposeItem(item);
            return;
        }

        // The connection has remained valid; reset its validation time.
        item.resetValidationTime();

        // Update the connection's expiration time.
        item.setExpirationTime(expirationTime);

        // Only connections that still belong to this pool are reused.
        try {
            // The item is queued only if the key built from its access token matches the pool
            // name. Any failure here disposes the item.
            String connectionName = ConnectionKeys.build(accessToken, null, null, null, false);
            boolean same = StringUtil.areEqual(this.name, connectionName, true);
            if (!same) {
                addToQueue = false;
            }
        } catch (Exception ex) {
            addToQueue = false;
        }

        if (!addToQueue) {
            disposeItem(item);
            return;
        }

        // The list, the count and the permit change together under the lock.
        synchronized (this.idleItems) {
            item.setTokenType(tokenType);
            item.setScope(scope);
            item.setAccessToken(accessToken);

            this.idleItems.addLast(item);
            this.idleCount.incrementAndGet();

            this.permits.release();
        }
    }

    private PooledConnection poll(int millisecondTimeout) {
        boolean success = false;

        PooledConnection con = null;

        long stopTime = millisecondTimeout + System.currentTimeMillis();

        // A timeout of zero or less waits without end, retrying every 20 ms. Interrupts are
        // ignored.
        while (millisecondTimeout <= 0 || (millisecondTimeout > 0 && stopTime > System.currentTimeMillis())) {
            try {
                if (millisecondTimeout <= 0) {
                    success = this.permits.tryAcquire(20, TimeUnit.MILLISECONDS);
                } else {
                    success = this.permits.tryAcquire(millisecondTimeout, TimeUnit.MILLISECONDS);
                }

                if (success) {
                    break;
                }
            } catch (InterruptedException ex) {
            }
        }

        // A held permit guarantees that idleItems is not empty here.
        if (success) {
            synchronized (this.idleItems) {
                this.idleCount.decrementAndGet();
                con = this.idleItems.removeFirst();
            }
        }

        return con;
    }

    private void disposeItem(PooledConnection item) {
        // The count goes down before dispose, so a failing dispose still frees the slot.
        this.activeCount.decrementAndGet();

        item.dispose();
    }

    private PooledConnection createItem() {
        // Counted before construction, matching the decrement in disposeItem. The count is given
        // back when the pool is already full or construction fails.
        if (this.activeCount.incrementAndGet() > this.maxSize) {
            this.activeCount.decrementAndGet();
            return null;
        }

        try {
            return new PooledConnection(getName(), ConnectionKeys.createContext());
        } catch (RuntimeException e) {
            this.activeCount.decrementAndGet();
            throw e;
        }
    }
}
