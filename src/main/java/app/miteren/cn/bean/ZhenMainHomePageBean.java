/*
 * Models one home-page response as plain data: a result code, a message and a DataBeanX payload
 * that groups a module list, a live entry, recommended courses, free courses and SysClassTaocan
 * entries. Three of the sections (RecommendCourseBean, FreeCourseBean and SysClassTaocanBean)
 * share one shape: a Title, a More flag and a List of items, each with its own item type. Module
 * items and recommended items reuse types from AppConfigBean and CourseAllBean, so changing those
 * classes changes this payload too. Every nested class is static, so each can be created without
 * an outer instance.
 */
package app.miteren.cn.bean;

import java.util.List;

public class ZhenMainHomePageBean {

    /**
     * Null until setData runs, and every section hangs off it, so check it before reading any
     * section.
     */
    private DataBeanX Data;
    /**
     * Primitive int, so an unset code reads as 0 and cannot be told apart from a code of 0 that
     * was actually set.
     */
    private int ResultCode;
    private String Message;

    public DataBeanX getData() {
        return Data;
    }

    public void setData(DataBeanX Data) {
        this.Data = Data;
    }

    public int getResultCode() {
        return ResultCode;
    }

    public void setResultCode(int ResultCode) {
        this.ResultCode = ResultCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * Each section field starts as null and stays null unless its own setter runs, so a payload
     * may carry any subset of the sections.
     */
    public static class DataBeanX {
        /**
         * Holds AppConfigBean.Data.Modules items, but DataBeanX declares no getter or setter for
         * it, so only code inside DataBeanX or reflection can reach it.
         */
        private List<AppConfigBean.Data.Modules> Modules;

        private HomePageLiveBean Live;

        /**
         * Unlike the other sections, this one exposes public fields and has no accessors, so any
         * code holding an instance can write them directly.
         */
        public static class HomePageLiveBean {
            public String Title;
            public String Img;
            /**
             * An int, so it reads as 0 when no value was set; this class gives its values no
             * meaning.
             */
            public int Status属性;
            public String TeacherName;
            public String HeadPic;
            /**
             * Time is kept as text, so no parsing or time zone is applied here.
             */
            public String Time;
            public String StatusImg;
        }

        public HomePageLiveBean getLive() {
            return Live;
        }

        public void setLive(HomePageLiveBean live) {
            Live = live;
        }

        private RecommendCourseBean RecommendCourse;

        public RecommendCourseBean getRecommendCourse() {
            return RecommendCourse;
        }

        public void setRecommendCourse(RecommendCourseBean recommendCourse) {
            RecommendCourse = recommendCourse;
        }

        /**
         * Its items are CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList, so
         * recommended entries share that bean's item type instead of having one of their own.
         */
        public static class RecommendCourseBean {

            private String Title;
            /**
             * Defaults to false, so a section that never had More set reads as having no more
             * items.
             */
            private boolean More;
            private List<CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList> List;

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public boolean isMore() {
                return More;
            }

            public void setMore(boolean More) {
                this.More = More;
            }

            public List<CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList> getList() {
                return List;
            }

            public void setList(List<CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList> List) {
                this.List = List;
            }
        }

        private FreeCourseBean FreeCourse;

        public FreeCourseBean getFreeCourse() {
            return FreeCourse;
        }

        public void setFreeCourse(FreeCourseBean freeCourse) {
            FreeCourse = freeCourse;
        }

        /**
         * Same Title, More and List shape as RecommendCourseBean, but the items use the nested
         * ListBeanXX type.
         */
        public static class FreeCourseBean {
            private String Title;
            private boolean More;
            private List<ListBeanXX> List;

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public boolean isMore() {
                return More;
            }

            public void setMore(boolean More) {
                this.More = More;
            }

            public List<ListBeanXX> getList() {
                return List;
            }

            public void setList(List<ListBeanXX> List) {
                this.List = List;
            }

            /**
             * One free-course entry: Id, Img, Title and StudyCount are all strings, and Type is an
             * int that defaults to 0.
             */
            public static class ListBeanXX {

                private String Id;
                private String Img;
                private String Title;
                /**
                 * Kept as a String, so counting or sorting by it needs parsing first; a value that
                 * is not a number is stored unchanged.
                 */
                private String StudyCount;
                private TagBean Tag;
                private int Type;

                public String getImg() {
                    return Img;
                }

                public void setImg(String Img) {
                    this.Img = Img;
                }

                public String getTitle() {
                    return Title;
                }

                public void setTitle(String Title) {
                    this.Title = Title;
                }

                public String getStudyCount() {
                    return StudyCount;
                }

                public void setStudyCount(String StudyCount) {
                    this.StudyCount = StudyCount;
                }

                public TagBean getTag() {
                    return Tag;
                }

                public void setTag(TagBean Tag) {
                    this.Tag = Tag;
                }

                public int getType() {
                    return Type;
                }

                public void setType(int Type) {
                    this.Type = Type;
                }

                public String getId() {
                    return Id;
                }

                public void setId(String id) {
                    Id = id;
                }

                /**
                 * The tag's label text and colour are both free strings; nothing here checks the
                 * colour's format.
                 */
                public static class TagBean {

                    private String Name;
                    private String Color;

                    public String getName() {
                        return Name;
                    }

                    public void setName(String Name) {
                        this.Name = Name;
                    }

                    public String getColor() {
                        return Color;
                    }

                    public void setColor(String Color) {
                        this.Color = Color;
                    }
                }
            }
        }

        private SysClassTaocanBean SysClassTaocan;

        public SysClassTaocanBean getSysClassTaocan() {
            return SysClassTaocan;
        }

        public void setSysClassTaocan(SysClassTaocanBean sysClassTaocan) {
            SysClassTaocan = sysClassTaocan;
        }

        /**
         * The third section with the Title, More and List shape; its items use ListBeanX.
         */
        public static class SysClassTaocanBean {

            private String Title;
            private boolean More;
            private List<ListBeanX> List;

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public boolean isMore() {
                return More;
            }

            public void setMore(boolean More) {
                this.More = More;
            }

            public List<ListBeanX> getList() {
                return List;
            }

            public void setList(List<ListBeanX> List) {
                this.List = List;
            }

            /**
             * One entry with a title, a description, int Percentage and TaocanType values,
             * price-range text, a detail URL and left and right colour strings. No field is
             * validated, so an empty URL or colour is stored as it is.
             */
            public static class ListBeanX {

                private String Title;
                private String Discription;
                /**
                 * Any int is accepted; no range is enforced here.
                 */
                private int Percentage;
                private int TaocanType;
                /**
                 * The price range is text rather than numbers, so it can't be compared without
                 * parsing.
                 */
                private String PriceRange;
                private String DetailUrl;
                private String LeftColor;
                private String RightColor;

                public String getTitle() {
                    return Title;
                }

                public void setTitle(String Title) {
                    this.Title = Title;
                }

                public String getDiscription() {
                    return Discription;
                }

                public void setDiscription(String Discription) {
                    this.Discription = Discription;
                }

                public int getPercentage() {
                    return Percentage;
                }

                public void setPercentage(int Percentage) {
                    this.Percentage = Percentage;
                }

                public int getTaocanType() {
                    return TaocanType;
                }

                public void setTaocanType(int TaocanType) {
                    this.TaocanType = TaocanType;
                }

                public String getPriceRange() {
                    return PriceRange;
                }

                public void setPriceRange(String PriceRange) {
                    this.PriceRange = PriceRange;
                }

                public String getDetailUrl() {
                    return DetailUrl;
                }

                public void setDetailUrl(String DetailUrl) {
                    this.DetailUrl = DetailUrl;
                }

                public String getLeftColor() {
                    return LeftColor;
                }

                public void setLeftColor(String LeftColor) {
                    this.LeftColor = LeftColor;
                }

                public String getRightColor() {
                    return RightColor;
                }

                public void setRightColor(String RightColor) {
                    this.RightColor = RightColor;
                }
            }
        }
    }
}
