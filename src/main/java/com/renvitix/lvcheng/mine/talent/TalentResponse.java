/*
 * Holds the talent-application data returned for a user: the nine text values and three entry
 * lists that TalentRequest sends, plus userId. Every value is exposed through plain getters and
 * setters that store and return references unchanged. Implementing Serializable lets a filled
 * instance be written with Java serialization, and the nested entry classes implement it too so
 * their elements can be written as well. toString prints every field, including the lists through
 * their elements' own toString.
 */
package com.renvitix.lvcheng.mine.talent;

import java.io.Serializable;
import java.util.List;

public class TalentResponse implements Serializable {

    /**
     * TalentRequest has no field of this name; there, the user id travels through the base class
     * instead.
     */
    private String userId;
    /**
     * The nine strings from here down carry no validation, so any of them may be null when a
     * response omits it.
     */
    private String textDesc;
    private String voiceName;
    private String travelFootmark;
    private String nameCn;
    private String lastName;
    private String firstName;
    private String nationality;
    private String papersType;
    private String papersImage;
    /**
     * For Java serialization to work, whatever list object is stored here and its elements must be
     * serializable. The nested bean classes below implement Serializable, so their elements can be
     * written as long as the list object itself is serializable.
     */
    private List<DresserElegantBean> dresserElegantList;
    private List<DresserHonorBean> dresserHonorList;
    private List<DresserBookBean> dresserBookList;


    /**
     * Lists are appended with their own toString. For standard collections this prints each
     * element's toString, so the nested beans' output appears inline, and a null list prints as
     * null.
     */
    @Override
    public String toString() {
        return "TalentResponse{" +
                "userId='" + userId + '\'' +
                ", textDesc='" + textDesc + '\'' +
                ", voiceName='" + voiceName + '\'' +
                ", travelFootmark='" + travelFootmark + '\'' +
                ", nameCn='" + nameCn + '\'' +
                ", lastName='" + lastName + '\'' +
                ", firstName='" + firstName + '\'' +
                ", nationality='" + nationality + '\'' +
                ", papersType='" + papersType + '\'' +
                ", papersImage='" + papersImage + '\'' +
                ", dresserElegantList=" + dresserElegantList +
                ", dresserHonorList=" + dresserHonorList +
                ", dresserBookList=" + dresserBookList +
                '}';
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTextDesc() {
        return textDesc;
    }

    public void setTextDesc(String textDesc) {
        this.textDesc = textDesc;
    }

    public String getVoiceName() {
        return voiceName;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    public String getTravelFootmark() {
        return travelFootmark;
    }

    public void setTravelFootmark(String travelFootmark) {
        this.travelFootmark = travelFootmark;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getPapersType() {
        return papersType;
    }

    public void setPapersType(String papersType) {
        this.papersType = papersType;
    }

    public String getPapersImage() {
        return papersImage;
    }

    public void setPapersImage(String papersImage) {
        this.papersImage = papersImage;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it alter this
     * response.
     */
    public List<DresserElegantBean> getDresserElegantList() {
        return dresserElegantList;
    }

    /**
     * Keeps the caller's list as is, so later changes the caller makes to it show up here.
     */
    public void setDresserElegantList(List<DresserElegantBean> dresserElegantList) {
        this.dresserElegantList = dresserElegantList;
    }

    /**
     * Same sharing rule as the other list getters: the caller receives the live list.
     */
    public List<DresserHonorBean> getDresserHonorList() {
        return dresserHonorList;
    }

    public void setDresserHonorList(List<DresserHonorBean> dresserHonorList) {
        this.dresserHonorList = dresserHonorList;
    }

    public List<DresserBookBean> getDresserBookList() {
        return dresserBookList;
    }

    public void setDresserBookList(List<DresserBookBean> dresserBookList) {
        this.dresserBookList = dresserBookList;
    }

    /**
     * This is a separate type from TalentRequest.DresserElegantBean with the same three fields.
     * Converting between the two requires copying each field.
     */
    public static class DresserElegantBean implements Serializable {
        private String edtype;
        private String source;
        private String img480;

        /**
         * With all three fields null this prints edtype='null', source='null', img480='null'
         * inside the braces.
         */
        @Override
        public String toString() {
            return "DresserElegantBean{" +
                    "edtype='" + edtype + '\'' +
                    ", source='" + source + '\'' +
                    ", img480='" + img480 + '\'' +
                    '}';
        }

        public String getEdtype() {
            return edtype;
        }

        public void setEdtype(String edtype) {
            this.edtype = edtype;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getImg480() {
            return img480;
        }

        public void setImg480(String img480) {
            this.img480 = img480;
        }
    }

    /**
     * Every field is a String, which is Serializable, so instances serialize without custom
     * handling.
     */
    public static class DresserHonorBean implements Serializable {
        private String name;
        private String issue;
        private String imgName;
        private String imgName480;
        private String year;

        @Override
        public String toString() {
            return "DresserHonorBean{" +
                    "name='" + name + '\'' +
                    ", issue='" + issue + '\'' +
                    ", imgName='" + imgName + '\'' +
                    ", imgName480='" + imgName480 + '\'' +
                    ", year='" + year + '\'' +
                    '}';
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIssue() {
            return issue;
        }

        public void setIssue(String issue) {
            this.issue = issue;
        }

        public String getImgName() {
            return imgName;
        }

        public void setImgName(String imgName) {
            this.imgName = imgName;
        }

        public String getImgName480() {
            return imgName480;
        }

        public void setImgName480(String imgName480) {
            this.imgName480 = imgName480;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }

    /**
     * Like the other nested beans, it holds only Strings and implements Serializable, so it can be
     * written as part of a serialized response.
     */
    public static class DresserBookBean implements Serializable {
        private String name;
        private String source;
        private String img480;

        @Override
        public String toString() {
            return "DresserBookBean{" +
                    "name='" + name + '\'' +
                    ", source='" + source + '\'' +
                    ", img480='" + img480 + '\'' +
                    '}';
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getImg480() {
            return img480;
        }

        public void setImg480(String img480) {
            this.img480 = img480;
        }
    }
}
