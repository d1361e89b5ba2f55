// Stand-in for the vivo SDK's money formatter (com.vivo.sdkplugin.payment.util.AmountFormatter); the
// SDK is not served by any registry. Takes an amount in fen (1/100 yuan) and shows it in yuan with
// two decimals: 1250 -> "12.50".
package com.vivo.sdkplugin.payment.util;

import java.math.BigDecimal;

public final class AmountFormatter {
    public static String format(long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }
}
