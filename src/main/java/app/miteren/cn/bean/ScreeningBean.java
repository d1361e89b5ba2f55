/*
 * Holds ResultCode, Message and a list of filter groups, each with Name, ProperName and Chidren
 * entries pairing a Value with a Name.
 */
package app.miteren.cn.bean;

import java.util.List;

public class ScreeningBean {
    public int ResultCode ;

    public String Message ;

    public List<Data> Data ;

    public class Data {
        public String Name ;

        public String ProperName ;

        public List<Chidren> Chidren ;

        public class Chidren {

            public String Value ;

            public String Name ;
        }
    }
}
