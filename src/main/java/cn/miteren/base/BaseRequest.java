package cn.miteren.base;

/**
 * Request envelope {"Data": {...}}: ToJSONSerialize writes Data once it has been set.
 */
public class BaseRequest<T> extends BaseModel {

    private T Data;

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
        SetChangedProperty("Data");
    }
}
