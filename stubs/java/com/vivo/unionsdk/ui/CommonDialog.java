// Stand-in for the vivo SDK's plain dialog (com.vivo.unionsdk.ui.CommonDialog); the SDK is not
// served by any registry. inflateLayout loads a layout by name as the dialog's content.
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.vivo.unionsdk.ResourceHelper;

public class CommonDialog extends Dialog {
    public CommonDialog(Activity activity) {
        super(activity);
    }

    public View inflateLayout(String layoutName) {
        View root = LayoutInflater.from(getContext()).inflate(ResourceHelper.getResourceId(layoutName, "layout"), null);
        setContentView(root);
        return root;
    }
}
