/*
 * Response with ResultCode, Message and a Data object describing an area through a name, a class
 * id, a user name and two numeric ids.
 */
package app.miteren.cn.bean;

public class UserSetZoneBean {
    /**
     * Data : {"AreaName":"石家庄","SysClassId":"41","CityId":276,"ProviceId":260}
     */
    public int ResultCode;
    public Data Data;
    public String Message;

    public class Data {
        /**
         * AreaName : 石家庄
         * SysClassId : 41
         * CityId : 276
         * ProviceId : 260
         */
        public String AreaName;
        public String SysClassId;
        public String UserName;
        /**
         * CityId and ProviceId are primitive ints, so a missing value reads as 0 rather than null.
         */
        public int CityId;
        public int ProviceId;

    }
}
