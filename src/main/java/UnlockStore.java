/*
 * Persists two lock flags as UTF strings in the "unlock" record store. The constructor opens the
 * store, creating it if absent. Once any record exists, saveRecord overwrites one record; on an
 * empty store it adds the same value twice so that records 1 and 2 both exist. loadValues reads
 * the records back into level2Locked and level3Locked, and defaults both to "1" when the store has
 * never had a record.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Record 1 holds level2Locked and record 2 holds level3Locked, each a single writeUTF string.
 */
public final class UnlockStore {

    private RecordStore store;
    String level2Locked;
    String level3Locked;

    /**
     * Passing true makes openRecordStore create the store when it does not exist, so a first run
     * starts with an empty store.
     */
    public UnlockStore() throws RecordStoreException {
        store = RecordStore.openRecordStore("unlock", true);
    }

    public final void saveRecord(String value, int recordId) throws RecordStoreException, IOException {
        // A store that has never had a record added returns 1 here, because record IDs start at 1.
        if (store.getNextRecordID() > 1) {
            System.out.println("third");
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            dos.writeUTF(value);
            dos.flush();
            // writeUTF puts a two-byte length before the characters, so the value "1" becomes
            // three bytes.
            byte[] data = bos.toByteArray();
            // recordId must be an existing record ID, otherwise setRecord throws
            // InvalidRecordIDException.
            store.setRecord(recordId, data, 0, data.length);
            dos.close();
            bos.close();
        } else {
            System.out.println("adding.................");
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            dos.writeUTF(value);
            dos.flush();
            byte[] data = bos.toByteArray();
            // On the first save value goes into both records 1 and 2, and recordId is ignored.
            store.addRecord(data, 0, data.length);
            dos.close();
            bos.close();
            ByteArrayOutputStream bos1 = new ByteArrayOutputStream();
            DataOutputStream dos1 = new DataOutputStream(bos1);
            dos1.writeUTF(value);
            dos1.flush();
            byte[] data1 = bos1.toByteArray();
            store.addRecord(data1, 0, data1.length);
            dos1.close();
            bos1.close();
        }
    }

    public final void loadValues() throws RecordStoreException, IOException {
        if (store.getNextRecordID() > 1) {
            // The bound is read again on each pass, and records past 2 are read but not stored
            // anywhere.
            for (int i = 1; i < store.getNextRecordID(); i++) {
                byte[] recByte = store.getRecord(i);
                ByteArrayInputStream bis = new ByteArrayInputStream(recByte);
                DataInputStream dis = new DataInputStream(bis);
                if (i == 1) {
                    level2Locked = dis.readUTF();
                }
                if (i == 2) {
                    level3Locked = dis.readUTF();
                }
            }
        } else {
            level2Locked = "1";
            level3Locked = "1";
        }
    }
}
