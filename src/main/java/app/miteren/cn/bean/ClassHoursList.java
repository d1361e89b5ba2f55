/*
 * Serializable node of a lesson tree: each item carries purchase, study-time and video fields and
 * may nest further items in Children.
 */
package app.miteren.cn.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description :子目录
 * PackageName : app.miteren.cn.bean
 */
public class ClassHoursList implements Serializable {
    /**
     * Boxed, so it stays null when absent, unlike the int fields, which default to 0.
     */
    public Boolean HasBuy;
    public int pBuy;
    public String pBuyInfo;
    public String Id;
    public String Title;
    public int HasStudyLength;   //已学时长
    public String VideoUnique;
    public String ParentID;
    public String ClassHoursInfo;
    public String ClassHoursJiangYiInfo;
    public int ClassHoursType;
    public int Status ;
    public int VideoLength; //视频时长

    public int TotalGraspCount;
    public  int TotalHasGraspCount;
    public List<ClassHoursList> Children ;
    public int UnlockWay;
    public int ClassHoursHistoryTimes;
    public boolean IsSpread;

    /**
     * Expand state kept private behind isExpand and setExpand.
     */
    private boolean isExpand;




    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    /**
     * Produces, for example, VideoUnique:v1;Title:Intro from VideoUnique "v1" and Title "Intro"; a
     * null field prints as null.
     */
    @Override
    public String toString() {
        return "VideoUnique:"+VideoUnique+";Title:"+Title;
    }
}
