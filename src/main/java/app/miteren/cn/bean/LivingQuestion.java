/*
 * Wraps one question ID in a static nested Data holder.
 */
package app.miteren.cn.bean;


public class LivingQuestion {
    public Data Data;
    public static class Data {
        public String ID;
    }
}
