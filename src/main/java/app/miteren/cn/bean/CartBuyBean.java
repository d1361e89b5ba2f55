/*
 * Response for buying the cart: State, a tip and whether to show it, Message and one CartBuyData
 * entry per cart line.
 */
package app.miteren.cn.bean;

import java.util.List;

public class CartBuyBean {



    /**
     * State : 1
     * Tips : 开发票务必查看下哦
     * TipsShowStatus : 1
     * Message : 获取成功
     */

    public int State;
    public String Tips;
    public int TipsShowStatus;
    public String Message;
    /**
     * Data is a list of cart lines, not a single object.
     */
    public List<CartBuyData> Data;

    public static class CartBuyData {
        /**
         * Price : 38.0
         * CurrentPrice : 33.0
         * Num : 1
         * TotalPrice : 33.0
         * SubTitle :
         * IsReal : false
         * ProductIntro :
         * YHSolutionId : 0
         * YHMoney : 38.0
         * ProductsTag : [{"Name":"标记","Color":"#3e3e3e"}]
         * Count : 0
         * ProductsType : 0
         * SupportFunc : 0
         */

        public String Id;
        public String ProductId;
        public double Price;
        public double CurrentPrice;
        public int Num;
        public String ProductImage;
        public String Username;
        public String CreateTime;
        /**
         * In the sample, Price 38.0, CurrentPrice 33.0 and Num 1 give TotalPrice 33.0, which
         * equals CurrentPrice times Num.
         */
        public double TotalPrice;
        public String SubTitle;
        public String ProductTitle;
        public Boolean IsReal;
        public String ProductIntro;
        public int YHSolutionId;
        public double YHMoney;
        /**
         * An array of tags, each holding a Name and a hex Color string such as #3e3e3e.
         */
        public ProductsTag[] ProductsTag;
        public int Count;
        public int ProductsType;
        public int SupportFunc;
        /**
         * Donations is an empty class, so each entry carries no fields.
         */
        public List<Donations> Donations;


        public class ProductsTag {
            /**
             * Name : 标记
             * Color : #3e3e3e
             */

            public String Name;
            public String Color;
        }

        public class Donations {
        }
    }
}
