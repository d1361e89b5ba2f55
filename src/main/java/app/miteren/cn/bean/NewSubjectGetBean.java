/*
 * Holds subjects as a tree: each Data node has an ID, name, type, year and sign, and Children of
 * its own type.
 */
package app.miteren.cn.bean;

import java.io.Serializable;
import java.util.List;

public class NewSubjectGetBean implements Serializable{


    public String Message;
    public int ResultCode;
    public List<Data> Data;



    public static class Data implements  Serializable{
        /**
         * A fixed serialVersionUID keeps earlier serialized Data objects readable after compatible
         * field changes; without it, Java derives the value from the class shape.
         */
        private static final long serialVersionUID = 1L;

        public String ID;
        public String Name;
        public int SubjectType;
        public int Year;
        public String Sign;
        public List<Data> Children;
        public boolean isMyselfCheck;
    }
}
