/*
 * Builds the body of a talent-application submission. The base class receives the token, user id,
 * platform and version, while the constructor copies nine text values out of a ParamRequest and
 * stores three lists of entries. The nested classes are plain holders for elegant, honor and book
 * entries, which callers fill through setters before passing the lists in. All outer state is
 * fixed at construction, because the class declares no setters or getters of its own.
 */
package com.renvitix.lvcheng.mine.talent;

import com.renvitix.lvcheng.common.base.BaseRequest;

import java.util.List;

public class TalentRequest extends BaseRequest {
    /**
     * These nine strings are read once from ParamRequest in the constructor, so later changes to
     * that object are not reflected here.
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
     * The three lists are kept by reference, not copied, so entries the caller adds or removes
     * after construction show up in this request.
     */
    private List<DresserElegantBean> dresserElegantList;
    private List<DresserHonorBean> dresserHonorList;
    private List<DresserBookBean> dresserBookList;

    /**
     * mParamRequest must be non-null, because its getters are called directly. The list arguments
     * are stored as given, so a null list stays null.
     */
    public TalentRequest(String tokenId, String userId, String platform, String version,
                         ParamRequest mParamRequest,
                         List<DresserElegantBean> dresserElegantList,
                         List<DresserHonorBean> dresserHonorList,
                         List<DresserBookBean> dresserBookList) {
        // Java requires the super call first; it hands the four common values to BaseRequest
        // before any field of this class is set.
        super(tokenId, userId, platform, version);
        this.textDesc        = mParamRequest.getTextDesc();
        this.voiceName       = mParamRequest.getVoiceName();
        this.travelFootmark  = mParamRequest.getTravelFootmark();
        this.nameCn          = mParamRequest.getNameCn();
        this.lastName        = mParamRequest.getLastName();
        this.firstName       = mParamRequest.getFirstName();
        this.nationality     = mParamRequest.getNationality();
        this.papersType      = mParamRequest.getPapersType();
        this.papersImage     = mParamRequest.getPapersImage();
        this.dresserElegantList = dresserElegantList;
        this.dresserHonorList = dresserHonorList;
        this.dresserBookList = dresserBookList;
    }




    /**
     * This is a separate type from TalentResponse.DresserElegantBean even though it has the same
     * three fields, and unlike that class it is not Serializable. Response entries must be copied
     * field by field into new instances of this class to be sent.
     */
    public static class DresserElegantBean {
        private String edtype;
        private String source;
        private String img480;

        @Override
        public String toString() {
            // Null fields print as the text null, because string concatenation converts a null
            // reference that way.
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
     * All five fields, year included, are Strings, so setting them performs no date or number
     * checking.
     */
    public static class DresserHonorBean {
        private String name;
        private String issue;
        private String imgName;
        private String imgName480;
        private String year;

        @Override
        public String toString() {
            // Prints all five fields in declaration order; for example, an entry with only name
            // set prints null for the other four.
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
     * Shares source and img480 with DresserElegantBean but has name in place of edtype. The two
     * are separate types and cannot be mixed in the request's lists.
     */
    public static class DresserBookBean {
        private String name;
        private String source;
        private String img480;

        @Override
        public String toString() {
            // Same layout as the other beans' toString; null fields appear as null.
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
