/*
 * Holds a section page response: Message, ResultCode and a Data record with titles, HTML content,
 * progress counters, practice question history, and Prev and Next links to neighbouring sections.
 * Each SwitchSection carries a Status that says whether that neighbour exists, and a SysClassId
 * only where details are returned.
 */
package app.miteren.cn.bean;

import java.io.Serializable;
import java.util.List;

public class SelfSectionBean implements Serializable{
    public String Message ;
    public int ResultCode ;
    public Data Data ;
    public class Data implements Serializable{
        public String SectionTile ;
        public String ChapterTile ;
        public String CourseTitle ;
        /**
         * 页面html内容
         */
        public String Content ;
        /**
         * 上一课程目录信息(-1和2时不返回详细信息)
         */
        public SwitchSection Prev ;
        /**
         * 下一课程目录信息(-1和2时不返回详细信息)
         */
        public SwitchSection Next ;

        public String SectionDetailUrl ;
        /**
         * 进度
         */
        public int Progress ;

        public int GraspCount ;

        public int SectionCount ;
        public int ReviseCount ;
        /**
         * 当前课时是否存在练习题
         */
        public boolean IsHasQuestion ;
        /**
         *当前课时的练习题
         */
        public List<QuestionHistory> QuestionHistory ;

        /**
         * Status and StudyStatus are plain ints that default to 0; no meaning for their values is
         * defined here.
         */
        public int Status ;

        public int StudyStatus ;

        public class QuestionHistory implements Serializable{
            /**
             * 年份
             */
            public int Year ;
            /**
             * 题型
             */
            public String QuestionType ;
        }
        /**
         * Read Status before SysClassId, since for -1 and 2 the id may be absent and therefore
         * null.
         */
        public class SwitchSection implements Serializable{
            /**
             * 目录系统分类ID
             */
            public String SysClassId ;
            /**
             * 目录状态 0:上一课时存在 1:正常获取上下一课时 -1:上一课时不存在 2:下一课时不存在
             */
            public int Status ;
        }
    }
}
