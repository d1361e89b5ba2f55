/*
 * Response listing Data entries with prices, an image, a product id, a title and an int progress;
 * the prices are boxed Double, so either one may be null.
 */
package app.miteren.cn.bean;

import java.util.List;

public class ZikaoMySubjectBean {

    public int ResultCode;
    public String Message;
    public List<Data> Data;

    public class Data {

        public Double CurrentPrice;
        public Double Price;
        public String Img;
        public String ProductsId;
        public String Title;
        public int Progress;
    }
}
