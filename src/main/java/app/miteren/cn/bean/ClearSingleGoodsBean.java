/*
 * Reply with an item count, a boxed total price that may be null, a message and a state.
 */
package app.miteren.cn.bean;

public class ClearSingleGoodsBean {

    public int Count;
    public Double TotalPrice;
    public String Message;
    public int State;
}
