/*
 * Holds one translation record as plain string fields. Each field is tied to a column of the
 * go_translate table through the project's Table annotation, which gives the column name and its
 * declared SQL type. The getters and setters read and write the fields directly, with no checks,
 * and toString lists every field. TranslateContentAdapter reads is_sucess, ext1, ext3,
 * from_content and to_content from this class to draw each chat row.
 */
package com.renvitix.lvcheng.discover.tool.translation;

import com.renvitix.lvcheng.common.db.Table;

@Table(name = "go_translate",version = 1)
public class GoTranslateModel {
    /**
     * Declared as an INTEGER column but held as a String in Java; this class does no conversion
     * between the two.
     */
    @Table.Column(name = "table_id",type = "INTEGER")
    private String table_id;

    @Table.Column(name = "to_translate_type",type = "TEXT")
    private String to_translate_type;

    @Table.Column(name = "from_content",type = "TEXT")
    private String from_content;


    @Table.Column(name = "to_content",type = "TEXT")
    private String to_content;

    @Table.Column(name = "from_translate_type",type = "TEXT")
    private String from_translate_type;

    /**
     * TranslateContentAdapter compares this with TextUtils.equals: "1" draws the row on the left
     * side and "2" on the right side, and null matches neither.
     */
    @Table.Column(name = "is_sucess",type = "TEXT")
    private String is_sucess;

    @Table.Column(name = "create_time",type = "TEXT")
    private String create_time;

    @Table.Column(name = "edit_time",type = "TEXT")
    private String edit_time;

    /**
     * The adapter shows only the first character of this value as the row's icon text, so it must
     * be non-null and non-empty for any row the adapter draws with value "1" or "2".
     */
    @Table.Column(name = "ext1",type = "TEXT")
    private String ext1;


    @Table.Column(name = "ext2",type = "TEXT")
    private String ext2;

    /**
     * The adapter shows the play button only when this equals "1"; null or any other value hides
     * the button.
     */
    @Table.Column(name = "ext3",type = "TEXT")
    private String ext3;

    @Table.Column(name = "ext4",type = "TEXT")
    private String ext4;

    public String getTable_id() {
        return table_id;
    }

    public void setTable_id(String table_id) {
        this.table_id = table_id;
    }

    public String getTo_translate_type() {
        return to_translate_type;
    }

    public void setTo_translate_type(String to_translate_type) {
        this.to_translate_type = to_translate_type;
    }

    public String getFrom_content() {
        return from_content;
    }

    public void setFrom_content(String from_content) {
        this.from_content = from_content;
    }

    public String getTo_content() {
        return to_content;
    }

    public void setTo_content(String to_content) {
        this.to_content = to_content;
    }

    public String getFrom_translate_type() {
        return from_translate_type;
    }

    public void setFrom_translate_type(String from_translate_type) {
        this.from_translate_type = from_translate_type;
    }

    public String getIs_sucess() {
        return is_sucess;
    }

    public void setIs_sucess(String is_sucess) {
        this.is_sucess = is_sucess;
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

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public String getExt4() {
        return ext4;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }

    @Override
    public String toString() {
        // Plain concatenation prints a null field as the text null inside the quotes, for example
        // ext2='null'.
        return "GoTranslateModel{" +
                "table_id='" + table_id + '\'' +
                ", to_translate_type='" + to_translate_type + '\'' +
                ", from_content='" + from_content + '\'' +
                ", to_content='" + to_content + '\'' +
                ", from_translate_type='" + from_translate_type + '\'' +
                ", is_sucess='" + is_sucess + '\'' +
                ", create_time='" + create_time + '\'' +
                ", edit_time='" + edit_time + '\'' +
                ", ext1='" + ext1 + '\'' +
                ", ext2='" + ext2 + '\'' +
                ", ext3='" + ext3 + '\'' +
                ", ext4='" + ext4 + '\'' +
                '}';
    }
}
