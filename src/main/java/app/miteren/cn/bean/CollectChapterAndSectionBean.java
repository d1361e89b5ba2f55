/*
 * Reply listing saved chapters. Each chapter can hold its sections in a nested Data list of the
 * same type, so one class serves both levels.
 */
package app.miteren.cn.bean;

import java.util.List;

/**
 * Description :类CollectChapterAndSectionBean(收藏章节和课时的数据bean)
 * PackageName : app.miteren.cn.bean
 */
public class CollectChapterAndSectionBean {
    public int ResultCode;
    public String Message;
    public List<CollectChapterAndSectionData> Data;

    public class  CollectChapterAndSectionData{
        public String Id;
        public String Name;
        public String ClassParentId;
        public int Count;
        public boolean isGetSectionData;

        public List<CollectChapterAndSectionData> Data;
    }
}
