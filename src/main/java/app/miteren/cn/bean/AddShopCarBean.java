/*
 * Add-to-cart response carrying State, item Count, Message and the cart's TotalPrice.
 */
package app.miteren.cn.bean;

public class AddShopCarBean {
    /**
     * State : 1
     * Count : 1
     * Message : 加入购物车成功
     */

    public String Data;
    public int State;
    public int Count;
    public String Message;
    public double TotalPrice;

}
