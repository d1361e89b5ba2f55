/*
 * Cart change request: user, product ids, and an action code.
 */
package app.miteren.cn.bean;

public class AddCartNewBean {
    public String username;
    public String[] ProductsIds;
    public int Action;//1 为添加，2 为删除
}
