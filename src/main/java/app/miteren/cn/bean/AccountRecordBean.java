/*
 * Response for wealth value change records: State and Message, plus Data holding paging info and
 * the list of change entries.
 */
package app.miteren.cn.bean;

import java.util.List;

public class AccountRecordBean {

    /**
     * State : 1
     * Message : 获取财富值变更记录成功
     */

    public Data Data;
    public int State;
    public String Message;

    public class Data {
        /**
         * PageInfo : {"PageIndex":1,"PageCount":1,"PageSize":0,"RecordCount":15}
         */

        public PageInfo PageInfo;
        public List<AccountRecordList> AccountRecordList;

        /**
         * In the sample there is PageIndex 1 of PageCount 1 and RecordCount 15, while PageSize is
         * reported as 0.
         */
        public class PageInfo {
            /**
             * PageIndex : 1
             * PageCount : 1
             * PageSize : 0
             * RecordCount : 15
             */

            public int PageIndex;
            public int PageCount;
            public int PageSize;
            public int RecordCount;
        }

        public class AccountRecordList {
            /**
             * VariType : 1
             * VariAmount : 0.000000
             * VariAmountString : 0
             */

            public int VariType;
            /**
             * VariAmount is a boxed Double and stays null when missing. VariAmountString carries
             * the display form, for example 0.000000 shown as "0".
             */
            public Double VariAmount;
            public String Discription;
            public String VariAmountString;
            public String CreateTime;
        }
    }
}
