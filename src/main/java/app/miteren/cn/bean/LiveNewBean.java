/*
 * Decoded reply with today's and recent live classes. Each RcentLive groups entries under a
 * LiveDate string. Each RcentLiveList entry holds view and appointment counts, status, time,
 * titles, teacher, product ids and access flags. These static nested types are reused by
 * LiveAQNewBean and LiveZNewBean.
 */
package app.miteren.cn.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveNewBean {

    public int ResultCode;
    public Data Data;
    public String Message;

    public static class Data {
        public List<RcentLive> ToDayLive;
        public List<RcentLive> RcentLive;

        public static class RcentLive implements Serializable{

            public String LiveDate;
            /**
             * Starts as an empty list. Gson can call this class's no-arg constructor, so a reply
             * without a List key leaves the empty list rather than null.
             */
            public List<RcentLiveList> List = new ArrayList<>();

            public static class RcentLiveList implements Serializable{

                public int ViewCount;
                public int ClassHoursStatus;
                public int AppointmentCount;
                public String LiveTime;
                public String ActivityTitle;
                public String TeacherName;
                public String LiveAcitivityId;
                public String ProductsImg;
                public String TeacherPortrait;
                public String ProductsId;
                /**
                 * IsFree is a primitive boolean and reads false when absent, while CanStudy and
                 * IsBuy are Boolean and read null.
                 */
                public boolean IsFree;
                public Boolean CanStudy;
                public Boolean IsBuy;

            }
        }
    }
}
