package app.miteren.cn.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 学习目标：考试分类树（大类 → 二级分类 → 考试）
 */
public class STExamsBean implements Serializable {

    public int ResultCode;
    public List<Data> Data;

    public static class Data implements Serializable {
        public String ID;
        public String Name;
        public List<Children> Children;

        /**
         * Handed on as a Serializable extra, so it is static and Serializable itself.
         */
        public static class Children implements Serializable {
            public String ID;
            public String ParentID;
            public String Name;
            public String Ico;
            public List<Children> Children;

            /**
             * Second-level entries carry a list of exams under them and are shown as title rows;
             * the exams themselves (leaves) carry none.
             */
            public boolean isTitle() {
                return Children != null;
            }
        }
    }
}
