/*
 * The constructor creates an empty DataInfo, so Data is not null on a freshly built instance.
 */
package app.miteren.cn.bean;

public class HistroyListBean {
    public DataInfo Data;

    public HistroyListBean() {
        this.Data = new DataInfo();
    }


}
