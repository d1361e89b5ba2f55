/*
 * Serializable response whose Data holds product prices, protocol text, purchase flags and an
 * ArrayList of YatiList entries; the nested inner classes are marked Serializable as well.
 */
package app.miteren.cn.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class YaTiProtocolBean implements Serializable {

    public int ResultCode;
    public Data Data;
    public String Message;

    public class Data implements Serializable {

        public Double CurrentPrice;
        public String ProductsId;
        public Double Price;
        /**
         * Primitive boolean, so a missing IsShowProtocol reads as false, while IsBuy is a boxed
         * Boolean and stays null.
         */
        public boolean IsShowProtocol;
        public String IncreasedPricesTips;
        public String ProductsIntro;
        public String ProtocolTitle;
        public String ProtocolContent;
        public Boolean IsBuy;
        public ArrayList<YatiList> List;

        /**
         * Its own YatiList type, separate from the ones in YaTiAddShenjiBean and with fewer
         * fields.
         */
        public class YatiList implements Serializable {

            public int Status;
            public String FileUrl;
            public String ProductsTitle;
            public Double Price;
            public Double CurrentPrice;
            public String ProductsId;

        }
    }
}
