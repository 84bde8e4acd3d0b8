/*
 * Groups nine String fields (textDesc, voiceName, travelFootmark, nameCn, lastName, firstName,
 * nationality, papersType, papersImage) into one mutable holder. Each field has a plain getter and
 * setter with no checks, so any field stays null until it is set. toString writes all nine fields
 * out in one line.
 */
package com.renvitix.lvcheng.mine.talent;

public class ParamRequest {
    private String textDesc;
    private String voiceName;
    private String travelFootmark;
    private String nameCn;
    private String lastName;
    private String firstName;
    private String nationality;
    private String papersType;
    private String papersImage;

    @Override
    public String toString() {
        // Every value is wrapped in single quotes, and unset fields print as 'null'. For example,
        // after only setTextDesc("hi") the output starts ParamRequest{textDesc='hi',
        // voiceName='null'.
        return "ParamRequest{" +
                "textDesc='" + textDesc + '\'' +
                ", voiceName='" + voiceName + '\'' +
                ", travelFootmark='" + travelFootmark + '\'' +
                ", nameCn='" + nameCn + '\'' +
                ", lastName='" + lastName + '\'' +
                ", firstName='" + firstName + '\'' +
                ", nationality='" + nationality + '\'' +
                ", papersType='" + papersType + '\'' +
                ", papersImage='" + papersImage + '\'' +
                '}';
    }

    public String getTextDesc() {
        return textDesc;
    }

    /**
     * Like every setter here, this stores the value as given, accepting null and empty strings
     * alike.
     */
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

    /**
     * The value is kept as an opaque String, and this class neither checks nor converts it.
     */
    public void setPapersImage(String papersImage) {
        this.papersImage = papersImage;
    }
}
