/*
 * Reply with an integer state, a message and a list of Data_CreateOrder records. All three are
 * private and reached through setter and getter pairs, and the list is stored and returned by
 * reference.
 */
package app.miteren.cn.bean;

public class Entity_CreateOrder {
    private int State;
    private String Message;
    private java.util.List<Data_CreateOrder> Data;


    public void setState(int value) {
        this.State = value;
    }

    public int getState() {
        return State;
    }

    public void setData(java.util.List<Data_CreateOrder> value) {
        this.Data = value;
    }

    public java.util.List<Data_CreateOrder> getData() {
        return Data;
    }

    public void setMessage(String value) {
        this.Message = value;
    }

    public String getMessage() {
        return Message;
    }
}
