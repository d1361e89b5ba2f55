/*
 * Reply with a state, a message and a Data object that splits ConpusInfo coupons into not used,
 * used and expired lists.
 */
package app.miteren.cn.bean;

import java.util.List;

public class CouponsBean {

    public int State;
    public String Message;
    public Data Data;



    public class Data{

        public List<ConpusInfo>NotUsed;
        public List<ConpusInfo>Used;
        public List<ConpusInfo>Expired;

    }


}
