/*
 * Decoded reply listing time-limited sale items. Each item has title, image, list and activity
 * prices, activity status, progress, sale limit, seconds, sale text, activity time, superscript
 * and detail link.
 */
package app.miteren.cn.bean;

import java.util.List;

public class LimitSecKillBean {

    public String Message;
    public int ResultCode;
    public List<LimitSecKillData> Data;

    public class LimitSecKillData {

        public String Title;
        public String Img;
        public Double Price;
        public Double ActivityPrice;
        public int ActivityStatus;
        public int Progress;
        public int LimitSaleCount;
        public String ProductsId;
        public String ActivitySuperscript;
        public int Seconds;
        public String SaleInfo;
        /**
         * A long, unlike the int Seconds, so it can hold values beyond the int range.
         */
        public long ActivityTime;
        public String DetailUrl;
    }
}
