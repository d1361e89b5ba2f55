/*
 * Request that wraps a class id, a username and a String type in a static Data block.
 */
package app.miteren.cn.bean;

public class DeleteAll_Bean {
    public DeleteAll Data;

    public static class DeleteAll {
        public String SysClassId;
        public String Username;
        public String Type;
    }
}
