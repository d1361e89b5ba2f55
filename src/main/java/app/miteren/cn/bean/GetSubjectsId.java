package app.miteren.cn.bean;

import com.google.gson.Gson;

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

    /**
     * Adds a Category/GetSubjects reply's subjects (an exam group's come as its exams' children) to
     * names and ids, and gives the index of the subject with currentId, 0 when it isn't there or the
     * reply can't be read.
     */
    public static int addSubjects(String json, List<String> names, List<String> ids, String currentId) {
        try {
            for (Data s : new Gson().fromJson(json, GetSubjectsId.class).Data) {
                if (s.Children == null || s.Children.isEmpty()) {
                    names.add(s.Name);
                    ids.add(s.ID);
                }
                for (int i = 0; s.Children != null && i < s.Children.size(); i++) {
                    names.add(s.Children.get(i).Name);
                    ids.add(s.Children.get(i).ID);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Math.max(0, ids.indexOf(currentId));
    }
}
