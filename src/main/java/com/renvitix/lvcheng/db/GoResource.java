/*
 * Records one resource as a LitePal table row, tying it to other records through string ids and
 * holding both a remote address (http_url) and a local one (local_url). Everything but id is text,
 * including image width and height, size, length and version, so any numeric use needs parsing. No
 * LitePal relations link this class to the other tables, so queries join them by matching string
 * values. Only field access and toString are defined, and persistence goes through inherited
 * DataSupport methods.
 */
package com.renvitix.lvcheng.db;

import org.litepal.crud.DataSupport;

public class GoResource extends DataSupport {
    /**
     * Primary key assigned by LitePal on the first save and 0 before it; it is unrelated to the
     * string ids below.
     */
    private int id;//自增id
    /**
     * All the id fields here are strings, so with DataSupport.where("resource_list_id = ?", value)
     * the value is bound and compared as text; "07" and "7" do not match.
     */
    private String resource_list_id;
    private String vs_info_id;
    private String vsId;
    /**
     * Links by value only: nothing ties this to GoCity's ctityId except equal text, so deleting a
     * city row leaves matching resources in place.
     */
    private String city_id;
    /**
     * footPrintId, vsId and vs_info_id share names with fields in GoFootPrint, but they are
     * independent copies that must be kept equal by whoever writes them.
     */
    private String footPrintId;
    private String resource_list_nam;
    private String resource_name;
    /**
     * Width and height are strings. An aspect ratio needs both parsed, e.g. "1280" and "720" give
     * 1280 / 720.0, about 1.78; a null value throws during parsing.
     */
    private String resource_image_w;
    private String resource_image_h;
    private String resource_fomat;
    private String resource_type;
    /**
     * Size is text, so sorting by this column orders as strings: "90" comes after "1024".
     */
    private String resource_size;
    /**
     * Length is free text with no unit or format enforced here.
     */
    private String resource_length;
    private String resource_type_cla;
    /**
     * local_url and http_url are two addresses for the same resource. Neither is filled or checked
     * here, so callers choose which one to read and must handle a null local_url for anything not
     * yet downloaded.
     */
    private String local_url;
    private String http_url;
    private String create_time;    //创建时间
    private String edit_time;      //最后修改时间
    /**
     * Version is compared as text in queries, so "1.10" sorts before "1.9"; a numeric version
     * check has to split and parse the parts.
     */
    private String version;          //资源包版本号


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getResource_list_id() {
        return resource_list_id;
    }

    public void setResource_list_id(String resource_list_id) {
        this.resource_list_id = resource_list_id;
    }

    public String getVs_info_id() {
        return vs_info_id;
    }

    public void setVs_info_id(String vs_info_id) {
        this.vs_info_id = vs_info_id;
    }

    public String getVsId() {
        return vsId;
    }

    public void setVsId(String vsId) {
        this.vsId = vsId;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getFootPrintId() {
        return footPrintId;
    }

    public void setFootPrintId(String footPrintId) {
        this.footPrintId = footPrintId;
    }

    public String getResource_list_nam() {
        return resource_list_nam;
    }

    public void setResource_list_nam(String resource_list_nam) {
        this.resource_list_nam = resource_list_nam;
    }

    public String getResource_name() {
        return resource_name;
    }

    public void setResource_name(String resource_name) {
        this.resource_name = resource_name;
    }

    public String getResource_image_w() {
        return resource_image_w;
    }

    public void setResource_image_w(String resource_image_w) {
        this.resource_image_w = resource_image_w;
    }

    public String getResource_image_h() {
        return resource_image_h;
    }

    public void setResource_image_h(String resource_image_h) {
        this.resource_image_h = resource_image_h;
    }

    public String getResource_fomat() {
        return resource_fomat;
    }

    public void setResource_fomat(String resource_fomat) {
        this.resource_fomat = resource_fomat;
    }

    public String getResource_type() {
        return resource_type;
    }

    public void setResource_type(String resource_type) {
        this.resource_type = resource_type;
    }

    public String getResource_size() {
        return resource_size;
    }

    public void setResource_size(String resource_size) {
        this.resource_size = resource_size;
    }

    public String getResource_length() {
        return resource_length;
    }

    public void setResource_length(String resource_length) {
        this.resource_length = resource_length;
    }

    public String getResource_type_cla() {
        return resource_type_cla;
    }

    public void setResource_type_cla(String resource_type_cla) {
        this.resource_type_cla = resource_type_cla;
    }

    public String getLocal_url() {
        return local_url;
    }

    public void setLocal_url(String local_url) {
        this.local_url = local_url;
    }

    public String getHttp_url() {
        return http_url;
    }

    public void setHttp_url(String http_url) {
        this.http_url = http_url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getEdit_time() {
        return edit_time;
    }

    public void setEdit_time(String edit_time) {
        this.edit_time = edit_time;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Lists all 20 fields in declaration order. Null values print as 'null' inside the quotes,
        // the same as the literal text null.
        return "GoResource{" +
                "id=" + id +
                ", resource_list_id='" + resource_list_id + '\'' +
                ", vs_info_id='" + vs_info_id + '\'' +
                ", vsId='" + vsId + '\'' +
                ", city_id='" + city_id + '\'' +
                ", footPrintId='" + footPrintId + '\'' +
                ", resource_list_nam='" + resource_list_nam + '\'' +
                ", resource_name='" + resource_name + '\'' +
                ", resource_image_w='" + resource_image_w + '\'' +
                ", resource_image_h='" + resource_image_h + '\'' +
                ", resource_fomat='" + resource_fomat + '\'' +
                ", resource_type='" + resource_type + '\'' +
                ", resource_size='" + resource_size + '\'' +
                ", resource_length='" + resource_length + '\'' +
                ", resource_type_cla='" + resource_type_cla + '\'' +
                ", local_url='" + local_url + '\'' +
                ", http_url='" + http_url + '\'' +
                ", create_time='" + create_time + '\'' +
                ", edit_time='" + edit_time + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
