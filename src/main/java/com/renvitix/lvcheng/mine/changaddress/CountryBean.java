/*
 * Mutable holder for one country entry, filled field by field through its setters; of its four
 * values, only the Chinese name can be read back through a getter.
 */
package com.renvitix.lvcheng.mine.changaddress;

/**
 * Describe:country.json 里的一个国家：中文名 cname、英文名 ename、代码 code 和索引字母 index。
 */
public class CountryBean {
    private String cname;
    private String ename;
    private String code;
    private String index;

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
