/*
 * Paged query request: BaseRequest is typed with UserErrorGetPageData, which pairs a
 * UserErrorGetPageInfo of page counters with a UserErrorQuery of filter ids, a Boolean flag and an
 * optional CreateTime range (Type, Min, Max). The models nest three deep, so a caller builds the
 * leaves and sets them on UserErrorGetPageData. Every setter in the tree calls the inherited
 * SetChangedProperty with a literal equal to its field's name before storing the value, so a
 * renamed field needs its literal renamed too.
 */
package app.miteren.cn.bean;

import cn.miteren.base.BaseRequest;
import cn.miteren.base.BaseModel;

import java.io.Serializable;

/**
 * The type argument ties the request to UserErrorGetPageData, the payload model nested just below.
 */
public class UserErrorGetPageQuestion extends BaseRequest<UserErrorGetPageQuestion.UserErrorGetPageData> {

	/**
	 * Static nested model, so it can be created without an outer request instance; both of its
	 * fields are null until their setters run.
	 */
	public static class UserErrorGetPageData extends BaseModel {
	   private UserErrorGetPageInfo PageInfo;
	   private UserErrorQuery Query;
	    
	   public UserErrorGetPageInfo getPageInfo() {
		   return this.PageInfo;
	   }
	    
	   public void setPageInfo(UserErrorGetPageInfo value) {
	       // SetChangedProperty gets the name before the field changes, and it is called even when
	       // value is null or equal to the current one.
	       this.SetChangedProperty("PageInfo");
		   this.PageInfo = value;
	   }
	    
	   public UserErrorQuery getQuery() {
		   return this.Query;
	   }
	    
	   public void setQuery(UserErrorQuery value) {
	       this.SetChangedProperty("Query");
		   this.Query = value;
	   }
	   
	   /**
	    * Declares Serializable with a fixed serialVersionUID of 1L, so its serialized form stays
	    * readable across rebuilds while the fields stay compatible.
	    */
	   public static class UserErrorQuery extends BaseModel implements Serializable{

		private static final long serialVersionUID = 1L;
		private String Username;  
	    private String QuestionID;
		private String ChapterID;
		/**
		 * Boxed Boolean, so it has three states: null when never set, true or false.
		 */
		private Boolean IsGetSimple;
		private String SubjectID;
		private String ExamID;
	    private String SectionID;
		/**
		 * The field and its type share the name CreateTime; in expressions such as the getter's
		 * return, Java resolves the simple name to the field.
		 */
		private CreateTime CreateTime;
		   
		   
	    public String getUsername() {
	        return this.Username;
	    }
	    
	    public void setUsername(String value) {
	        this.SetChangedProperty("Username");
	        this.Username = value;
	    }
	      
	    public String getQuestionID() {
	        return this.QuestionID;
	    }
	    
	    public void setQuestionID(String value) {
	        this.SetChangedProperty("QuestionID");
	        this.QuestionID = value;
	    }
	      
	    public String getChapterID() {
	        return this.ChapterID;
	    }
	    
	    public void setChapterID(String value) {
	        this.SetChangedProperty("ChapterID");
	        this.ChapterID = value;
	    }
	     
	    public Boolean getIsGetSimple() {
	        return this.IsGetSimple;
	    }
	    
	    public void setIsGetSimple(Boolean value) {
	        this.SetChangedProperty("IsGetSimple");
	        this.IsGetSimple = value;
	    }   
	     
	     
	    public String getSubjectID() {
	        return this.SubjectID;
	    }
	    
	    public void setSubjectID(String value) {
	        this.SetChangedProperty("SubjectID");
	        this.SubjectID = value;
	    }
	
	
	    public String getExamID() {
	        return this.ExamID;
	    }
	    
	    public void setExamID(String value) {
	        this.SetChangedProperty("ExamID");
	        this.ExamID = value;
	    }


	    public String getSectionID() {
	        return this.SectionID;
	    }
	    
	    public void setSectionID(String value) {
	        this.SetChangedProperty("SectionID");
	        this.SectionID = value;
	    }    


		public CreateTime getCreateTime() {
			return CreateTime;
		}

		public void setCreateTime(CreateTime createTime) {
			SetChangedProperty("CreateTime");
			
			CreateTime = createTime;
		}

	    @Override
	    public String toString() {
	    	// IsGetSimple and CreateTime are not part of this text, so two queries that differ
	    	// only in those print the same.
	    	return "UserErrorQuery [Username=" + Username + ", QuestionID="
	    			+ QuestionID + ", ChapterID=" + ChapterID + ", SubjectID="
	    			+ SubjectID + ", ExamID=" + ExamID + ", SectionID="
	    			+ SectionID + "]";
	    }

	    /**
	     * Time range filter: Type is a boxed Integer, and Min and Max are kept as Strings, so no
	     * range check or date parsing happens in this class.
	     */
	    public static class CreateTime extends BaseModel {

	    	private Integer Type;
	        private String Min;
	        private String Max;
	        
			public Integer getType() {
				return Type;
			}
			public void setType(Integer type) {
				SetChangedProperty("Type");
				
				Type = type;
			}
			public String getMin() {
				return Min;
			}
			public void setMin(String min) {
				SetChangedProperty("Min");
				
				Min = min;
			}
			public String getMax() {
				return Max;
			}
			public void setMax(String max) {
				SetChangedProperty("Max");
				
				Max = max;
			}
			
	    	
	    	
	    }
	}

	/**
	 * Nested inside UserErrorGetPageData; all four counters are boxed Integers, so each stays
	 * null, not 0, until its setter runs.
	 */
	public static class UserErrorGetPageInfo extends BaseModel {
        private Integer PageCount;
        private Integer PageSize;
        private Integer CurrentPage;
        private Integer RowCount;
		
        public Integer getPageCount() {
			return PageCount;
		}
		public void setPageCount(Integer pageCount) {
			SetChangedProperty("PageCount");
			
			PageCount = pageCount;
		}
		public Integer getPageSize() {
			return PageSize;
		}
		public void setPageSize(Integer pageSize) {
			SetChangedProperty("PageSize");
			
			PageSize = pageSize;
		}
		public Integer getCurrentPage() {
			return CurrentPage;
		}
		public void setCurrentPage(Integer currentPage) {
			SetChangedProperty("CurrentPage");
			
			CurrentPage = currentPage;
		}
		public Integer getRowCount() {
			return RowCount;
		}
		public void setRowCount(Integer rowCount) {
			SetChangedProperty("RowCount");
			
			RowCount = rowCount;
		}
        
		
	}
	
	
}
}
