package pool;

import poolbase.BaseKeyRecycler;

/** Recycles the size and config keys of a bitmap pool. */
public class KeyRecycler extends BaseKeyRecycler {
    public final int kind;

    public KeyRecycler(int kind) {
        this.kind = kind;
    }

    @Override
    protected Object create() {
        return new BitmapKey(this);
    }
}
