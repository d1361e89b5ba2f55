// Stand-in for the vivo SDK's dispatcher of account events to connected game clients
// (com.vivo.unionsdk.ClientCallbackDispatcher); the SDK is not served by any registry. No client
// connects to the stand-in, so there is no one to notify.
package com.vivo.unionsdk;

public final class ClientCallbackDispatcher {
    private static final ClientCallbackDispatcher INSTANCE = new ClientCallbackDispatcher();

    public static ClientCallbackDispatcher getInstance() {
        return INSTANCE;
    }

    public void notifyLoginCancel() {
    }

    public void notifyLogout(int logoutCode) {
    }
}
