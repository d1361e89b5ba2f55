/*
 * Public username and telephone pair, filled by the two-argument constructor, which is the only
 * one declared.
 */
package app.miteren.cn.bean;

public class ContractPeopleData {

        public ContractPeopleData(String username,String telephone){
            this.username = username;
            this.telephone = telephone;
        }
        public String username;
        public String telephone;
}
