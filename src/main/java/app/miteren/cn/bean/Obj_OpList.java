/*
 * Holds one product line: ID, title, image, count, a price and a current price, each behind a
 * setter and getter. Nothing here computes a total; a caller multiplies, e.g. CurrentPrice 9.5
 * times Count 3 gives 28.5. Because prices are double, sums can show binary rounding, such as 0.1
 * + 0.2 giving 0.30000000000000004.
 */
package app.miteren.cn.bean;

public class Obj_OpList {


    private String         ProductId;
    private String         ProductTitle;
    /**
     * Price and CurrentPrice are independent; no code here relates one to the other.
     */
    private double         Price;
    private double         CurrentPrice;
    private int            Count;
    private String         ProductImage;
    public void setProductId(String ProductId){
        this.ProductId=ProductId;
    }


    public String getProductId(){
        return this.ProductId;
    }
    public void setCount(int Count){
        this.Count=Count;
    }
    public int getCount(){
        return this.Count;
    }
    public void setProductImage(String ProductImage){
        this.ProductImage=ProductImage;
    }
    public String getProductImage(){
        return this.ProductImage;
    }
    public void setProductTitle(String ProductTitle){
        this.ProductTitle=ProductTitle;
    }
    public String getProductTitle(){
        return this.ProductTitle;
    }
    public void setPrice(double Price){
        this.Price=Price;
    }
    public double getPrice(){
        return this.Price;
    }
    public void setCurrentPrice(double currentPrice) {
        CurrentPrice = currentPrice;
    }

    public double getCurrentPrice() {
        return CurrentPrice;
    }
}
