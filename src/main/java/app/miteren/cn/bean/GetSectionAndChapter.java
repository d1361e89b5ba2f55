/*
 * Reply listing sections and chapters as a tree. Each GetSectionAndChapterData node has an id, a
 * name, a year and Children of its own type, so the reply sets the depth.
 */
package app.miteren.cn.bean;

import java.util.List;

public class GetSectionAndChapter {

    public String Message;
    public int ResultCode;
    public List<GetSectionAndChapterData> Data;

    public static class GetSectionAndChapterData {
        public String ID;
        public String Name;
        public List<GetSectionAndChapterData> Children;
        public int position;
        public int Year;
    }

    /**
     * Wraps a list the caller has already built.
     */
    public GetSectionAndChapter(List<GetSectionAndChapterData> Data) {
        this.Data = Data;
    }
}
