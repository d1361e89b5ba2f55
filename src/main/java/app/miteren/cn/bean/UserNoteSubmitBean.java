/*
 * Request body built in one constructor call: the outer constructor forwards all six arguments to
 * UserNoteSubmitData, which splits them into a PageInfo of page size and current page and a
 * UserNoteSubmitQuery of a flag and three ids. The query also reads the user name from
 * AppUtils.getUsername() when it is built, so the value is captured once per bean and later
 * changes are not seen.
 */
package app.miteren.cn.bean;

import app.miteren.cn.utils.AppUtils;

public class UserNoteSubmitBean {


    /**
     * Data : {"PageInfo":{"PageSize":1,"CurrentPage":1},"Query":{"QueryFlag":2,"ClassId":"20140411172851","SubjectId":"41","ClassParentId":"20140411172820"}}
     */

    public UserNoteSubmitData Data;
    /**
     * Argument order matters: new UserNoteSubmitBean(1, 1, 2, classId, subjectId, parentId) gives
     * PageSize 1, CurrentPage 1 and QueryFlag 2; the three leading ints share a type, so swapping
     * them still compiles.
     */
    public UserNoteSubmitBean(int PageSize,int CurrentPage,int QueryFlag,String ClassId,String SubjectId,String ClassParentId){
        this.Data = new UserNoteSubmitData(PageSize,CurrentPage,QueryFlag,ClassId,SubjectId,ClassParentId);

    }

    public class UserNoteSubmitData {
        /**
         * PageInfo : {"PageSize":1,"CurrentPage":1}
         * Query : {"QueryFlag":2,"ClassId":"20140411172851","SubjectId":"41","ClassParentId":"20140411172820"}
         */



        public PageInfo PageInfo;
        public UserNoteSubmitQuery Query;
        public UserNoteSubmitData(int PageSize,int CurrentPage,int QueryFlag,String ClassId,String SubjectId,String ClassParentId){
            // PageInfo and UserNoteSubmitQuery are inner classes of UserNoteSubmitData, so they
            // are created here, where an enclosing instance is available.
            this.PageInfo = new PageInfo(PageSize, CurrentPage);
            this.Query = new UserNoteSubmitQuery(QueryFlag, ClassId, SubjectId, ClassParentId);
        }

        public class PageInfo {
            /**
             * PageSize : 1
             * CurrentPage : 1
             */

            public int PageSize;
            public int CurrentPage;
            public int PageCount;
            public int RowCount;

            /**
             * Only PageSize and CurrentPage are set; PageCount and RowCount keep the int default
             * 0.
             */
            public PageInfo(int PageSize,int CurrentPage) {
                this.PageSize = PageSize;
                this.CurrentPage = CurrentPage;

            }
        }

        public class UserNoteSubmitQuery {
            /**
             * QueryFlag : 2
             * ClassId : 20140411172851
             * SubjectId : 41
             * ClassParentId : 20140411172820
             */

            public int QueryFlag;
            public String ClassId;
            public String SubjectId;
            public String username;
            public String ClassParentId;
            public UserNoteSubmitQuery(int QueryFlag, String ClassId, String SubjectId, String ClassParentId) {
                this.QueryFlag = QueryFlag;
                this.ClassId = ClassId;
                this.SubjectId = SubjectId;
                // Not a constructor parameter: it comes from AppUtils.getUsername(), so callers
                // cannot pass a different user here.
                this.username =  AppUtils.getUsername();
                this.ClassParentId = ClassParentId;
            }
        }
    }
}
