/*
 * Holds a State code and a list of lessons, each with an Id, a Title and an integer Sort value.
 */
package app.miteren.cn.bean;

import java.util.List;

/**
 * 课程课时列表
 */
public class MyCourseHourBean {

    public int State;
    public List<Data> Data;

    public class Data {
        public String Id;
        public String Title;
        public int Sort;
    }
}
