package pool;

/** A pooled object that can hand itself back to the pool it came from. */
public interface PoolItem {
    void returnToPool();
}
