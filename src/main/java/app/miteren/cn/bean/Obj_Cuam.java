/*
 * Holds a contact record of user name, mobile, telephone and address in private fields, each with
 * a setter and a getter. No setter checks its input, so null or blank strings are stored as given,
 * and each getter returns null until its setter runs.
 */
package app.miteren.cn.bean;

public class Obj_Cuam {

    private String UserName;
    private String Mobile;
    private String Tel;
    private String Address;

    public void setUserName(String UserName){
        this.UserName=UserName;
    }
    public String getUserName(){
        return this.UserName;
    }
    public void setMobile(String Mobile){
        this.Mobile=Mobile;
    }
    public String getMobile(){
        return this.Mobile;
    }
    public void setTel(String Tel){
        this.Tel=Tel;
    }
    public String getTel(){
        return this.Tel;
    }
    public void setAddress(String Address){
        this.Address=Address;
    }
    public String getAddress(){
        return this.Address;
    }

}
