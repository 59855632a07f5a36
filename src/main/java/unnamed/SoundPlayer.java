/*
 * Two jobs share this class. The static saveRecords and loadRecords keep app settings, the user
 * profile and the recent list in the record store "tttalks" as three records. Instances wrap a
 * media Player for one bundled sound. Save and load must agree on record order and layout: record
 * 1 holds three bytes, record 2 holds UserProfile.toBytes, and record 3 holds length-prefixed
 * RecentCall bytes. Errors in every method are caught, so callers get no sign of failure.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;

public class SoundPlayer {

    /**
     * Stays null if createPlayer fails or the no-argument constructor is used; every playback
     * method checks for that.
     */
    private Player player;

    public SoundPlayer() {
    }

    // Record 1: settings, record 2: user profile, record 3: recent entries.
    public static void saveRecords() {
        // session.profile and session.recentCalls must be set. Any exception stops the whole save,
        // the catch below absorbs it, and the finally block closes the store.
        AppSession session = AppSession.getInstance();

        RecordStore store = null;

        try {
            // Record 1 holds three bytes; languageIndex and agreementSeen are each cast to a byte,
            // so values above 127 come back negative.
            byte[] appData = {
            	HttpRequest.savedNetwork, 
                (byte)AppSession.languageIndex, 
                (byte)AppSession.agreementSeen
            };

            byte[] userData = session.profile.toBytes();
            byte[] msgData = null;
            {
                RecentList mgr = session.recentCalls;
                int nEntries = mgr.entries.size();
                // An empty list is written as two zero bytes, which is simply a length prefix of
                // 0.
                if (nEntries == 0) {
                    msgData = new byte[] {
                        0, 0
                    };
                } else {
                    byte[][] entries = new byte[nEntries][];
                    int totalSize = 0;
                    for (int n = 0; n < nEntries; n++) {
                        entries[n] = ((RecentCall)mgr.entries.elementAt(n)).toBytes();
                        totalSize += entries[n].length;
                    }
                    // Two-byte big-endian length prefix followed by the entries.
                    msgData = new byte[totalSize + 2];
                    int idx = 0;
                    // High byte first: a totalSize of 300 is written as 0x01 then 0x2C. Only the
                    // low 16 bits are kept.
                    msgData[idx++] = (byte)(totalSize >> 8);
                    msgData[idx++] = (byte)totalSize;
                    for (int n = 0; n < nEntries; n++) {
                        System.arraycopy(entries[n], 
                            0, 
                            msgData, 
                            idx, 
                            entries[n].length);
                        idx += entries[n].length;
                    }
                }
            }
            int n = 0;
            {
                // true creates the store on the first save.
                store = RecordStore.openRecordStore("tttalks", 
                    true);
                n = store.getNumRecords();
                // In a new store, addRecord hands out IDs 1, 2 and 3 in call order, and setRecord
                // and loadRecords rely on those IDs.
                if (n == 0) {
                    store.addRecord(appData, 
                        0, 
                        appData.length);
                    store.addRecord(userData, 
                        0, 
                        userData.length);
                    store.addRecord(msgData, 
                        0, 
                        msgData.length);
                }
                else {
                    // Later saves overwrite the three records in place under the same IDs.
                    store.setRecord(1, 
                        appData, 
                        0, 
                        appData.length);
                    store.setRecord(2, 
                        userData, 
                        0, 
                        userData.length);
                    store.setRecord(3, 
                        msgData, 
                        0, 
                        msgData.length);
                }

            }

        } catch (Exception e) {
        } finally {
            try {
                if (store != null)
                    store.closeRecordStore();
            } catch (Exception e2) {
            }
        }
    }

    
    public static void loadRecords() {
        AppSession session = AppSession.getInstance();
        RecordStore store = null;
        try {
            int n;
            // false means a missing store throws, and the catch leaves all current values
            // unchanged.
            store = RecordStore.openRecordStore("tttalks", 
                false);
            n = store.getNumRecords();
            // Data is read only when exactly three records exist; otherwise nothing is assigned.
            if (n == 3) {
                try {
                    byte[] appData = store.getRecord(1);
                    byte[] userData = store.getRecord(2);
                    byte[] msgData = store.getRecord(3);

                    // Settings are applied before the profile and list are parsed; if UserProfile
                    // or RecentList throws, the settings stay applied but the rest does not, and
                    // needsRefresh is not set.
                    HttpRequest.savedNetwork = appData[0];

                    // The stored byte is sign-extended into the int fields.
                    AppSession.languageIndex = appData[1];
                    AppSession.agreementSeen = appData[2];

                    session.profile = new UserProfile(userData);
                    session.recentCalls = new RecentList(msgData);

                    // signedIn is set only when a username was stored, which unlocks the
                    // support menu.
                    if (session.profile.username.length() > 0) AppSession.signedIn = true;
					
					// Reached only when every record was read and parsed.
					AppSession.needsRefresh = true;
                } catch (Exception e2) {
                }
            }
        } catch (Exception e) {
        } finally {
            try {
                if (store != null)
                    store.closeRecordStore();
            } catch (Exception e2) {
            }
        }
    }

    public SoundPlayer(String soundResource, String soundType) {
        try {
            // The resource is opened relative to this class. The volume is set after realize
            // because that is when the control can be obtained; 70 is on the 0 to 100 scale.
            player = Manager.createPlayer(getClass().getResourceAsStream(soundResource), 
                soundType);
            player.realize();
            VolumeControl volume = (VolumeControl)player.getControl("VolumeControl");
            volume.setLevel(70);
        } catch (Exception ex) {
            // If VolumeControl is missing, the exception is printed and the realized player is
            // kept without a volume setting.
            ex.printStackTrace();
        }
    }

    /**
     * start, stop and close do nothing when there is no player, and ignore media errors.
     */
    public void stop() {
        try {
            if (player != null) {
                player.stop();
            }
        } catch (Exception ex) {
        }
    }

    public void start() {
        try {
            if (player != null) {
                player.start();
            }
        } catch (Exception ex) {
        }
    }

    public void close() {
        try {
            if (player != null) {
                player.close();
            }
        } catch (Exception ex) {
        }
    }
}
