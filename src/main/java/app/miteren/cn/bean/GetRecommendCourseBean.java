/*
 * Decoded reply for recommended courses: a result code, a message, and Data with estimate, tip and
 * description texts plus a list of course entries. Each entry has a title, an image and a product
 * id. Its Integer Type and TypeAction stay null when absent.
 */
package app.miteren.cn.bean;

import java.util.List;

/**
 * 推荐课程
 */

public class GetRecommendCourseBean {

    public Data Data;
    public String Message;
    public int ResultCode;

    public class Data {

        public String EstimateDescription;
        public String CourseTips;
        public String CourseDescription;
        public List<CourseList> CourseList;

        public class CourseList {

            public String Title;
            public String Img;
            public String ProductsId;
            public Integer Type;
            public Integer TypeAction;
        }
    }
}
