/*
 * Decoded reply whose Data object wraps a single string that is also named Data.
 */
package app.miteren.cn.bean;

public class IsRead_Bean {

    public IsReadstaData Data;


    public static class IsReadstaData {

        public String Data;
    }
}
