// Stand-in for the vivo SDK's amount grid cell holder (com.vivo.sdkplugin.payment.adapter
// .GridItemHolder); the SDK is not served by any registry. Holds the cell's label.
package com.vivo.sdkplugin.payment.adapter;

import android.widget.TextView;

final class GridItemHolder {
    TextView textView;

    GridItemHolder(AmountGridAdapter adapter, byte unused) {
    }
}
