/*
 * Request naming a target FKID and module id, plus a list of score items that each repeat the FKID
 * and module id.
 */
package app.miteren.cn.bean;

import java.util.List;

public class CourseCommentBean {

    public String FKID;
    public int ModuleId;
    public List<CommentItems> CommentItems;


    public class CommentItems{
        public int ScoreItemID;
        public String ScoreItemName;
        public String FKID;
        public int ModuleId;
    }

}
