// Stand-in for the vivo SDK's parse result (com.vivo.unionsdk.parser.ParsedEntity); the SDK is not
// served by any registry. Nothing reads the list a parser produced.
package com.vivo.unionsdk.parser;

import java.util.ArrayList;

public class ParsedEntity {

    public void setDataList(ArrayList<?> dataList) {
    }
}
