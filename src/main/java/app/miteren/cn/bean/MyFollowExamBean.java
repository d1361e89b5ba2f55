/*
 * Returns followed exams as a tree of Id, Name, Type and Status nodes; Children refers to its own
 * type, so nesting can go to any depth.
 */
package app.miteren.cn.bean;

import java.util.List;

public class MyFollowExamBean {



    public int ResultCode;
    public String Message;
    public List<Data> Data;


    public class Data {

        public String Id;
        public String Name;
        public int Type;
        public int Status;
        public List<Children> Children;


        public class Children {

            public String Id;
            public String Name;
            public int Type;
            public int Status;
            public List<Children> Children;

        }
    }
}
