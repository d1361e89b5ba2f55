package app.miteren.cn.bean;

public class CartMessBean {
    /**
     * Data :
     * State : 1
     * Count : 0
     * ResultCode : 1
     * Message : 获取购物车数量成功
     */

    public String Data;
    public int State;
    public int Count;
    public int ResultCode;
    public String Message;
}
