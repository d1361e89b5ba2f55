// Stand-in for the vivo plugin's AIDL account callback (com.vivo.plugin.aidl.IAccountCallback); the
// SDK is not served by any registry. Only the call the code makes.
package com.vivo.plugin.aidl;

import android.os.RemoteException;

public interface IAccountCallback {
    void onLoginCancel() throws RemoteException;
}
