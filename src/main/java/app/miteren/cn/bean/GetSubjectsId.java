package app.miteren.cn.bean;

import java.io.Serializable;
import java.util.List;

public class GetSubjectsId implements Serializable {

    /**
     * Fixed serialVersionUID. Changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    public String Message;
    public int ResultCode;
    public List<Data> Data;

    /**
     * Data is a non-static inner class, so serializing one also serializes its enclosing
     * GetSubjectsId.
     */
    public class Data implements Serializable{

        private static final long serialVersionUID = 1L;

        public String ID;
        public String Name;
        public int Year;

        public List<Children> Children;

        public class Children implements Serializable{

            private static final long serialVersionUID = 1L;

            public String ID;
            public String Name;
            public int Year;

        }
    }
}
