// Stand-in for the vivo SDK's cashier screen, which covers the app while a payment is made; the
// SDK is not served by any registry. Nothing can be paid here: it closes at once, unpaid.
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.os.Bundle;

public class CashierActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
