/*
 * Keeps the game flags as a single record in the "save" record store, loaded once on first use and
 * written back on each store().
 */
package unnamed;

import javax.microedition.rms.RecordStore;

/** Save — the game's flags, kept in the record store. */
public final class Save {
    private static Save save;

    public byte[] flags = new byte[5];

    /**
     * The first call loads the flags; later calls return the same object.
     */
    public static Save get() {
        if (save == null) {
            save = new Save();
            try {
                RecordStore store = RecordStore.openRecordStore("save", true);
                // The flags are replaced by record 1 as stored, so their length is whatever was
                // saved. If loading fails, the default five zero bytes stay.
                if (store.getNumRecords() > 0) {
                    save.flags = store.getRecord(1);
                }
                store.closeRecordStore();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return save;
    }

    public final void store() {
        try {
            RecordStore store = RecordStore.openRecordStore("save", true);
            // If the store has no record yet, addRecord creates record 1, which get() reads back.
            if (store.getNumRecords() > 0) {
                store.setRecord(1, flags, 0, flags.length);
            } else {
                store.addRecord(flags, 0, flags.length);
            }
            store.closeRecordStore();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
