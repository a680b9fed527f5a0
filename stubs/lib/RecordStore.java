/*
 * Stand-in for the porting runtime's lib.RecordStore: opens a MIDP record store.
 */
package lib;

import javax.microedition.rms.RecordStoreException;

public final class RecordStore {
    private RecordStore() {
    }

    public static javax.microedition.rms.RecordStore apenRecordStore(String name, boolean create)
            throws RecordStoreException {
        return javax.microedition.rms.RecordStore.openRecordStore(name, create);
    }
}
