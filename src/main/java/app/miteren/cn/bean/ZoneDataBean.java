/*
 * Response holding a list of Data nodes, each with an id, name, parent id, sort and status, plus
 * one level of Children that have the same fields but no further nesting.
 */
package app.miteren.cn.bean;

import java.util.List;

public class ZoneDataBean {

    public int ResultCode;
    public String Message;
    public List<Data> Data;

    public class Data {
        public List<Children> Children;
        public int Id;
        public String Name;
        public int ParentId;
        public int Sort;
        public int Status;

        public class Children {
            public int Id;
            public String Name;
            public int ParentId;
            public int Sort;
            public int Status;
        }
    }
}
