/*
 * A reply whose Data holds a Boolean IsShow and a list of Degrees, each with an id, a title, an
 * image and a primitive isSelect flag that defaults to false.
 */
package app.miteren.cn.bean;

import java.util.List;

public class UserDegreeBean {
    public Data Data;
    public String Message;
    public int ResultCode;
    public class Data {
        public Boolean IsShow;
        public List<Degrees> Degrees;
        public class Degrees {
            public boolean isSelect;
            public String Title;
            public int Id;
            public String Img;
        }
    }


}
