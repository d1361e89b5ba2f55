/*
 * Holds ResultCode, Message and a list of share entries with title, content, URL, data type and
 * type id; getChannelId narrows the private channel array to channels 1 and 2.
 */
package app.miteren.cn.bean;

import java.util.ArrayList;
import java.util.List;

public class ShareBean {
    public int ResultCode ;
    public String Message ;

    public List<ShareData> Data ;

    public class ShareData{
        // 	标题
        public String Title ;

        // 	描述
        public String Content ;

        // 	分享地址
        public String Url ;

        // 	频道Id:0=All,1=Weixin,2=QQ,3=SinaWeibo,4=RenRen,5=KaiXin,6=Email,7=SMS}}
        private int[] ChannelId ;
        /**
         *
         *状态 0:所有专业1, 1:课程排行榜2, 2:排行榜分享标准模板3, 3:打卡排行榜模板4, 4:考试试题被分享模板5, 5:帖子被分享模板6, 6:包含题目的帖子6, 7:规划评估分享模板7, 8:推荐课程分享模板8, 9:按"款"购卡，9, 10:按"包"购卡，10, 11:医学微课11, 12:二级考试12, 13:三飞13, 14:课程学习日记=14,（分享贴和日记和组合一致 6,14,15,16,17,18）,15:错题库|错题笔记15,16:考试（组模板）16, 17:我的笔记17,18:成长路径分享18,19:备考1+X,20:2018考试快讯
         */
        public int DataType ;
        // 	分享标识
        public int TypeId ;

        public int[] getChannelId() {
            // A null or empty array is returned as it is, so callers may get null.
            if(ChannelId==null||ChannelId.length<=0){
                return ChannelId;
            }
            List<Integer> channeIds = new ArrayList<>();
            for (int id:ChannelId){
                // Only ids 1 and 2 are kept, in their original order and with repeats, while 0 and
                // all other ids are dropped: {0,1,3,2,1} becomes {1,2,1}.
                switch (id){
                    case 1:
                        channeIds.add(1);//微信
                        break;
                    case 2:
                        channeIds.add(2);//qq
                        break;
                }
            }
            // The filtered size is known only after the loop, so the result array is sized and
            // filled from the list afterwards.
            int [] result = new int[channeIds.size()];
            int i = 0;
            for(int id : channeIds){
                result[i] = id;
                i++;
            }
            return result;

        }
    }
}
