/*
 * Decoded reply listing sections by id and name, each with an int Count that reads 0 when absent.
 */
package app.miteren.cn.bean;

import java.util.List;

public class GetUserErrorSection {

    public int ResultCode;
    public String Message;
    public List<Data> Data;

    public class Data {

        public int Count;
        public String Id;
        public String Name;
    }
}
