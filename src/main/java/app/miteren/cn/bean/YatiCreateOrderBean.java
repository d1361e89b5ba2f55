/*
 * Request body of strings, an array of product ids and an int IsFromVAUpgrade that is 0 until set.
 */
package app.miteren.cn.bean;

public class YatiCreateOrderBean {
    public String username;
    public String AppSign;
    public String AppSysClassID;
    public String OrderFromType;
    public String[] ProductsIdList;
    public int IsFromVAUpgrade;
}
