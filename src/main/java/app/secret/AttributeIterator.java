/*
 * Walks either the entries of an AttributeList or, for a SlotList, its shared attribute list
 * followed by each slot list, and returns them through the raw Iterator interface. The constructor
 * that is called fixes kind, and hasNext, next and remove all switch on it to cast source back to
 * the right type. index is the cursor both modes share: it starts at 0 over entries, or at -1 for
 * a SlotList so that the shared attribute list comes out before slot 0. Both modes stop at the end
 * or at the first null element.
 */
package app.secret;

import java.util.Iterator;

public final class AttributeIterator implements Iterator {

    /**
     * Holds the AttributeList or SlotList given to the constructor; kind decides which cast the
     * methods apply to it.
     */
    public final Iterable source;
    /**
     * Next position to read; next() advances it after reading, and for a SlotList the value -1
     * stands for the shared attribute list.
     */
    public int index;
    public final int kind;

    public AttributeIterator(final SlotList slots) {
        this.kind = 1;
        this.source = slots;
        this.index = -1;
    }

    public AttributeIterator(final AttributeList list) {
        this.kind = 0;
        this.source = list;
        this.index = 0;
    }

    @Override
    public final boolean hasNext() {
        boolean result;
        switch (kind) {
            case 0: {
                AttributeList list = (AttributeList) source;
                // A null entry ends the walk even when later entries are non-null.
                result = index < list.entries.size() && list.entries.get(index) != null;
                break;
            }
            default:{
                SlotList list = (SlotList) source;
                // index -1 stands for the attribute list, the rest for the slots
                if(index < 0){
                    result = list.attributes != null;
                }else{
                    result = index < list.slots.length && list.slots[index] != null;
                }
            }
        }
        return result;
    }

    @Override
    public final Object next() {
        // next does not call hasNext, so reading past the end throws the list's or the array's
        // index exception.
        switch (kind) {
            case 0:
                return ((AttributeList) source).entries.get(index++);
            default: {
                SlotList list = (SlotList) source;
                if(index < 0){
                    // The try/finally returns the value at the current index and then advances
                    // index, much as a postfix index++ would.
                    try{
                        return list.attributes;
                    }finally {
                        index++;
                    }
                }else {
                    try {
                        return list.slots[index];
                    } finally {
                        index++;
                    }
                }
            }
        }
    }

    @Override
    public final void remove() {
        // Both modes refuse removal with UnsupportedOperationException, so the backing lists can't
        // be changed through the iterator.
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }
}
