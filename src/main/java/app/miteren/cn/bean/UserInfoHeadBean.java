/*
 * Response holding Message, an int State and a Data object whose single field is HeadPic.
 */
package app.miteren.cn.bean;

public class UserInfoHeadBean {
    public String Message;
    public int State;
    public UserInfoHeadBean.Data Data;
    public class Data{
        public String HeadPic;
    }
}
