/*
 * Request body that saves a user's area: a system code and a token beside Data. Data names the
 * user, class id and KsTime, the province, city and area ids (0 unless set), and the area name.
 */
package app.miteren.cn.bean;

public class InsertUserZoneBean {

    public String SystemCode;
    public InsertUserZoneData Data;
    public String Token;


    public static class InsertUserZoneData {

        public String UserName;
        public String SysClassId;
        public String KsTime;
        public int AreaId;
        public int CityId;
        public int ProviceId;
        public String AreaName;
    }
}
