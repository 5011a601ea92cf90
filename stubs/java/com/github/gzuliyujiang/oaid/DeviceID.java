// Stand-in for the OAID library, which can't be had here: no OAID provider exists on this host.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class DeviceID {
    /** The OAID to hand back; settable. While null, every lookup fails. */
    public static String oaid = null;

    public static void getOAID(Context context, IGetter getter) {
        if (oaid != null) {
            getter.onOAIDGetComplete(oaid);
        } else {
            getter.onOAIDGetError(new Exception("no OAID provider on this device"));
        }
    }
}
