/*
 * Request body for the latest collected questions. The constructor fills the nested data with a
 * username, a subject id and an Integer flag. Gson leaves the flag out of the JSON when it is
 * passed as null.
 */
package app.miteren.cn.bean;

public class LatestCollectSubmitBean {

    /**
     * Private, but Gson reads fields by reflection, so it is still written under the key data.
     */
    private LatestCollectSubmitData data;

    public LatestCollectSubmitBean(String Username, String SubjectID, Integer flag) {
        data = new LatestCollectSubmitData();
        data.Username = Username;
        data.SubjectID = SubjectID;
        data.flag = flag;
    }

    public static class LatestCollectSubmitData {

        public String Username;
        public String SubjectID;
        public Integer flag;
    }
}
