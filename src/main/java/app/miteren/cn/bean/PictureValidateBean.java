/*
 * Holds State, Message and a Data record with the IsUse flag, a code image URL and validatekey.
 */
package app.miteren.cn.bean;

public class PictureValidateBean {
    public int State ;
    public String Message ;
    public PictureValidateData Data ;

    public class PictureValidateData{
        public Boolean IsUse ;

        public String CodeUrl ;

        public String validatekey ;
    }
}
