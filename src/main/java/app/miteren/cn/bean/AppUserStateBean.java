/*
 * Request body pairing SystemCode and Token with the user's SysClassId and UserName.
 */
package app.miteren.cn.bean;

public class AppUserStateBean {

    public String SystemCode;
    public String Token;
    public AppUserStateBeanData Data;

    public static class AppUserStateBeanData {

        public String SysClassId;
        public String UserName;

    }
}
