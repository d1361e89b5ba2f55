/*
 * Lists a user's questions, each with title, content, status and a nested list of answers.
 */
package app.miteren.cn.bean;

import java.util.List;

public class MyAskBean {


    public String Message;
    public int State;
    public List<Data> Data;



    public class Data {

        public String Id;
        public String qTitle;
        public String qSmallTitle;
        public String qContent;
        public int JF;
        /**
         * A separate count; nothing here keeps it equal to the size of Answerlist.
         */
        public int Answers;
        public String ClassId;
        public int Status;
        public String CreateTime;
        public String UserName;
        public List<Answerlist> Answerlist;

        public class Answerlist {

            public String id;
            public String aContent;
            public String CreateTime;
            public String UserName;
            /**
             * Nothing here limits how many answers in one list have Best set.
             */
            public boolean Best;

        }
    }
}
