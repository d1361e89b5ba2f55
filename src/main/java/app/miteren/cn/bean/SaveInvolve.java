/*
 * Groups a chapter's name, total and answered question counts with its sections, held as
 * ChapterChildren. Both levels sort by an int position through compareTo, so Collections.sort
 * orders chapters and sections by ascending position.
 */
package app.miteren.cn.bean;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class SaveInvolve implements Comparable<SaveInvolve> {
    public String chapterName;                               //章节名字
    public int chapterCount;                                 //章节总题数
    public int truechapterCount;                             //玩过的章节题
    public int position;                                     //first
    /**
     * child starts as an empty ArrayList, so it is never null on a new object unless reassigned.
     */
    public List<ChapterChildren> child = new ArrayList<>();  //节

    @Override
    public int compareTo(@NonNull SaveInvolve o) {
        // Subtracts positions: 3 against 5 gives -2, so position 3 sorts first; this needs
        // positions small enough that the difference fits in an int.
        return this.position - o.position;
    }

    public static class ChapterChildren implements Comparable<ChapterChildren> {
        private String sectionName;//节名字
        private int sectionCount;  //节总题数
        private int trueSectionCount;   //节玩过几道
        private String id;  //id
        private int position;   //second

        public String getSectionName() {
            return sectionName;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }

        public int getSectionCount() {
            return sectionCount;
        }

        public void setSectionCount(int sectionCount) {
            this.sectionCount = sectionCount;
        }

        public int getTrueSectionCount() {
            return trueSectionCount;
        }

        public void setTrueSectionCount(int trueSectionCount) {
            this.trueSectionCount = trueSectionCount;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public int compareTo(@NonNull ChapterChildren o) {
            // Same subtraction rule as the chapter level: positions 7 and 2 give 5, so the section
            // at 2 comes first, and equal positions compare as 0.
            return this.position - o.position;
        }


    }
}
