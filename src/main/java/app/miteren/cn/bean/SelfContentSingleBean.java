/*
 * Holds Message, ResultCode and a list of SelfDetailBean product-list items.
 */
package app.miteren.cn.bean;

import java.util.List;

public class SelfContentSingleBean {
    public String Message ;
    public int ResultCode ;
    public List<SelfDetailBean.Data.ProductsList> Data ;

}
