package pool;

import android.graphics.Bitmap;
import java.util.Objects;

/** Groups pooled bitmaps by width, height and config. */
public class BitmapKey implements PoolItem {
    private final KeyRecycler pool;
    public int width;
    public int height;
    public Bitmap.Config config;

    public BitmapKey(KeyRecycler pool) {
        this.pool = pool;
    }

    @Override
    public void returnToPool() {
        pool.offer(this);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BitmapKey)) return false;
        BitmapKey other = (BitmapKey) o;
        return width == other.width && height == other.height && config == other.config;
    }

    @Override
    public int hashCode() {
        return Objects.hash(width, height, config);
    }

    @Override
    public String toString() {
        return "[" + width + "x" + height + "], " + config;
    }
}
