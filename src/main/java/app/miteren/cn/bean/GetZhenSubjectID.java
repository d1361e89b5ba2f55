/*
 * Decoded reply listing subjects with id, name, short title, type and sign. It reports status
 * through an int State, not ResultCode.
 */
package app.miteren.cn.bean;

import java.util.List;

public class GetZhenSubjectID {

    public String Message;
    public int State;
    public List<Data> Data;

    public class Data {

        public String Id;
        public String Name;
        public String ShortTitle;
        public int Type;
        public String Sign;
    }
}
