/*
 * Carries one question's answer statistics: right and wrong totals plus, per option, its select
 * count and select percent.
 */
package app.miteren.cn.bean;

import java.util.List;

public class LivingQuestionResultBean {


    public Data Data;
    public int ResultCode;

    public class Data {

        public String QuestionID;
        public int RightCount;
        public int WrongCount;
        public List<OptionStatistics> OptionStatistics;


        public class OptionStatistics {

            public String OptionName;
            /**
             * Boxed Double, so it stays null when unset rather than 0.0.
             */
            public Double SelectPercent;
            public int SelectCount;

        }
    }
}
