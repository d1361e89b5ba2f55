/*
 * Holds a user's course packages as a tree: each Data node lists Children, and Children nests its
 * own type, so depth has no fixed limit.
 */
package app.miteren.cn.bean;

import java.util.List;

public class MyCourseTaoCanBean {


    public String Message;
    public int State;
    public List<Data> Data;


    public class Data {

        public String ProductId;
        public String Title;
        public String ParentID;
        public String OrderNumber;
        public String CreateTime;
        public List<Children> Children;


        public class Children {

            public String ProductId;
            public String Title;
            public String ParentID;
            public String OrderNumber;
            public String CreateTime;
            /**
             * Self-referencing list, so code walking the tree must recurse or loop until a node's
             * Children is null or empty.
             */
            public List<Children> Children;

        }
    }
}
